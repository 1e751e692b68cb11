/*
 * Compound view showing an error message and a text button, hidden as soon as it is constructed.
 * Callers fill in the message, button text and click listener, then call show or hide to toggle
 * visibility. No setter changes visibility except show(CharSequence), show and hide.
 */
package com.norsatia.summarynote.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norsatia.summarynote.databinding.WidgetErrorBarBinding;

/**
 * 默认隐藏的错误信息条，包含一个错误信息的文本框和一个错误按钮
 */
public class ErrorBar extends ConstraintLayout {
    private final WidgetErrorBarBinding binding;

    public ErrorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated into this layout; the message and button views come from the binding.
        binding = WidgetErrorBarBinding.inflate(LayoutInflater.from(context), this);
        // 默认隐藏
        hide();
    }

    /**
     * Updates the message, button text and listener together without changing visibility.
     */
    public void setBarContent(CharSequence errMsg, CharSequence errBtnText, View.OnClickListener onBtnClick){
        setErrMsg(errMsg);
        setErrBtn(errBtnText, onBtnClick);
    }

    /**
     * 设置错误提示信息
     * @param errMsg
     */
    public void setErrMsg(CharSequence errMsg){
        binding.tvErrMsg.setText(errMsg);
    }

    /**
     * 设置错误信息，并显示
     * @param errMsg
     */
    public void show(CharSequence errMsg){
        // The message is set before the bar appears, so it never shows old text.
        setErrMsg(errMsg);
        show();
    }

    /**
     * 设置显示
     */
    public void show(){
        setVisibility(View.VISIBLE);
    }

    /**
     * 设置隐藏
     */
    public void hide(){
        // GONE also frees the bar's space in the layout, not just its drawing.
        setVisibility(View.GONE);
    }

    /**
     * 设置错误按钮的文本
     * @param errBtnText
     */
    public void setErrBtn(CharSequence errBtnText){
        binding.tvErrBtn.setText(errBtnText);
    }

    /**
     * 设置错误按钮的文本以及点击事件
     * @param errBtnText
     * @param onBtnClick
     */
    public void setErrBtn(CharSequence errBtnText, OnClickListener onBtnClick){
        // Sets the text first, then replaces any previous listener.
        setErrBtn(errBtnText);
        setErrBtnOnClick(onBtnClick);
    }

    /**
     * 设置错误按钮的点击事件监听
     * @param onBtnClick
     */
    public void setErrBtnOnClick(OnClickListener onBtnClick){
        // Passing null removes the button's listener.
        binding.tvErrBtn.setOnClickListener(onBtnClick);
    }
}
