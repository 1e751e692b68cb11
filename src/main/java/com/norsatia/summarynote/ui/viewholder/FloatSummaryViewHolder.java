/*
 * Row in the floating summary list. It shows a title and passes clicks, with their position, to
 * the listener. When selected the title becomes bold and uses a larger size; otherwise it is
 * normal weight and smaller.
 */
package com.norsatia.summarynote.ui.viewholder;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.helper.UIHelper;
import com.norsatia.summarynote.ui.adapter.FloatSummariesAdapter;

public class FloatSummaryViewHolder extends FloatListViewHolder implements View.OnClickListener {

    private final TextView tvTitle;
    private final FloatSummariesAdapter.OnFloatSummariesListener mOnFloatSummariesListener;

    public FloatSummaryViewHolder(@NonNull View itemView,
                                  FloatSummariesAdapter.OnFloatSummariesListener onFloatSummariesListener) {
        super(itemView);
        this.mOnFloatSummariesListener = onFloatSummariesListener;
        tvTitle = itemView.findViewById(R.id.float_summary_item_title);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time; the listener is called directly, so a holder built
        // with a null listener throws on click.
        mOnFloatSummariesListener.onSummaryItemClick(getBindingAdapterPosition());
    }

    @Override
    public void setSelectedStatus(boolean isSelected) {
        if (isSelected) {
            tvTitle.setTypeface(null, Typeface.BOLD);
            // The dimension is read as an sp value and applied with COMPLEX_UNIT_SP, so the units
            // match and the size is not scaled twice.
            float size = UIHelper.getSpFromDimenXml(itemView.getContext(), R.dimen.common_text_size_tmp);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            tvTitle.setSelected(true);
        } else {
            tvTitle.setTypeface(null, Typeface.NORMAL);
            float size = UIHelper.getSpFromDimenXml(itemView.getContext(), R.dimen.small_text_size);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            tvTitle.setSelected(false);
        }
    }

    @Override
    public void setText(String string) {
        tvTitle.setText(string);
    }
}
