/*
 * Lets the user type or import text, sends it with the signed-in user's access token to the view
 * model for a prohibited-word check, and shows the verdict. The view model's live data drives the
 * screen: the current user supplies the token, the max length sets the hint and limit, and each
 * result is built into HTML with a coloured conclusion and clickable coloured words. After a
 * result, the same words are also coloured inside the input text. A text watcher compares the
 * input length against the limit on every edit and shows or clears the length error.
 */
package com.norsatia.summarynote.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.ActivityTextCensorBinding
import com.norsatia.summarynote.databinding.WidgetTvTitleBinding
import com.norsatia.summarynote.entity.ProhibitedType
import com.norsatia.summarynote.entity.ProhibitedWord
import com.norsatia.summarynote.entity.TextCensorResp
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.helper.StringHelper
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.ui.helper.ConstraintVerticalWeightChanger
import com.norsatia.summarynote.ui.helper.KeyBoardNavBarObserver
import com.norsatia.summarynote.ui.helper.TvTitleHelper
import com.norsatia.summarynote.utils.HtmlUtils
import com.norsatia.summarynote.viewmodel.TextCensorViewModel

class TextCensorActivity : ImportFileActivity<TextCensorViewModel>() {
    /**
     * Stays null until currUser emits a user; while null, check sends the user to login instead of
     * calling the view model.
     */
    private var accessToken: String? = null
    /**
     * -1 means the limit is not known yet; the text watcher skips the length check while it is -1.
     */
    private var maxTextLen = -1
    /**
     * Set in onGetContentView; every other member uses binding!! and so must run after it.
     */
    internal var binding: ActivityTextCensorBinding? = null

    override fun onGetContentView(): View {
        binding = ActivityTextCensorBinding.inflate(layoutInflater)
        // The title widget is bound from this activity's own root, so its views are part of this
        // layout.
        val binding1 = WidgetTvTitleBinding.bind(binding!!.getRoot())
        TvTitleHelper.initActivityTvTitle(
            this, binding1.tvTitle, true, getString(
                R.string.interested_word_checker
            )
        )
        return binding!!.getRoot()
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        clearTextErr()
        binding!!.tvResult.movementMethod = ScrollingMovementMethod()
        // LinkMovementMethod is what lets the ClickableSpans in the result receive taps.
        binding!!.tvResult.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight stops a tapped word from being left with a selection background.
        binding!!.tvResult.highlightColor = Color.TRANSPARENT
        val myViewModel = myViewModel!!
        myViewModel.currUser.observe(this) { user: User? ->
            if (null != user) {
                accessToken = user.accessToken
            } else {
                accessToken = null
            }
        }
        myViewModel.result.observe(this) { textCensorResp: TextCensorResp? -> OnResult(textCensorResp) }
        myViewModel.isLoading.observe(this) { isLoading: Boolean ->
            if (isLoading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        myViewModel.maxTextLen.observe(this) { maxTextLenL: Int -> maxTextLenUpdate(maxTextLenL) }
        myViewModel.maxTextLenErr.observe(this) { hasErr: Boolean -> onMaxTextLenErr(hasErr) }
        // When the keyboard opens the input gets the larger weight; when it closes both views are
        // balanced again.
        val changer = ConstraintVerticalWeightChanger(binding!!.ifetText, binding!!.tvResult)
        changer.setMaxWeight2(2f)
        val observer = KeyBoardNavBarObserver(this, binding!!.ifetText)
        observer.watch(KeyBoardNavBarObserver.OnKeyboardVisibleListener { isOpen: Boolean ->
            if (isOpen) {
                changer.weightToView1()
            } else {
                changer.balance()
            }
        })
        binding!!.ifetText.setOnCheckClickListener { view: View -> this.check(view) }
        binding!!.ifetText.setOnDocClickListener { v: View? -> importDoc() }
        binding!!.ifetText.setOnVideoClickListener { v: View? -> importVideo() }
        // Keeps the length error in step with each edit.
        binding!!.ifetText.etText.addTextChangedListener(EtTextTextWatch())
        hideLoading()
    }

    /**
     * Only a true value acts, showing a blinking error with the current length; false does not
     * clear an error already shown.
     */
    private fun onMaxTextLenErr(hasErr: Boolean) {
        if (!hasErr) {
            return
        }
        this.setCurrTextErr()
    }

    /**
     * The stored limit is what the text watcher checks against; the hint shows it through
     * StringHelper.numberWithComma.
     */
    private fun maxTextLenUpdate(maxTextLenL: Int) {
        this.maxTextLen = maxTextLenL
        binding!!.ifetText.etText.hint = this.getString(
            R.string.text_to_check_max_len,
            StringHelper.numberWithComma(maxTextLenL)
        )
    }

    /**
     * Empty extracted text only shows a toast; an empty input takes the text directly, otherwise a
     * dialog is shown with the extracted text. Loading is hidden in every case.
     */
    override fun onExtractSuccess(textExtracted: String) {
        if (TextUtils.isEmpty(textExtracted)) {
            UIHelper.showToast(this, R.string.content_is_empty_after_trans)
        } else {
            val currText = binding!!.ifetText.text.toString()
            if (TextUtils.isEmpty(currText)) {
                binding!!.ifetText.setText(textExtracted)
            } else {
                UIHelper.showCoverContentDialog(
                    this,
                    binding!!.ifetText.etText,
                    textExtracted
                )
            }
        }
        this.hideLoading()
    }

    /**
     * A null response clears the result view. Any exception is only logged, so the result view
     * keeps its previous content.
     */
    private fun OnResult(textCensorResp: TextCensorResp?) {
        try {
            if (null == textCensorResp) {
                this.showResult(null, null)
                return
            }
            val resultBuilder = StringBuilder()
            //结论
            val conclusionHexColor = getCheckResultHexColor(textCensorResp.conclusionType)
            resultBuilder.append(this.getString(R.string.text_censor_result))
            resultBuilder.append(
                this.getString(
                    R.string.color_text,
                    conclusionHexColor,
                    with(HtmlUtils) { textCensorResp.conclusionDesc.toHtmlText() }
                )
            )
            //违禁词
            val prohibitedTypes = textCensorResp.prohibitedTypes
            // Without prohibited types only the conclusion is shown and the input text is not
            // recoloured.
            if (null == prohibitedTypes) {
                this.showResult(resultBuilder, null)
                return
            }
            val spans = mutableListOf<MyClickableSpan>()
            val pWords = mutableListOf<ProhibitedWord>()
            // Fills spans and pWords as it appends; each span's range comes from the text length
            // at the moment it is appended, so the builder must not be changed in between.
            this.buildResultHtml(prohibitedTypes, resultBuilder, spans, pWords)
            this.showResult(resultBuilder, spans)
            this.showProhibitedWord(pWords)
        } catch (e: Exception) {
            LogHelper.errorLog(LOG_TAG, e)
        }
    }

    /**
     * Each type adds a line break and its description; its entries with non-empty word lists
     * follow, the first after "：" and the rest after "，". For example, entries ["x"] and ["y","z"]
     * give "<br>desc：x，y，z", and both entries are added to pWords.
     */
    private fun buildResultHtml(
        prohibitedTypes: Array<ProhibitedType>,
        resultBuilder: StringBuilder,
        spans: MutableList<MyClickableSpan>,
        pWords: MutableList<ProhibitedWord>,
    ) {
        for (type in prohibitedTypes) {
            resultBuilder.append("<br>")
            resultBuilder.append(with(HtmlUtils) { type.typeDesc.toHtmlText() })
            if (type.words.isNullOrEmpty()) {
                continue
            }
            var isFirst = true
            for (pWord in type.words) {
                if (null == pWord || pWord.words.isNullOrEmpty()) {
                    continue
                }
                if (isFirst) {
                    resultBuilder.append("：")
                    isFirst = false
                } else {
                    resultBuilder.append("，")
                }
                this.buildClickableWords(pWord, resultBuilder, spans)
                pWords.add(pWord)
            }
        }
    }

    /**
     * 创建可点击的关键词，关键词从pWord中获取，颜色取probability，以，分隔
     * @param pWord 关键词概率、危险等级
     * @param resultBuilder 将关键词加入resultBuilder
     * @param spans 关键词的点击事件，将生成的点击事件加入到spans中
     */
    private fun buildClickableWords(
        pWord: ProhibitedWord,
        resultBuilder: StringBuilder,
        spans: MutableList<MyClickableSpan>
    ) {
        // Empty words are skipped and "，" is written only between words that are kept.
        var isFirst = true
        for (word in pWord.words) {
            if (TextUtils.isEmpty(word)) {
                continue
            }
            if (isFirst) {
                isFirst = false
            } else {
                resultBuilder.append("，")
            }
            //关键词在显示文本中的起始位置
            val currLen = StringHelper.fromHtml(resultBuilder.toString()).length
            resultBuilder.append(with(HtmlUtils) { word.toHtmlText() })
            //创建关键词的点击span
            val start = currLen
            // The end uses the raw word length, which matches only if the escaped word renders
            // back to the same characters.
            val end = start + word.length
            // Words above a probability of 0.5 get the error colour, otherwise the warning colour.
            val intColor = ContextCompat.getColor(this, getProbabilityColorRes(pWord.probability))
            // The span carries the colour and the [start, end) range; what a tap does is defined
            // by TextCensorActivityBuildClickableWordsClosure.
            spans.add(TextCensorActivityBuildClickableWordsClosure(intColor, start, end, this, word))
        }
    }

    /**
     * Escapes the input text, turns newlines into <br>, wraps every occurrence of each prohibited
     * word in colour markup, then parses it back and replaces the input's content with the styled
     * text.
     */
    private fun showProhibitedWord(pWords: List<ProhibitedWord>) {
        //根据pWords和结果构建新的html，将违禁词用对应的颜色替换
        var html = with(HtmlUtils) { binding!!.ifetText.text.toString().toHtmlText() }
        html = html.replace("\n", "<br>")
        val htmlBuilder = StringBuilder(html)
        for (pWord in pWords) {
            if (null == pWord.words || pWord.words.isEmpty()) {
                continue
            }
            for (word in pWord.words) {
                val htmlWord = with(HtmlUtils) { word.toHtmlText() }
                var colorStart = htmlBuilder.indexOf(htmlWord)
                while (colorStart >= 0) {
                    // Matches that fall inside markup already inserted, such as within a font tag,
                    // are skipped.
                    if (isInsideTag(htmlBuilder, colorStart)) {
                        colorStart = htmlBuilder.indexOf(htmlWord, colorStart + 1)
                        continue
                    }
                    val newWord = this.getString(
                        R.string.color_text,
                        this.getProbabilityHexColor(pWord.probability),
                        htmlWord
                    )
                    htmlBuilder.replace(colorStart, colorStart + htmlWord.length, newWord)
                    // Searching resumes after the inserted markup; since newWord contains
                    // htmlWord, searching from colorStart would find the same occurrence again and
                    // never end.
                    colorStart = htmlBuilder.indexOf(
                        htmlWord,
                        colorStart + newWord.length
                    )
                }
            }
        }
        val newHtml = htmlBuilder.toString()
        val fromHtml = StringHelper.fromHtml(newHtml)
        binding!!.ifetText.setText(fromHtml)
    }

    /**
     * True when the nearest "<" at or before index comes after the nearest ">", meaning index is
     * inside an unclosed tag. For "<font color=x>", index 3 has "<" at 0 and no ">" before it
     * (-1), so it is true.
     */
    private fun isInsideTag(builder: StringBuilder, index: Int): Boolean {
        return builder.lastIndexOf("<", index) > builder.lastIndexOf(">", index)
    }

    /**
     * A null builder clears the result; otherwise the HTML is rendered and each span is attached
     * to that rendered text. In both cases the keyboard and the loading view are hidden.
     */
    private fun showResult(resultBuilder: StringBuilder?, spans: List<MyClickableSpan>?) {
        if (null == resultBuilder) {
            binding!!.tvResult.text = ""
        } else {
            val result = StringHelper.fromHtml(resultBuilder.toString())
            val spannableString = SpannableString(result)
            if (null != spans) {
                for (span in spans) {
                    span.attachToTextView(spannableString)
                }
            }
            binding!!.tvResult.text = spannableString
        }
        //隐藏键盘
        val editText = binding!!.ifetText.etText
        UIHelper.editTextHideKeyboard(editText, this)
        hideLoading()
    }

    private fun getProbabilityHexColor(probability: Float): String {
        val colorRes = getProbabilityColorRes(probability)
        return UIHelper.getHexColor(this, colorRes)
    }

    private fun getCheckResultHexColor(conclusionType: Int): String {
        // Type 1 is pass, 2 and 4 are error, and 3 is warning.
        return when (conclusionType) {
            1 -> UIHelper.getHexColor(this, R.color.pass_text)
            2, 4 -> UIHelper.getHexColor(this, R.color.error_text)
            3 -> UIHelper.getHexColor(this, R.color.warning_text)
            else -> ""
        }
    }

    /**
     * Empty text only shows a toast and a missing token leads to login; the request is sent only
     * when both are present.
     */
    fun check(view: View?) {
        val text = binding!!.ifetText.text.toString()
        if (TextUtils.isEmpty(text)) {
            UIHelper.showToast(this, R.string.text_to_check_not_null)
            return
        }
        if (null == accessToken) {
            UIHelper.toLoginForNotLogin(this)
            return
        }
        myViewModel!!.textCensor(
            text,
            accessToken!!
        )
    }

    private fun getMaxLenErr(maxTextLen: Int, currTextLen: Int): String {
        return getString(
            R.string.text_len_can_more_and_curr_is,
            StringHelper.numberWithComma(maxTextLen),
            StringHelper.numberWithComma(currTextLen)
        )
    }

    /**
     * Builds the message from the stored limit and the input's current length.
     */
    private fun setCurrTextErr() {
        setTextErr(getMaxLenErr(maxTextLen, binding!!.ifetText.text.length), true)
    }

    private fun setTextErr(err: String?, isBlink: Boolean) {
        binding!!.tvTextErr.text = err
        binding!!.tvTextErr.visibility = View.VISIBLE
        if (isBlink) {
            UIHelper.viewBlink(binding!!.tvTextErr)
        }
    }

    private fun clearTextErr() {
        binding!!.tvTextErr.visibility = View.GONE
    }

    override fun getModelClass(): Class<TextCensorViewModel> {
        return TextCensorViewModel::class.java
    }

    override fun getLogTagForServer(): String {
        return LOG_TAG
    }

    override fun toLoginRequestCode(): Int {
        return REQUEST_CODE_TO_LOGIN
    }

    override fun getUMPagerName(): String {
        return "违禁词检测界面"
    }

    override fun getPbLoading(): View {
        return binding!!.pbLoading
    }

    /**
     * 根据probability获取对应的颜色资源
     * 小于等于 PROBABILITY_DIVIDE_ERROR_WARNING 判定为warning
     * 大于 PROBABILITY_DIVIDE_ERROR_WARNING 判定为error
     */
    private fun getProbabilityColorRes(probability: Float): Int {
        return if (probability > PROBABILITY_DIVIDE_ERROR_WARNING) {
            R.color.error_text
        } else {
            R.color.warning_text
        }
    }

    private inner class EtTextTextWatch : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        /**
         * Above the limit the error is updated on every edit, but it only blinks when this edit
         * added at least as many characters as the excess. With a limit of 10 and 9 characters,
         * pasting 3 gives 12 and 3 >= 2, so it blinks; typing one more gives 13 and 1 >= 3 is
         * false, so there is no blink.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val activity = this@TextCensorActivity
            if (activity.maxTextLen != -1) {
                if (s.length > activity.maxTextLen) {
                    val blink = count - before >= s.length - activity.maxTextLen
                    activity.setTextErr(
                        activity.getMaxLenErr(
                            activity.maxTextLen,
                            s.length
                        ), blink
                    )
                    return
                }
            }
            activity.clearTextErr()
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * Draws its range underlined in the given colour. Tap handling is left to subclasses through
     * ClickableSpan.onClick.
     */
    internal abstract class MyClickableSpan(
        private val color: Int,
        private val start: Int,
        private val end: Int
    ) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = true
        }

        fun attachToTextView(spannableString: SpannableString) {
            // With exclusive-exclusive flags, text inserted at either edge does not join the span.
            spannableString.setSpan(
                this,
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    companion object {
        /**
         * Returned by toLoginRequestCode.
         */
        private const val REQUEST_CODE_TO_LOGIN = 1
        private const val LOG_TAG = "TextCensorActivity"

        /**
         * A probability of exactly 0.5 still counts as a warning, because the comparison is
         * strictly greater than.
         */
        private const val PROBABILITY_DIVIDE_ERROR_WARNING = 0.5f
    }
}
