/*
 * Grid item with an icon and a text. It fills its widgets from an IvTvGridItemInfo, merging in the
 * default info passed at construction. A clickable item with no background of its own gets a press
 * selector.
 */
package com.norsatia.summarynote.ui.viewholder

import android.view.View

import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.ItemIvTvGridBinding
import com.norsatia.summarynote.entity.IvTvGridItemInfo

class IvTvGridViewHolder(
    itemView: View,
    defaultInfo: IvTvGridItemInfo?
) : SimpleViewHolder(itemView, null) {

    private val binding: ItemIvTvGridBinding =
        ItemIvTvGridBinding.bind(itemView)

    private val defaultItemInfo: IvTvGridItemInfo?

    init {
        // defaultItemInfo is still unassigned at this point and reads as null, so the default info
        // is applied as-is without merging with itself.
        setItemInfo(defaultInfo)
        this.defaultItemInfo = defaultInfo
    }

    /**
     * The info passed in is mutated: it takes the default's values through assignIfNull and may
     * receive a bgRes. A null info leaves the widgets unchanged.
     */
    fun setItemInfo(info: IvTvGridItemInfo?) {
        info ?: return
        defaultItemInfo?.let { default ->
            info.assignIfNull(default)
        }
        // The selector is added only when the item is clickable and has neither a bgRes nor a
        // bgUrl. An item with a listener and a bgUrl keeps its URL background.
        if (info.onClickListener != null
            && info.bgRes == null
            && info.bgUrl == null) {
            info.bgRes = R.drawable.selector_color_transparent_pure_white_press
        }
        info.fillTargetWidget(binding.root, binding.ivIcon, binding.tvText)
    }
}
