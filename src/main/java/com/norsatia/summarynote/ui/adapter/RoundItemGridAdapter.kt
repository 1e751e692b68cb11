/*
 * Binds icon-plus-text items into a round-icon grid layout. The item info fills the holder's root
 * view, icon and text itself through fillTargetWidget, and a null item leaves the recycled view as
 * it was.
 */
package com.norsatia.summarynote.ui.adapter

import android.content.Context
import android.view.View

import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.ItemIvTvBinding
import com.norsatia.summarynote.entity.IvTvGridItemInfo
import com.norsatia.summarynote.ui.viewholder.SimpleViewHolder

/**
 * 圆形图标+文字条目的网格适配器
 */
class RoundItemGridAdapter(context: Context) :
    SimpleAdapter<IvTvGridItemInfo, RoundItemGridAdapter.RoundItemViewHolder>(context) {

    fun setIvTvGridItemInfos(ivTvGridItemInfos: List<IvTvGridItemInfo>?) {
        // toMutableList makes a new list, so later edits to the caller's list don't reach the
        // adapter. Null clears the grid, and the change is always notified.
        setDataList(ivTvGridItemInfos?.toMutableList(), true)
    }

    override fun getItemViewResId(viewType: Int): Int = R.layout.item_iv_tv

    override fun newViewHolder(itemView: View, viewType: Int): RoundItemViewHolder =
        RoundItemViewHolder(itemView)

    override fun onBindData(holder: RoundItemViewHolder, data: IvTvGridItemInfo?, position: Int) {
        data?.fillTargetWidget(holder.itemView, holder.binding.itemIvTvIvIcon, holder.binding.itemIvTvText)
    }

    class RoundItemViewHolder(itemView: View) : SimpleViewHolder(itemView) {
        val binding: ItemIvTvBinding = ItemIvTvBinding.bind(itemView)
    }
}
