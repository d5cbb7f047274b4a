/*
 * Shows server-fetched practice questions one per page in a horizontally swiped list, and keeps
 * the top-bar counter, collect button and result menu in step with the page being viewed. init
 * reads the practice mode from the intent, builds the top bar and the snapping RecyclerView, then
 * requests the questions for that mode. The scroll listener, the event bus handler and onAutoNext
 * all write the shared `position` and `scrollMode` fields, and scrollToCurrentPosition applies
 * them. Users who are not VIP are sent back one page when they land on a non-free question outside
 * the wrong and collect modes. Going back uploads locally stored done-question records before
 * asking for confirmation.
 */
package com.dalvania.nauhte.iss.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.ad.AdActivity
import com.dalvania.nauhte.iss.adapter.QuestionAdapter
import com.dalvania.nauhte.iss.dialog.CommonTipsDialog
import com.dalvania.nauhte.iss.dialog.MsgDialog
import com.dalvania.nauhte.iss.entity.CommonResp
import com.dalvania.nauhte.iss.entity.DoneQuestionRecordModel
import com.dalvania.nauhte.iss.entity.QuestionResp
import com.dalvania.nauhte.iss.entity.QuestionType
import com.dalvania.nauhte.iss.entity.event.EventBusBean
import com.dalvania.nauhte.iss.loginAndVip.ui.LoginIndexActivity
import com.dalvania.nauhte.iss.session.UserManager
import com.dalvania.nauhte.iss.util.SharedPrefs
import com.dalvania.nauhte.iss.util.getLastClickTime
import com.dalvania.nauhte.iss.util.setLastClickTime
import com.google.gson.Gson
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.rxjava.rxlife.RxLife
import kotlinx.android.synthetic.main.activity_question.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.litepal.LitePal
import rxhttp.wrapper.param.RxHttp

@SuppressLint("SetTextI18n")
class QuestionActivity : AdActivity(), QuestionAdapter.QuestionListener {

    private lateinit var spUtils: SharedPrefs

    /**
     * Holds one of the QuestionType int values; it picks the title, the endpoint and whether the
     * VIP gate applies.
     */
    var questionType = QuestionType.TYPE_QUICK_TEST.value

    /**
     * Sent as the "flag" form field for the subject endpoint; an empty value shows the empty
     * dialog instead of the restart dialog when no questions come back.
     */
    var subject = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_question
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * Index of the current page, read by the counter, the collect toggle, refreshUi and the result
     * menu.
     */
    private var position = 0
    private lateinit var adapter: QuestionAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var collectButton: QMUIAlphaImageButton
    /**
     * Passed to adapter.restoreAnswers once, while the list is set up.
     */
    private var showAnswer = true
    /**
     * Used as a flag holding either -1 or AFTER_ANIMATION, not as a page index.
     */
    private var pendingScrollPosition = -1
    private val AFTER_ANIMATION = 101
    /**
     * 1 means animate to `position`, 2 means jump straight there, and 0 means
     * scrollToCurrentPosition only refreshes the counter.
     */
    private var scrollMode = 0

    override fun init() {
        // Defaults to quick test when the launcher passed no "type" extra.
        questionType = intent.getIntExtra("type", QuestionType.TYPE_QUICK_TEST.value)
        intent.getStringExtra("questionType")
        subject = intent.getStringExtra("subject") ?: ""
        // Any type not matched below, TYPE_SUBJECT included, gets the last title.
        when (questionType) {
            QuestionType.TYPE_WRONG.value -> {
                topBar.setTitle("错题集")
            }
            QuestionType.TYPE_COLLECT.value -> {
                topBar.setTitle("收藏夹")
            }
            QuestionType.TYPE_QUICK_TEST.value -> {
                topBar.setTitle("快速练习")
            }
            else -> topBar.setTitle("专项智能练习")
        }
        topBar.addLeftBackImageButton().apply {
            setColorFilter(Color.BLACK)
            setOnClickListener {
                // ignore repeated clicks within 200 ms
                val currentTimeMillis = System.currentTimeMillis()
                // The 200 ms window comes from the last-click time stored for this view; Checkable
                // views skip the check.
                if (currentTimeMillis - getLastClickTime(this) > 200L || this is Checkable) {
                    setLastClickTime(this, currentTimeMillis)
                    doOnBackPressed()
                }
            }
        }
        // Kept in a field so updateCounter and toggleCollect can set its selected state.
        collectButton = topBar.addRightImageButton(R.drawable.icon_small_collect, R.id.top_bar_right_image).apply {
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getLastClickTime(this) > 200L || this is Checkable) {
                    setLastClickTime(this, currentTimeMillis)
                    toggleCollect()
                }
            }
        }
        // Has to exist before initRecyclerView, which reads the "correctRemove" flag from it.
        spUtils = SharedPrefs(mContext, "QuestionConfig")
        initRecyclerView()
        loadQuestions()
        qtv_menu.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime(qtv_menu) > 200L || qtv_menu is Checkable) {
                setLastClickTime(qtv_menu, currentTimeMillis)
                // Sends the total count, the current index and the adapter's correct and wrong
                // indexes, plus the current item's subjectText.
                QuestionResultActivity.launch(
                    mContext,
                    adapter.itemCount,
                    position,
                    adapter.correctIndexes,
                    adapter.wrongIndexes,
                    adapter.getItem(position).subjectText
                )
            }
        }
    }

    private fun initLayoutManager() {
        val linearSmoothScroller: LinearSmoothScroller =
            object : LinearSmoothScroller(mContext) {
                override fun calculateTimeForScrolling(dx: Int): Int {
                    // Every smooth scroll gets the duration computed for 2000 px, whatever the
                    // real distance, so auto-advance always moves at the same pace.
                    return super.calculateTimeForScrolling(2000)
                }

                override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                    // Refers to the lateinit field, which is assigned a few lines below; it is
                    // only read once a scroll starts.
                    return this@QuestionActivity.layoutManager.computeScrollVectorForPosition(targetPosition)
                }
            }
        // Routes every smoothScrollToPosition call through the single custom scroller, reusing it
        // with a new target each time.
        layoutManager = object : LinearLayoutManager(mContext, HORIZONTAL, false) {
            override fun smoothScrollToPosition(
                recyclerView: RecyclerView?,
                state: RecyclerView.State?,
                position: Int
            ) {
                linearSmoothScroller.targetPosition = position
                startSmoothScroll(linearSmoothScroller)
            }
        }
    }

    private fun initRecyclerView() {
        initLayoutManager()
        adapter = QuestionAdapter(this)
        recycler_question.layoutManager = layoutManager
        (recycler_question.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        recycler_question.adapter = adapter
        // Snaps each swipe to a single page, so the IDLE state below fires with one page fully
        // visible.
        PagerSnapHelper().attachToRecyclerView(recycler_question)
        adapter.restoreAnswers(showAnswer)
        // Stored under "correctRemove" and false if never set.
        adapter.reviewing = spUtils.getBoolean("correctRemove", false)
        recycler_question.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reacts only once scrolling has stopped, so a drag in progress never changes
                // `position`.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val firstVisiblePosition =
                        layoutManager.findFirstCompletelyVisibleItemPosition()
                    // findFirstCompletelyVisibleItemPosition gives -1 when no page is fully on
                    // screen, and that case is ignored.
                    if (firstVisiblePosition >= 0) {
                        // The flag makes the next onViewReady run scrollToCurrentPosition
                        // instead of refreshUi.
                        pendingScrollPosition = AFTER_ANIMATION
                        if (!UserManager.getInstance().isVip()) {
                            // Example: not VIP, quick test, swipe from index 4 to index 5 whose
                            // isFree is 0; `position` becomes 4, the list jumps back, and the
                            // unlock dialog shows. A blocked index 0 is clamped to 0.
                            if (adapter.getItem(firstVisiblePosition).isFree != 1 && !isReviewMode()) {
                                scrollMode = 2
                                position = firstVisiblePosition - 1
                                if (position < 0) position = 0
                                scrollToCurrentPosition()

                                showUnlockDialog()
                                // Returning here skips onViewReady, so the blocked page is
                                // never counted as current.
                                return
                            }
                        }
                        // Mode 0 means the scrollToCurrentPosition run from onViewReady only
                        // updates the counter, because the list is already at this page.
                        scrollMode = 0
                        position = firstVisiblePosition
                        onViewReady()
                    }

                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(eventBean: EventBusBean) {
        // Tag 10000 jumps straight to the page carried by the event; updateCounter ignores an
        // index that is out of range.
        if (eventBean.tag == 10000) {
            scrollMode = 2
            position = eventBean.position
            scrollToCurrentPosition()
        }
    }

    private fun isReviewMode(): Boolean {
        // Wrong-question and collect lists are exempt from the VIP gate in the scroll listener.
        return questionType == QuestionType.TYPE_WRONG.value || questionType == QuestionType.TYPE_COLLECT.value
    }

    private fun loadQuestions() {
        showLoading("正在加载...")
        when(questionType) {
            // Any unknown type falls back to the practice endpoint.
            QuestionType.TYPE_WRONG.value -> requestQuestions("api/getWrongQuestions")
            QuestionType.TYPE_QUICK_TEST.value -> requestQuestions("api/getPracticeQuestions")
            QuestionType.TYPE_COLLECT.value -> requestQuestions("api/getCollectQuestions")
            QuestionType.TYPE_SUBJECT.value -> requestQuestions("api/getQuestionsByFlag")
            else -> requestQuestions("api/getPracticeQuestions")
        }
    }

    private fun requestQuestions(api : String) {
        RxHttp.postForm(api)
            .add("userId", UserManager.getInstance().getUserId())
            .let {
                // Only the subject endpoint gets the extra "flag" field.
                if(TextUtils.equals(api, "api/getQuestionsByFlag"))
                    it.add("flag", subject)
                else it
            }
            .asClass(QuestionResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                // A non-empty list replaces the adapter's data; an empty one gives the empty
                // dialog with no subject, or the restart dialog with a subject. A code other than
                // 200 and a failed request both give the empty dialog.
                if (it.code == 200) {
                    if (it.data.isNotEmpty()) {
                        adapter.setList(it.data)
                        // Keeps the current page when the new list is long enough to hold it;
                        // index 0 needs no scroll.
                        if (position > 0 && position < adapter.itemCount) {
                            recycler_question.scrollToPosition(position)
                        }
                        updateCounter()
                    } else if (TextUtils.isEmpty(subject)) {
                        showEmptyDialog()
                    } else {
                        showRestartDialog()
                    }
                } else {
                    showEmptyDialog()
                }

                // Also ends the loading shown by refreshFlagDone, which chains into this request
                // without hiding it first.
                hideLoading()
            }, {
                hideLoading()
                showEmptyDialog()
            })
    }

    override fun refreshUi() {
        tv_tip.visibility = View.GONE
        // Pins the list's top to the bottom of the top bar once the tip view is hidden.
        recycler_question.layoutParams = (recycler_question.layoutParams as ConstraintLayout.LayoutParams).apply {
            topToBottom = R.id.topBar
        }
        // Rebinds a window around the current page: position 1 rebinds items 0 to 5, and position
        // 10 rebinds items 7 to 13.
        if (position < 3) {
            adapter.notifyItemRangeChanged(0, 6)
        } else {
            adapter.notifyItemRangeChanged(position - 3, 7)
        }
    }

    private fun scrollToCurrentPosition() {
        when(scrollMode) {
            // Any mode other than 1 or 2 leaves the list where it is.
            1 -> recycler_question.smoothScrollToPosition(position)
            2 -> recycler_question.scrollToPosition(position)
        }

        updateCounter()
    }

    private fun updateCounter() {
        // Skips the update while the list is still empty or the index is out of range.
        if (position < 0 || position >= adapter.itemCount) return
        // Shows a 1-based index, so position 4 of 20 questions reads "5/20".
        qtv_menu.text = "${position + 1}/${adapter.itemCount}"
        collectButton.isSelected = adapter.getItem(position).isCollect == 1
    }

    override fun onAnalysisClick() {
        showUnlockDialog()
    }

    /**
     * On the last page this does nothing, so 20 questions at position 19 stay put.
     */
    override fun onAutoNext() {
        if (position < adapter.itemCount - 1) {
            scrollMode = 1
            position++
            scrollToCurrentPosition()

        }
    }

    override fun onProgress(correctCount: Int, wrongCount: Int) {
        tv_correct_count.text = correctCount.toString()
        tv_wrong_count.text = wrongCount.toString()
        // Tag 10001 tells other subscribers that the correct and wrong counts changed.
        EventBus.getDefault().post(EventBusBean(10001))
    }

    override fun onPause() {
        super.onPause()
        // The numeric type is appended to the key, so each practice mode keeps its own saved
        // index.
        spUtils.putInt("key_question_position$questionType", position)
    }

    private fun toggleCollect() {
        showLoading()
        // Flipped before the request so the button reacts at once; both failure paths flip it
        // back.
        collectButton.isSelected = !collectButton.isSelected
        var collectStatus = ""
        var collectionDesc = ""
        if (collectButton.isSelected) {
            collectionDesc = "收藏"
            collectStatus = "1"
        } else {
            collectionDesc = "取消收藏"
            collectStatus = "0"
        }
        // Captured before the request, so a swipe during the call still updates the item that was
        // toggled.
        val item = adapter.getItem(position)
        RxHttp.postForm("api/addOrDelCollectQuestions")
            .add("userId", UserManager.getInstance().getUserId())
            .add("testPaperId", item.testPaperId)
            .add("testQuestionsId", item.id)
            .add("flag", item.flag)
            .add("collectStatus", collectStatus)
            .asClass(CommonResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                hideLoading()
                if (200 != it.code) {
                    collectButton.isSelected = !collectButton.isSelected
                    hideLoading()
                    Toast.makeText(this, "${collectionDesc}失败：${it.msg}", Toast.LENGTH_SHORT).show()
                } else item.isCollect = collectStatus.toInt()
            }, { e ->
                collectButton.isSelected = !collectButton.isSelected
                hideLoading()
                Toast.makeText(this, "${collectionDesc}失败：${e.message}", Toast.LENGTH_SHORT).show()
            })
    }

    private fun showEmptyDialog() {
        // Shows only when no questions are loaded; the dialog can't be cancelled and its button
        // finishes the activity.
        if (adapter.itemCount == 0) {
            val message = if (questionType == QuestionType.TYPE_WRONG.value)
                "没有任何错题数据，太棒啦~"
            else if (questionType == QuestionType.TYPE_COLLECT.value)
                "收藏夹里空空如也~"
            else "获取题目失败，请联系客服！"
            QMUIDialog.MessageDialogBuilder(mContext).run {
                setMessage(message)
                addAction("确定") { dialog, index ->
                    dialog.dismiss()
                    finish()
                }
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                show()
            }
        }
    }

    private fun showRestartDialog() {
        if (adapter.itemCount == 0) {
            // The left button closes the screen, and the right one resets the subject's done state
            // through refreshFlagDone.
            CommonTipsDialog.showDialog(mContext, content = "太棒啦！您已完成当前分类题目，是否重新开始刷题", leftText = "下次再说",
                rightText = "重新刷题", rightTextColor = R.color.white, listener = object : CommonTipsDialog.TipListener {
                    override fun doLeftEvent(dialog: CommonTipsDialog) {
                        dialog.dismiss()
                        finish()
                    }
                    override fun doRightEvent(dialog: CommonTipsDialog) {
                        refreshFlagDone()
                    }
                }, rightBtnBgColor = R.drawable.bg_start)
        }
    }

    private fun refreshFlagDone() {
        showLoading("正在刷新...")
        // Resets the done flags for `subject` on the server, then fetches the same subject's
        // questions again.
        RxHttp.postForm("api/updateFlagDoneByParam")
            .add("userId", UserManager.getInstance().getUserId())
            .add("flag", subject)
            .asClass(CommonResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                if(200 == it.code) {
                    requestQuestions("api/getQuestionsByFlag")
                } else {
                    hideLoading()
                    showEmptyDialog()
                }
            }, {
                hideLoading()
                showEmptyDialog()
            })
    }

    override fun doOnBackPressed() {
        // Starts the upload before the dialog shows, so it runs whether or not the user confirms
        // leaving.
        uploadDoneQuestions()
        MsgDialog(
                mContext,
                "确定要退出本次练习吗？",
                positiveText = "确定退出",
                event = {
                    if (it == 1) {
                        // Only a result of 1 from the dialog runs the base back handling.
                        super.doOnBackPressed()
                    }
                }).run {
            show()
        }
    }

    private fun uploadDoneQuestions() {
        // Reads every DoneQuestionRecordModel row stored locally through LitePal.
        val list = LitePal.findAll(DoneQuestionRecordModel::class.java)

        if (!list.isNullOrEmpty()) {
            val json = Gson().toJson(list)
            RxHttp.postForm("api/addDoneQuestions")
                    .add("userId", UserManager.getInstance().getUserId())
                    .add("doneQuestionsList", json)
                    .asClass(CommonResp::class.java)
                    .to(RxLife.toMain(this))
                    .subscribe({
                        hideLoading()
                        if (200 == it.code) {
                            // Local rows are deleted only on code 200, so after a failed upload
                            // they stay for the next back press.
                            LitePal.deleteAll(DoneQuestionRecordModel::class.java)
                        }
                    }, {
                        hideLoading()
                    })
        }

    }

    override fun onViewReady() {
        super.onViewReady()
        // Posting to the top bar delays the work until the current layout pass is done. The flag
        // set by the scroll listener is used once and then reset to -1.
        topBar.post {
            if (pendingScrollPosition == AFTER_ANIMATION) {
                scrollToCurrentPosition()
                pendingScrollPosition = -1
            } else {
                refreshUi()
            }
        }

    }

    companion object QuestionLauncher {
        fun launch(
            context: Context,
            type: Int,
            questionType: String = "",
            subject: String = ""
        ) {
            // Users who are not logged in go to the login screen instead; the "type" and "subject"
            // extras are the keys init reads.
            if (UserManager.getInstance().isLogin()) {
                context.startActivity<QuestionActivity>(
                    "type" to type,
                    "subject" to subject,
                    "questionType" to questionType
                )
            } else {
                LoginIndexActivity.start(context)
            }
        }
    }

}
