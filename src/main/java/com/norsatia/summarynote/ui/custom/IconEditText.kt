/*
 * A compound field made of an icon, an EditText, a right-side text button and an error line, set
 * up from IconEditText styled attributes. Preset methods switch between a password mode and a
 * verification-code mode. The right button doubles as a send button that shows a cooldown.
 * setError shows the error line and makes it blink. An optional watcher hides the error as soon as
 * the user edits.
 */
package com.norsatia.summarynote.ui.custom

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.norsatia.summarynote.R
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.ui.helper.SendSmsCdHelper

class IconEditText(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val ivIcon: ImageView
    val etInput: EditText
    private val tvRight: TextView
    private val tvError: TextView

    init {
        val attributeArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.IconEditText, 0, 0)
        // Attributes are read by position in R.styleable.IconEditText: 0 is the input type, 1 the
        // hint, 2 the right text and 3 the icon.
        val etHint: String? = attributeArray.getString(1)
        val rightBtnText: String? = attributeArray.getString(2)
        val iconResId = attributeArray.getResourceId(3, -1)
        val etInputType = attributeArray.getInteger(0, -1)
        LayoutInflater.from(context).inflate(R.layout.widget_icon_edittext, this, true)
        ivIcon = findViewById(R.id.widget_icon_edittext_iv_icon)
        ivIcon.setImageResource(iconResId)
        ivIcon.contentDescription = etHint
        etInput = findViewById(R.id.widget_icon_edittext_et_content)
        etInput.hint = etHint
        // An input type of -1 keeps whatever the layout declares.
        if (etInputType != -1) {
            etInput.inputType = etInputType
        }
        tvRight = findViewById(R.id.widget_icon_edittext_tv_right)
        // Without right text the button starts hidden; toVCodeStatus shows it again.
        if (rightBtnText == null) {
            tvRight.visibility = View.GONE
        } else {
            tvRight.text = rightBtnText
        }
        tvError = findViewById(R.id.widget_icon_edittext_tv_error)
        tvError.visibility = GONE
    }

    /**
     * Also passes the state to the inner EditText, so a disabled widget blocks typing.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        etInput.isEnabled = enabled
    }

    fun setEtInputType(etInputType: Int) {
        etInput.inputType = etInputType
    }

    fun setEtHint(@StringRes strResId: Int) {
        etInput.setHint(strResId)
    }

    fun setShowRightBtn(isShow: Boolean) {
        tvRight.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setIconResourceId(resId: Int) {
        ivIcon.setImageResource(resId)
    }

    fun setError(@StringRes strResId: Int) {
        setError(context.getString(strResId))
    }

    /**
     * Null or empty input is ignored and any shown error stays. If an error is already visible,
     * only the text changes before the blink.
     */
    fun setError(error: CharSequence?) {
        if (TextUtils.isEmpty(error)) return
        tvError.text = error
        if (hasError()) {
            errorBlink()
            return
        }
        tvError.visibility = View.VISIBLE
        errorBlink()
    }

    fun errorBlink() {
        UIHelper.viewBlink(tvError)
    }

    fun clearError() {
        tvError.visibility = View.GONE
    }

    /**
     * The error line's visibility is the only error state the widget keeps.
     */
    fun hasError(): Boolean = tvError.visibility == View.VISIBLE

    fun toPasswordStatus() {
        setEtInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        setEtHint(R.string.input_login_pwd)
        setIconResourceId(R.mipmap.password_icon)
        setShowRightBtn(false)
    }

    fun toVCodeStatus() {
        setEtInputType(InputType.TYPE_CLASS_NUMBER)
        setEtHint(R.string.input_v_code)
        setIconResourceId(R.mipmap.v_code)
        setShowRightBtn(true)
    }

    /**
     * The cooldown in milliseconds becomes whole seconds, so 60000 shows "60"; the button is made
     * unclickable first. A null context throws.
     */
    fun toSendingVCodeStatus(context: Context?) {
        setRightBtnClickable(false)
        setRightBtnText((SendSmsCdHelper.getCdOfSendVCode() / 1000).toString())
        setRightBtnTextColor(ContextCompat.getColor(context!!, R.color.color_primary_gray))
        setRightBtnBackgroundResource(R.drawable.shape_5dp_radius_color_primary_press)
    }

    /**
     * Clickability is restored last, after the look is reset.
     */
    fun toSendVCodeFinishStatus(context: Context?) {
        setRightBtnText(R.string.get_v_code)
        setRightBtnTextColor(ContextCompat.getColor(context!!, R.color.color_primary_white))
        setRightBtnBackgroundResource(R.drawable.selector_5dp_radius_primary_press)
        setRightBtnClickable(true)
    }

    var text: CharSequence?
        get() = etInput.text
        set(text) {
            etInput.setText(text)
        }

    fun setOnRightBtnClick(onRightBtnClick: OnClickListener?) {
        tvRight.setOnClickListener(onRightBtnClick)
    }

    fun setRightBtnText(text: CharSequence?) {
        tvRight.text = text
    }

    /**
     * Integer division truncates, so 59500 ms becomes "59" before formatting through
     * R.string._second.
     */
    fun setVCodeCd(cdDuration: Long) {
        val text = (cdDuration / 1000).toString()
        tvRight.text = context.getString(R.string._second, text)
    }

    fun setRightBtnText(@StringRes resId: Int) {
        tvRight.setText(resId)
    }

    fun setRightBtnTextColor(color: Int) {
        tvRight.setTextColor(color)
    }

    fun setRightBtnBackgroundResource(@DrawableRes resId: Int) {
        tvRight.setBackgroundResource(resId)
    }

    fun setRightBtnClickable(clickable: Boolean) {
        tvRight.isClickable = clickable
    }

    fun addTextChangedListener(watcher: TextWatcher?) {
        etInput.addTextChangedListener(watcher)
    }

    fun removeTextChangedListener(watcher: TextWatcher?) {
        etInput.removeTextChangedListener(watcher)
    }

    /**
     * One watcher is created lazily and reused; each add registers the same instance again, so
     * adds and removes should be paired.
     */
    private var clearErrorWatcher: ClearErrorWatcher? = null
    fun addClearErrorWatcher() {
        if (clearErrorWatcher == null) clearErrorWatcher = ClearErrorWatcher(this)
        addTextChangedListener(clearErrorWatcher)
    }

    fun removeClearErrorWatcher() {
        if (clearErrorWatcher == null) return
        removeTextChangedListener(clearErrorWatcher)
    }

    fun setOnEtFocusChangeListener(l: OnFocusChangeListener?) {
        etInput.onFocusChangeListener = l
    }

    private class ClearErrorWatcher(private val iconEditText: IconEditText) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        /**
         * Any edit clears the error, including text set through the text property.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (iconEditText.hasError()) iconEditText.clearError()
        }

        override fun afterTextChanged(s: Editable) {}
    }
}
