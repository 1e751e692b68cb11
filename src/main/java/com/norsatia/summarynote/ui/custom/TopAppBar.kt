/*
 * A title bar that reads its title, back mode, right button text and enabled state from XML
 * attributes, then exposes them as properties. Each property setter writes straight to the
 * inflated views, so values set in init and values set later take the same path. Back mode is
 * fixed when the view is inflated: only init sets the back icon and the title click handling for
 * it. The title and the right button share one top spacing value from UIHelper.
 */
package com.norsatia.summarynote.ui.custom

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.WidgetTvTitleBinding
import com.norsatia.summarynote.helper.UIHelper
import kotlin.math.roundToInt

class TopAppBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val binding = WidgetTvTitleBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Assigning null clears the button's click listener. setRightBtn sets the button text and this
     * listener together.
     */
    var onClickRightListener: ((View) -> Unit)? = null
        set(value) {
            field = value
            binding.btnRight.setOnClickListener(value?.let { listener ->
                View.OnClickListener { listener(it) }
            })
        }

    var title: String = ""
        set(value) {
            field = value
            binding.tvTitle.text = value
        }

    /**
     * The default finishes the host only when the context is an Activity, and otherwise does
     * nothing. Assigning a new value installs it on the title whether or not isBack is set.
     */
    var onClickBackListener: (View) -> Unit = { (context as? Activity)?.finish() }
        set(value) {
            field = value
            binding.tvTitle.setOnClickListener { value(it) }
        }

    var isBack = false
        private set

    /**
     * Empty text hides the button and any non-empty text shows it.
     */
    var rightBtnText: CharSequence
        get() = binding.btnRight.text
        set(value) {
            binding.btnRight.text = value
            binding.btnRight.isVisible = value.isNotEmpty()
        }

    var isRightBtnEnabled: Boolean
        get() = binding.btnRight.isEnabled
        set(value) {
            binding.btnRight.isEnabled = value
        }

    init {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.TopAppBar, 0, 0)
        // A missing attribute keeps the current value as its default: an empty title, isBack
        // false, and the button's existing text and enabled state.
        title = ta.getString(R.styleable.TopAppBar_titleText) ?: title
        isBack = ta.getBoolean(R.styleable.TopAppBar_isBack, isBack)
        rightBtnText = ta.getString(R.styleable.TopAppBar_rightBtnText) ?: rightBtnText
        isRightBtnEnabled = ta.getBoolean(R.styleable.TopAppBar_isRightBtnEnabled, isRightBtnEnabled)

        // One value serves as the title's top and bottom padding and as the right button's top
        // margin, so the two line up vertically.
        val titlePadding = UIHelper.getTitlePaddingTop(context).roundToInt()
        binding.tvTitle.setPadding(binding.tvTitle.paddingLeft, titlePadding, binding.tvTitle.paddingRight, titlePadding)

        (binding.btnRight.layoutParams as ConstraintLayout.LayoutParams).setMargins(
            (binding.btnRight.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0,
            titlePadding,
            (binding.btnRight.layoutParams as? MarginLayoutParams)?.rightMargin ?: 0,
            (binding.btnRight.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0
        )
        // isBack can only be set here from XML, so the back icon and listener are never attached
        // or removed after construction.
        if (isBack) {
            binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.layer_list_back_black_round, 0, 0, 0)
            binding.tvTitle.setOnClickListener(onClickBackListener)
        } else {
            binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.tvTitle.setOnClickListener(null)
        }
    }

    /**
     * Resolves the string resource and hands off to the String overload, which sets the text and
     * the listener together.
     */
    fun setRightBtn(@StringRes textResId: Int, onClickListener: ((View) -> Unit)? = null) {
        setRightBtn(context.getString(textResId), onClickListener)
    }

    fun setRightBtn(text: String, onClickListener: ((View) -> Unit)? = null) {
        rightBtnText = text
        onClickRightListener = onClickListener
    }
}
