/*
 * Screen that shows text extracted from a document URI in a text field, with a button that copies
 * all of it. It extends ToTextFromUriActivity, supplying its view model type, login request code,
 * loading view and result handling. binding is assigned in onGetContentView and fillLongTextHelper
 * in onInitViews, so both must run before getPbLoading or showResultFormDoc, since reading an
 * unassigned lateinit property throws.
 */
package com.norsatia.summarynote.ui.activity

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.ActivityToTextBinding
import com.norsatia.summarynote.databinding.WidgetTvTitleBinding
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.ui.helper.FillLongTextHelper
import com.norsatia.summarynote.ui.helper.TvTitleHelper
import com.norsatia.summarynote.viewmodel.ToTextInExploreViewModel

class ToTextInExploreActivity : ToTextFromUriActivity<ToTextInExploreViewModel>() {

    private lateinit var binding: ActivityToTextBinding

    private lateinit var fillLongTextHelper: FillLongTextHelper

    override fun getModelClass(): Class<ToTextInExploreViewModel> {
        return ToTextInExploreViewModel::class.java
    }

    override fun toLoginRequestCode(): Int {
        return REQUEST_CODE_TO_LOGIN
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        // Created after super.onInitViews and from binding.etText, so binding must already be set
        // by onGetContentView.
        fillLongTextHelper = FillLongTextHelper(binding.etText)
        binding.tvCopyAll.setOnClickListener {
            UIHelper.copyFromTextView(this, binding.etText)
        }
    }

    override fun getPbLoading(): View = binding.pbLoading

    override fun showResultFormDoc(read: String) {
        fillLongTextHelper.fillText(read)
    }

    override fun onGetContentView(): View {
        binding = ActivityToTextBinding.inflate(layoutInflater)
        // Binds the title widget inside the inflated root so its title view can be set to the
        // extract-text string.
        WidgetTvTitleBinding.bind(binding.root).apply {
            TvTitleHelper.initActivityTvTitle(this@ToTextInExploreActivity, tvTitle, true, getString(R.string.to_extract_text))
        }
        return binding.root
    }

    override fun getUMPagerName(): String {
        return "提取文字"
    }

    override fun getLogTagForServer(): String {
        return "ToTextInExploreActivity"
    }

    companion object {

        private const val REQUEST_CODE_TO_LOGIN = 1

        @JvmStatic
        fun start(context: Context?, uri: Uri?) {
            // Both arguments must be non-null despite their nullable types: the !! operators throw
            // NullPointerException otherwise.
            ToTextFromUriActivity.start(context!!, uri!!, ToTextInExploreActivity::class.java)
        }
    }
}
