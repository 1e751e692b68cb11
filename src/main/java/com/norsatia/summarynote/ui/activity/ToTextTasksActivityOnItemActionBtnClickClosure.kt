/*
 * Suspend action run for a task's button, choosing the activity call by the task's status.
 */
package com.norsatia.summarynote.ui.activity

import com.norsatia.summarynote.entity.tables.ToTextTask

import kotlinx.coroutines.CoroutineScope

internal class ToTextTasksActivityOnItemActionBtnClickClosure(
    private val toTextTask: ToTextTask,
    private val activity: ToTextTasksActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Statuses 0 and 1 refresh, 2 opens details and 3 retries; any other value does nothing.
        when (toTextTask.status) {
            0,
            1 -> activity.refreshToTextTask(toTextTask)
            2 -> activity.toTextTaskDetail(toTextTask)
            3 -> activity.tryToTextTaskAgain(toTextTask)
        }
    }
}
