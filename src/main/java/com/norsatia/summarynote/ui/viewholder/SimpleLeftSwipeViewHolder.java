/*
 * A plain RecyclerView.ViewHolder that binds nothing itself and only keeps the per-row state
 * DrawRightOnLeftSwipeViewHolder asks for: draw state, swipe offsets, flags and the last canvas.
 * Subclasses such as TasksViewHolder add their own binding and may override getPadding, which
 * returns null here. The code driving the swipe sets these values and reads them back on later
 * draws, so this holder is where that state survives between frames.
 */
package com.norsatia.summarynote.ui.viewholder;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.summarynote.ui.adapter.drawrightonleftswipe.DrawRightOnLeftSwipeViewHolder;
import com.norsatia.summarynote.ui.adapter.drawrightonleftswipe.DrawViewState;

public class SimpleLeftSwipeViewHolder
        extends RecyclerView.ViewHolder
        implements DrawRightOnLeftSwipeViewHolder {

    private boolean isShowBeforeTouch = false;
    /**
     * Rows start with nothing drawn on the right. The offsets below start at zero, and the canvas
     * stays null until setCanvas is called.
     */
    private DrawViewState drawViewState = DrawViewState.GONE;
    private float lastOldDx = 0;
    private float lastDx = 0;
    private float dxAfterControl = 0;
    private float oldDxAfterControl = 0;
    private boolean afterClearView = false;
    private Canvas canvas;
    private boolean isActiveInLastDraw = false;

    /**
     * Adds nothing beyond RecyclerView.ViewHolder's constructor, so the itemView passed in is the
     * root that getItemView later returns.
     */
    public SimpleLeftSwipeViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public boolean isShowBeforeTouch() {
        return isShowBeforeTouch;
    }

    @Override
    public void setShowBeforeTouch(boolean showBeforeTouch) {
        isShowBeforeTouch = showBeforeTouch;
    }

    @Override
    public DrawViewState getDrawViewState() {
        return drawViewState;
    }

    @Override
    public void setDrawViewState(DrawViewState btnState) {
        this.drawViewState = btnState;
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    @Override
    public Canvas getCanvas() {
        return canvas;
    }

    @Override
    public float getLastOldDx() {
        return lastOldDx;
    }

    @Override
    public void setLastOldDx(float lastOldDx) {
        this.lastOldDx = lastOldDx;
    }

    @Override
    public float getLastDx() {
        return lastDx;
    }

    @Override
    public void setLastDx(float lastDx) {
        this.lastDx = lastDx;
    }

    @Override
    public float getDxAfterControl() {
        return dxAfterControl;
    }

    @Override
    public void setDxAfterControl(float dxAfterControl) {
        this.dxAfterControl = dxAfterControl;
    }

    @Override
    public float getOldDxAfterControl() {
        return oldDxAfterControl;
    }

    @Override
    public void setOldDxAfterControl(float oldDxAfterControl) {
        this.oldDxAfterControl = oldDxAfterControl;
    }

    @Override
    public boolean isAfterClearView() {
        return afterClearView;
    }

    @Override
    public void setAfterClearView(boolean afterClearView) {
        this.afterClearView = afterClearView;
    }

    @Override
    public boolean isActiveInLastDraw() {
        return isActiveInLastDraw;
    }

    @Override
    public void setActiveInLastDraw(boolean isActiveInLastDraw) {
        this.isActiveInLastDraw = isActiveInLastDraw;
    }

    /**
     * By default there is no padding rectangle. Override this to return one, as TasksViewHolder
     * does, building it fresh on each call.
     */
    @Override
    public RectF getPadding() {
        return null;
    }

    /**
     * Exposes this holder as a RecyclerView.ViewHolder to callers that only see the interface.
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder() {
        return this;
    }
}
