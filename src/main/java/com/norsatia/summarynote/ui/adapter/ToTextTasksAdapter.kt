/*
 * Shows paged transcription tasks. PagingDataAdapter diffs each new page set with DIFF_CALLBACK,
 * and each row shows the name, a creation time relative to now, and a status label, text and
 * action button that depend on the status. Holders receive onClick, so clicks report a position
 * and a button type, and getToTextTask maps that position back to a task.
 */
package com.norsatia.summarynote.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.ItemToTextTaskBinding
import com.norsatia.summarynote.entity.tables.ToTextTask
import com.norsatia.summarynote.helper.DateHelper
import com.norsatia.summarynote.ui.viewholder.ToTextTaskViewHolder

/**
 * 音视频转文字任务的分页列表适配器
 * @param onClick 条目、操作按钮、删除按钮点击时，回调条目位置与按钮类型
 */
class ToTextTasksAdapter(
    context: Context,
    private val onClick: ((position: Int, btnType: ToTextTaskViewHolder.BtnType) -> Unit)? = null
) : PagingDataAdapter<ToTextTask, ToTextTaskViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Tasks with the same id count as one item. A row is rebound only when its status, name,
         * short text or creation time changes, so changes to other fields don't redraw it.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ToTextTask>() {
            override fun areItemsTheSame(oldItem: ToTextTask, newItem: ToTextTask): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: ToTextTask, newItem: ToTextTask): Boolean =
                oldItem.status == newItem.status
                        && oldItem.name == newItem.name
                        && oldItem.shortText == newItem.shortText
                        && oldItem.createdAt == newItem.createdAt
        }
    }

    private val inflater = LayoutInflater.from(context)

    /**
     * @return position上的任务，未加载或超出范围时返回null
     */
    fun getToTextTask(position: Int): ToTextTask? =
        if (position in 0 until itemCount) getItem(position) else null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToTextTaskViewHolder =
        ToTextTaskViewHolder(ItemToTextTaskBinding.inflate(inflater, parent, false), onClick)

    override fun onBindViewHolder(holder: ToTextTaskViewHolder, position: Int) {
        val task = getItem(position)
        with(holder.binding) {
            tvName.isSelected = true
            tvName.text = task?.name ?: ""
            tvCreateTime.text = task?.let { DateHelper.timeToStrForNow(it.createdAt) } ?: ""
            // A null (not yet loaded) task is drawn as waiting. Every branch sets the status
            // label's selected and activated flags, its text, the content text, maxLines and the
            // button text, so a recycled row keeps nothing from its previous task.
            when (task?.status ?: ToTextTask.STATUS_WAITING) {
                ToTextTask.STATUS_SUCCESS -> {
                    tvStatus.isSelected = false
                    tvStatus.isActivated = true
                    tvStatus.setText(R.string.success)
                    tvContent.text = task?.shortText
                    // Only success clips the content to two lines; the other states reset maxLines
                    // to unlimited.
                    tvContent.maxLines = 2
                    btnAction.setText(R.string.check)
                }
                ToTextTask.STATUS_FAIL -> {
                    tvStatus.isSelected = true
                    tvStatus.isActivated = false
                    tvStatus.setText(R.string.fail)
                    tvContent.setText(R.string.trans_fail_try_again_or_call_cs)
                    tvContent.maxLines = Int.MAX_VALUE
                    btnAction.setText(R.string.try_again)
                }
                else -> {
                    tvStatus.isSelected = false
                    tvStatus.isActivated = false
                    tvStatus.setText(R.string.transform_ing)
                    tvContent.setText(R.string.keep_7_day_fresh_in_7day)
                    tvContent.maxLines = Int.MAX_VALUE
                    btnAction.setText(R.string.refresh)
                }
            }
        }
    }
}
