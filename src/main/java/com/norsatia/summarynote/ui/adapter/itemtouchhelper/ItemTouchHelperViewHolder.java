/*
 * Callbacks a view holder implements to react to being selected and cleared.
 */
package com.norsatia.summarynote.ui.adapter.itemtouchhelper;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();
    void onItemClear();
}
