/*
 * Lists UserProfit records in item_profit rows through the SimpleAdapter base, with
 * ProfitViewHolder filling each row through view binding. A row shows when the profit was
 * recorded, the paying user's phone, the payment total, the percent and the resulting amount.
 */
package com.norsatia.summarynote.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.databinding.ItemProfitBinding;
import com.norsatia.summarynote.entity.tables.UserProfit;
import com.norsatia.summarynote.helper.DateHelper;
import com.norsatia.summarynote.helper.StringHelper;
import com.norsatia.summarynote.ui.viewholder.SimpleViewHolder;

import java.util.Locale;

public class ProfitsAdapter extends com.norsatia.summarynote.ui.adapter.SimpleAdapter<UserProfit, ProfitsAdapter.ProfitViewHolder> {
    public ProfitsAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindData(ProfitsAdapter.ProfitViewHolder holder, UserProfit data, int position) {
        holder.setProfit(data);
    }

    @Override
    protected ProfitsAdapter.ProfitViewHolder newViewHolder(@NonNull View itemView, int viewType) {
        return new ProfitsAdapter.ProfitViewHolder(itemView);
    }

    public boolean isEmptyData() {
        // Delegates to the base adapter's data list, so the result reflects whatever that list
        // holds now.
        return getDataList().isEmpty();
    }

    @Override
    protected int getItemViewResId(int viewType) {
        return R.layout.item_profit;
    }

    public static class ProfitViewHolder extends SimpleViewHolder {
        private final ItemProfitBinding binding;

        public ProfitViewHolder(View itemView) {
            super(itemView);
            // The binding is created once per holder, so each rebind only sets text.
            binding = ItemProfitBinding.bind(itemView);
        }

        private void setProfit(UserProfit profit) {
            // A null record blanks every field, so a recycled row does not keep the previous
            // record's text.
            if (profit == null) {
                binding.tvGetTime.setText("");
                binding.tvPayUser.setText("");
                binding.tvPayFee.setText("");
                binding.tvPercent.setText("");
                binding.tvGetAmount.setText("");
                return;
            }
            Context context = itemView.getContext();
            binding.tvGetTime.setText(context.getString(R.string.get_amount_time_,
                    DateHelper.timeToStrForToday(itemView.getContext(),
                            profit.getCreatedAt())));
            binding.tvPayUser.setText(context.getString(R.string.pay_user_, profit.getPayUserPhone()));
            // The stored total is divided by 100 before it is formatted; for example, 12345
            // becomes 123.45.
            binding.tvPayFee.setText(context.getString(R.string.pay_fee__,
                    StringHelper.doubleToStr(profit.getPayTotalAmount() / 100.)));
            binding.tvPercent.setText(context.getString(R.string.profit_percent,
                    StringHelper.getPercentStr(itemView.getContext(), profit.getPercent())));
            // The amount is the total divided by 100, times the stored percent value, shown with
            // two decimals in the default locale. For example, a total of 10000 with percent 0.05
            // gives 100.0 × 0.05 = 5.0, shown as 5.00.
            double profitAmount = Double.valueOf(profit.getPayTotalAmount()) / 100 * profit.getPercent();
            binding.tvGetAmount.setText(context.getString(R.string.profit_amount,
                    String.format(Locale.getDefault(), "%.2f", profitAmount)));
        }
    }
}
