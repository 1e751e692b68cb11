/*
 * Extends the spacer adapter with a list of items that each carry an id and content, and tracks
 * one selected item by id rather than by position. A null or empty list is replaced by a one-item
 * list from onEmptyList, so at least one data row is always present. currSelectedId starts at
 * CURR_ID_POINT_TO_FIRST, which makes the row at position 1 draw as selected. setSelectedId
 * updates visible holders directly through the RecyclerView captured in onAttachedToRecyclerView,
 * without notifying the adapter; off-screen rows pick up the state when they are bound.
 */
package com.norsatia.summarynote.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.summarynote.ui.helper.floatcomponent.FloatListItemData;
import com.norsatia.summarynote.ui.viewholder.FloatListViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class FloatListAdapter<VH extends FloatListViewHolder, D extends FloatListItemData> extends BaseSnapItemAdapter<VH> {

    public static final int POSITION_POINT_TO_FIRST = -1;
    public static final int CURR_ID_POINT_TO_FIRST = -1;
    private final Class<VH> mVHClazz;
    private long currSelectedId = CURR_ID_POINT_TO_FIRST;
    private List<D> mDataList;
    private RecyclerView mRecyclerView;

    public FloatListAdapter(Context context, int orientation, Class<VH> VHClass) {
        super(context, orientation, VHClass);
        mVHClazz = VHClass;
    }

    @Override
    protected void onBindCommonViewHolder(VH holder, int i) {
        D data = getDataByPos(i);
        holder.setText(data.getDataContent());
        // A row is selected when its id matches, or when no id has been chosen yet and it is the
        // first data row (position 1).
        holder.setSelectedStatus((currSelectedId == data.getId()) || (i == 1 && currSelectedId == CURR_ID_POINT_TO_FIRST));
    }

    @Override
    public int getDataListCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    public void setDataList(List<D> list, boolean notifyDataSetChanged) {
        mDataList = list;
        // The placeholder list is built before any notification, so the refresh already sees one
        // item.
        if (list == null || list.size() == 0) showEmpty();
        if (notifyDataSetChanged)
            notifyDataSetChanged();
    }

    private void showEmpty() {
        mDataList = new ArrayList<>();
        mDataList.add(onEmptyList());
    }

    public int getPositionById(long id) {
        if (getDataListCount() == 0) return POSITION_POINT_TO_FIRST;
        for (int i = 0; i < mDataList.size(); i++) {
            if (id == mDataList.get(i).getId()) {
                // The adapter position is the index plus one: the item at index 2 is at position
                // 3. An unmatched id gives -1.
                return OFFSET_POSITION + i;
            }
        }
        return POSITION_POINT_TO_FIRST;
    }

    public D getDataById(long id) {
        // Ids of zero or below always return null without searching.
        if (getDataListCount() == 0 || id <= 0L) return null;
        for (D data : mDataList) {
            if (id == data.getId())
                return data;
        }
        return null;
    }

    public void setSelectedId(long id) {
        if (currSelectedId == id) return;
        // While no id has been chosen, the row to clear is the first data row, because that is the
        // row drawn as selected.
        int laseSelectedPos = currSelectedId == CURR_ID_POINT_TO_FIRST ? getFirstPos() : getPositionById(currSelectedId);
        int currSelectedPos = getPositionById(id);
        currSelectedId = id;
        if (mRecyclerView != null) {
            // Returns null for positions that are not laid out, including -1; Class.cast passes
            // null through, so only on-screen rows are changed here.
            RecyclerView.ViewHolder newViewHolder = mRecyclerView.findViewHolderForAdapterPosition(currSelectedPos);
            RecyclerView.ViewHolder oldViewHolder = mRecyclerView.findViewHolderForAdapterPosition(laseSelectedPos);
            FloatListViewHolder currentHolder = mVHClazz.cast(newViewHolder);
            FloatListViewHolder oldHolder = mVHClazz.cast(oldViewHolder);
            if (oldHolder != null) {
                oldHolder.setSelectedStatus(false);
            }
            if (currentHolder != null) {
                currentHolder.setSelectedStatus(true);
            }
        }
    }

    public long getCurrSelectedId() {
        return currSelectedId;
    }

    public int getCurrSelectedPos() {
        return getPositionById(getCurrSelectedId());
    }

    /**
     * 获取指定位置的数据
     *
     * @param position 位置
     * @return {@link D}
     */
    public D getDataByPos(int position) {
        // Accepts adapter positions 0..size. With 3 items, 0 and 1 give index 0, 2 gives index 1,
        // 3 gives index 2, and 4 (the trailing spacer) gives null.
        if (mDataList == null || mDataList.size() == 0 || position < 0 || position >= mDataList.size() + 1)
            return null;
        else {
            if (position < OFFSET_POSITION)
                return mDataList.get(0);
            else if (position >= mDataList.size()) {
                return mDataList.get(mDataList.size() - 1);
            } else {
                return mDataList.get(position - OFFSET_POSITION);
            }
        }
    }

    public D getFistData() {
        return getDataByPos(OFFSET_POSITION);
    }

    public int getFirstPos() {
        // The first data row is at position 1 whenever the list is non-empty.
        return getDataListCount() == 0 ? POSITION_POINT_TO_FIRST : OFFSET_POSITION;
    }

    public long getFirstId() {
        D data = getFistData();
        return data == null ? CURR_ID_POINT_TO_FIRST : data.getId();
    }

    @Override
    protected abstract VH onCreateCommonViewHolder(ViewGroup parent);

    protected abstract D onEmptyList();
}
