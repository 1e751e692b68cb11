package com.norsatia.summarynote.ui.adapter.itemtouchhelper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a holder hand itself to whoever starts the drag, so the drag can begin on demand.
 */
public interface OnStartDragListener {

    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
