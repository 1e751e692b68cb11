/*
 * Lets the user enter or import two texts, one in an upper and one in a lower editor, and asks the
 * view model how similar they are, showing the answer as a percentage in a status line. Both texts
 * are restored from the activity's private preferences when views are set up and saved back in
 * onDestroy. isUpImport records which editor started an import, and onExtractSuccess writes the
 * extracted text into that editor. The comparing flag is raised when a request is sent and cleared
 * when the similarity LiveData emits.
 */
package com.norsatia.summarynote.ui.activity

import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.ActivityCompareBinding
import com.norsatia.summarynote.databinding.WidgetTvTitleBinding
import com.norsatia.summarynote.helper.StringHelper
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.ui.helper.ConstraintVerticalWeightChanger
import com.norsatia.summarynote.ui.helper.KeyBoardNavBarObserver
import com.norsatia.summarynote.ui.helper.TvTitleHelper
import com.norsatia.summarynote.viewmodel.CompareViewModel

class CompareActivity : ImportFileActivity<CompareViewModel>() {

    companion object {
        private const val REQUEST_CODE_TO_LOGIN = 1

        /**
         * Keys for the two editor texts in getPreferences(MODE_PRIVATE), so the texts survive
         * between launches of this activity.
         */
        private const val SP_KEY_UP_TEXT = "up_text"
        private const val SP_KEY_DOWN_TEXT = "down_text"
    }

    private var binding: ActivityCompareBinding? = null
    /**
     * True from toComparing until setSimilarity runs; compare uses it to pick between the
     * "comparing" and "importing" waiting messages.
     */
    private var comparing = false
    /**
     * Written by the import listeners just before importDoc or importVideo, and read in
     * onExtractSuccess, so the most recent import click decides the target editor.
     */
    private var isUpImport = false

    override fun onGetContentView(): View {
        binding = ActivityCompareBinding.inflate(layoutInflater).apply {
            WidgetTvTitleBinding.bind(root).apply {
                TvTitleHelper.initActivityTvTitle(this@CompareActivity, tvTitle, true,
                    getString(R.string.article_compare))
            }
        }
        // binding was assigned just above; every other method assumes onGetContentView has already
        // run.
        return binding!!.root
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)

        // The default of "" leaves an editor empty when nothing has been stored yet.
        val preferences: SharedPreferences = getPreferences(MODE_PRIVATE)

        binding!!.ifetUp.setText(preferences.getString(SP_KEY_UP_TEXT, ""))
        binding!!.ifetDown.setText(preferences.getString(SP_KEY_DOWN_TEXT, ""))

        // The changer shares vertical weight between the two editors; the keyboard observer is
        // attached through the upper one.
        val changer = ConstraintVerticalWeightChanger(binding!!.ifetUp, binding!!.ifetDown)
        KeyBoardNavBarObserver(this, binding!!.ifetUp).apply {
            watch(KeyBoardNavBarObserver.OnKeyboardVisibleListener { show -> onKeyboardVisibleChange(show, changer) })
        }

        binding!!.ifetUp.setOnCheckClickListener { compare(it) }
        binding!!.ifetUp.setOnDocClickListener {
            // The click is dropped before isUpImport is touched, so an import already running
            // keeps its target editor.
            if (checkIsLoading()) return@setOnDocClickListener
            isUpImport = true
            importDoc()
        }
        binding!!.ifetUp.setOnVideoClickListener {
            if (checkIsLoading()) return@setOnVideoClickListener
            isUpImport = true
            importVideo()
        }
        binding!!.ifetDown.setOnCheckClickListener { compare(it) }
        binding!!.ifetDown.setOnDocClickListener {
            if (checkIsLoading()) return@setOnDocClickListener
            isUpImport = false
            importDoc()
        }
        binding!!.ifetDown.setOnVideoClickListener {
            if (checkIsLoading()) return@setOnVideoClickListener
            isUpImport = false
            importVideo()
        }

        // A null similarity resets the status to the input prompt, and a value shows the
        // percentage.
        myViewModel!!.similarity.observe(this) { similarity -> setSimilarity(similarity) }
    }

    private fun onKeyboardVisibleChange(show: Boolean, weightChanger: ConstraintVerticalWeightChanger) {
        // Keyboard events that arrive while a weight change is still running are ignored.
        if (weightChanger.isWeightChanging) return

        // Both editors are made visible first, so one hidden by an earlier change reappears before
        // balancing or resizing.
        binding!!.ifetUp.visibility = View.VISIBLE
        binding!!.ifetDown.visibility = View.VISIBLE
        if (show) {
            if (binding!!.ifetUp.hasFocus()) {
                // The editor without focus is hidden only in the completion callback, after the
                // focused one has taken the weight.
                weightChanger.weightToView1 { binding!!.ifetDown.visibility = View.GONE }
            } else {
                weightChanger.weightToView2 { binding!!.ifetUp.visibility = View.GONE }
            }
        } else {
            weightChanger.balance()
        }
    }

    private fun compare(view: View) {
        // 数据合法性检测
        if (checkIsLoading(if (comparing) R.string.waiting_compare_article else R.string.waiting_for_importing_doc)) return
        // The checks run in order (loading, login, VIP, non-empty text), and the first one that
        // fails returns without sending a request.
        if (userNotLogin()) return
        if (!currUser!!.isVip) {
            // Non-VIP users see the limit dialog once the tip text is ready, and a loading
            // indicator before that.
            if (isVipTipsReady) {
                showVipLimitDialog()
            } else {
                showDataLoading()
            }
            return
        }
        val textUp = binding!!.ifetUp.etText.text.toString()
        val textDown = binding!!.ifetDown.etText.text.toString()
        // Text made only of whitespace is not empty, so it passes this check.
        if (TextUtils.isEmpty(textUp) || TextUtils.isEmpty(textDown)) {
            UIHelper.showToast(this, R.string.up_down_content_not_empty)
            return
        }

        hideKeyBoard()
        toComparing()
        // The result comes back through the similarity LiveData observed in onInitViews.
        myViewModel!!.compare(currUser!!.accessToken, textUp, textDown)
    }

    private fun showVipLimitDialog() {
        getVipLimitDialogBuilder(
            StringHelper.getLimitAndBecomeVipTips(
                vipTipsHtmlStr,
                getString(R.string.not_vip_can_t_use_false_original)
            )
        ).create().show()
    }

    private fun hideKeyBoard() {
        // Only the editor holding focus hides its keyboard; if neither has focus, nothing happens.
        when {
            binding!!.ifetUp.hasFocus() -> UIHelper.editTextHideKeyboard(binding!!.ifetUp.etText, this)
            binding!!.ifetDown.hasFocus() -> UIHelper.editTextHideKeyboard(binding!!.ifetDown.etText, this)
        }
    }

    private fun toComparing() {
        comparing = true
        setCompareStatus(getString(R.string.article_comparing), false)
    }

    private fun setSimilarity(similarity: Float?) {
        comparing = false
        if (similarity == null) {
            setCompareStatus(getString(R.string.input_text_click_check_icon_compare), false)
        } else {
            // similarity is a fraction, so 0.873 is passed as 87.3 to the similarity_ format
            // string.
            setCompareStatus(getString(R.string.similarity_, similarity * 100), true)
        }
    }

    private fun setCompareStatus(text: String, isSuccess: Boolean) {
        binding!!.tvStatus.text = text
        binding!!.tvStatus.setTextColor(
            ContextCompat.getColor(
                this,
                if (isSuccess) R.color.color_success else R.color.color_more_gray_text
            )
        )
    }

    override fun onExtractSuccess(textExtracted: String) {
        // An empty extraction only shows a toast and clears the loading state, leaving both
        // editors unchanged.
        if (TextUtils.isEmpty(textExtracted)) {
            UIHelper.showToast(this, R.string.content_is_empty_after_trans)
            hideLoading()
            return
        }
        // The extracted text goes to the upper editor when isUpImport is true and to the lower one
        // otherwise.
        UIHelper.insertOrCover(
            this,
            textExtracted,
            if (isUpImport) binding!!.ifetUp.etText else binding!!.ifetDown.etText
        )
        hideLoading()
    }

    override fun onDestroy() {
        // Saved before super.onDestroy, while binding still refers to the views.
        val preferences = getPreferences(MODE_PRIVATE)
        preferences.edit().apply {
            putString(SP_KEY_UP_TEXT, binding!!.ifetUp.text.toString())
            putString(SP_KEY_DOWN_TEXT, binding!!.ifetDown.text.toString())
            apply()
        }
        super.onDestroy()
    }

    override fun getPbLoading(): View {
        return binding!!.pbLoading
    }

    override fun getLogTagForServer(): String {
        return "CompareActivity"
    }

    override fun getUMPagerName(): String? {
        return "文章比较界面"
    }

    override fun getModelClass(): Class<CompareViewModel> {
        return CompareViewModel::class.java
    }

    override fun enableLoadingObserve(): Boolean {
        return true
    }

    override fun enableUserMsgObserve(): Boolean {
        return true
    }

    override fun toLoginRequestCode(): Int {
        return REQUEST_CODE_TO_LOGIN
    }
}
