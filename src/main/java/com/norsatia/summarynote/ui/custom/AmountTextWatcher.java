/*
 * Reformats the integer part of an EditText's text with the default locale's grouping separators,
 * keeps everything from the first dot onward unchanged, and parses the result into a double
 * amount. onTextChanged is the only active callback: it compares the incoming text with current,
 * the text it last wrote itself, so its own setText is not processed twice, and it also detaches
 * itself while rewriting the field. Subclasses override onAmountChange to receive the previous and
 * new amounts after every accepted change.
 */
package com.norsatia.summarynote.ui.custom;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigInteger;
import java.text.NumberFormat;

/**
 * 金额输入框，
 * 监听类，在 EditText 设置 addTextChangedListener(AmountTextWatcher)
 * 会修改 EditText 输入的文字（自动添加千位分隔符）
 * 当输入框的值改变时，会回调 {@link #onAmountChange(double, double)} 方法
 */
public class AmountTextWatcher implements TextWatcher {

    private final EditText editText;
    /**
     * Last text this watcher wrote into the field; it starts empty, so the first non-empty input
     * is always processed.
     */
    private String current = "";

    /** 当前输入框的值，默认 0 */
    private double currAmount = 0;

    public AmountTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }


    /**
     * 根据当前输入框输入的值（带千位分隔符文本的值），计算出结果值，并回调
     * @param s
     * @param start
     * @param before
     * @param count
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 通过 current 判断，防止由本方法修改 EditText 引起的回调
        if (!s.toString().equals(current)) {
            // Clearing the field resets the amount to 0 and notifies without rewriting the text.
            if (TextUtils.isEmpty(s)) {
                current = "";
                double oldAmount = currAmount;
                currAmount = 0;
                onAmountChange(oldAmount, currAmount);
                return;
            }
            // Detached before setText so the rewrite does not call back into this method; it is
            // reattached only after the callback, so a setText inside onAmountChange is not
            // reformatted either.
            editText.removeTextChangedListener(this);
            // 先获取小数点后面的部分
            int dotIdx = s.toString().indexOf('.');
            String dotPart;
            if (dotIdx >= 0) {
                // The fraction part keeps the dot itself, e.g. "1,234.5" gives ".5" and "1,234."
                // gives ".".
                dotPart = s.toString().substring(dotIdx);
            } else {
                dotPart = "";
            }
            // 去掉小数部分
            String noDotStr = s.toString();
            if(dotIdx >= 0) {
                noDotStr = noDotStr.substring(0, dotIdx);
            }
            // 去掉整数部分中的所有非数字字符（如千位分隔符）
            String cleanString = noDotStr.replaceAll("[\\D]", "");
            // 整数部分为空（如只输入了小数点）时按 0 处理
            if (cleanString.isEmpty()) {
                cleanString = "0";
            }

            double oldAmount = currAmount;
            // Example: "1,234.5" gives cleanString "1234" and dotPart ".5", so the amount becomes
            // 1234.5; "." alone gives "0." and the amount 0.0.
            currAmount = Double.parseDouble(cleanString + dotPart);

            // 重新设置输入框值、带上千分号
            BigInteger parsed = new BigInteger(cleanString);
            // BigInteger keeps long digit strings exact when grouped; with comma grouping, "12345"
            // becomes "12,345".
            String formatted = NumberFormat.getNumberInstance().format(parsed);
            current = formatted + dotPart;
            editText.setText(current);
            // Moves the caret to the end, because the rewritten text can be longer than the typed
            // text.
            editText.setSelection(current.length());
            // 执行回调
            onAmountChange(oldAmount, currAmount);
            editText.addTextChangedListener(this);
        }
    }

    @Override
    public void afterTextChanged(Editable s) { }

    /**
     * 回调当输入框改变时调用
     * @param oldAmount 旧的输入框值
     * @param currAmount 当前值
     */
    protected void onAmountChange(double oldAmount, double currAmount){ }

}
