/*
 * A base activity that reads a Uri from its launching intent, extracts text from it, and for media
 * first asks the user to pick a language type before resuming the parent's extraction. Two
 * view-model lists, the language types and the tips, arrive on their own through observers. The
 * selector dialog needs both of them. So onExtractFromMedia either opens the selector at once or
 * sets a pending flag, and whichever observer delivers last then opens it. Each outcome either
 * shows the result, shows a dialog that finishes the activity, or goes to the task list.
 */
package com.norsatia.summarynote.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.norsatia.summarynote.R
import com.norsatia.summarynote.entity.tables.ToTextTask
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.ui.fragment.dialog.SelectorDialogFragment
import com.norsatia.summarynote.viewmodel.ToTextFromUriViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class ToTextFromUriActivity<VM : ToTextFromUriViewModel> : ToTextActivity<VM>() {
    /**
     * Maps each display label shown in the selector to the language value stored in uriLangType.
     */
    private var langTypes: Map<String, String>? = null

    /**
     * Each flag turns true once its list has been delivered; showLangTypes is only reached when
     * both are true.
     */
    private var langTypesIsLoad = false
    private var langTypeTipsIsLoad = false
    /**
     * Set when media is detected before both lists have loaded; it is cleared before showing, so
     * the selector opens once.
     */
    private var showLangTypesOnLoad: Boolean = false
    private var mimeType: String? = null
    private var extension: String? = null
    private var langTypeTips: String? = null

    /**
     * Proxies the view model's default. Reading it picks the preselected item, and writing it
     * saves the user's choice when the checkbox is ticked.
     */
    private var defaultLangType: String?
        get() = myViewModel!!.defaultLangType
        set(value) {
            myViewModel!!.setDefaultLangType(value)
        }

    abstract override fun getPbLoading(): View

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        // Runs before super so uri is set before parent creation; a missing Uri shows a toast and
        // finishes.
        receiveIntent(intent)
        super.onBeforeCreate(savedInstanceState)
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        myViewModel!!.langTypes.observe(this) {
            langTypes = it
            langTypesIsLoad = true
            // The same check sits in both observers, so the pending selector opens after the later
            // of the two lists arrives, in either order.
            if (showLangTypesOnLoad && langTypeTipsIsLoad) {
                showLangTypesOnLoad = false
                showLangTypes(mimeType, extension)
            }
        }
        myViewModel!!.langTypeTips.observe(this) {
            langTypeTips = it
            langTypeTipsIsLoad = true
            if (showLangTypesOnLoad && langTypesIsLoad) {
                showLangTypesOnLoad = false
                showLangTypes(mimeType, extension)
            }
        }
        showLoading()
        // Extraction starts only after both observers are registered, so a pending selector
        // request cannot miss a delivery.
        extractTextFromUri(uri!!)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogHelper.myInfoLog("onNewIntent")
        // A reused instance takes the new Uri and restarts extraction from the start.
        receiveIntent(intent)
        showLoading()
        extractTextFromUri(uri!!)
    }

    private fun receiveIntent(intent: Intent?) {
        val uri = intent?.data
        if (uri == null) {
            showDataExceptionAndFinish()
            return
        }
        this.uri = uri
    }

    override fun onLoginCancel() {
        super.onLoginCancel()
        finish()
    }

    /**
     * Does not call super at once; the parent's extraction is deferred until a language is
     * confirmed in showLangTypes. It may run off the main thread, hence the Main launch for the
     * dialog.
     */
    override suspend fun onExtractFromMedia(mimeType: String?, extension: String?) {
        this.mimeType = mimeType
        this.extension = extension
        if (langTypesIsLoad && langTypeTipsIsLoad) {
            lifecycleScope.launch(Dispatchers.Main) {
                showLangTypes(mimeType, extension)
            }
        } else {
            showLangTypesOnLoad = true
        }
    }

    fun showLangTypes(mimeType: String?, extension: String?) {
        val langTypes: Map<String, String> = this.langTypes
            ?: throw IllegalStateException("确保langTypes不为null再调用此方法")
        val checkBoxTips = getString(R.string.set_to_default_language_type)
        // Items are the map keys. Preselection is the key whose value equals defaultLangType, e.g.
        // default "en" with {"English": "en"} preselects "English". If nothing matches, no item is
        // preselected.
        SelectorDialogFragment(
            langTypes.keys.toTypedArray<CharSequence>(),
            LangTypesSelectorListener(this) { dialog, item, boxesIsChecked ->
                dialog.dismiss()
                uriLangType = this.langTypes!![item]
                // The checkbox map holds only checkBoxTips, starting false, so this lookup always
                // finds its key.
                if (boxesIsChecked[checkBoxTips]!!) {
                    defaultLangType = langTypes[item]
                }
                // Resumes the parent's media extraction on IO now that uriLangType is set.
                lifecycleScope.launch(Dispatchers.IO) {
                    super.onExtractFromMedia(mimeType, extension)
                }
            },
            langTypeTips!!,
            langTypes.entries.firstOrNull { (_, value) -> value == defaultLangType }?.key,
            mapOf(checkBoxTips to false)
        ).also { it.isCancelable = false }
            .show(supportFragmentManager, "langTypes")
    }

    override fun onCreateTaskSuccess(toTextTask: ToTextTask) {
        super.onCreateTaskSuccess(toTextTask)
        // 返回到转文字任务列表
        startActivity(Intent(this, ToTextTasksActivity::class.java).apply {
            // CLEAR_TOP drops any activities above an existing task-list instance.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        })
        finish()
    }

    override fun onExtractSuccess(textExtracted: String) {
        // An empty extraction is treated as an error, and its dialog finishes the activity when
        // dismissed.
        if (TextUtils.isEmpty(textExtracted)) {
            showErrorDialog(getString(R.string.empty_content_from_doc))
        } else {
            showResultFormDoc(textExtracted)
        }
        // Loading is hidden on both branches.
        hideLoading()
    }

    override fun onExtractCancel() {
        hideLoading()
        finish()
    }

    override fun onExtractError(errCode: Int, error: CharSequence?) {
        showErrorDialog(error)
    }

    /**
     * A null message gives no dialog; the activity finishes at once.
     */
    private fun showErrorDialog(error: CharSequence?) {
        if (error != null) {
            UIHelper.showTipsDialog(
                this, error
            ) {
                finish()
            }
        } else {
            finish()
        }
    }

    override fun onFileNotSupportError(msg: String) {
        showFileNotSupportAndFinish(msg)
    }

    private fun showFileNotSupportAndFinish(msg: String) {
        UIHelper.showTipsDialog(
            this, msg
        ) {
            finish()
        }
    }

    private fun showDataExceptionAndFinish() {
        UIHelper.showToast(this, getString(R.string.data_exception))
        finish()
    }

    protected abstract fun showResultFormDoc(read: String)

    /**
     * Forwards the confirm to the given lambda. Cancelling finishes the activity, since the dialog
     * is not cancelable by touch or back.
     */
    private class LangTypesSelectorListener(
        val activity: ToTextFromUriActivity<*>,
        val _onConfirm: (DialogInterface, CharSequence, Map<CharSequence, Boolean>) -> Unit
    ) :
        SelectorDialogFragment.Listener() {
        override fun onCancel(dialog: DialogInterface) {
            dialog.dismiss()
            activity.finish()
        }

        override fun onBuildDialog(
            builder: MaterialAlertDialogBuilder,
            onCancel: (DialogInterface, Int) -> Unit,
            onConfirm: (DialogInterface, Int) -> Unit
        ) {
            super.onBuildDialog(builder, onCancel, onConfirm)
            // The title is set after the parent's default build so it is not overwritten.
            builder.setTitle(R.string.select_audio_lang)
        }

        override fun onConfirm(
            dialog: DialogInterface,
            item: CharSequence,
            boxesIsChecked: Map<CharSequence, Boolean>
        ) {
            _onConfirm(dialog, item, boxesIsChecked)
        }
    }

    companion object {
        @JvmStatic
        protected fun <VM : ToTextFromUriViewModel> start(
            context: Context,
            uri: Uri,
            clazz: Class<out ToTextFromUriActivity<VM>>
        ) {
            // The Uri goes in as the intent data, which receiveIntent reads back.
            context.startActivity(Intent(context, clazz).apply {
                data = uri
            })
        }
    }
}
