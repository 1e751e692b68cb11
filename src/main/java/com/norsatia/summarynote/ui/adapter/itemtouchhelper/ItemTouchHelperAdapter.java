package com.norsatia.summarynote.ui.adapter.itemtouchhelper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag and swipe hooks that the adapter side implements. Every callback gets view holders. Only
 * onItemMoved also gets the from and to positions and an x, y pair.
 */
public interface ItemTouchHelperAdapter {

    /**
     * whether item views can be swiped
     * @return swipe enabled or not
     */
    boolean isItemViewSwipeEnable();

    /**
     * drag or swipe action over, need callback
     * @param recyclerView this recyclerView
     * @param dragViewHolder holder being dragged
     * @param actionState dragging or swipeing actionState
     */
    void dragOrSwipeActionEnd(RecyclerView recyclerView, RecyclerView.ViewHolder dragViewHolder,
                              int actionState);

    void onItemDismiss(RecyclerView.ViewHolder source);

    /**
     * The boolean result tells the caller whether the move from source to target was accepted.
     */
    boolean onItemMove(RecyclerView rv, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    void onItemMoved(RecyclerView rv, RecyclerView.ViewHolder source, int fromPosition,
                     RecyclerView.ViewHolder target, int toPosition, int x, int y);
}
