/*
 * Lists themes on the home screen, with an optional tip card as the first row. While showTips is
 * on, each row index is one ahead of its data index. getItemViewType, getData, getItemCount and
 * removeThemeByPos therefore all shift by one to keep rows and data in step. Taps from theme rows
 * and from the tip card are converted into this adapter's own BtnType and passed to onClick.
 */
package com.norsatia.summarynote.ui.adapter

import android.content.Context
import android.view.View
import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.ItemThemeActionTipBinding
import com.norsatia.summarynote.entity.tables.Summary
import com.norsatia.summarynote.entity.tables.Theme
import com.norsatia.summarynote.ui.viewholder.ThemeInHomeViewHolder

class HomeThemesAdapter2(

    context: Context,

    private var showTips: Boolean,

    var onClick: ((Int, BtnType) -> Unit)? = null

) : ThemesAdapter<ThemesAdapter.ThemesViewHolder>(context) {

    companion object {
        /**
         * These two ids are only compared with each other, to pick the layout and the view holder.
         */
        private const val VIEW_TYPE_HEADER = 624
        private const val VIEW_TYPE_ITEM = 921
    }

    enum class BtnType {
        /**
         * REMOVE_TIP has no counterpart in the holder's enum. It comes only from the tip card,
         * always with position -1.
         */
        ITEM, DELETE, EDIT, REMOVE_TIP;

        companion object {
            fun byHolderBtnType(btnType: ThemeInHomeViewHolder.BtnType): BtnType = when (btnType) {
                ThemeInHomeViewHolder.BtnType.ITEM -> ITEM
                ThemeInHomeViewHolder.BtnType.DELETE -> DELETE
                ThemeInHomeViewHolder.BtnType.EDIT -> EDIT
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (showTips && position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_ITEM
    }

    /**
     * Changing showTips shifts every row's offset. If isNotify is false, the caller must refresh
     * the list before positions are used again.
     */
    fun setShowTips(showTips: Boolean, isNotify: Boolean) {
        this.showTips = showTips
        if (isNotify) {
            notifyDataSetChanged()
        }
    }

    /**
     * Example: with the tip showing, row 1 returns data item 0. Row 0 must not be asked for,
     * because it maps to index -1.
     */
    override fun getData(position: Int): Theme {
        return super.getData(if (showTips) position - 1 else position)
    }

    override fun getItemCount(): Int {
        return super.getItemCount() + if (showTips) 1 else 0
    }

    /**
     * position is the adapter row and must be a theme row, not the tip row. It is shifted to the
     * data index for the removal, while the unshifted row is the one notified.
     */
    fun removeThemeByPos(position: Int): Theme? {
        val theme = dataList?.removeAt(if (showTips) position - 1 else position)
        notifyItemRemoved(position)
        return theme
    }

    override fun newViewHolder(itemView: View, viewType: Int): ThemesAdapter.ThemesViewHolder {
        return if (viewType == VIEW_TYPE_HEADER) {
            HomeThemeTipsViewHolder(itemView) {
                onClick?.invoke(-1, BtnType.REMOVE_TIP)
            }
        } else {
            ThemeInHomeViewHolder(itemView) { position, btnType -> onClick?.invoke(position, BtnType.byHolderBtnType(btnType)) }
        }
    }

    override fun getItemViewResId(viewType: Int): Int {
        return if (viewType == VIEW_TYPE_HEADER) {
            R.layout.item_theme_action_tip
        } else {
            R.layout.item_home_theme
        }
    }

    /**
     * Only theme rows are bound; the tip card has no data. A null theme shows an empty title and
     * no summaries.
     */
    override fun onBindData(holder: ThemesAdapter.ThemesViewHolder, data: Theme?, position: Int) {
        if (holder is ThemeInHomeViewHolder) {
            with(holder) {
                binding.tvTitle.text = data?.name ?: ""
                summaries = data?.summaries ?: ArrayList<Summary>()
            }
        }
    }

    /**
     * The tip card holder. Tapping its understood button reports REMOVE_TIP through the callback
     * given in newViewHolder.
     */
    private class HomeThemeTipsViewHolder(itemView: View, onUnderstoodBtnClick: (() -> Unit)?) : ThemesAdapter.ThemesViewHolder(itemView) {
        init {
            val binding = ItemThemeActionTipBinding.bind(itemView)
            binding.ivUnderstood.setOnClickListener { onUnderstoodBtnClick?.invoke() }
        }
    }

}
