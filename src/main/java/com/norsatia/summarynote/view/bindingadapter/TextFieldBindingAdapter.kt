/*
 * Two-way data binding for a textNoFilter attribute on a dropdown text field. The setter writes
 * text without filtering, the getter reads the current text, and the change event fires only when
 * an option is picked, so typed text doesn't update the bound value.
 */
package com.norsatia.summarynote.view.bindingadapter

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout

/**
 * 设置下拉框文字，不按文字过滤下拉选项
 */
@BindingAdapter("textNoFilter")
fun bindTextNoFilter(view: MaterialAutoCompleteTextView, text: String?) {
    // Comparing first keeps a value echoed back by two-way binding from rewriting the field. Null
    // counts as empty.
    if (view.text.toString() != (text ?: "")) {
        view.setText(text, false)
    }
}

@InverseBindingAdapter(attribute = "textNoFilter", event = "textNoFilterAttrChanged")
fun getTextNoFilter(view: MaterialAutoCompleteTextView): String = view.text.toString()

/**
 * 选中下拉选项时通知textNoFilter的双向绑定
 */
@BindingAdapter("textNoFilterAttrChanged")
fun setListeners(view: MaterialAutoCompleteTextView, attrChange: InverseBindingListener?) {
    view.setOnItemClickListener { _, _, _, _ -> attrChange?.onChange() }
}

/**
 * 输入框错误提示，为空时清除
 */
@BindingAdapter("textInputErr")
fun bindTextInputErr(view: TextInputLayout, err: String?) {
    view.error = err
}
