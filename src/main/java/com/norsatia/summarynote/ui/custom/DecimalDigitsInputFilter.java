/*
 * Input filter that builds the text an edit would produce, strips commas, and rejects the edit
 * when the result does not fully match a pattern of integer digits plus an optional dot and
 * fraction digits. Each limit is either a maximum count or LEN_NOT_LIMIT for any count. filter
 * returns "" to drop the edit and null to accept it.
 */
package com.norsatia.summarynote.ui.custom;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入框输入限制，只能输入小数点后 x 位，小数点前 y 位
 */
public class DecimalDigitsInputFilter implements InputFilter {

    /** 默认非限制（即任意位） */
    public static final int LEN_NOT_LIMIT = -1;
    /** 默认小数点前不限制位数 */
    public static final int DEFAULT_LEN_BEFORE_POINT = LEN_NOT_LIMIT;
    /** 默认小数点后两位 */
    public static final int DEFAULT_LEN_AFTER_POINT = 2;

    private final Pattern mPattern;

    public DecimalDigitsInputFilter() {
        this(DEFAULT_LEN_BEFORE_POINT, DEFAULT_LEN_AFTER_POINT);
    }

    /**
     * With the defaults the pattern is "[0-9]*(\.[0-9]{0,2})?": "12.34" and "." match, "12.345"
     * does not; with lenBeforePoint 3 the integer part becomes "[0-9]{0,3}".
     */
    public DecimalDigitsInputFilter(int lenBeforePoint, int lenAfterPoint) {
        mPattern = Pattern.compile(
                "[0-9]" +
                        getRegexStrForLen(lenBeforePoint) +
                        "(\\.[0-9]" + getRegexStrForLen(lenAfterPoint) + ")?"
        );
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // Candidate text = the destination before the edit, the inserted characters, then the
        // destination after the replaced range.
        String last_str = "" + dest.subSequence(0, dstart) +
                source.subSequence(start, end) +
                dest.subSequence(dend, dest.length());
        // 替换逗号后会得到正确结果，支持千位分隔符
        String dstText = last_str.replaceAll(",", "");
        Matcher matcher = mPattern.matcher(dstText);
        // matches() tests the whole string; an empty result matches too, so deleting everything is
        // allowed.
        if(!matcher.matches()){
            return "";
        }

        return null;
    }

    /**
     * 获取对应长度的正则表达式字符串
     * @param len
     * @return
     */
    private String getRegexStrForLen(int len){
        if (len == LEN_NOT_LIMIT) {
            // The quantifier attaches to the preceding "[0-9]", giving any number of digits,
            // including none.
            return "*";
        }
        return "{0," + len + "}";
    }
}
