/*
 * Wraps a data list in a RecyclerView adapter that adds one spacer item before the data and one
 * after it, so adapter position p maps to data index p-1 and data positions run from 1 to the data
 * count. Subclasses supply the data count, the common view holder and the spacer size. The spacer
 * size is applied as a width or a height depending on the orientation given at construction.
 * getItemViewType marks the first and last positions as spacers, and onCreateViewHolder builds a
 * bare View for them. onBindViewHolder re-applies the spacer size, or casts the holder to VH and
 * hands it to the subclass. An empty data list shows no items at all, not even spacers.
 */
package com.norsatia.summarynote.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.summarynote.helper.LogHelper;
import com.norsatia.summarynote.ui.viewholder.BaseViewHolder;

public abstract class BaseSnapItemAdapter<VH extends BaseSnapItemAdapter.BaseSnapItemViewHolder> extends MyBaseAdapter<BaseSnapItemAdapter.BaseSnapItemViewHolder> {

    private static final String LOG_TAG = "BaseSnapItemAdapter";
    /**
     * Number of spacer items placed before the first data item; adding it to a data index gives
     * that item's adapter position.
     */
    protected static final int OFFSET_POSITION = 1;
    // 头部，尾部占位条目
    public static final int VIEW_TYPE_OFFSET = 1;
    public static final int VIEW_TYPE_COMMON = 2;
    private final Context mContext;
    private final int mOrientation;
    /**
     * Used at bind time to cast non-spacer holders to the subclass type VH; a holder of any other
     * class makes the cast throw ClassCastException.
     */
    private final Class<VH> mVhClazz;

    public BaseSnapItemAdapter(Context context, int orientation, Class<VH> vhClazz) {
        mContext = context;
        mOrientation = orientation;
        mVhClazz = vhClazz;
    }

    @Override
    public int getItemViewType(int position) {
        // With a data count of 3, getItemCount is 5, so positions 0 and 4 are spacers and
        // positions 1 to 3 are data.
        if (position == 0 || position == getItemCount() - 1) {
            return VIEW_TYPE_OFFSET;
        }
        return VIEW_TYPE_COMMON;
    }

    @Override
    public int getItemCount() {
        int listCount = getDataListCount();
        // An empty list gives zero items rather than two bare spacers, so the spacer checks in
        // getItemViewType are never reached.
        if (listCount <= 0) {
            // 数据为空时
            return 0;
        }
        return 2 + listCount;
    }

    @Override
    public BaseSnapItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_OFFSET:
                return new snapOffsetViewHolder(onCreateStartEndView());
            case VIEW_TYPE_COMMON:
                return onCreateCommonViewHolder(parent);
            default:
                // Other view types can only arise if a subclass overrides getItemViewType; they go
                // to the two-argument overload, whose base version returns null.
                return onCreateCommonViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(BaseSnapItemViewHolder holder, int position) {
        if (holder instanceof snapOffsetViewHolder) {
            // The spacer size is applied again on every bind, so a recycled spacer picks up the
            // current value from getOffsetViewWOrH.
            setOffsetViewWorH(holder.itemView);
        } else {
            onBindCommonViewHolder(mVhClazz.cast(holder), position);
        }
    }

    protected abstract VH onCreateCommonViewHolder(ViewGroup parent);

    protected BaseSnapItemViewHolder onCreateCommonViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * 默认开始占位的视图
     *
     * @return {@link View}
     */
    protected View onCreateStartEndView() {
        return setOffsetViewWorH(new View(mContext));
    }

    protected abstract int getOffsetViewWOrH();

    /**
     * 设置开始占位的视图
     *
     * @param itemView {@link View}
     * @return {@link View}
     */
    private View setOffsetViewWorH(View itemView) {
        // Existing layout params are reused when present. A freshly created View has none, so a
        // zero-size params object is made, and only the dimension along the scroll axis is filled
        // in; the other stays 0.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (lp == null) lp = new RecyclerView.LayoutParams(0, 0);
        if (mOrientation == RecyclerView.HORIZONTAL) {
            lp.width = getOffsetViewWOrH();
        } else if (mOrientation == RecyclerView.VERTICAL) {
            lp.height = getOffsetViewWOrH();
        } else {
            // An orientation that is neither constant is only logged; the params are still applied
            // unchanged.
            LogHelper.errorLog(LOG_TAG, new IllegalStateException("未知orientation值，应该为RecyclerView.HORIZONTAL或者RecyclerView.VERTICAL"));
        }
        itemView.setLayoutParams(lp);
        return itemView;
    }

    protected abstract void onBindCommonViewHolder(VH holder, int i);

    public abstract int getDataListCount();

    /**
     * Clamps an adapter position into the data range 1..count. With 3 items, 0 gives 1, 2 stays 2,
     * and 4 (the trailing spacer) gives 3. An empty list gives -1.
     */
    public int getPositionOnData(int position) {
        if (getDataListCount() == 0)
            // 列表为空，不能查数据在列表的位置
            return -1;
        if (position < OFFSET_POSITION) {
            // 因为偏移视图
            return OFFSET_POSITION;
        }
        return Math.min(position, getLastPositionOnData());
    }

    /**
     * 是否是数据长度内的最后一个位置
     *
     * @param position 位置
     * @return true表示是
     */
    public boolean isLastPositionOnData(int position) {
        if (getDataListCount() == 0)
            // 列表为空，没有最后一个位置
            return false;
        return position == getLastPositionOnData();
    }

    /**
     * 是否是数据长度内的第一个位置
     *
     * @param position 位置
     * @return true表示是
     */
    public boolean isFirstPositionOnData(int position) {
        if (getDataListCount() == 0)
            // 列表为空，没有第一个位置
            return false;
        return position == getFirstPositionOnData();
    }

    public int getFirstPositionOnData() {
        if (getDataListCount() == 0) {
            // 列表为空
            return -1;
        }
        return OFFSET_POSITION;
    }

    public int getLastPositionOnData() {
        if (getDataListCount() == 0) {
            // 列表为空
            return -1;
        }
        // The last data item's adapter position equals the data count because of the single
        // leading spacer; with 3 items it is 3.
        return getDataListCount();
    }

    /**
     * Shared base for both spacer and data holders, so the adapter can be typed by one holder
     * class.
     */
    public abstract static class BaseSnapItemViewHolder extends BaseViewHolder {

        public BaseSnapItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 开始、结束占位视图持有者
     */
    protected static class snapOffsetViewHolder extends BaseSnapItemViewHolder {

        public snapOffsetViewHolder(View itemView) {
            super(itemView);
        }
    }
}
