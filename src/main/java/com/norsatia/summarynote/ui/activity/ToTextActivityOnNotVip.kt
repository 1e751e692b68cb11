/*
 * Shows the import limit dialog when the flag is true, then resets the flag so the dialog is shown
 * once.
 */
package com.norsatia.summarynote.ui.activity

import com.norsatia.summarynote.viewmodel.ToTextViewModel

internal class ToTextActivityOnNotVip(
    private val activity: ToTextActivity<*>, private val vm: ToTextViewModel
) : (Boolean) -> Unit {
    override fun invoke(notVip: Boolean) {
        if (!notVip) return
        activity.showImportDocAudioLimitDialog(activity.vipTipsHtmlStr)
        vm.showNotVip.value = false
    }
}
