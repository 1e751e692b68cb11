/*
 * Drag callback: receives new coordinates and supplies the current ones.
 */
package com.norsatia.summarynote.ui.helper;

public interface OnDragViewListener {
    void onMove(int mX, int mY);

    int getCurrX();

    int getCurrY();
}
