/*
 * Result sheet for a timed question set. Each numbered cell shows whether its question was
 * answered correctly or wrongly, and no current cell is marked. populateNumbers builds the labels
 * "1" to size. updateAnswers stores the correct and wrong index sets and rebinds every cell.
 */
package com.dalvania.nauhte.iss.adapter

import android.graphics.Color
import com.dalvania.nauhte.iss.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.widget.QMUIFontFitTextView

class QuestionTimeResultMenuAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_compile) {

    private var wrongSet = hashSetOf<Int>()
    private var correctSet = hashSetOf<Int>()
    private val colorNormal = Color.parseColor("#C0C0C0")
    private val colorHighlight = Color.WHITE
    private val colorWrong = Color.parseColor("#FF4444")

    override fun convert(holder: BaseViewHolder, item: String) {
        val tvNumber = holder.getView<QMUIFontFitTextView>(R.id.tv_item)
        // The distinct labels give a unique 0-based position. Label "1" is at index 0, matching
        // the indexes in the sets.
        val position = getItemPosition(item)
        tvNumber.text = item
        // Correct is checked first, so an index in both sets is shown as correct. Cells in neither
        // set keep the plain style.
        if (correctSet.contains(position)) {
            tvNumber.setBackgroundResource(R.drawable.shape_round_answered)
            tvNumber.setTextColor(colorHighlight)
        } else if (wrongSet.contains(position)) {
            tvNumber.setBackgroundResource(R.drawable.shape_round_wrong_1)
            tvNumber.setTextColor(colorHighlight)
        } else {
            tvNumber.setBackgroundResource(R.drawable.shape_round)
            tvNumber.setTextColor(colorNormal)
        }
    }

    fun populateNumbers(size: Int) {
        val list = mutableListOf<String>()
        // A size of 0 or less yields an empty grid.
        for (i in 1..size) {
            list.add("${i}")
        }
        setList(list)
    }

    fun updateAnswers(selectedIndex: Int, correctData: HashSet<Int>, wrongData: HashSet<Int>) {
        // Both sets are stored by reference, so the caller's later changes show up on the next
        // bind.
        correctSet = correctData
        wrongSet = wrongData
        // Every cell is rebound, because any index may have moved between sets.
        this.notifyItemRangeChanged(0, itemCount)
    }
}
