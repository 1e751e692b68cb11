/*
 * Swipe callback for a RecyclerView that turns a leftward swipe into a reveal of a button area,
 * getDrawViewWidth wide and drawn on the canvas to the right of the row. Once fully shown, the
 * area stays open after release. Per-row drag state lives in the DrawRightOnLeftSwipeViewHolder;
 * onChildDraw rewrites ItemTouchHelper's offset each frame, and drawRightBtn paints the area and
 * updates the row's DrawViewState. After clearView, the next draw decides whether the row is the
 * single open one held in currDrosVH, which is closed when another row starts a swipe or when its
 * area is tapped.
 */
package com.norsatia.summarynote.ui.adapter.drawrightonleftswipe;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DrawRightOnLeftSwipeCallback extends ItemTouchHelper.SimpleCallback {

    private DrawRightOnLeftSwipeViewHolder currDrosVH;

    public DrawRightOnLeftSwipeCallback() {
        // No drag directions are allowed; swipes in both directions are accepted, but onChildDraw
        // clamps rightward offsets to 0.
        super(0, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // Scaling the escape velocity this high, together with a swipe threshold of 2 item widths,
        // keeps flings and drags from completing the swipe, so a released row normally animates
        // back instead of being swiped out.
        return defaultValue * 100000;
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        return 0;
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return 2;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        /**
         * 限制滑动范围
         */
        if (viewHolder instanceof DrawRightOnLeftSwipeViewHolder) {
            return super.getSwipeDirs(recyclerView, viewHolder);
        } else {
            return 0;
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }
        if (!(viewHolder instanceof DrawRightOnLeftSwipeViewHolder)) {
            throw new IllegalArgumentException("viewHolder\u5fc5\u987b\u5b9e\u73b0DrawRightOnLeftSwipeViewHolder");
        }
        DrawRightOnLeftSwipeViewHolder drosVH = (DrawRightOnLeftSwipeViewHolder) viewHolder;
        // A new touch on this row: close any other open row and remember whether the area was
        // already showing.
        if (isCurrentlyActive && !drosVH.isActiveInLastDraw()) {
            if (currDrosVH != drosVH) {
                recoverCurrVh(recyclerView);
            }
            drosVH.setShowBeforeTouch(drosVH.getDrawViewState() != DrawViewState.GONE);
        }
        if (!isCurrentlyActive && drosVH.isActiveInLastDraw()) {
            // First frame after release: snapshot the adjusted and raw offsets so the return
            // animation can be scaled.
            drosVH.setDxAfterControl(drosVH.getLastDx());
            drosVH.setOldDxAfterControl(drosVH.getLastOldDx());
        }
        boolean hasDrawnBtn = Math.abs(drosVH.getLastDx()) >= getDrawViewWidth();
        drosVH.setLastOldDx(dX);
        if (drosVH.isShowBeforeTouch()) {
            // For example, if the row was released at adjusted -150 with raw 50, ItemTouchHelper's
            // raw 25 draws at -75 and raw 0 at 0, closing the area smoothly.
            if (!isCurrentlyActive && hasDrawnBtn == false) {
                /**
                 * 释放之后[btn 消失/buttons already shown 出现]动画
                 */
                dX = drosVH.getDxAfterControl() * dX / drosVH.getOldDxAfterControl();
            } else {
                // An open row continues from its open position; for example, width 200 and raw dX
                // -30 give -230.
                dX -= getDrawViewWidth();
            }
        }
        // Rightward offsets are dropped so the row never moves right of its resting place.
        dX = Math.min(0, dX);
        if (!isCurrentlyActive && hasDrawnBtn) {

            /**
             * 释放之后，按钮是否全部显示，
             * 包括释放之前已经show，和释放之后已经show，都会调用
             * 所以不能在这里修改showBeforeTouch
             */
            dX = Math.min(dX, -getDrawViewWidth());
        }

        drosVH.setLastDx(dX);
        drosVH.setActiveInLastDraw(isCurrentlyActive);
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        drawRightBtn(c, recyclerView, drosVH, dX);
    }

    protected abstract float getDrawViewWidth();

    public void recoverCurrVh(RecyclerView recyclerView) {
        // Draws the open row back at offset 0 on the canvas it stored; afterClearView makes
        // drawRightBtn then mark it GONE and clear currDrosVH.
        if (currDrosVH != null) {
            currDrosVH.setAfterClearView(true);
            super.onChildDraw(currDrosVH.getCanvas(), recyclerView,
                    currDrosVH.getViewHolder(), 0, 0, ItemTouchHelper.ACTION_STATE_SWIPE, true);
            drawRightBtn(currDrosVH.getCanvas(), recyclerView, currDrosVH, 0);
        }
    }

    /**
     * 释放之后，开始着手干活
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (!(viewHolder instanceof DrawRightOnLeftSwipeViewHolder)) {
            throw new IllegalArgumentException("viewHolder\u5fc5\u987b\u5b9e\u73b0DrawRightOnLeftSwipeViewHolder");
        }
        DrawRightOnLeftSwipeViewHolder drosVH = (DrawRightOnLeftSwipeViewHolder) viewHolder;
        // Tells the next drawRightBtn call for this row to settle which row is open.
        drosVH.setAfterClearView(true);
    }

    protected abstract void onDrawRightBtn(Canvas canvas, RecyclerView recyclerView, DrawRightOnLeftSwipeViewHolder drosVH, RectF rightRect);

    protected void drawRightBtn(Canvas c, RecyclerView recyclerView, DrawRightOnLeftSwipeViewHolder drosVH, float dX) {
        View itemView = drosVH.getItemView();
        dX = Math.max(-getDrawViewWidth(), dX);
        // For example, item right 1080, width 200 and dX -120 give an area from 960 to 1080 before
        // padding.
        float rectLeft = itemView.getRight() + dX, rectRight = itemView.getRight();

        RectF padding = drosVH.getPadding();
        if (padding == null) {
            padding = new RectF();
        }
        RectF rightRect = new RectF(rectLeft + padding.left,
                itemView.getTop() + padding.top,
                rectRight - padding.right,
                itemView.getBottom() - padding.bottom);
        onDrawRightBtn(c, recyclerView, drosVH, rightRect);
        if (dX <= -getDrawViewWidth()) {
            drosVH.setDrawViewState(DrawViewState.VISIBLE);
        } else if (dX == 0) {
            drosVH.setDrawViewState(DrawViewState.GONE);
        } else {
            drosVH.setDrawViewState(DrawViewState.PART_VISIBLE);
        }
        // Only on the first draw after clearView or recoverCurrVh is the open row reassigned and
        // the touch listener changed.
        if (drosVH.isAfterClearView()) {
            drosVH.setAfterClearView(false);
            if (drosVH.getDrawViewState() == DrawViewState.GONE) {
                currDrosVH = null;
                itemView.setOnTouchListener(null);
            } else {
                currDrosVH = drosVH;
                // The listener is set on the RecyclerView and captures this draw's rectangle. A
                // lift inside it closes the row and reports the click, and returning false lets
                // the list still handle the touch.
                recyclerView.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_UP &&
                            rightRect.contains(event.getX(), event.getY())) {
                        if (currDrosVH != null) {
                            recoverCurrVh(recyclerView);
                            onDrawViewClick(drosVH.getViewHolder());
                        }
                    }
                    return false;
                });
            }
        }
    }

    protected abstract void onDrawViewClick(RecyclerView.ViewHolder viewHolder);
}
