/*
 * Compound view describing a pay package's profit share percentages. Two attributes read by index
 * set the text color (0, defaulting to pure white) and a background drawable for the percent view
 * (1, optional). setPayPkgInfo turns a package's two profit values into percent strings through
 * StringHelper.getPercentStr, using "0" for both when the package is null. Every setProfitPercent
 * overload ends in the String version, which writes the first value into the percent view.
 */
package com.norsatia.summarynote.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.databinding.WidgetPayPkgDescBinding;
import com.norsatia.summarynote.entity.PayPackage;
import com.norsatia.summarynote.helper.StringHelper;

public class PayPkgDesc extends ConstraintLayout {

    /** binding 参数 */
    private final WidgetPayPkgDescBinding binding;

    public PayPkgDesc(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        binding = WidgetPayPkgDescBinding.inflate(inflater, this);

        // 解析素材定义的数据
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.PayPkgDesc, 0, 0
        );
        // Without the attribute the text is white, from the color_pure_white resource.
        int textColor = a.getColor(0,
                ContextCompat.getColor(context, R.color.color_pure_white));
        Drawable percentRoundBg = a.getDrawable(1);

        // 设置样式
        setTextColor(textColor);
        // With no drawable attribute the percent view keeps its background from the layout.
        if (percentRoundBg != null){
            setPercentRoundBg(percentRoundBg);
        }
    }

    /**
     * 设置字体颜色
     * @param color
     */
    public void setTextColor(int color){
        // The same color goes to the title, percent and description text views.
        binding.tvDescTitle.setTextColor(color);
        binding.tvDescOnePercent.setTextColor(color);
        binding.tvDescOneText.setTextColor(color);
    }

    /**
     * 设置一级分销百分比 TextView 的背景
     * @param d
     */
    public void setPercentRoundBg(Drawable d){
        // Drawable and resource-id overloads both replace only the percent view's background.
        binding.tvDescOnePercent.setBackground(d);
    }

    /**
     * 设置一级分销百分比 TextView 的背景
     * @param resId
     */
    public void setPercentRoundBg(int resId){
        binding.tvDescOnePercent.setBackgroundResource(resId);
    }

    /**
     * 设置分销说明组件内容，默认为 0
     * @param pkg
     */
    public void setPayPkgInfo(PayPackage pkg){
        // Both values default to the percent string of "0", so a null package still shows a
        // formatted zero.
        String one = StringHelper.getPercentStr(getContext(),
                String.valueOf(0));
        String two = StringHelper.getPercentStr(getContext(),
                String.valueOf(0));
        if (pkg != null){
            // The package's two profit values are passed straight to getPercentStr for formatting.
            one = StringHelper.getPercentStr(getContext(), pkg.getProfitOne());
            two = StringHelper.getPercentStr(getContext(), pkg.getProfitTwo());
        }
        // 设置一级分销
        setProfitPercent(one, two);
    }

    /**
     * 设置分销描述组件百分比，预设一级、二级
     * @param one 一级分销比例
     * @param two 二级分销比例
     */
    public void setProfitPercent(double one, double two) {
        // Formats both doubles with getPercentStr, then delegates to the String overload.
        setProfitPercent(StringHelper.getPercentStr(getContext(), one),
                StringHelper.getPercentStr(getContext(), two));
    }

    /**
     * 设置分销描述组件百分比，只显示一级
     * @param one
     * @param two
     */
    public void setProfitPercent(String one, String two){
        // Only this text view is written here; the percent sign and number format come from the
        // caller's strings.
        binding.tvDescOnePercent.setText(one);
    }
}
