/*
 * Suspending callback that reports a document as unsupported, with tip text built for
 * ToTextType.DOC.
 */
package com.norsatia.summarynote.ui.activity

import com.norsatia.summarynote.helper.ToTextType
import com.norsatia.summarynote.utils.ToTextUtils

import kotlinx.coroutines.CoroutineScope

internal class ToTextActivityOnDocNotSupported(
    private val activity: ToTextActivity<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // with brings ToTextUtils's member extension notSupportTips into scope.
        activity.onFileNotSupportError(with(ToTextUtils) { ToTextType.DOC.notSupportTips(activity) })
    }
}
