/*
 * Compound view for an empty or failed list, with a message, a button and a description. Each text
 * setter goes through setTvText, so a null value hides its view and any other value shows it with
 * that text. setListStatus sets all three parts, plus the button listener, in one call.
 */
package com.norsatia.summarynote.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norsatia.summarynote.databinding.WidgetListEmptyFailBinding;

/**
 * 用于列表内容为空或加载失败时的提示组件
 */
public class ListEmptyFail extends ConstraintLayout {

    private final WidgetListEmptyFailBinding binding;

    public ListEmptyFail(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = WidgetListEmptyFailBinding.inflate(inflater, this);
    }

    /**
     * Any null text here hides that part; the button listener is set even when its text is null.
     */
    public void setListStatus(CharSequence listMsg,
                              CharSequence listBtnText, OnClickListener onListBtnClick,
                              CharSequence listDesc){
        setListMsg(listMsg);
        setListBtn(listBtnText, onListBtnClick);
        setListDesc(listDesc);
    }

    public void setListMsg(CharSequence listMsg){
        setTvText(listMsg, binding.tvListMsg);
    }

    /**
     * Changes visibility only; a later setListBtn with non-null text makes the button visible
     * again.
     */
    public void showListBtn(boolean visible){
        binding.tvListBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setListBtn(CharSequence listBtnText){
        setTvText(listBtnText, binding.tvListBtn);
    }

    public void setListBtnOnClickListener(OnClickListener onListBtnClick){
        binding.tvListBtn.setOnClickListener(onListBtnClick);
    }

    /**
     * Text first, then the listener, so a hidden button can already hold a listener.
     */
    public void setListBtn(CharSequence listBtnText, OnClickListener onListBtnClick){
        setListBtn(listBtnText);
        setListBtnOnClickListener(onListBtnClick);
    }

    public void setListDesc(CharSequence listDesc){
        setTvText(listDesc, binding.tvListDesc);
    }

    /**
     * Only null hides the view; an empty string keeps it visible with no text.
     */
    private void setTvText(CharSequence listMsg, TextView target){
        if (listMsg == null){
            target.setVisibility(GONE);
        } else {
            // Visibility is set back to VISIBLE so that a view hidden by an earlier null shows
            // again.
            target.setVisibility(VISIBLE);
            target.setText(listMsg);
        }
    }
}
