/*
 * Splits the column gap so that every item's left plus right inset is the same: with 3 columns and
 * a 30 px gap, column 0 gets 0 and 20, column 1 gets 10 and 10, and column 2 gets 20 and 0, which
 * leaves 30 between neighbours.
 */
package com.dalvania.nauhte.iss.entity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing of a grid of spanCount columns: rowSpacing between rows, columnSpacing between columns, both in dp. */
class GridSpaceItemDecoration(private val spanCount: Int, private val rowSpacing: Int, private val columnSpacing: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val density = view.resources.displayMetrics.density
        val columnGap = (columnSpacing * density).toInt()
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        outRect.left = column * columnGap / spanCount
        outRect.right = columnGap - (column + 1) * columnGap / spanCount
        // Only items after the first row get a top gap.
        outRect.top = if (position >= spanCount) (rowSpacing * density).toInt() else 0
    }
}
