/*
 * Shows the summaries being edited as a list that always ends with one extra add row, and tracks
 * the selected summary by position. Positions 0..size-1 map to mSummaries and position size is the
 * add row; getSummaryByPosition returns null for the add row, and onBindViewHolder uses that null
 * to style it. Every selection call notifies the listener through onSelectedChange, while the
 * isNotifyDataSetChanged flags leave redraws to the caller. Clicks on rows and delete icons go to
 * the listener unless it reports loading.
 */
package com.norsatia.summarynote.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.entity.EditingSummary;
import com.norsatia.summarynote.helper.UIHelper;
import com.norsatia.summarynote.ui.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SummariesAdapter extends MyBaseAdapter<SummariesAdapter.SummaryViewHolder> {

    private final LayoutInflater inflater;
    private final OnSummariesAdapterListener mOnAdapterListener;
    /**
     * This is an index into mSummaries. Removal leaves it unchanged, and when it points outside
     * the list, getCurrSummary returns null.
     */
    private int currSelectedPos = 0;
    private List<EditingSummary> mSummaries;

    public SummariesAdapter(Context context,
                            OnSummariesAdapterListener onAdapterListener) {
        inflater = LayoutInflater.from(context);
        mOnAdapterListener = onAdapterListener;
    }

    @Override
    public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_editing_summary, parent, false);
        return new SummaryViewHolder(v, mOnAdapterListener);
    }

    @Override
    public void onBindViewHolder(
            @NonNull SummaryViewHolder holder, int position) {
        EditingSummary summary = getSummaryByPosition(position);
        boolean isAddItem = summary == null;
        // The add row is never styled as selected, even when currSelectedPos points at it.
        boolean isSelected = !isAddItem && currSelectedPos == position;
        int textColorResId = isSelected ? R.color.color_primary_white :
                isAddItem ? R.color.color_primary : R.color.color_primary_hint;
        holder.tvTitle.setTextColor(ContextCompat.getColor(inflater.getContext(), textColorResId));

        if (isAddItem) {
            holder.tvTitle.setText(R.string.add_summary);
        } else {
            holder.tvTitle.setText(summary.getTitle());
        }
        int defaultBgResId = isAddItem ? R.drawable.selector_full_radius_full_primary_stroke_primary
                : R.drawable.selector_editing_summary_bg;
        // A summary with status 2 gets a red outline unless it is selected; getFirstErrorPos
        // searches for the same status value.
        int bgResId = isAddItem
                ? defaultBgResId // 添加按钮背景
                : isSelected
                ? defaultBgResId // 条目被选中时的背景
                : summary.getStatus() == 2
                ? R.drawable.shape_red_stroke_color_full_radius
                : defaultBgResId;
        holder.itemView.setBackgroundResource(bgResId);
        holder.itemView.setSelected(isSelected);
        // The add row hides both the icon and the delete button.
        holder.ivIcon.setVisibility(isAddItem ? View.GONE : View.VISIBLE);
        holder.ivDelete.setVisibility(isAddItem ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // One more than the list size to make room for the trailing add row, so a null list still
        // shows that row.
        return mSummaries != null ? 1 + mSummaries.size() : 1;
    }

    public int getSummariesCount() {
        // Counts only real summaries, leaving out the add row.
        return mSummaries == null ? 0 : mSummaries.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSummaries(List<EditingSummary> summaries, boolean isNotifyDataSetChanged) {
        mSummaries = summaries;
        if (isNotifyDataSetChanged) {
            notifyDataSetChanged();
        }
    }

    public void selectFirstSummary(boolean isNotifyDataSetChanged) {
        // Selects index 0 even when the list is empty, in which case getCurrSummary returns null.
        selectSummaryByPos(0, isNotifyDataSetChanged);
    }

    public void selectLastSummary(boolean isNotifyDataSetChanged) {
        // An empty list selects -1; a null list leaves the selection unchanged and does not notify
        // the listener.
        if (mSummaries != null) {
            selectSummaryByPos(mSummaries.size() - 1, isNotifyDataSetChanged);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void selectSummaryByPos(int selectedPos, boolean isNotifyDataSetChanged) {
        currSelectedPos = selectedPos;
        mOnAdapterListener.onSelectedChange();
        if (isNotifyDataSetChanged) {
            notifyDataSetChanged();
        }
    }

    public void addEmptySummary() {
        // The list is created lazily, so this works before setSummaries. The new empty summary is
        // appended and selected without a redraw, and a single full redraw follows.
        if (null == mSummaries) {
            mSummaries = new ArrayList<>();
        }
        mSummaries.add(new EditingSummary());
        selectLastSummary(false);
        notifyDataSetChanged();
    }

    public EditingSummary getSummaryByPosition(int position) {
        if (checkPositionRight(position)) {
            return mSummaries.get(position);
        }
        return null;
    }

    public List<EditingSummary> getSummaries() {
        return mSummaries;
    }

    public EditingSummary removeSummaryByPosition(int position, boolean isNotifyDataSetChanged) {
        // Out-of-range positions, including the add row, return null and remove nothing; the
        // redraw still happens if it was requested.
        EditingSummary remove = checkPositionRight(position) ?
                mSummaries.remove(position) : null;
        if (isNotifyDataSetChanged) {
            notifyDataSetChanged();
        }
        return remove;
    }

    public boolean checkPositionRight(int position) {
        // True only for indexes of real summaries, so the add row position (equal to the size)
        // fails.
        return position >= 0 && null != mSummaries && mSummaries.size() > position;
    }

    public boolean isAddItemPosition(int position) {
        // With 3 summaries, getItemCount is 4 and position 3 is the add row.
        return position == getItemCount() - 1;
    }

    public boolean isAnySummariesChange() {
        // A null list counts as unchanged; otherwise the loop returns true at the first summary
        // that reports a change.
        if (mSummaries == null) return false;
        for (EditingSummary summary : mSummaries) {
            if (summary.isChange()) {
                return true;
            }
        }
        return false;
    }

    public EditingSummary getCurrSummary() {
        return getSummaryByPosition(currSelectedPos);
    }

    public int getFirstErrorPos() {
        // Returns the lowest index with status 2, or -1 when there is none or the list is null or
        // empty.
        if (mSummaries != null && mSummaries.size() > 0) {
            for (int i = 0; i < mSummaries.size(); i++) {
                if (mSummaries.get(i).getStatus() == 2) {
                    return i;
                }
            }
        }
        return -1;
    }

    public interface OnSummariesAdapterListener {
        void onSummaryDeleteBtnClick(int adapterPosition);

        void onSummaryItemClick(int adapterPosition);

        void onSelectedChange();

        boolean isLoading();
    }

    static class SummaryViewHolder extends BaseViewHolder implements View.OnClickListener {
        private final TextView tvTitle;
        private final OnSummariesAdapterListener mListener;
        private final ImageView ivIcon;
        private final ImageView ivDelete;

        public SummaryViewHolder(View itemView,
                                 OnSummariesAdapterListener listener) {
            super(itemView);
            mListener = listener;
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            ivDelete = itemView.findViewById(R.id.ivDelete);
            ivDelete.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // While the listener reports loading, both row clicks and delete clicks only show a
            // toast.
            if (mListener.isLoading()) {
                UIHelper.showToast(v.getContext(), R.string.loading_can_t_use_this);
                return;
            }
            // Row clicks are matched by the id theme_summary_item_root, so the row layout's root
            // must carry that id.
            if (v.getId() == R.id.theme_summary_item_root) {
                mListener.onSummaryItemClick(getAdapterPosition());
                return;
            }
            if (v.getId() == R.id.ivDelete) {
                mListener.onSummaryDeleteBtnClick(getAdapterPosition());
            }
        }
    }
}
