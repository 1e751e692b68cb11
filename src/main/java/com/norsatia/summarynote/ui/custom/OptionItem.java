/*
 * Compound settings row with an icon, main text, right-hand text, forward arrow and a "new" mark,
 * set up from the OptionItem styleable attributes read by index: icon (0), text (1), icon
 * background (2), icon padding (3) and arrow visibility (4, default true). The right-hand text and
 * the new mark always start hidden, and later setters show them or hide them again. setText and
 * setIconResource make their views visible, undoing any hiding done in the constructor.
 */
package com.norsatia.summarynote.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.databinding.WidgetOptionItemBinding;

/**
 * 设置选项，通过 binding 设置图片、标题和说明.
 */
public class OptionItem extends ConstraintLayout {
    // 通过 binding 设置图片、标题和说明
    private final WidgetOptionItemBinding binding;

    public OptionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes are read before inflating; the binding is created only afterwards.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.OptionItem, 0, 0
        );
        // 获取资源
        Drawable icon = a.getDrawable(0);
        String text = a.getString(1);
        Drawable background = a.getDrawable(2);
        // -1 is the "not set" marker, so the icon keeps its layout padding when the attribute is
        // absent.
        int iconPadding = a.getDimensionPixelOffset(3, -1);
        boolean showForward = a.getBoolean(4, true);

        // 设置布局
        binding = WidgetOptionItemBinding.inflate(LayoutInflater.from(context), this);
        // 没有图标时隐藏图标
        if (icon != null){
            binding.ivIcon.setImageDrawable(icon);
        } else {
            binding.ivIcon.setVisibility(GONE);
        }
        if (background != null) {
            // The background goes on the icon view, not the row, and is set even when the icon
            // itself is hidden.
            binding.ivIcon.setBackground(background);
        }
        if (iconPadding != -1) {
            binding.ivIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        }
        if (text != null) {
            binding.tvContent.setText(text);
        } else {
            // INVISIBLE keeps the text's space in the layout, unlike GONE for a missing icon.
            binding.tvContent.setVisibility(INVISIBLE);
        }
        // Stays hidden until setRightText receives non-empty text.
        binding.tvRight.setVisibility(GONE);
        binding.ivForward.setVisibility(showForward ? VISIBLE : GONE);
        hideNewMark();
    }

    public void setText(int textRes){
        // Made visible again in case the constructor hid the text for a missing attribute.
        binding.tvContent.setVisibility(VISIBLE);
        binding.tvContent.setText(textRes);
    }

    public void setText(CharSequence text){
        binding.tvContent.setVisibility(VISIBLE);
        binding.tvContent.setText(text);
    }

    public void setIconResource(int resId) {
        // Made visible again because the constructor hides the icon when no drawable is given.
        binding.ivIcon.setVisibility(VISIBLE);
        binding.ivIcon.setImageResource(resId);
    }

    public void setRightText(CharSequence rightText) {
        // Null and empty text both hide the right-hand view, so passing "" clears it.
        if (TextUtils.isEmpty(rightText)) {
            binding.tvRight.setVisibility(GONE);
        } else {
            binding.tvRight.setVisibility(VISIBLE);
            binding.tvRight.setText(rightText);
        }
    }

    public void setRightTextColor(int rightTextColor) {
        binding.tvRight.setTextColor(rightTextColor);
    }

    public void showNewMark() {
        binding.tvNew.setVisibility(VISIBLE);
    }

    public void hideNewMark() {
        binding.tvNew.setVisibility(GONE);
    }
}
