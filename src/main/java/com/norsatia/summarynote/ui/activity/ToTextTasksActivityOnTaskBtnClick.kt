/*
 * Routes a task row's button press to the activity by button type, looking the task up by adapter
 * position.
 */
package com.norsatia.summarynote.ui.activity

import com.norsatia.summarynote.ui.viewholder.ToTextTaskViewHolder

/**
 * 转文字任务点击监听器
 */
internal class ToTextTasksActivityOnTaskBtnClick(private val activity: ToTextTasksActivity) :
    Function2<Int, ToTextTaskViewHolder.BtnType, Unit> {

    override fun invoke(position: Int, btnType: ToTextTaskViewHolder.BtnType) {
        // A null task at the position throws IllegalArgumentException rather than being ignored.
        val toTextTask = activity.tasksAdapter.getToTextTask(position)
            ?: throw IllegalArgumentException("对应position=${position}上的任务为null，btnType=$btnType")
        when (btnType) {
            // Tapping the row acts only on successful tasks; the action button acts for any
            // status.
            ToTextTaskViewHolder.BtnType.ITEM -> if (toTextTask.isSuccess) {
                activity.onItemActionBtnClick(toTextTask)
            }
            ToTextTaskViewHolder.BtnType.ACTION -> activity.onItemActionBtnClick(toTextTask)
            ToTextTaskViewHolder.BtnType.DELETE -> activity.onDelBtnClick(toTextTask)
            else -> {}
        }
    }
}
