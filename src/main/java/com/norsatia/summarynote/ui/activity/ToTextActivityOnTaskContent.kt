/*
 * Hands non-null extracted content to the activity, then clears the LiveData so the same content
 * is not handled again.
 */
package com.norsatia.summarynote.ui.activity

import com.norsatia.summarynote.viewmodel.ToTextViewModel

internal class ToTextActivityOnTaskContent(
    private val activity: ToTextActivity<*>, private val vm: ToTextViewModel
) : (String?) -> Unit {
    override fun invoke(content: String?) {
        if (content != null) {
            activity.onExtractSuccess(content)
            vm.taskContent.value = null
        }
    }
}
