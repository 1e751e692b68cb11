/*
 * Shows the text read from an incoming Uri in a height-capped scroll area and lets the user copy
 * it to the clipboard or close the screen. The ToTextFromUriActivity base class receives the Uri
 * through start, drives loading through showLoading and hideLoading, and delivers the result to
 * showResultFormDoc. Every override reads binding, which only onGetContentView assigns, so the
 * base must call that method before any of the others. While loading, the content is hidden and
 * both buttons are greyed out and unclickable; hideLoading restores them.
 */
package com.norsatia.summarynote.ui.activity

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.ActivityImportFileBinding
import com.norsatia.summarynote.helper.StringHelper
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.viewmodel.OutSideFileViewModel
import kotlin.math.roundToInt

class OutSideFileActivity: ToTextFromUriActivity<OutSideFileViewModel>() {

    companion object {
        /**
         * Fraction of screen height the content may use; on a 2000 px screen the cap is 1400 px.
         */
        private const val TEXT_CONTENT_MAX_HEIGHT_PERCENT = .7f
        /**
         * Returned from toLoginRequestCode for the base class to use.
         */
        private const val REQUEST_CODE_TO_LOGIN = 1
        fun start(context: Context, uri: Uri) {
            // Passes this class so the base start launches this screen with the given Uri.
            ToTextFromUriActivity.start(
                context,
                uri,
                OutSideFileActivity::class.java)
        }
    }

    private lateinit var binding: ActivityImportFileBinding

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)

        val screenHeight = UIHelper.getScreenHeight(this)
        binding.mhsvContent.setMaxHeight(
            (screenHeight * TEXT_CONTENT_MAX_HEIGHT_PERCENT).roundToInt())

        // Size the top spacer so the background sits vertically centered on screen
        binding.vBg.viewTreeObserver.addOnGlobalLayoutListener {
            // For a 2000 px screen and a 1200 px background, the spacer becomes (2000 - 1200) / 2
            // = 400 px.
            val topHeight = ((screenHeight - binding.vBg.height) / 2F).roundToInt()
            val topParams = binding.vBgTop.layoutParams
            // Reassigning layoutParams requests a new layout, which fires this listener again, so
            // the write happens only on a change to avoid a layout loop.
            if (topParams.height != topHeight) {
                topParams.height = topHeight
                binding.vBgTop.layoutParams = topParams
            }
        }
    }

    override fun onGetContentView(): View {
        binding = ActivityImportFileBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getPbLoading(): View = binding.pbLoading

    override fun showLoading() {
        binding.mhsvContent.isVisible = false
        super.showLoading()

        binding.tvClose.isClickable = false
        binding.tvClose.setTextColor(ContextCompat.getColor(
            this,
            R.color.color_primary_gray))
        binding.tvClose.setBackgroundColor(Color.TRANSPARENT)

        binding.tvCopy.isClickable = false
        binding.tvCopy.setTextColor(ContextCompat.getColor(
            this,
            R.color.color_primary_gray))
        binding.tvCopy.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun hideLoading() {
        binding.mhsvContent.isVisible = true
        super.hideLoading()

        binding.tvClose.isClickable = true
        binding.tvClose.setTextColor(ContextCompat.getColorStateList(
            this,
            R.color.selector_primary_text_color_press))
        binding.tvClose.setBackgroundResource(R.drawable.selector_all_small_radius_pure_white_press)

        binding.tvCopy.isClickable = true
        binding.tvCopy.setTextColor(ContextCompat.getColorStateList(
            this,
            R.color.selector_primary_text_color_press))
        binding.tvCopy.setBackgroundResource(R.drawable.selector_all_small_radius_pure_white_press)
    }

    fun copy(view: View?) {
        // On a successful copy the screen shows a toast and finishes; on failure it stays open so
        // the text remains visible.
        val contentStr = binding.tvContent.text
        if (StringHelper.copyToClipboard(
                this,
                getString(R.string.app_name),
                contentStr)) {
            UIHelper.showToast(this, R.string.copy_success)
            finish()
        } else {
            UIHelper.showToast(this, R.string.copy_fail_no_clipboard_permission)
        }
    }

    fun close(view: View?) {
        finish()
    }

    /**
     * Called by the base class with the text read from the Uri.
     */
    override fun showResultFormDoc(read: String) {
        binding.tvContent.text = read
    }

    override fun getUMPagerName(): String = "app外使用转成文字"

    override fun getLogTagForServer(): String = "OutSideFileActivity"

    override fun getModelClass(): Class<OutSideFileViewModel> = OutSideFileViewModel::class.java

    /**
     * Exposes the request code above to the base class.
     */
    override fun toLoginRequestCode(): Int = REQUEST_CODE_TO_LOGIN
}
