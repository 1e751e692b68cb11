/*
 * Base holder that reports whole-item clicks, with the adapter position, to an optional listener.
 * Without a listener, clicks do nothing.
 */
package com.norsatia.summarynote.ui.viewholder

import android.view.View

open class SimpleViewHolder @JvmOverloads constructor(
    itemView: View,
    private val onItemClickListener: OnSimpleItemClickListener? = null
) : BaseViewHolder(itemView) {

    init {
        itemView.setOnClickListener {
            // The position is read at click time rather than at construction, so it reflects where
            // the item is when tapped.
            onItemClickListener?.onItemClick(bindingAdapterPosition)
        }
    }

    fun interface OnSimpleItemClickListener {
        fun onItemClick(position: Int)
    }

}
