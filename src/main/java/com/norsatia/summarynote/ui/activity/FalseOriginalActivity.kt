/*
 * Runs a screen where text is typed into ifetOrigin or imported from a document or video, sent to
 * the view model's falseOriginal request, and the returned text is shown in etNew together with a
 * similarity label. Login, VIP status, the loading state and a view-model-supplied maximum length
 * all gate or annotate the request. View model LiveData drive the result, errors, hints, tips and
 * similarity, while a keyboard observer resizes the two panes through
 * ConstraintVerticalWeightChanger. The binding is created in onGetContentView and is dereferenced
 * with !! everywhere else, so that method must run before any other.
 */
package com.norsatia.summarynote.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.ActivityFalseOriginalBinding
import com.norsatia.summarynote.databinding.WidgetTvTitleBinding
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.helper.StringHelper
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.ui.helper.ConstraintVerticalWeightChanger
import com.norsatia.summarynote.ui.helper.KeyBoardNavBarObserver
import com.norsatia.summarynote.ui.helper.TvTitleHelper
import com.norsatia.summarynote.viewmodel.FalseOriginalViewModel

class FalseOriginalActivity : ImportFileActivity<FalseOriginalViewModel>() {

    companion object {
        private const val LOG_TAG = "FalseOriginalActivity"

        private const val REQUEST_CODE_TO_LOGIN = 1

        fun start(context: Context) {
            context.startActivity(Intent(context, FalseOriginalActivity::class.java))
        }
    }

    private var binding: ActivityFalseOriginalBinding? = null

    /**
     * Last similarity shown; null keeps the label hidden, and the keyboard listener re-applies
     * this value when the result pane comes back.
     */
    private var similarity: Float? = null

    private var vipTips: String? = ""
    /**
     * -1 means no limit has been received yet, so the text watcher skips the length check.
     */
    private var maxTextLen = -1

    private val userLoad get() = isUserIsUpdate

    override fun getUMPagerName(): String {
        return "文案改写界面"
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)

        clearTextErr()

        // Shares the vertical space between the input pane and the result pane; keyboard events
        // below shift that space to one pane or split it again.
        val changer = ConstraintVerticalWeightChanger(binding!!.ifetOrigin, binding!!.llNew)
        KeyBoardNavBarObserver(this, binding!!.ifetOrigin)
            .watch(KeyBoardNavBarObserver.OnKeyboardVisibleListener { show ->
                if (changer.isWeightChanging) {
                    return@OnKeyboardVisibleListener
                }

                // A previous branch may have set one pane to GONE, so both are shown again before
                // the weights change.
                binding!!.ifetOrigin.visibility = View.VISIBLE
                binding!!.llNew.visibility = View.VISIBLE

                if (show) {
                    if (binding!!.ifetOrigin.hasFocus()) {
                        // Besides hiding the label, this stores null in the field, so later
                        // restores keep it hidden until the view model emits a new similarity.
                        setSimilarity(null)
                        changer.weightToView1 {
                            binding!!.llNew.visibility = View.GONE
                        }
                    } else {
                        setSimilarity(similarity)
                        changer.weightToView2 {
                            binding!!.ifetOrigin.visibility = View.GONE
                        }
                    }
                } else {
                    setSimilarity(similarity)
                    changer.balance()
                }
            })

        // A result means the request finished: the keyboard is closed, the text goes into etNew,
        // and the loading indicator started in create is hidden.
        myViewModel!!.falseOriText.observe(this) { text ->
            hideKeyBoard()
            fillTextToNew(text)
            hideLoading()
        }

        myViewModel!!.maxTextLen.observe(this) { maxTextLen ->
            onMaxTextLenUpdate(maxTextLen)
        }
        myViewModel!!.maxTextLenErr.observe(this) { hasErr ->
            onMaxTextLenErrUpdate(hasErr)
        }
        myViewModel!!.inputHint.observe(this) { hint ->
            onInputHitUpdate(hint)
        }
        myViewModel!!.errorText.observe(this) { errorText ->
            onRequestError(errorText)
        }
        myViewModel!!.vipTips.observe(this) { vipTips ->
            this.vipTips = vipTips
        }

        myViewModel!!.similarity.observe(this) { similarity ->
            setSimilarity(similarity)
        }
        myViewModel!!.warnTips.observe(this) { tip ->
            setWarnTip(tip)
        }

        binding!!.ifetOrigin.setOnCheckClickListener {
            create(it)
        }
        binding!!.ifetOrigin.setOnDocClickListener {
            importDoc()
        }
        binding!!.ifetOrigin.setOnVideoClickListener {
            importVideo()
        }
        binding!!.tvCopyAll.setOnClickListener {
            copyAll(it)
        }
        binding!!.ifetOrigin.etText.addTextChangedListener(EtTextTextWatch())

        setSimilarity(similarity)

        hideLoading()

        initEbEndWarn()
    }

    private fun setWarnTip(tip: String?) {
        // Null or empty tips hide the bar; any other text shows it with that message.
        binding!!.ebEndWarn.setErrMsg(tip)
        if (TextUtils.isEmpty(tip)) {
            binding!!.ebEndWarn.hide()
        } else {
            binding!!.ebEndWarn.show()
        }
    }

    private fun initEbEndWarn() {
        // The close button only hides the bar; the next non-empty tip shows it again.
        binding!!.ebEndWarn.setErrBtn(getString(R.string.close)) {
            binding!!.ebEndWarn.hide()
        }
        setWarnTip(null)
    }

    /**
     * Only the field that currently has focus gets its keyboard hidden; if neither has focus,
     * nothing happens.
     */
    private fun hideKeyBoard() {
        when {
            binding!!.etNew.hasFocus() -> {
                UIHelper.editTextHideKeyboard(binding!!.etNew, this)
            }
            binding!!.ifetOrigin.hasFocus() -> {
                UIHelper.editTextHideKeyboard(binding!!.ifetOrigin.etText, this)
            }
        }
    }

    private fun onInputHitUpdate(hint: String) {
        binding!!.ifetOrigin.setHint(hint)
    }

    /**
     * Empty error text is ignored, so an error already on screen is left as it is.
     */
    private fun onRequestError(errorText: String) {
        if (!TextUtils.isEmpty(errorText)) {
            setTextErr(errorText, true)
        }
    }

    /**
     * A false value does not clear the error; clearing happens only in the text watcher.
     */
    private fun onMaxTextLenErrUpdate(hasErr: Boolean) {
        if (hasErr) {
            setCurrTextLenErr()
        }
    }

    private fun onMaxTextLenUpdate(maxTextLen: Int) {
        this.maxTextLen = maxTextLen
    }

    override fun onGetContentView(): View {
        binding = ActivityFalseOriginalBinding.inflate(layoutInflater)
        // The title widget is bound to the same root view, so the title is set up from this one
        // inflated layout.
        val binding2 = WidgetTvTitleBinding.bind(binding!!.root)
        TvTitleHelper.initActivityTvTitle(
            this, binding2.tvTitle, true,
            getString(R.string.false_original)
        )
        return binding!!.root
    }

    override fun getPbLoading(): View {
        return binding!!.pbLoading
    }

    override fun getLogTagForServer(): String {
        return LOG_TAG
    }

    private fun fillTextToOrigin(text: CharSequence) {
        UIHelper.insertOrCover(
            this, text,
            binding!!.ifetOrigin.etText
        )
    }

    private fun fillTextToNew(text: CharSequence) {
        UIHelper.insertOrCover(
            this, text,
            binding!!.etNew
        )
    }

    override fun enableLoadingObserve(): Boolean {
        return true
    }

    override fun getModelClass(): Class<FalseOriginalViewModel> {
        return FalseOriginalViewModel::class.java
    }

    override fun toLoginRequestCode(): Int {
        return REQUEST_CODE_TO_LOGIN
    }

    /**
     * The fraction is scaled to a percentage, e.g. 0.873 becomes 87.3 and is passed as a Double to
     * the format string.
     */
    private fun setSimilarity(similarity: Float?) {
        this.similarity = similarity
        LogHelper.myInfoLog("similarity=", "$similarity")
        if (similarity == null) {
            binding!!.tvSimilarity.visibility = View.GONE
        } else {
            binding!!.tvSimilarity.visibility = View.VISIBLE
            binding!!.tvSimilarity.text = getString(
                R.string.similarity_from_ori_text,
                (similarity * 100).toDouble()
            )
        }
    }

    /**
     * Checks run in this order: an ongoing load, empty input, login, then VIP status; only when
     * all pass is loading shown and the request started.
     */
    fun create(view: View) {
        if (!checkIsLoading()) {
            val origin = binding!!.ifetOrigin.text.toString()
            if (TextUtils.isEmpty(origin)) {
                UIHelper.showToast(
                    this,
                    R.string.original_text_can_t_null
                )
                return
            }
            if (userNotLogin(
                    currUser,
                    userLoad,
                    R.string.false_original_after_login_vip
                )
            ) {
                return
            }
            // currUser is non-null here because userNotLogin returned false for it.
            if (!currUser!!.isVip) {
                showVipLimitDialog()
                return
            }
            showLoading()
            // An exception thrown while starting the request is only logged.
            try {
                myViewModel!!.falseOriginal(currUser!!.accessToken, origin)
            } catch (e: Exception) {
                LogHelper.errorLog(LOG_TAG, e)
            }
        }
    }

    private fun showVipLimitDialog() {
        // vipTips comes from the view model; the screen's own message is passed alongside it to
        // StringHelper.getLimitAndBecomeVipTips.
        val msg = StringHelper.getLimitAndBecomeVipTips(
            vipTips,
            getString(R.string.not_vip_can_t_use_false_original)
        )
        getVipLimitDialogBuilder(msg).create().show()
    }

    fun copyAll(view: View) {
        UIHelper.copyFromTextView(this, binding!!.etNew)
    }

    /**
     * Extracted text replaces or is inserted into the input field; an empty result only shows a
     * toast, and loading is hidden in both cases.
     */
    override fun onExtractSuccess(textExtracted: String) {
        if (TextUtils.isEmpty(textExtracted)) {
            UIHelper.showToast(
                this,
                R.string.content_is_empty_after_trans
            )
        } else {
            fillTextToOrigin(textExtracted)
        }
        hideLoading()
    }

    /**
     * Both numbers are formatted with StringHelper.numberWithComma before being put into the
     * message string.
     */
    private fun getMaxLenErr(maxLen: Int, currLen: Int): String {
        return getString(
            R.string.text_len_can_more_and_curr_is,
            StringHelper.numberWithComma(maxLen),
            StringHelper.numberWithComma(currLen)
        )
    }

    /**
     * Uses the input's current length and the last received limit, which is still -1 if the view
     * model has not sent one.
     */
    private fun setCurrTextLenErr() {
        val maxLen = maxTextLen
        val currLen = binding!!.ifetOrigin.text.length
        setTextErr(getMaxLenErr(maxLen, currLen), true)
    }

    private fun setTextErr(err: String, isBlink: Boolean) {
        binding!!.tvTextErr.text = err
        binding!!.tvTextErr.visibility = View.VISIBLE
        if (isBlink) {
            UIHelper.viewBlink(binding!!.tvTextErr)
        }
    }

    private fun clearTextErr() {
        binding!!.tvTextErr.visibility = View.GONE
    }

    private inner class EtTextTextWatch : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int, count: Int, after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int, before: Int, count: Int
        ) {
            // Example with maxTextLen 100: pasting 30 characters into 80 gives length 110 and a
            // net gain of 30, at least the 10-character overflow, so the error blinks. Typing one
            // character at length 105 gives a gain of 1, below the overflow of 6, so the message
            // is only updated.
            if (maxTextLen != -1
                && s.length > maxTextLen
            ) {
                // Blink only when this edit alone added at least the overflowing characters
                val isBlink = count - before >= s.length - maxTextLen
                setTextErr(getMaxLenErr(maxTextLen, s.length), isBlink)
            } else {
                // The error line is hidden again once the text fits or no limit is known.
                clearTextErr()
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }
}
