/*
 * Holds optional display settings for a grid item made of an icon, a label and a container view,
 * and applies them to those views. Settings come either from the plain constructors or from a
 * VipInterest, whose dp sizes are turned into whole pixels and whose style name is mapped to a
 * Typeface. assignIfNull merges in defaults from a second instance without overwriting values
 * already set. The three-view fillTargetWidget fills the icon, then the label, then the container.
 * Null icon and background sources clear what the view showed, while null text, style, padding or
 * spacing leave the view as it was.
 */
package com.norsatia.summarynote.entity

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.norsatia.summarynote.entity.tables.VipInterest
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.helper.coil.CoilTools

import kotlin.math.roundToInt

/**
 * Null in any field means "not specified", which lets assignIfNull tell set values from gaps.
 */
class IvTvGridItemInfo {
    var iconRes: Int? = null
    var iconUrl: String? = null
    var text: String? = null
    var textStyle: Typeface? = null
    var bgRes: Int? = null
    var bgUrl: String? = null
    var iconBgRes: Int? = null
    var iconBgUrl: String? = null
    /**
     * Pixel edge length of the square icon; 0 hides the icon, null keeps its current size.
     */
    var iconSize: Int? = null
    var itemPadding: Rect? = null
    /**
     * Pixel top margin of the label, which sets the gap below the icon.
     */
    var interval: Int? = null
    var onClickListener: View.OnClickListener? = null


    constructor(
        iconRes: Int?,
        iconUrl: String?,
        text: String?,
        textStyle: Typeface?,
        bgRes: Int?,
        bgUrl: String?,
        iconBgRes: Int?,
        iconBgUrl: String?,
        iconSize: Int?,
        itemPadding: Rect?,
        interval: Int?,
        onClickListener: View.OnClickListener?
    ) {
        this.iconRes = iconRes
        this.iconUrl = iconUrl
        this.text = text
        this.textStyle = textStyle
        this.bgRes = bgRes
        this.bgUrl = bgUrl
        this.iconBgRes = iconBgRes
        this.iconBgUrl = iconBgUrl
        this.iconSize = iconSize
        this.itemPadding = itemPadding
        this.interval = interval
        this.onClickListener = onClickListener
    }

    @Suppress("unused")
    constructor() : this(null, null, null, null,  null, null, null, null, null, null, null, null)

    @Suppress("unused")
    constructor(iconRes: Int?, text: String?, onClickListener: View.OnClickListener?) : this() {
        this.iconRes = iconRes
        this.text = text
        this.onClickListener = onClickListener
    }

    @Suppress("unused")
    constructor(context: Context, interest: VipInterest, onClick: ((action: String?, bundle: Map<String, Any>?) -> Unit)?) : this() {
        this.iconUrl = interest.iconUrl
        this.text = interest.text
        this.textStyle = interest.textStyle?.let { styleToTypeFace(it) }
        this.bgUrl = interest.bgUrl
        this.iconBgUrl = interest.iconBgUrl
        // For example, 24 dp at a density of 2.0 gives 48 px after rounding.
        this.iconSize = interest.iconSize?.let { dpToPx(context, it) }
        this.itemPadding = interest.itemPadding?.let { dpRectFToPxRect(context, it) }
        this.interval = interest.interval?.let {
            dpToPx(context, it)
        }
        if (onClick != null && interest.actionOnClick != null) {
            this.onClickListener = View.OnClickListener {
                onClick.invoke(interest.actionOnClick, interest.bundleMap)
            }
        }
    }


    fun fillImageView(imageView: ImageView) {
        // The icon's layoutParams must already exist, because the size is written into them
        // directly.
        iconSize?.let {
            if (it == 0) {
                imageView.visibility = View.GONE
            } else {
                imageView.visibility = View.VISIBLE
                imageView.layoutParams.height = it
                imageView.layoutParams.width = it
            }
        }

        // The value is copied to a local so it can be smart-cast to non-null, which a mutable
        // property does not allow.
        val iconUrl = this.iconUrl
        // A resource id wins over a URL. With neither, the drawable is cleared so an earlier icon
        // does not stay on screen.
        if (iconRes == null && iconUrl != null) {
            CoilTools.targetTo(imageView, iconUrl)
        } else if (iconRes != null) {
            imageView.setImageResource(iconRes!!)
        } else {
            imageView.setImageDrawable(null)
        }

        // The icon background uses the same order of choice as the icon: resource first, then URL,
        // otherwise cleared.
        val iconBgUrl = this.iconBgUrl
        if (iconBgRes == null && iconBgUrl != null) {
            CoilTools.targetToBgOf(imageView, iconBgUrl)
        } else if (iconBgRes != null) {
            imageView.setBackgroundResource(iconBgRes!!)
        } else {
            imageView.background = null
        }
    }

    /**
     * The label must sit in a ConstraintLayout, or the cast of its layoutParams throws
     * ClassCastException.
     */
    fun fillTextView(textView: TextView) {
        (this.interval)?.let {
            (textView.layoutParams as ConstraintLayout.LayoutParams).topMargin = it
        }
        (this.text)?.let {
            textView.text = it
        }
        (this.textStyle)?.let {
            textView.setTypeface(it)
        }
    }

    /**
     * the text should fill to the subview(TextView)
     */
    fun fillTargetWidget(view: View) {
        // Padding is applied only when set; a null value keeps the view's current padding.
        this.itemPadding?.let {
            view.setPadding(it.left, it.top, it.right, it.bottom)
        }
        val bgUrl = this.bgUrl
        if (bgRes == null && bgUrl != null) {
            CoilTools.targetToBgOf(view, bgUrl)
        } else if (bgRes != null) {
            view.setBackgroundResource(bgRes!!)
        } else {
            view.background = null
        }
        (view).setOnClickListener(onClickListener)
    }

    /**
     * Icon, label and container are filled in this order, each by its own method above.
     */
    fun fillTargetWidget(view: View, imageView: ImageView, textView: TextView) {
        fillImageView(imageView)
        fillTextView(textView)
        fillTargetWidget(view)
    }

    /**
     * Matching is exact and case-sensitive, so "Bold" or any unknown name falls back to
     * Typeface.DEFAULT.
     */
    private fun styleToTypeFace(style: String): Typeface {
        return when (style) {
            "sans-serif" -> Typeface.SANS_SERIF
            "serif" -> Typeface.SERIF
            "monospace" -> Typeface.MONOSPACE
            "bold" -> Typeface.DEFAULT_BOLD
            else -> Typeface.DEFAULT
        }
    }

    private fun dpToPx(context: Context, dpValue: Float): Int {
        return UIHelper.otherUnitToPx(context, TypedValue.COMPLEX_UNIT_DIP, dpValue).roundToInt()
    }

    /**
     * Each edge is converted and rounded on its own; for example, RectF(8, 4, 8, 4) at density 3.0
     * gives Rect(24, 12, 24, 12).
     */
    private fun dpRectFToPxRect(context: Context, dpRectF: RectF): Rect {
        return Rect(dpToPx(context, dpRectF.left),
            dpToPx(context, dpRectF.top),
            dpToPx(context, dpRectF.right),
            dpToPx(context, dpRectF.bottom)
        )
    }

    /**
     * Values on this object take precedence: if text is "A" here and "B" in info, it stays "A". An
     * iconSize of 0 counts as set and is kept. An itemPadding taken from info is the same Rect
     * object, not a copy.
     */
    fun assignIfNull(info: IvTvGridItemInfo) {
        iconRes = iconRes ?: info.iconRes
        iconUrl = iconUrl ?: info.iconUrl
        text = text ?: info.text
        textStyle = textStyle ?: info.textStyle
        bgRes = bgRes ?: info.bgRes
        bgUrl = bgUrl ?: info.bgUrl
        iconBgRes = iconBgRes ?: info.iconBgRes
        iconBgUrl = iconBgUrl ?: info.iconBgUrl
        iconSize = iconSize ?: info.iconSize
        itemPadding = itemPadding ?: info.itemPadding
        interval = interval ?: info.interval
        onClickListener = onClickListener ?: info.onClickListener
    }
}
