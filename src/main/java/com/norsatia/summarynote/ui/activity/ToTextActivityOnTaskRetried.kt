/*
 * Delivers a non-null retried task to onTryAgainSuccess, then sets taskAgain to null, which this
 * callback skips, so the handling is not repeated.
 */
package com.norsatia.summarynote.ui.activity

import com.norsatia.summarynote.entity.tables.ToTextTask
import com.norsatia.summarynote.viewmodel.ToTextViewModel

internal class ToTextActivityOnTaskRetried(
    private val activity: ToTextActivity<*>, private val vm: ToTextViewModel
) : (ToTextTask?) -> Unit {
    override fun invoke(task: ToTextTask?) {
        if (task != null) {
            activity.onTryAgainSuccess(task)
            vm.taskAgain.value = null
        }
    }
}
