/*
 * Binds one task list row and reports taps on its action button, delete button or the row itself
 * to one optional callback, tagged with a BtnType.
 */
package com.norsatia.summarynote.ui.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.norsatia.summarynote.databinding.ItemToTextTaskBinding

class ToTextTaskViewHolder(
    val binding: ItemToTextTaskBinding, onClick: ((position: Int, btnType: BtnType) -> Unit)? = null
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.btnAction.setOnClickListener {
            // The position is read when the tap happens, not when the row is bound.
            onClick?.invoke(bindingAdapterPosition, BtnType.ACTION)
        }
        binding.btnDelete.setOnClickListener {
            onClick?.invoke(bindingAdapterPosition, BtnType.DELETE)
        }
        itemView.setOnClickListener {
            onClick?.invoke(bindingAdapterPosition, BtnType.ITEM)
        }
    }

    enum class BtnType {
        DELETE, ACTION, ITEM
    }
}
