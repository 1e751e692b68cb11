/*
 * Shows a grid of icon-plus-text items, taken either from the list given at construction or from
 * VIP interests turned into item infos. Every view holder gets defaultInfo, so the holder can fill
 * any attribute an item leaves unset. Binding passes the item, which may be null, straight to the
 * holder.
 */
package com.norsatia.summarynote.ui.adapter

import android.content.Context
import android.view.View

import com.norsatia.summarynote.R
import com.norsatia.summarynote.entity.IvTvGridItemInfo
import com.norsatia.summarynote.entity.tables.VipInterest
import com.norsatia.summarynote.ui.viewholder.IvTvGridViewHolder

/**
 * 图标+文字的网格适配器
 * @param defaultInfo 条目中未设置的属性取此默认值
 */
class IvTvGridAdapter(
    context: Context,
    itemInfos: MutableList<IvTvGridItemInfo>,
    private val defaultInfo: IvTvGridItemInfo?
) : SimpleAdapter<IvTvGridItemInfo, IvTvGridViewHolder>(context) {

    init {
        // The constructor list is set without notifying because the adapter is still being built
        // and cannot be attached to a RecyclerView yet.
        setDataList(itemInfos, false)
    }

    /**
     * 以VIP权益作为条目
     * @param onClick 权益条目点击时，以权益的动作及参数回调
     */
    fun setVipInterests(
        context: Context,
        vipInterests: List<VipInterest>,
        onClick: ((String, Map<String, Any>?) -> Unit)?
    ) {
        // Wraps onClick so an item whose action is null is ignored instead of forwarded. A null
        // onClick leaves onAction null as well.
        val onAction = onClick?.let { click ->
            { action: String?, bundle: Map<String, Any>? -> if (action != null) click(action, bundle) }
        }
        setDataList(vipInterests.map { IvTvGridItemInfo(context, it, onAction) }.toMutableList(), true)
    }

    override fun getItemViewResId(viewType: Int): Int = R.layout.item_iv_tv_grid

    override fun newViewHolder(itemView: View, viewType: Int): IvTvGridViewHolder =
        IvTvGridViewHolder(itemView, defaultInfo)

    override fun onBindData(holder: IvTvGridViewHolder, data: IvTvGridItemInfo?, position: Int) {
        holder.setItemInfo(data)
    }
}
