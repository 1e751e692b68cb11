/*
 * Base activity that starts a document pick or opens the video task screen. Loading is shown for a
 * document import and hidden again on cancel, extraction error or login cancel.
 */
package com.norsatia.summarynote.ui.activity

import android.content.Intent

import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.utils.ToTextUtils
import com.norsatia.summarynote.viewmodel.ToTextViewModel

abstract class ImportFileActivity<VM : ToTextViewModel>:
    ToTextActivity<VM>() {

    /**
     * A null uri counts as a cancelled pick, so loading is cleared.
     */
    private val docPicker = with(ToTextUtils) { toTextDocPicker { uri ->
        if(uri != null) {
            extractTextFromUri(uri)
        } else {
            onExtractCancel()
        }
    } }
    /**
     * Returns false without acting while a load is running; otherwise loading stays shown until
     * the picker result is handled.
     */
    fun importDoc(): Boolean {
        if(checkIsLoading())
            return false
        showLoading()
        with(ToTextUtils) { docPicker.pickDoc() }
        return true
    }
    fun importVideo(): Boolean {
        if(checkIsLoading())
            return false
        startActivity(Intent(this, ToTextTasksActivity::class.java))
        return true
    }

    override fun onExtractCancel() {
        hideLoading()
    }

    override fun onExtractError(errCode: Int, error: CharSequence?) {
        UIHelper.showTipsDialog(this, error)
        hideLoading()
    }

    override fun onLoginCancel() {
        super.onLoginCancel()
        hideLoading()
    }
}
