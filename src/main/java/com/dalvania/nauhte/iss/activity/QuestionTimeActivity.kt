/*
 * Runs a paged question screen in one of two modes. With no "list" extra, it fetches a simulation
 * test from the server, sets adapter.mode to 0 and counts elapsed time with a one-second
 * main-thread Handler. With a serialized question list, it sets mode 2 to review those questions
 * with no timer. A horizontal RecyclerView with PagerSnapHelper shows one question per page, and
 * currentPosition with scrollMode decides whether a move is a smooth scroll, a direct jump or an
 * already settled swipe. Adapter callbacks drive auto-advance and the finish screen, EventBus
 * events jump to a question or close the screen, and leaving uploads locally stored done-question
 * records.
 */
package com.dalvania.nauhte.iss.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.Checkable
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.ad.AdActivity
import com.dalvania.nauhte.iss.adapter.QuestionAdapter
import com.dalvania.nauhte.iss.session.UserManager
import com.dalvania.nauhte.iss.entity.CommonResp
import com.dalvania.nauhte.iss.entity.DoneQuestionRecordModel
import com.dalvania.nauhte.iss.entity.QuestionModel
import com.dalvania.nauhte.iss.entity.QuestionResp
import com.dalvania.nauhte.iss.entity.event.EventBusBean
import com.dalvania.nauhte.iss.util.SharedPrefs
import com.dalvania.nauhte.iss.util.getLastClickTime
import com.dalvania.nauhte.iss.util.setLastClickTime
import com.doris.media.picker.utils.MediaUtils
import com.google.gson.Gson
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.rxjava.rxlife.RxLife
import kotlinx.android.synthetic.main.activity_question_pager.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.litepal.LitePal
import rxhttp.wrapper.param.RxHttp

/**
 * Acts as the adapter's QuestionListener, so answering, auto-advance and analysis clicks on a page
 * call back into this activity, which owns position, timer and server calls.
 */
@SuppressLint("SetTextI18n")
class QuestionTimeActivity : AdActivity(), QuestionAdapter.QuestionListener {
    /**
     * Starts at zero, and each tick adds 1000 before it is shown, so the first tick displays
     * 1000 ms.
     */
    private var elapsedMillis: Long = 0

    private lateinit var adapter: QuestionAdapter

    /**
     * 0: 不滚动
     * 1: 平滑滚动
     * 2: 直接跳转
     */
    private var scrollMode = 0

    /**
     * 当前答题位置
     */
    private var currentPosition = 0

    private lateinit var layoutManager: LinearLayoutManager

    /**
     * 收藏按钮
     */
    private lateinit var collectButton: QMUIAlphaImageButton
    override fun getLayoutId(): Int = R.layout.activity_question_pager

    override fun init() {
        //初始化标题
        topBar.addLeftBackImageButton().apply {
            setColorFilter(Color.BLACK)
            setOnClickListener {
                //200毫秒内防止重复点击
                val currentTimeMillis = System.currentTimeMillis()
                // Debounce: a second tap within 200 ms of the last recorded one is dropped, for
                // example taps at 0 ms and 150 ms run the back action once; a Checkable view skips
                // the window.
                if (currentTimeMillis - getLastClickTime(this) > 200L || this is Checkable) {
                    setLastClickTime(this, currentTimeMillis)
                    doOnBackPressed()
                }
            }
        }
        // Kept in a field because updateCounter and the collect handlers set its selected state to
        // mirror the current question's isCollect.
        collectButton = topBar.addRightImageButton(R.drawable.btn_collection, R.id.top_bar_right_image).apply {
            setOnClickListener {
                //200毫秒内防止重复点击
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getLastClickTime(this) > 200L || this is Checkable) {
                    setLastClickTime(this, currentTimeMillis)
                    toggleCollect()
                }
            }
        }

        //自定义滑动速度的LinearLayoutManager
        initLayoutManager()
        adapter = QuestionAdapter(this)
        recycler_question.apply {
            layoutManager = this@QuestionTimeActivity.layoutManager
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = this@QuestionTimeActivity.adapter
        }
        //每次滑动一页
        PagerSnapHelper().attachToRecyclerView(recycler_question)
        //是复习还是考核
        adapter.reviewMode = true
        // Must run after reviewMode is set to true above, because the list branch overrides it to
        // false while the simulation branch keeps it true.
        loadQuestionList()
        //读取答对移除配置
        adapter.reviewing = SharedPrefs(mContext, "QuestionConfig").getBoolean("correctRemove", false)
        //处理RecyclerView的滚动
        recycler_question.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // This returns NO_POSITION (-1) while no page is fully visible, hence the
                    // range check before trusting it.
                    val index = layoutManager.findFirstCompletelyVisibleItemPosition()
                    if (index >= 0 && index < adapter.itemCount) {
                        //用户手动滑动
                        scrollMode = 0
                        currentPosition = index
                        scrollToCurrent()
                    }
                }
            }
        })
        // In list mode items are already set, so this shows "1/n". In simulation mode the list is
        // still empty while the request runs, so the range check returns early and
        // handleQuestionResponse calls it again.
        updateCounter()
    }

    /**
     * 处理返回键
     */
    override fun doOnBackPressed() {
        //防丢失判断
        submitDoneQuestions()
        // Only mode 0 asks for confirmation. Any other mode, such as the mode 2 review, leaves at
        // once; the done-question upload above starts in both cases, even if the dialog is then
        // cancelled.
        when (adapter.mode) {
            0 -> {
                //如果是模拟测试,则提供交卷
                QMUIDialog.MessageDialogBuilder(mContext).apply {
                    setMessage("您还未交卷，确定要退出模拟测试吗？")
                    addAction("取消") { dialog, _ -> dialog.dismiss() }
                    addAction("确定") { dialog, _ ->
                        dialog.dismiss()
                        // Calls the superclass back handling directly, so confirming leaves
                        // without showing this dialog again.
                        super.doOnBackPressed()
                    }
                    show()
                }
            }
            else -> super.doOnBackPressed()
        }
    }

    /**
     * Tags timer messages so removeTimer drops only these ticks from the Handler queue.
     */
    private val timerMessageWhat = 514

    private val timerHandler = object : Handler(Looper.getMainLooper()) {
        fun removeTimer() {
            removeMessages(timerMessageWhat)
        }

        fun scheduleTimer() {
            sendEmptyMessageDelayed(timerMessageWhat, 1000)
        }

        // Each tick re-posts itself one second later, so ticks keep coming until removeTimer
        // clears the queued message; adapter.startTime gets the same running total as the label.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            //记时模式
            elapsedMillis += 1000
            adapter.startTime = elapsedMillis
            tv_time.text = MediaUtils.formatDuration(elapsedMillis)
            scheduleTimer()
        }
    }


    /**
     * 自定义滑动速度
     */
    private fun initLayoutManager() {
        val linearSmoothScroller: LinearSmoothScroller =
            object : LinearSmoothScroller(mContext) {
                override fun calculateTimeForScrolling(dx: Int): Int {
                    // The real distance is ignored: every smooth scroll takes the time the default
                    // scroller would need for 2000 px, whether it moves one page or ten.
                    return super.calculateTimeForScrolling(2000)
                }

                override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                    // Reads the layoutManager field when a scroll runs. The field is assigned just
                    // below, so it is set before any scroll can start.
                    return this@QuestionTimeActivity.layoutManager.computeScrollVectorForPosition(targetPosition)
                }
            }
        layoutManager = object : LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false) {
            override fun smoothScrollToPosition(
                recyclerView: RecyclerView?,
                state: RecyclerView.State?,
                position: Int
            ) {
                // One scroller instance is reused, so its target must be set again before each
                // start.
                linearSmoothScroller.targetPosition = position
                startSmoothScroll(linearSmoothScroller)
            }
        }
    }

    /**
     * Sets adapter.mode right away, even while the simulation request is still pending, so
     * onResume already sees mode 0 and starts the timer.
     */
    private fun loadQuestionList() {
        //加载题目数据
        val list = intent.getSerializableExtra("list")
        if (list == null) {
            //模拟测试
            loadSimulationTest()
            adapter.reviewMode = true
            adapter.mode = 0
        } else {
            //错题集复习
            adapter.reviewMode = false
            adapter.mode = 2
            adapter.setList(list as ArrayList<QuestionModel>)
            // Only shows the dialog if the passed list was empty, since it checks itemCount.
            showLoadFailedDialog()
            //恢复状态
            adapter.classifyAnswers()
            tv_correct_count.text = adapter.getCorrectCount().toString()
            tv_wrong_count.text = adapter.wrongIndexes.size.toString()
            // Review mode has no timer, so the clock is hidden and the bottom bar with correct and
            // wrong counts is shown instead.
            tv_time.visibility = View.GONE
            cl_bottom.visibility = View.VISIBLE
            //需要恢复现场
            qtv_menu.apply {
                text = "${currentPosition + 1}" + '/' + adapter.itemCount
                setOnClickListener {
                    //200毫秒内防止重复点击
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - getLastClickTime(this) > 200L || this is Checkable) {
                        setLastClickTime(this, currentTimeMillis)
                        // Sends the adapter's correct and wrong index lists and the current
                        // position to the result screen; the subject is taken from the first
                        // question.
                        QuestionResultActivity.launch(
                            mContext,
                            adapter.itemCount,
                            currentPosition,
                            adapter.correctIndexes,
                            adapter.wrongIndexes,
                            adapter.getItem(0).subjectText,
                            "模拟测试"
                        )
                    }
                }
            }
        }
    }

    private fun loadSimulationTest() {
        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // activity's lifecycle, so the handlers can touch views directly.
        val param = RxHttp.postForm("api/getSimulationTest")
        param.add("userId", UserManager.getInstance().userId)
        param.asClass(QuestionResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                handleQuestionResponse(it)
            }, {
                handleQuestionError(it)
            })
    }

    /**
     * 处理题目加载成功
     */
    private fun handleQuestionResponse(resp: QuestionResp) {
        // Needs both a 200 code and a non-empty list; a 200 with no questions is treated like a
        // failure.
        if (resp.code == 200 && !resp.data.isEmpty()) {
            //数据获取成功
            adapter.setList(resp.data)
            updateCounter()
            cl_bottom.visibility = View.GONE
            tv_time.visibility = View.VISIBLE
        } else {
            //数据加载失败,结束当前页面
            showLoadFailedDialog()
        }
        hideLoading()
    }


    /**
     * 处理题目加载失败
     */
    private fun handleQuestionError(e: Throwable) {
        hideLoading()
        showLoadFailedDialog()
    }

    /**
     * 回到用户选择或默认选择的题目
     */
    private fun scrollToCurrent() {
        // Mode 1 smooth-scrolls with the fixed-duration scroller, mode 2 jumps with no animation,
        // and mode 0 does not scroll; the counter is refreshed in every case.
        when (scrollMode) {
            1 -> {
                recycler_question.smoothScrollToPosition(currentPosition)
            }
            2 -> {
                recycler_question.scrollToPosition(currentPosition)
            }
        }
        updateCounter()
    }

    /**
     * 更新计数器
     */
    private fun updateCounter() {
        // Positions outside the list are ignored.
        if (currentPosition < 0 || currentPosition >= adapter.itemCount) return
        // Positions are zero-based, so index 4 of 20 questions shows "5/20".
        qtv_menu.text = "${currentPosition + 1}" + '/' + adapter.itemCount
        val quizModel = adapter.getItem(currentPosition)
        collectButton.isSelected = quizModel.isCollect == 1
    }


    /**
     * 显示题目加载失败对话框
     */
    private fun showLoadFailedDialog() {
        // Does nothing once questions are present, so callers can invoke it on any outcome.
        if (adapter.itemCount == 0) {
            //数据加载失败,结束当前页面
            QMUIDialog.MessageDialogBuilder(mContext).apply {
                setMessage("获取题目失败，请联系客服！")
                addAction("确定") { dialog, _ ->
                    dialog.dismiss()
                    finish()
                }
                // Back presses and outside touches cannot close it, so the only way out is the
                // button that finishes the activity.
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (adapter.mode == 0) {
            // Together with onPause, only time spent in the foreground is counted. A resume waits
            // a full second before the next tick, and a partial second before a pause is dropped.
            timerHandler.scheduleTimer()
        }
    }

    override fun onPause() {
        super.onPause()
        if (adapter.mode == 0) {
            timerHandler.removeTimer()
        }
    }

    /**
     * 收藏题目
     */
    private fun toggleCollect() {
        showLoading()
        //逻辑要放到前面
        collectButton.isSelected = !collectButton.isSelected
        val collectStatus: String
        val collectionDesc: String
        // Reads the state after the flip above, so a button that was not selected becomes selected
        // and sends "1".
        if (collectButton.isSelected) {
            //收藏状态
            collectStatus = "1"
            collectionDesc = "收藏"
        } else {
            //未收藏状态
            collectStatus = "0"
            collectionDesc = "取消收藏"
        }
        // Captured now so the response updates this question even if the pager has moved by then.
        val quizModel = adapter.getItem(currentPosition)
        val param = RxHttp.postForm("api/addOrDelCollectQuestions")
        param.add("userId", UserManager.getInstance().userId)
        param.add("testPaperId", quizModel.testPaperId)
        param.add("testQuestionsId", quizModel.id)
        param.add("flag", quizModel.flag)
        param.add("collectStatus", collectStatus)
        param.asClass(CommonResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ resp: CommonResp ->
                handleCollectResponse(collectionDesc, resp, quizModel, collectStatus)
            }, {
                handleCollectError(collectionDesc, it)
            })
    }

    private fun handleCollectError(collectionDesc: String, e: Throwable) {
        //请求失败
        collectButton.isSelected = !collectButton.isSelected
        hideLoading()
        Toast.makeText(this, collectionDesc + "失败：" + e.message, Toast.LENGTH_SHORT).show()
    }

    /**
     * On success the "1" or "0" sent is stored as isCollect, which updateCounter reads back when
     * this page is shown again.
     */
    private fun handleCollectResponse(
        collectionDesc: String,
        resp: CommonResp,
        quizModel: QuestionModel,
        collectStatus: String
    ) {
        hideLoading()
        // Any code other than 200 reverts the optimistic toggle; a 200 keeps the state on the
        // question.
        if (200 != resp.code) {
            //请求未成功,恢复收藏状态
            collectButton.isSelected = !collectButton.isSelected
            hideLoading()
            Toast.makeText(this, collectionDesc + "失败：" + resp.msg, Toast.LENGTH_SHORT).show()
        } else quizModel.isCollect = collectStatus.toInt()
    }

    /**
     * 提交做过的题目到服务器表
     */
    private fun submitDoneQuestions() {
        // Reads every stored done-question row and sends them as one Gson JSON array; nothing is
        // sent when the table is empty.
        val doneQuestionRecordModels = LitePal.findAll(DoneQuestionRecordModel::class.java)
        if (doneQuestionRecordModels != null && !doneQuestionRecordModels.isEmpty()) {
            val param = RxHttp.postForm("api/addDoneQuestions")
            param.add("userId", UserManager.getInstance().userId)
            param.add("doneQuestionsList", Gson().toJson(doneQuestionRecordModels))
            param.asClass(CommonResp::class.java)
                .to(RxLife.toMain(this))
                .subscribe({
                    handleDoneSubmitResponse(it)
                }, {
                    hideLoading()
                })
        }
    }

    private fun handleDoneSubmitResponse(it: CommonResp) {
        hideLoading()
        if (200 == it.code) {
            // Local rows are deleted only after a 200. On a failure or another code they stay, and
            // the next back press sends them again.
            LitePal.deleteAll(DoneQuestionRecordModel::class.java)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(event: EventBusBean) {
        when (event.tag) {
            // Tag 10000 jumps straight to event.position, without the smooth scroll used for
            // auto-advance.
            10000 -> {
                scrollMode = 2
                currentPosition = event.position
                scrollToCurrent()
            }
            // Tag 10002 closes this screen.
            10002 -> {
                finish()
            }
        }
    }

    override fun onAnalysisClick() {
        showUnlockDialog()
    }

    override fun onAutoNext() {
        //用户做完题目的时候自动跳转到下一题
        // Advances with a smooth scroll; the last question stays where it is.
        if (currentPosition < adapter.itemCount - 1) {
            // After this smooth scroll settles, the scroll listener sets scrollMode back to 0 and
            // takes currentPosition from the page that is fully visible.
            scrollMode = 1
            currentPosition++
            scrollToCurrent()
        }
    }

    /**
     * 显示答题进度
     */
    override fun onProgress(correct: Int, wrong: Int) {
        // Only the mode 0 simulation test opens the finish screen, passing elapsedMillis as the
        // time taken.
        if (adapter.mode == 0) {
            //考试模式,最后一题做完进入交卷页面
            if (adapter.data.isEmpty()) return
            // Fires when the answer given is on the last page, for example position 19 of 20
            // questions.
            if (currentPosition == adapter.data.size - 1) {
                //到达最后一题
                QuestionTimeFinishActivity.start(
                    mContext,
                    adapter.itemCount,
                    currentPosition,
                    adapter.correctIndexes,
                    adapter.wrongIndexes,
                    adapter.getItem(0).subjectText,
                    elapsedMillis,
                    adapter.data
                )
            }
        }
    }

    companion object {

        /**
         * With no "list" extra, the activity fetches a simulation test and runs in mode 0 with the
         * timer.
         */
        fun start(context: Context) {
            context.startActivity<QuestionTimeActivity>()
        }

        /**
         * 答错错题的复习
         *
         * @param context         上下文
         * @param listQuestion 题目列表
         */
        fun startWithList(
            context: Context,
            listQuestion: ArrayList<QuestionModel>
        ) {
            // The ArrayList is sent as a Serializable extra under "list", which loadQuestionList
            // reads to choose the mode 2 review.
            context.startActivity<QuestionTimeActivity>(
                "list" to listQuestion
            )
        }
    }


}
