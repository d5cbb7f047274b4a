/*
 * Shows the answer sheet of a timed test: a five-column grid of question numbers, marked with the
 * current position and with the correct and wrong question ids that start() passes in as intent
 * extras. Tapping a number posts an EventBus event carrying that index and closes the screen. The
 * commit button opens QuestionTimeResultActivity with the same count, id sets, time and question
 * list, posts another event and closes. Both top-level buttons use a 200 ms ClickDebounce check,
 * while grid taps go through ClickGuard instead.
 */
package com.dalvania.nauhte.iss.activity

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Checkable
import androidx.recyclerview.widget.GridLayoutManager
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.ad.AdActivity
import com.dalvania.nauhte.iss.adapter.QuestionTimeMenuAdapter
import com.dalvania.nauhte.iss.entity.GridSpaceItemDecoration
import com.dalvania.nauhte.iss.entity.QuestionModel
import com.dalvania.nauhte.iss.entity.event.EventBusBean
import com.dalvania.nauhte.iss.util.click.ClickDebounce
import com.dalvania.nauhte.iss.util.click.ClickGuard
import kotlinx.android.synthetic.main.activity_question_time_finish.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class QuestionTimeFinishActivity : AdActivity() {
    /**
     * Read from the "correct" and "wrong" extras in init() and kept as fields because the commit
     * click handler forwards them later.
     */
    private var correctIds: HashSet<Int>? = null
    private var wrongIds: HashSet<Int>? = null
    private var count: Int = 0
    private var position = 0

    companion object {

        fun start(
            context: Context,
            count: Int,
            position: Int,
            correctData: HashSet<Int>,
            wrongData: HashSet<Int>,
            subjectText: String,
            time: Long,
            listQuestion: List<QuestionModel>
        ) {
            // Each argument becomes an intent extra under the key beside it, and these key strings
            // must match the ones read back in init().
            context.startActivity<QuestionTimeFinishActivity>(
                "correct" to correctData, "wrong" to wrongData, "count" to count, "position" to position, "title" to subjectText
                , "time" to time, "list" to listQuestion
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_question_time_finish
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        topBar.setTitle("模拟测试")
        val backButton = topBar.addLeftBackImageButton()
        backButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // ignore repeated clicks within 200 ms
            if (currentTimeMillis - ClickDebounce.getLastClickTime(backButton) > 200L || backButton is Checkable) {
                ClickDebounce.setLastClickTime(backButton, currentTimeMillis)
                finish()
            }
        }
        count = intent.getIntExtra("count", 0)
        position = intent.getIntExtra("position", 0)

        recyclerMenu.layoutManager = GridLayoutManager(mContext, 5)
        val adapter = QuestionTimeMenuAdapter()
        recyclerMenu.adapter = adapter
        recyclerMenu.addItemDecoration(GridSpaceItemDecoration(5, 18, 28))
        // The lambda's position is the tapped adapter index and shadows the field of the same
        // name.
        adapter.setOnItemClickListener { _, _, position ->
            if (ClickGuard.isFastClick()) {
                return@setOnItemClickListener
            }
            EventBus.getDefault().post(EventBusBean(10000, position))
            finish()
        }//回到当前做题
        adapter.populateNumbers(count)
        // Both casts need the extras present as serializable sets, which start() always supplies.
        correctIds = intent.getSerializableExtra("correct") as HashSet<Int>
        wrongIds = intent.getSerializableExtra("wrong") as HashSet<Int>
        adapter.updateAnswers(position, correctIds ?: HashSet<Int>(), wrongIds ?: HashSet<Int>())

        val commitView = tvCommitResult
        commitView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickDebounce.getLastClickTime(commitView) > 200L || commitView is Checkable) {
                ClickDebounce.setLastClickTime(commitView, currentTimeMillis)
                QuestionTimeResultActivity.start(
                    mContext,
                    count,
                    correctIds ?: HashSet<Int>(),
                    wrongIds ?: HashSet<Int>(),
                    intent.getLongExtra("time", 0),
                    intent.getSerializableExtra("list") as ArrayList<QuestionModel>
                )
                EventBus.getDefault().post(EventBusBean(10002))
                finish()
            }
        }
    }

}
