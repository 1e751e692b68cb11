/*
 * Sets up a TextView as a title bar. It replaces the view's top padding with a computed title
 * offset, optionally shows a back icon that responds to clicks, and sets the text. The activity
 * variant's back click finishes the activity; the fragment variant never shows a back icon or sets
 * a click handler.
 */
package com.norsatia.summarynote.ui.helper

import android.content.Context
import android.view.View
import android.widget.TextView
import com.norsatia.summarynote.R
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.ui.activity.BaseActivity2
import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

@Deprecated("使用[TopAppBar]作为标题栏")
object TvTitleHelper {

    fun initTvTitle(
        context: Context?,
        tvTitle: TextView,
        isTitleBack: Boolean,
        text: CharSequence?,
        onClickListener: View.OnClickListener?
    ) {
        // Throws if context is null because of the !! assertion. Only the top padding changes; the
        // other three sides keep their current values.
        val paddingTop = UIHelper.getTitlePaddingTop(context!!).roundToInt()
        tvTitle.setPadding(tvTitle.paddingLeft, paddingTop,
            tvTitle.paddingRight, tvTitle.paddingBottom)
        if (isTitleBack) {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.layer_list_back_black_round, 0, 0, 0)
            tvTitle.setOnClickListener(onClickListener)
        } else {
            // Clears the drawables and the listener, so a reused view does not keep a back icon
            // from an earlier call.
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            tvTitle.setOnClickListener(null)
        }
        tvTitle.text = text
    }

    @JvmStatic
    fun initActivityTvTitle(activity: BaseActivity2, tvTitle: TextView,
                            isTitleBack: Boolean, text: CharSequence?) {
        initTvTitle(activity, tvTitle, isTitleBack, text) { activity.finish() }
    }

    fun initFragmentTvTitle(context: Context?, tvTitle: TextView, text: CharSequence?) {
        initTvTitle(context, tvTitle, false, text, null)
    }

}
