/*
 * Shows the answer sheet for a practice session. launch passes the question count, the current
 * zero-based position and the sets of correct and wrong indices as extras. The grid has five
 * columns and lists totalCount numbers marked with those answers. Tapping a number posts
 * EventBusBean(10000, index) and closes the screen, so whatever listens for that code can jump to
 * the question. The header shows the correct and wrong counts and the position as "current/total".
 */
package com.dalvania.nauhte.iss.activity

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.ad.AdActivity
import com.dalvania.nauhte.iss.adapter.QuestionMenuAdapter
import com.dalvania.nauhte.iss.entity.GridSpaceItemDecoration
import com.dalvania.nauhte.iss.entity.event.EventBusBean
import com.dalvania.nauhte.iss.util.SpanUtils
import com.dalvania.nauhte.iss.util.click.ClickGuard
import kotlinx.android.synthetic.main.activity_question_result.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class QuestionResultActivity : AdActivity() {

    /**
     * Both sets are read from the "correct" and "wrong" extras in init and stay null until then.
     */
    private var correctIds: HashSet<Int>? = null
    private var wrongIds: HashSet<Int>? = null
    private var totalCount = 0
    private var currentIndex = 0

    @SuppressLint("SetTextI18n")
    override fun init() {
        topBar.setTitle(intent.getStringExtra("title"))
        val backButton = topBar.addLeftBackImageButton()
        // The back button closes the screen through ThrottledClickListener, which uses a 200 ms
        // interval.
        backButton.setOnClickListener(ThrottledClickListener(backButton, 200, this))
        totalCount = intent.getIntExtra("count", 0)
        currentIndex = intent.getIntExtra("position", 0)
        recyclerMenu.layoutManager = GridLayoutManager(mContext, 5)
        val adapter = QuestionMenuAdapter()
        recyclerMenu.adapter = adapter
        recyclerMenu.addItemDecoration(GridSpaceItemDecoration(5, 18, 28))
        // ClickGuard drops rapid repeated taps. The tapped adapter position i goes out with event
        // code 10000 before the activity finishes.
        adapter.setOnItemClickListener { _, _, i ->
            if (ClickGuard.isFastClick()) return@setOnItemClickListener
            EventBus.getDefault().post(EventBusBean(10000, i))
            finish()
        }
        adapter.populateNumbers(totalCount)
        // launch always supplies both sets. A missing extra would make this cast to a non-null
        // type throw.
        correctIds = intent.getSerializableExtra("correct") as HashSet<Int>
        wrongIds = intent.getSerializableExtra("wrong") as HashSet<Int>

        // The empty-set fallbacks mean the adapter never receives null.
        adapter.updateAnswers(currentIndex, correctIds ?: HashSet(), wrongIds ?: HashSet())

        tvCorrectCount.text = "${correctIds?.size}"
        tvWrongCount.text = "${wrongIds?.size}"
        val spanUtils = SpanUtils()
        // For example, position 4, count 20 and subject "A" give "5/20   A", with three segments
        // coloured dark, light and red in turn.
        spanUtils.append("${currentIndex + 1}")
        spanUtils.setForegroundColor(ContextCompat.getColor(mContext, R.color.main_text_color_dark))
        spanUtils.append("/$totalCount")
        spanUtils.setForegroundColor(ContextCompat.getColor(mContext, R.color.main_text_color_light))
        spanUtils.append("   ${intent.getStringExtra("subject")}")
        spanUtils.setForegroundColor(ContextCompat.getColor(mContext, R.color.red_color))

        tvSubjectDesc.text = spanUtils.create()
        // Uses the same one-based position as the coloured header, but without colour or subject.
        tvQuestionResult.text = "${currentIndex + 1}/$totalCount"
    }

    override fun getLayoutId(): Int = R.layout.activity_question_result

    companion object {
        /**
         * The title defaults to the special-practice label. The HashSets travel as Serializable
         * extras and are cast back in init.
         */
        fun launch(context: Context, count: Int, position: Int, correctData: HashSet<Int>, wrongData: HashSet<Int>, subject: String, title: String = "专项智能练习") {
            context.startActivity<QuestionResultActivity>(
                "correct" to correctData,
                "wrong" to wrongData,
                "count" to count,
                "position" to position,
                "subject" to subject,
                "title" to title
            )
        }
    }
}
