/*
 * Home-screen theme card with a three-column grid of summaries and edit and delete buttons. All
 * three click kinds go through one callback that receives the adapter position and a BtnType.
 * Whole-item clicks arrive through ThemesViewHolder's position callback tagged as ITEM, while the
 * buttons call the callback directly. Assigning summaries fills the grid's adapter and hides the
 * grid when there is nothing to show. If onClick is null, every click is ignored.
 */
package com.norsatia.summarynote.ui.viewholder

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.ItemHomeThemeBinding
import com.norsatia.summarynote.entity.tables.Summary
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.ui.adapter.HomeSummariesAdapter
import com.norsatia.summarynote.ui.adapter.ThemesAdapter
import com.norsatia.summarynote.ui.helper.SpacesItemDecoration

import kotlin.math.roundToInt

class ThemeInHomeViewHolder(
    itemView: View,
    onClick: ((Int, BtnType) -> Unit)? = null
) : ThemesAdapter.ThemesViewHolder(
    itemView,
    { position: Int ->
        onClick?.invoke(position, BtnType.ITEM)
    }
) {

    enum class BtnType {
        ITEM,
        DELETE,
        EDIT
    }

    companion object {
        private const val SUMMARY_ITEMS_COLUMN_NUMBER = 3
    }

    private val summariesAdapter: HomeSummariesAdapter by lazy {
        HomeSummariesAdapter(itemView.context)
    }
    // Although lazy, the binding is created during construction because init uses it.
    val binding: ItemHomeThemeBinding by lazy {
        ItemHomeThemeBinding.bind(itemView)
    }

    init {
        binding.rvSummaries.apply {
            layoutManager = GridLayoutManager(itemView.context, SUMMARY_ITEMS_COLUMN_NUMBER)
            adapter = summariesAdapter
            addItemDecoration(
                SpacesItemDecoration(
                    UIHelper.getPxFromDimenXml(itemView.context, R.dimen.large_interval).roundToInt()
                )
            )
        }
        binding.mbtnEdit.apply {
            setOnClickListener {
                // The edit and delete clicks read bindingAdapterPosition at tap time, just as the
                // item click does.
                onClick?.invoke(bindingAdapterPosition, BtnType.EDIT)
            }
        }
        binding.mbtnDelete.apply {
            setOnClickListener {
                onClick?.invoke(bindingAdapterPosition, BtnType.DELETE)
            }
        }
    }

    // The getter returns the adapter's own list.
    var summaries: List<Summary?>?
        get() = summariesAdapter.dataList
        set(summaries) {
            // Both null and an empty list hide the grid. The list is still handed to the adapter,
            // so an empty card also clears its old items.
            binding.rvSummaries.visibility =
                if (summaries == null || summaries.size == 0) View.GONE else View.VISIBLE
            summariesAdapter.setDataList(summaries, true)
        }

}
