/*
 * Shows the outcome of a timed test from intent extras: the number of correct ids over the total
 * count, the elapsed time, an accuracy percentage, a progress bar and a five-column grid marking
 * correct and wrong ids. Two buttons reopen QuestionTimeActivity, one with the full question list
 * and one with only the wrongly answered questions, while the close button just finishes. Every
 * button handler uses the same 200 ms ClickDebounce check, and the question list is read from the
 * intent again on each click rather than stored.
 */
package com.dalvania.nauhte.iss.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.widget.Checkable
import androidx.recyclerview.widget.GridLayoutManager
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.ad.AdActivity
import com.dalvania.nauhte.iss.adapter.QuestionTimeResultMenuAdapter
import com.dalvania.nauhte.iss.entity.GridSpaceItemDecoration
import com.dalvania.nauhte.iss.entity.QuestionModel
import com.dalvania.nauhte.iss.util.NumberUtil
import com.dalvania.nauhte.iss.util.click.ClickDebounce
import com.doris.media.picker.utils.MediaUtils
import kotlinx.android.synthetic.main.activity_question_time_result.*
import org.jetbrains.anko.startActivity

class QuestionTimeResultActivity : AdActivity() {
    private var count: Int = 0
    private var position = 0
    /**
     * Assigned in init() before any click handler that could read them is set up.
     */
    private lateinit var mCorrectData: HashSet<Int>
    private lateinit var mWrongData: HashSet<Int>

    companion object {

        // The keys must match those read in init(); time is the elapsed duration later passed to
        // formatDuration.
        fun start(
            context: Context,
            count: Int,
            correctData: HashSet<Int>,
            wrongData: HashSet<Int>,
            time: Long,
            listQuestion: ArrayList<QuestionModel>
        ) {
            context.startActivity<QuestionTimeResultActivity>(
                "correct" to correctData
                , "wrong" to wrongData, "count" to count, "time" to time, "list" to listQuestion
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_question_time_result
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        topBar.setTitle("模拟测试").setTextColor(Color.WHITE)
        val closeButton = topBar.addLeftImageButton(R.mipmap.icon_close, R.id.top_bar_close)
        closeButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // ignore repeated clicks within 200 ms
            if (currentTimeMillis - ClickDebounce.getLastClickTime(closeButton) > 200L || closeButton is Checkable) {
                ClickDebounce.setLastClickTime(closeButton, currentTimeMillis)
                finish()
            }
        }
        count = intent.getIntExtra("count", 0)
        position = intent.getIntExtra("position", 0)


        mCorrectData = intent.getSerializableExtra("correct") as HashSet<Int>
        mWrongData = intent.getSerializableExtra("wrong") as HashSet<Int>
        val useTime = intent.getLongExtra("time", 0)

        // The right count is the size of the correct set, shown beside "/count", so 7 correct out
        // of 10 reads as 7 and /10.
        tvRightCount.text = "${mCorrectData.size}"

        tvQuestionTotal.text = "/$count"

        tvUseTime.text = "${MediaUtils.formatDuration(useTime)}\n用时"

        // The correct ratio is divided with 2 as the scale argument, then multiplied by 100; for 3
        // correct of 4 that gives 0.75 and then 75, shown with a % sign.
        val accuracy = NumberUtil.multiply(100.0, NumberUtil.divide(mCorrectData.size, count, 2), 2)

        tvAccuracy.text = "$accuracy%"

        // The bar's total is the question count and its progress is the correct count, matching
        // the accuracy above.
        progressBar.totalProgress = count
        progressBar.progress = mCorrectData.size


        recyclerMenu.layoutManager = GridLayoutManager(mContext, 5)
        val adapter = QuestionTimeResultMenuAdapter()
        recyclerMenu.adapter = adapter
        recyclerMenu.addItemDecoration(GridSpaceItemDecoration(5, 18, 28))
        adapter.populateNumbers(count)
        adapter.updateAnswers(position, mCorrectData, mWrongData)

        val allQuestionView = tvAllQuestion
        allQuestionView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickDebounce.getLastClickTime(allQuestionView) > 200L || allQuestionView is Checkable) {
                ClickDebounce.setLastClickTime(allQuestionView, currentTimeMillis)
                val listQuestion = intent.getSerializableExtra("list") as ArrayList<QuestionModel>
                QuestionTimeActivity.startWithList(mContext, listQuestion)
            }
        }
        val wrongQuestionView = tvWrongQuestion
        wrongQuestionView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickDebounce.getLastClickTime(wrongQuestionView) > 200L || wrongQuestionView is Checkable) {
                ClickDebounce.setLastClickTime(wrongQuestionView, currentTimeMillis)
                val listQuestion = intent.getSerializableExtra("list") as ArrayList<QuestionModel>
                // A question counts as wrong only when it was answered (yourAnswer not empty) and
                // that answer differs from correctOption, so unanswered questions are left out;
                // e.g. answers A, empty and C against correct A, B and D keep just the third.
                val wrongQuestions = listQuestion.filter {
                    !TextUtils.isEmpty(it.yourAnswer) && it.yourAnswer != it.correctOption
                }
                // With no wrong answers, a tip is shown and no screen is opened; otherwise the
                // filtered list is copied into a new ArrayList, the same type passed for the full
                // list.
                if (wrongQuestions.isEmpty()) {
                    showTip(topBar, "太棒啦，您没有任何错题！")
                } else {
                    QuestionTimeActivity.startWithList(mContext, ArrayList(wrongQuestions))
                }
            }
        }
    }


}
