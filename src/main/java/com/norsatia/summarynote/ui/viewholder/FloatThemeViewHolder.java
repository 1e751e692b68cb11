/*
 * Row in the floating theme list. It shows a theme name whose size and line count callers can set,
 * and a click asks the listener to scroll to the row's position. When selected the name is bold
 * and uses a medium size, one step larger than the common size used otherwise.
 */
package com.norsatia.summarynote.ui.viewholder;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.helper.UIHelper;
import com.norsatia.summarynote.ui.adapter.FloatThemesAdapter;

public class FloatThemeViewHolder extends FloatListViewHolder implements View.OnClickListener {

    private final TextView tvName;
    private final FloatThemesAdapter.OnFloatThemesListener mOnFloatThemesListener;

    public FloatThemeViewHolder(@NonNull View itemView,
                                FloatThemesAdapter.OnFloatThemesListener onFloatThemesListener) {
        super(itemView);
        this.mOnFloatThemesListener = onFloatThemesListener;
        tvName = itemView.findViewById(R.id.float_theme_item_name);
        itemView.setOnClickListener(this);
    }

    /**
     * Sizes the name view, not itemView; the values are pixels or the ViewGroup.LayoutParams
     * MATCH_PARENT and WRAP_CONTENT constants. Calling setLayoutParams makes the new size take
     * effect at the next layout.
     */
    public void setItemViewLpSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = tvName.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        tvName.setLayoutParams(layoutParams);
    }

    public void setItemViewMaxLines(int lines) {
        tvName.setMaxLines(lines);
    }

    @Override
    public void onClick(@NonNull View v) {
        // A click does not select the theme directly; it asks the listener to scroll to this
        // position, read at click time.
        mOnFloatThemesListener.smoothScrollToTheme(getBindingAdapterPosition());
    }

    @Override
    public void setText(String string) {
        tvName.setText(string);
    }

    @Override
    public void setSelectedStatus(boolean isSelected) {
        if (isSelected) {
            tvName.setTypeface(null, Typeface.BOLD);
            // Sizes come from dimension resources read as sp and are applied in sp, so the units
            // match.
            float size = UIHelper.getSpFromDimenXml(itemView.getContext(), R.dimen.medium_text_size_tmp);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            tvName.setSelected(true);
        } else {
            tvName.setTypeface(null, Typeface.NORMAL);
            float size = UIHelper.getSpFromDimenXml(itemView.getContext(), R.dimen.common_text_size_tmp);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            tvName.setSelected(false);
        }
    }
}
