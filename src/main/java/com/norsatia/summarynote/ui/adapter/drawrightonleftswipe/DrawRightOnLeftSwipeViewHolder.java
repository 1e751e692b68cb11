/*
 * Per-row state that DrawRightOnLeftSwipeCallback reads and writes across draw frames: offsets
 * from the last frame and at release, whether the row was active or open before the touch, the
 * revealed area's state, padding, and the canvas used to redraw it.
 */
package com.norsatia.summarynote.ui.adapter.drawrightonleftswipe;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public interface DrawRightOnLeftSwipeViewHolder {

    RecyclerView.ViewHolder getViewHolder();

    boolean isShowBeforeTouch();

    void setShowBeforeTouch(boolean showBeforeTouch);

    float getDxAfterControl();

    void setDxAfterControl(float dxAfterControl);

    View getItemView();

    boolean isActiveInLastDraw();

    void setActiveInLastDraw(boolean activeInLastDraw);

    float getOldDxAfterControl();

    void setOldDxAfterControl(float oldDxAfterControl);

    /**
     * Offset actually drawn in the last frame, after the callback's adjustments; lastOldDx holds
     * ItemTouchHelper's raw value.
     */
    float getLastDx();

    void setLastDx(float lastDx);

    float getLastOldDx();

    void setLastOldDx(float lastOldDx);

    /**
     * 1.当前View的下一个被选中；
     * 2.滑动当前View
     * 3.滑动其他View
     */
    void setAfterClearView(boolean afterClearView);

    boolean isAfterClearView();

    /**
     * 初始状态为null，每次draw之后，调用canvas
     */
    void setCanvas(Canvas c);

    /**
     * Null padding is treated as no inset.
     */
    @Nullable
    RectF getPadding();

    DrawViewState getDrawViewState();

    void setDrawViewState(DrawViewState drawViewState);

    Canvas getCanvas();
}
