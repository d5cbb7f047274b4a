/*
 * Binds exam subject rows, each showing a flag, a completion percentage, a progress bar and the
 * total question count.
 */
package com.dalvania.nauhte.iss.adapter

import android.widget.ProgressBar
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.entity.SubjectModel
import com.dalvania.nauhte.iss.util.NumberUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 首页考试项目
 */
class HomeSubjectAdapter : BaseQuickAdapter<SubjectModel, BaseViewHolder>(R.layout.item_home_question) {
    override fun convert(baseViewHolder: BaseViewHolder, item: SubjectModel) {
        baseViewHolder.setText(R.id.tv_question_flag, item.flag)
        // The total is converted to Double so the ratio comes from the NumberUtil call that takes
        // a Double divisor.
        val total = item.questionTotal.toDouble()
        // A total of 0 never reaches the division and is shown as 100%.
        if (total > 0) {
            val ratio = NumberUtil.divide(item.questionDoneCount, total, 2)
            // The ratio is scaled by 100 for display. For example, 5 done of 10 gives a ratio of
            // 0.5, shown as "50.0%".
            val percent = NumberUtil.multiply(100.0, ratio, 2)
            baseViewHolder.setText(R.id.tv_progress, "${percent}%")
        } else {
            baseViewHolder.setText(R.id.tv_progress, "100%")
        }
        val pb = baseViewHolder.getView<ProgressBar>(R.id.progress)
        // max and progress take the raw counts, so the bar fills to done over total without
        // needing the rounded percentage.
        pb.max = item.questionTotal
        pb.progress = item.questionDoneCount
        baseViewHolder.setText(R.id.tv_topic_sum, item.questionTotal.toString())
    }

}
