/*
 * Paints a rounded, colored button with a centered label into the strip revealed when a
 * RecyclerView item is swiped left, and forwards taps on it as the item's adapter position. It
 * overrides three hooks of DrawRightOnLeftSwipeCallback: the reveal width, the drawing of the
 * right-hand button and the click. The Builder loads default sizes, colors and the label from app
 * resources and lets callers override any of them before build. The style setters change fields
 * read on every draw, so later frames pick up the new look, while the width and padding stay fixed
 * after construction.
 */
package com.norsatia.summarynote.ui.adapter.drawrightonleftswipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.helper.LogHelper;
import com.norsatia.summarynote.helper.UIHelper;

/**
 * 左滑时显示删除按钮
 */
public class LeftSwipeShowBtnCallBack extends DrawRightOnLeftSwipeCallback {

    /**
     * Receives the adapter position of the item whose revealed button was tapped.
     */
    public interface OnBtnShowedClickListener {
        void onBtnClick(int pos);
    }

    private final OnBtnShowedClickListener onBtnClick;
    private final float btnWidth;
    private final float padding;
    private float corner;
    private String text;
    private int btnColor;
    private int textColor;
    private float textSize;

    private LeftSwipeShowBtnCallBack(float btnWidth, float padding, float corner, String text, int btnColor, int textColor, float textSize, OnBtnShowedClickListener onBtnClick) {
        this.btnWidth = btnWidth;
        this.padding = padding;
        this.corner = corner;
        this.text = text;
        this.btnColor = btnColor;
        this.textColor = textColor;
        this.textSize = textSize;
        this.onBtnClick = onBtnClick;
    }

    /**
     * 拖动按钮的宽度
     *
     * @return 按钮宽度
     */
    @Override
    protected float getDrawViewWidth() {
        // The reveal width includes the gap before the button; with btnWidth 80 and padding 8 it
        // is 88, and onDrawRightBtn removes the 8 again, so the painted button is 80 wide when
        // fully open.
        return btnWidth + padding;
    }

    /**
     * 点击拖动按钮后回调
     *
     * @param viewHolder 选中的viewHolder
     */
    @Override
    protected void onDrawViewClick(RecyclerView.ViewHolder viewHolder) {
        LogHelper.myInfoLog("drawViewClick");
        if (onBtnClick != null) {
            // The position is read at click time, so it can be RecyclerView.NO_POSITION if the
            // item is no longer bound to an adapter position.
            onBtnClick.onBtnClick(viewHolder.getAdapterPosition());
        }
    }

    public void setCorner(float corner) {
        this.corner = corner;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setBtnColor(int btnColor) {
        this.btnColor = btnColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * 绘制右侧按钮
     *
     * @param c               canvas
     * @param recyclerView    RecyclerView
     * @param viewHolder      ViewHolder
     * @param buttonInstanceMax 按钮所在的矩形
     */
    @Override
    protected void onDrawRightBtn(Canvas c, RecyclerView recyclerView, DrawRightOnLeftSwipeViewHolder viewHolder, RectF buttonInstanceMax) {
        // Nothing is painted until the revealed strip is wider than the gap; with padding 8, a
        // 6px-wide strip draws nothing.
        if (buttonInstanceMax.right - buttonInstanceMax.left <= padding) {
            return;
        }
        // Shifts the caller's rectangle in place to leave the gap on its left side before filling
        // it.
        buttonInstanceMax.left += padding;
        // One Paint is used for both fill and text; drawText overrides its color, so the button
        // must be drawn first.
        Paint p = new Paint();
        p.setColor(btnColor);
        c.drawRoundRect(buttonInstanceMax, corner, corner, p);
        drawText(c, buttonInstanceMax, p);
    }

    private void drawText(Canvas c, RectF button, Paint p) {
        p.setColor(textColor);
        p.setAntiAlias(true);
        p.setTextSize(textSize);
        float textWidth = p.measureText(text);
        // The label stays hidden while the button is narrower than the measured text, as during a
        // partial swipe.
        if (button.right - button.left < textWidth) {
            return;  // 区域宽度不够写字
        }
        // The baseline sits half the text size below the button's center, so the glyphs end up
        // roughly vertically centered.
        float textY = button.centerY() + textSize / 2;
        c.drawText(text, button.centerX() - textWidth / 2, textY, p);
    }

    /**
     * Without setOnBtnClick the listener stays null and a tap only writes a log line.
     */
    public static class Builder {
        private float btnWidth;
        private float padding;
        private float corner;
        private String text;
        private int btnColor;
        private int textColor;
        private float textSize;
        private OnBtnShowedClickListener onBtnClick;

        public Builder(Context context) {
            btnWidth = UIHelper.getPxFromDimenXml(context, R.dimen.home_item_del_btn_width);
            padding = UIHelper.getPxFromDimenXml(context, R.dimen.small_content_margin);
            corner = UIHelper.getPxFromDimenXml(context, R.dimen.primary_corner_radius);
            text = context.getString(R.string.delete);
            btnColor = ContextCompat.getColor(context, R.color.color_primary);
            textColor = ContextCompat.getColor(context, R.color.color_pure_white);
            textSize = UIHelper.getPxFromDimenXml(context, R.dimen.common_text_size);
            onBtnClick = null;
        }
        public Builder setBtnWidth(float btnWidth) {
            this.btnWidth = btnWidth;
            return this;
        }

        public Builder setPadding(float padding) {
            this.padding = padding;
            return this;
        }

        public Builder setCorner(float corner) {
            this.corner = corner;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setBtnColor(int btnColor) {
            this.btnColor = btnColor;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setOnBtnClick(OnBtnShowedClickListener onBtnClick) {
            this.onBtnClick = onBtnClick;
            return this;
        }

        /**
         * Passes the current values to a new instance, so the same builder can produce further
         * callbacks.
         */
        public LeftSwipeShowBtnCallBack build() {
            return new LeftSwipeShowBtnCallBack(btnWidth, padding, corner, text, btnColor, textColor, textSize, onBtnClick);
        }
    }

}
