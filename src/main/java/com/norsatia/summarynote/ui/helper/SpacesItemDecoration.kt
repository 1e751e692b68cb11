/*
 * Sets item offsets so that rows and columns are separated by space and the list's outer sides get
 * the matching side of edge. Grid layouts split each gap between the two neighbouring cells so all
 * spans stay equally wide. Linear layouts put the gap before every item except the first, and any
 * other layout manager gets half a space on every side.
 */
package com.norsatia.summarynote.ui.helper

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.annotation.DimenRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norsatia.summarynote.helper.UIHelper

import kotlin.math.roundToInt

/**
 * 列表条目间距：条目之间留出space，列表四周留出edge
 * @param space 相邻条目（行、列）之间的间距，px
 * @param edge 列表首行之上、末行之下、首列之左、末列之右的间距，px
 */
class SpacesItemDecoration @JvmOverloads constructor(
    private val space: Int,
    private val edge: Rect = Rect()
) : RecyclerView.ItemDecoration() {

    constructor(context: Context, @DimenRes spaceRes: Int) :
            this(UIHelper.getPxFromDimenXml(context, spaceRes).roundToInt())

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views with no adapter position, such as views being removed, are skipped and outRect is
        // left as given.
        if (position == RecyclerView.NO_POSITION) return
        val itemCount = state.itemCount
        when (val layoutManager = parent.layoutManager) {
            is GridLayoutManager -> {
                val spanCount = layoutManager.spanCount
                val lookup = layoutManager.spanSizeLookup
                val spanIndex = lookup.getSpanIndex(position, spanCount)
                val spanSize = lookup.getSpanSize(position)
                val group = lookup.getSpanGroupIndex(position, spanCount)
                // group is the row index for vertical grids and the column index for horizontal
                // ones. Comparing it with the last item's group finds the final line even when
                // that line isn't full.
                val lastGroup = lookup.getSpanGroupIndex(itemCount - 1, spanCount)
                // 每个条目分担列间距，使各列宽度一致
                val start = spanIndex * space / spanCount
                // Example: space 12, spanCount 3, one-span items. Index 0 gets start 0 and end 8,
                // index 1 gets 4 and 4, and index 2 gets 8 and 0. Every cell loses 8 px and each
                // gap adds up to 12.
                val end = space - (spanIndex + spanSize) * space / spanCount
                val firstSpan = spanIndex == 0
                val lastSpan = spanIndex + spanSize >= spanCount
                if (layoutManager.orientation == RecyclerView.VERTICAL) {
                    // Each row gap sits on top of the row after it, so the first row gets edge.top
                    // and only the last row gets edge.bottom below it.
                    outRect.set(
                        start + if (firstSpan) edge.left else 0,
                        if (group == 0) edge.top else space,
                        end + if (lastSpan) edge.right else 0,
                        if (group == lastGroup) edge.bottom else 0
                    )
                } else {
                    outRect.set(
                        if (group == 0) edge.left else space,
                        start + if (firstSpan) edge.top else 0,
                        if (group == lastGroup) edge.right else 0,
                        end + if (lastSpan) edge.bottom else 0
                    )
                }
            }
            is LinearLayoutManager -> {
                val first = position == 0
                val last = position == itemCount - 1
                if (layoutManager.orientation == RecyclerView.VERTICAL) {
                    outRect.set(
                        edge.left,
                        if (first) edge.top else space,
                        edge.right,
                        if (last) edge.bottom else 0
                    )
                } else {
                    outRect.set(
                        if (first) edge.left else space,
                        edge.top,
                        if (last) edge.right else 0,
                        edge.bottom
                    )
                }
            }
            else -> outRect.set(space / 2, space / 2, space / 2, space / 2)
        }
    }
}
