/*
 * Vertical floating list of themes built on FloatListAdapter. The spacer height is asked of the
 * listener. Each bind runs the shared text and selection step first, then applies an item size and
 * a maximum line count from the listener. An empty list shows a single placeholder Theme made from
 * the no_theme string.
 */
package com.norsatia.summarynote.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.entity.tables.Theme;
import com.norsatia.summarynote.ui.viewholder.FloatThemeViewHolder;

public class FloatThemesAdapter extends FloatListAdapter<FloatThemeViewHolder, Theme> {

    private final OnFloatThemesListener mOnFloatThemesListener;
    private final LayoutInflater mInflater;

    public FloatThemesAdapter(Context context, OnFloatThemesListener onFloatListListener) {
        super(context, RecyclerView.VERTICAL, FloatThemeViewHolder.class);
        mInflater = LayoutInflater.from(context);
        this.mOnFloatThemesListener = onFloatListListener;
    }

    @Override
    protected int getOffsetViewWOrH() {
        // Called each time a spacer is created or bound.
        return mOnFloatThemesListener.onGetTOffsetViewHeight();
    }

    @Override
    protected FloatThemeViewHolder onCreateCommonViewHolder(ViewGroup parent) {
        View itemView = mInflater.inflate(R.layout.float_view_theme_item, parent, false);
        return new FloatThemeViewHolder(itemView, mOnFloatThemesListener);
    }

    @Override
    protected void onBindCommonViewHolder(FloatThemeViewHolder holder, int i) {
        // The superclass sets the text and selected state before the size and line limits are
        // applied.
        super.onBindCommonViewHolder(holder, i);
        if (mOnFloatThemesListener != null) {
            // 初始化设置 viewHolder 最大 size
            int[] maxSize = mOnFloatThemesListener.getItemViewLpSize();
            // Elements 0 and 1 of the array are passed in that order to setItemViewLpSize. A null
            // array skips sizing, but the line limit is still applied.
            if (maxSize != null) holder.setItemViewLpSize(maxSize[0], maxSize[1]);
            // 初始化设置 viewHolder itemV 最大行数
            holder.setItemViewMaxLines(mOnFloatThemesListener.getThemeItemMaxLines());
        }
    }

    @Override
    protected Theme onEmptyList() {
        // Used by setDataList whenever it receives a null or empty list.
        return new Theme(mInflater.getContext().getString(R.string.no_theme));
    }

    /**
     * Serves the adapter for spacer height, item size and line limit, and is passed to every theme
     * holder.
     */
    public interface OnFloatThemesListener {
        void smoothScrollToTheme(int pos);

        int[] getItemViewLpSize();

        int getThemeItemMaxLines();

        int onGetTOffsetViewHeight();
    }
}
