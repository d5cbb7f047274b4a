/*
 * Answer sheet for a question set. populateNumbers fills the grid with labels "1" to size.
 * updateAnswers stores the current index and the sets of correct and wrong indexes, then rebinds
 * every cell. convert colours each cell by that state, checking in order: current question,
 * correct, wrong, unanswered. The set indexes are 0-based, while the labels are 1-based.
 */
package com.dalvania.nauhte.iss.adapter

import android.graphics.Color
import com.dalvania.nauhte.iss.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.widget.QMUIFontFitTextView

class QuestionMenuAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_compile) {

    /**
     * Index 0, the cell labelled "1", is current until updateAnswers changes it.
     */
    private var selectedIndex = 0

    private var wrongSet = hashSetOf<Int>()
    private var correctSet = hashSetOf<Int>()

    private val colorNormal = Color.parseColor("#C0C0C0")
    private val colorCorrect = Color.parseColor("#4793EB")
    private val colorWrong = Color.parseColor("#FF4444")


    override fun convert(holder: BaseViewHolder, item: String) {
        val tvNumber = holder.getView<QMUIFontFitTextView>(R.id.tv_item)
        // The labels are distinct strings, so the lookup finds one index. The item "1" is at index
        // 0.
        val position = getItemPosition(item)
        tvNumber.text = item
        if (selectedIndex == position) {
            tvNumber.setBackgroundResource(R.drawable.shape_round_check)
            tvNumber.setTextColor(colorNormal)
        } else if (correctSet.contains(position)) {
            tvNumber.setBackgroundResource(R.drawable.shape_round_correct)
            tvNumber.setTextColor(colorCorrect)
        } else if (wrongSet.contains(position)) {
            tvNumber.setBackgroundResource(R.drawable.shape_round_wrong)
            tvNumber.setTextColor(colorWrong)
        } else {
            tvNumber.setBackgroundResource(R.drawable.shape_round)
            tvNumber.setTextColor(colorNormal)
        }
    }

    fun populateNumbers(size: Int) {
        val list = mutableListOf<String>()
        // A size of 0 or less gives an empty range, so the grid is cleared.
        for (i in 1..size) {
            list.add("${i}")
        }
        setList(list)
    }

    fun updateAnswers(selectedIndex: Int, correctData: HashSet<Int>, wrongData: HashSet<Int>) {
        // The caller's sets are stored by reference, so later changes to them show up on the next
        // bind.
        correctSet = correctData
        wrongSet = wrongData
        this.selectedIndex = selectedIndex
        // Every cell is rebound, because moving the current index or changing the sets can affect
        // any cell.
        notifyItemRangeChanged(0, itemCount)
    }
}
