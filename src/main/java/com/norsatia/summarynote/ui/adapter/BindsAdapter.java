/*
 * Shows account bindings, one row per AccountBind, each inflated from item_account_bind and
 * treated as an OptionItem. setAccountBinds replaces the whole list and refreshes every row.
 * Binding sets the name, an icon chosen by type, and right-hand text that is either the nickname
 * or a not-bound string. Row clicks report the adapter position to the listener given at
 * construction, and getAccountBindByPos turns that position back into an item.
 */
package com.norsatia.summarynote.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.entity.AccountBind;
import com.norsatia.summarynote.ui.custom.OptionItem;
import com.norsatia.summarynote.ui.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BindsAdapter extends MyBaseAdapter<BindsAdapter.AccountsViewHolder> {

    private final LayoutInflater inflater;
    private final OnItemClickListener onItemClickListener;
    private List<AccountBind> accountBinds;

    public BindsAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
        this.accountBinds = new ArrayList<>();
    }

    public void setAccountBinds(List<AccountBind> accountBinds) {
        // The given list is kept by reference. A null list gives zero items.
        this.accountBinds = accountBinds;
        notifyDataSetChanged();
    }

    public AccountBind getAccountBindByPos(int pos) {
        // Out-of-range positions, including RecyclerView.NO_POSITION (-1), return null instead of
        // throwing.
        if (pos < 0 || pos >= getItemCount()) {
            return null;
        } else {
            return accountBinds.get(pos);
        }
    }

    @Override
    public AccountsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_account_bind, parent, false);
        return new AccountsViewHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(AccountsViewHolder holder, int position) {
        AccountBind item = accountBinds.get(position);
        // Null entries are skipped, so a recycled row keeps whatever text and icon it showed last.
        if (item == null) {
            return;
        }
        // The root view of item_account_bind is expected to be an OptionItem; any other root makes
        // this cast throw.
        OptionItem itemView = (OptionItem) holder.itemView;
        itemView.setText(item.getName());
        int type = item.getType();
        // Only types 1 and 2 set an icon; any other type leaves the icon from the row's previous
        // binding.
        switch (type) {
            case 1:
                // 手机号绑定
                itemView.setIconResource(R.drawable.ic_baseline_phone_24_primary);
                break;
            case 2:
                // 微信绑定
                itemView.setIconResource(R.mipmap.icon64_wx_logo);
                break;
        }
        String notBind = inflater.getContext().getString(R.string.not_bind);
        itemView.setRightText(item.isBind() ?
                item.getNickname() :
                notBind);
    }

    @Override
    public int getItemCount() {
        return accountBinds == null ? 0 : accountBinds.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public static class AccountsViewHolder extends BaseViewHolder {

        public AccountsViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            // The position is read at click time, so it reflects inserts and removals made since
            // binding. It is -1 while the holder has no adapter position.
            itemView.setOnClickListener(v -> onItemClickListener.onItemClick(getAdapterPosition()));
        }
    }
}
