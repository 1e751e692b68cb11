/*
 * Adapts a list of editable summaries into rows that show one selected row, rows flagged with
 * errors, and one extra trailing row for adding a summary. The adapter keeps the selected index in
 * currPosition. Every selection change goes through select, which clamps the index, rebinds the
 * old and new rows, and reports both to the listener. Adding and removing items adjust the
 * selection so it keeps pointing at a valid row.
 */
package com.norsatia.summarynote.ui.adapter;

import android.content.Context;
import android.view.View;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.entity.EditingSummary;
import com.norsatia.summarynote.helper.LogHelper;
import com.norsatia.summarynote.ui.viewholder.EditingSummaryViewHolder;
import com.norsatia.summarynote.ui.viewholder.SimpleViewHolder;

import java.util.List;

public class EditSummariesAdapter extends SummariesAdapter2<EditingSummary, EditingSummaryViewHolder> {

    /**
     * Selection value meaning nothing is selected because the list is empty.
     */
    public static final int CURR_POSITION_FOR_NON = -1;
    /**
     * Initial selection value before any data arrives; setDataList replaces it with a real choice
     * the first time it runs.
     */
    public static final int CURR_POSITION_FOR_DEFAULT = -2;

    private static final String LOG_TAG = "EditSummariesAdapter";
    /**
     * 多出的条目数量，新增加笔记的条目
     */
    private static final int EXTRA_COUNT_FOR_ADD_SUMMARY_ITEM = 1;
    private final EditingSummaryViewHolder.OnDelBtnClickListener onItemDelete;
    private final SimpleViewHolder.OnSimpleItemClickListener onItemClick;
    private final OnSelectChangeListener onSelectChange;
    private int currPosition = CURR_POSITION_FOR_DEFAULT;

    public EditSummariesAdapter(Context context, EditingSummaryViewHolder.OnDelBtnClickListener onItemDelete, SimpleViewHolder.OnSimpleItemClickListener onItemClick, OnSelectChangeListener onSelectChange) {
        super(context);
        this.onItemDelete = onItemDelete;
        this.onItemClick = onItemClick;
        this.onSelectChange = onSelectChange;
    }

    @Override
    public int getItemCount() {
        // One row more than the data, so with 3 summaries rows 0 to 2 are summaries and row 3 is
        // the add row.
        return super.getItemCount() + EXTRA_COUNT_FOR_ADD_SUMMARY_ITEM;
    }

    @Override
    protected void onBindData(EditingSummaryViewHolder holder, EditingSummary editingData, int position) {
        String summaryTitle;
        // The last row is always the add row, so it ignores the selection and error state.
        if (position == getItemCount() - 1) {
            holder.toAddStatus();
            summaryTitle = getContext().getString(R.string.add_summary);
        } else {
            if (position == currPosition) {
                // 选中状态
                holder.toSelected();
            } else {
                // Selection takes priority over the error look, so a selected faulty item still
                // shows as selected.
                if (editingData.hasError()) {
                    // 错误状态
                    holder.toError();
                } else {
                    // 未选中状态
                    holder.toUnselected();
                }
            }
            summaryTitle = editingData.getTitle();
        }
        holder.setSummaryTitle(summaryTitle);
    }

    @Override
    protected EditingSummaryViewHolder newViewHolder(View itemView, int viewType) {
        return new EditingSummaryViewHolder(itemView, onItemDelete, onItemClick);
    }

    @Override
    public void setDataList(List<EditingSummary> dataList, boolean isNotify) {
        super.setDataList(dataList, isNotify);
        if (currPosition == CURR_POSITION_FOR_DEFAULT)
            // 默认选项为空时，默认选中第一项
            select(getDataCount() > 0 ? 0 : CURR_POSITION_FOR_NON);
    }

    @Override
    protected int getItemViewResId(int viewType) {
        return R.layout.item_editing_summary;
    }

    public int getDataCount() {
        return getDataList() == null ? 0 : getDataList().size();
    }

    public int getCurrPosition() {
        return currPosition;
    }

    public EditingSummary getCurrData() {
        if (currPosition == CURR_POSITION_FOR_NON || currPosition == CURR_POSITION_FOR_DEFAULT) {
            return null;
        }
        // An index outside the list is logged and treated as having no selection.
        if (currPosition >= 0 && currPosition < getDataList().size()) {
            return getDataList().get(currPosition);
        }
        LogHelper.errorLog(LOG_TAG, new IllegalStateException("非法currPosition值，currPosition=" + currPosition));
        return null;
    }

    public boolean isAddSummary(int position) {
        // The add row's index equals the data count.
        return position == getDataCount();
    }

    /**
     * 添加笔记，同时选择下一个位置显示
     */
    public void addSummary() {
        getDataList().add(new EditingSummary(-1L));
        notifyItemInserted(getDataList().size() - 1);
        // The new item is appended at index size - 1, so a list of 3 gets the new item at index 3,
        // which becomes selected.
        select(getDataList().size() - 1);
    }

    public void removeSummary(int position) {
        getDataList().remove(position);
        notifyItemRemoved(position);
        int newSelect = currPosition;
        // Removing at or before the selection shifts it back by one; for example, removing index 1
        // while index 2 is selected moves the selection to 1.
        if (newSelect >= position) {
            newSelect--;
            // 删除的是选中的首项时，首项已换成下一项，需重新选中
            if (newSelect < 0 && getDataCount() > 0) currPosition = CURR_POSITION_FOR_NON;
            select(newSelect);
        }
    }

    public void toErrorItem() {
        // Selects only the first item with an error; if none has an error, the selection stays the
        // same.
        for (int i = 0; i < getDataList().size(); i++) {
            if (getDataList().get(i).hasError()) {
                select(i);
                break;
            }
        }
    }

    public void notifyCurrPosition() {
        notifyItemChanged(currPosition);
    }

    public void select(int position) {
        // Out-of-range input falls back to the first item, or to no selection when the list is
        // empty.
        if (position < 0 || position >= getDataCount()) {
            if (getDataCount() > 0)
                position = 0;
            else position = CURR_POSITION_FOR_NON;
        }
        if (position == currPosition) return;
        int lastPosition = currPosition;
        currPosition = position;
        // Both rows are rebound so the old row loses its selected look and the new one gains it.
        notifyItemChanged(lastPosition);
        notifyItemChanged(currPosition);
        if (onSelectChange != null) onSelectChange.onSelectChange(lastPosition, currPosition);
    }

    public interface OnSelectChangeListener {
        void onSelectChange(int oldPosition, int newPosition);
    }
}
