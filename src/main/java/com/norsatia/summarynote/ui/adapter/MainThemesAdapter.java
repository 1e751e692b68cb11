/*
 * Drives the list of themes, where each row shows the theme's name, its creation time relative to
 * now, and a nested four-column grid of its summaries fed through MainSummaryAdapter.
 * ThemeViewHolder passes row clicks, the show and delete buttons, and touches on the drag handle
 * to OnMainAdapterListener, which starts the drags itself. During a drag, onItemMoved swaps
 * entries in mThemes to follow the row. When the drag ends, dragOrSwipeActionEnd reports the theme
 * with its new neighbours so the listener can store the new order.
 */
package com.norsatia.summarynote.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.entity.tables.Summary;
import com.norsatia.summarynote.entity.tables.Theme;
import com.norsatia.summarynote.helper.DateHelper;
import com.norsatia.summarynote.helper.LogHelper;
import com.norsatia.summarynote.ui.adapter.itemtouchhelper.ItemTouchHelperAdapter;
import com.norsatia.summarynote.ui.adapter.itemtouchhelper.ItemTouchHelperViewHolder;
import com.norsatia.summarynote.ui.viewholder.BaseViewHolder;

import java.util.Collections;
import java.util.List;

public class MainThemesAdapter extends MyBaseAdapter<MainThemesAdapter.ThemeViewHolder>
        implements ItemTouchHelperAdapter {

    /**
     * Column count of each nested summary grid; MainSummaryAdapter's cap of 8 items equals this
     * times SUMMARY_ITEMS_MAX_ROW_NUMBER.
     */
    public static final int SUMMARY_ITEMS_COLUMN_NUMBER = 4;
    public static final int SUMMARY_ITEMS_MAX_ROW_NUMBER = 2;
    /**
     * The same listener is handed to every ThemeViewHolder, so row events and the final sort
     * result all reach one receiver.
     */
    private final OnMainAdapterListener mOnMainAdapterListener;
    private final LayoutInflater mInflater;
    private List<Theme> mThemes;

    public MainThemesAdapter(Context context, OnMainAdapterListener onMainAdapterListener) {
        mInflater = LayoutInflater.from(context);
        mOnMainAdapterListener = onMainAdapterListener;
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.main_fragment_theme_item, parent, false);
        return new ThemeViewHolder(v, mOnMainAdapterListener);
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        Theme theme = mThemes.get(position);
        holder.tvName.setText(theme.getName());
        long createTime = theme.getCreateTime();
        holder.tvTime.setText(DateHelper.timeToStrForNow(createTime));
        // Each bind passes the theme's summaries to the holder's own nested adapter, which redraws
        // the grid of the recycled row.
        holder.setSummaries(theme.getSummaries());
    }

    @Override
    public int getItemCount() {
        return mThemes == null ? 0 : mThemes.size();
    }

    public void setThemes(List<Theme> themes) {
        mThemes = themes;
        notifyDataSetChanged();
    }

    public Theme getThemeByPos(int position) {
        // Returns null instead of throwing when the list is missing or position lies outside
        // 0..size-1, for example NO_POSITION (-1) from a detached holder.
        return null != mThemes && mThemes.size() > 0 && position >= 0
                && position < mThemes.size() ? mThemes.get(position) : null;
    }

    /**
     * Needs setThemes to have run and position to be in range. It notifies only the removed row so
     * the removal can animate, and returns the theme so it can be put back with addThemeByPos.
     */
    public Theme removeThemeByPos(int position) {
        Theme remove = mThemes.remove(position);
        notifyItemRemoved(position);
        return remove;
    }

    public void addThemeByPos(int position, Theme theme) {
        mThemes.add(position, theme);
        notifyDataSetChanged();
    }

    /**
     * Returning true accepts every drop target; the list itself is changed in onItemMoved.
     */
    @Override
    public boolean onItemMove(
            RecyclerView recyclerView,
            RecyclerView.ViewHolder srcViewHolder,
            RecyclerView.ViewHolder targetViewHolder) {
        return true;
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder position) {
    }

    @Override
    public boolean isItemViewSwipeEnable() {
        return false;
    }

    @Override
    public void onItemMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            int fromPos, RecyclerView.ViewHolder target,
                            int toPos, int x, int y) {
        // Swapping keeps mThemes in the order shown while the row is dragged, so the position read
        // in dragOrSwipeActionEnd matches the screen.
        Collections.swap(mThemes, fromPos, toPos);
        notifyItemMoved(fromPos, toPos);
    }

    @Override
    public void dragOrSwipeActionEnd(RecyclerView recyclerView,
                                     RecyclerView.ViewHolder viewHolder,
                                     int actionType) {
        // The position is read after the drag, so it is the row's final place. NO_POSITION means
        // the holder is no longer bound, and nothing is reported.
        int position = viewHolder.getAdapterPosition();
        LogHelper.myInfoLog("position=" + position);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Theme currTheme = mThemes.get(position);
        // A neighbour at either end is null. For example, with [A, B, C] and B dragged to the top,
        // the list becomes [B, A, C] and the listener gets prev null, next A and current B.
        Theme newPrevTheme = position > 0 ? mThemes.get(position - 1) : null;
        Theme newNextTheme = position < mThemes.size() - 1 ? mThemes.get(position + 1) : null;
        mOnMainAdapterListener.onThemeSortChange(newPrevTheme, newNextTheme, currTheme);
    }

    static class ThemeViewHolder extends BaseViewHolder
            implements View.OnClickListener,
            View.OnTouchListener,
            ItemTouchHelperViewHolder {
        private final OnMainAdapterListener mOnMainAdapterListener;
        private final TextView tvName;
        private final MainSummaryAdapter summaryAdapter;
        private final TextView tvTime;

        @SuppressLint("ClickableViewAccessibility")
        public ThemeViewHolder(View itemView,
                               OnMainAdapterListener onMainAdapterListener) {
            super(itemView);
            mOnMainAdapterListener = onMainAdapterListener;
            tvName = itemView.findViewById(R.id.main_theme_item_tv_name);
            ImageView ivShow = itemView.findViewById(R.id.main_theme_item_iv_show);
            ImageView ivDel = itemView.findViewById(R.id.main_theme_item_iv_del);
            ImageView ivDrag = itemView.findViewById(R.id.main_theme_item_iv_drag);
            RecyclerView rvSummaries = itemView.findViewById(R.id.main_theme_item_rv_summaries);
            tvTime = itemView.findViewById(R.id.main_theme_item_tv_time);
            // A row click reaches onClickThemeItem only if the root view's id is
            // main_theme_item_cl_root.
            itemView.setOnClickListener(this);
            ivShow.setOnClickListener(this);
            ivDel.setOnClickListener(this);
            // The drag icon and the nested grid use touch rather than click: the icon starts a
            // drag, and the grid turns its touches into a press on the whole row.
            ivDrag.setOnTouchListener(this);
            rvSummaries.setOnTouchListener(this);
            // Each holder creates its own nested adapter and grid once, here, and reuses them when
            // the holder is rebound.
            summaryAdapter = new MainSummaryAdapter(itemView.getContext());
            GridLayoutManager layoutManager = new GridLayoutManager(
                    itemView.getContext(), SUMMARY_ITEMS_COLUMN_NUMBER);
            rvSummaries.setLayoutManager(layoutManager);
            rvSummaries.setAdapter(summaryAdapter);
        }

        private void setSummaries(List<Summary> summaries) {
            summaryAdapter.setSummaries(summaries);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.main_theme_item_cl_root) {
                // The listener receives getAdapterPosition unchanged, which can be NO_POSITION
                // while the row is being removed.
                mOnMainAdapterListener.onClickThemeItem(getAdapterPosition());
                return;
            }
            if (v.getId() == R.id.main_theme_item_iv_show) {
                mOnMainAdapterListener.onClickShowBtn(getAdapterPosition());
                return;
            }
            if (v.getId() == R.id.main_theme_item_iv_del) {
                mOnMainAdapterListener.onClickDelBtn(getAdapterPosition());
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v.getId() == R.id.main_theme_item_iv_drag) {
                // Every touch action on the handle, including the first down, asks the listener to
                // start dragging this holder.
                mOnMainAdapterListener.onDragBtnTouch(this);
                return true;
            }
            if (v.getId() == R.id.main_theme_item_rv_summaries) {
                // The grid consumes every event, so its own children get no touches. A down
                // highlights the row, a cancel clears it, and an up clears it and fires
                // performClick on itemView, which lands in onClick as a row click.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        itemView.setSelected(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        itemView.setSelected(false);
                        break;
                    case MotionEvent.ACTION_UP:
                        itemView.setSelected(false);
                        itemView.performClick();
                        break;
                }
                return true;
            }
            return true;
        }

        @Override
        public void onItemSelected() {
            // Highlights the row while it is dragged; onItemClear removes the highlight.
            itemView.setSelected(true);
        }

        @Override
        public void onItemClear() {
            itemView.setSelected(false);
        }
    }

    public interface OnMainAdapterListener {
        void onClickThemeItem(int position);

        void onClickShowBtn(int position);

        void onClickDelBtn(int position);

        void onDragBtnTouch(RecyclerView.ViewHolder viewHolder);

        void onThemeSortChange(Theme newPrevTheme, Theme newNextTheme, Theme theme);
    }
}
