/*
 * Compound view whose binding holds an icon, title, detail text, checkbox and progress bar,
 * configured from the CheckOptionItem styleable attributes read by index. The check state lives
 * only in the checkbox: isCheck, setCheck, check and uncheck all read or write it, and
 * setOnCheckedChangeListener attaches the caller's listener to it. Clicking the whole item runs
 * onItemClick, which toggles the checkbox unless it is checked and canToUncheck is false. The
 * loading state is simply the progress bar's visibility, hidden at construction.
 */
package com.norsatia.summarynote.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.databinding.WidgetCheckOptionItemBinding;

/**
 * 多选项，通过 binding 设置图片、标题和说明.
 */
public class CheckOptionItem extends ConstraintLayout {
    /**
     * Inflated with this view as parent, so the widget's children sit inside this
     * ConstraintLayout.
     */
    private final WidgetCheckOptionItemBinding binding;

    /** 已选中时能否点击事件取消选中 */
    private boolean canToUncheck = true;

    public CheckOptionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.binding = WidgetCheckOptionItemBinding.inflate(LayoutInflater.from(context), this);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.CheckOptionItem, 0, 0
        );
        // 读取布局文件自定义参数
        int imageRes = a.getResourceId(3, -1);
        String tv_title_text = a.getString(4);
        String tv_detail_text = a.getString(2);
        Drawable d_check_btn_src = a.getDrawable(1);
        // Unchecking is allowed unless the layout sets this attribute to false.
        boolean can_to_uncheck = a.getBoolean(0, true);

        // The enabled state is computed from the checkbox's state at this moment, which is its
        // state as inflated.
        setCanToUncheck(can_to_uncheck);
        if (imageRes == -1){
            binding.ivIcon.setVisibility(GONE);
        } else {
            binding.ivIcon.setImageResource(imageRes);
        }
        // A missing title becomes an empty string, while a missing detail hides its view entirely.
        binding.tvTitle.setText(tv_title_text == null ? "" : tv_title_text);
        if (tv_detail_text == null){
            binding.tvDetail.setVisibility(GONE);
        } else {
            binding.tvDetail.setText(tv_detail_text);
        }
        // Without this attribute the checkbox keeps the background from its own layout.
        if (d_check_btn_src != null){
            binding.cbCheck.setBackground(d_check_btn_src);
        }
        // 使用代码监听，不使用 CheckBox 自带监听
        binding.cbCheck.setOnCheckedChangeListener(null);

        hideLoading();
        // The whole row is the click target; callers may also call onItemClick directly.
        setOnClickListener(this::onItemClick);
    }

    public void setTitle(int stringId){
        binding.tvTitle.setText(stringId);
    }

    public void setTitle(CharSequence text){
        binding.tvTitle.setText(text);
    }

    /**
     * 外部可设置点击事件
     * @param v
     */
    public void onItemClick(View v){
        // Checked with canToUncheck false: nothing changes, so the item stays checked.
        if (isCheck()) {
            if (canToUncheck) {
                setCheck(false);
            }
        } else {
            setCheck(true);
        }
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener){
        binding.cbCheck.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public void showLoading(){
        binding.pbLoading.setVisibility(VISIBLE);
    }

    public void hideLoading(){
        binding.pbLoading.setVisibility(GONE);
    }

    public boolean isCheck(){
        return binding.cbCheck.isChecked();
    }

    /**
     * CompoundButton notifies its OnCheckedChangeListener only when the value actually changes.
     */
    public void setCheck(boolean check){
        binding.cbCheck.setChecked(check);
    }

    public void check(){
        setCheck(true);
    }

    public void uncheck(){
        setCheck(false);
    }

    public void setCanToUncheck(boolean canToUncheck){
        this.canToUncheck = canToUncheck;
        // 在不能反选且当前已选中的状态下，设置状态为不能点击
        setEnabled(!binding.cbCheck.isChecked() || canToUncheck);
    }

    public boolean isLoading(){
        return binding.pbLoading.getVisibility() == VISIBLE;
    }
}
