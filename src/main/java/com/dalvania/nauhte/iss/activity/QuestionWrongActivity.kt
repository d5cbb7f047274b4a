/*
 * Shows the user's wrong-answer or collected questions as a horizontally swiped, one-per-page list
 * that is fetched from the server 40 at a time and fed into a QuestionAdapter. A scroll listener,
 * onViewReady and scrollToCurrent together keep currentPosition, the "n/count" indicator and the
 * collect button in step with whichever page settles. Reaching the last loaded item makes
 * updatePageIndicator call loadQuestions for the next page, and pageNumber advances only after a
 * non-empty page arrives. The collect button flips before its request and flips back if the server
 * rejects it or the call fails. doOnBackPressed starts uploading locally stored done-question
 * records, then asks for confirmation before leaving.
 */
package com.dalvania.nauhte.iss.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.TextView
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
import com.dalvania.nauhte.iss.session.UserManager
import com.dalvania.nauhte.iss.dialog.CommonTipsDialog
import com.dalvania.nauhte.iss.dialog.MsgDialog
import com.dalvania.nauhte.iss.entity.CommonResp
import com.dalvania.nauhte.iss.entity.DoneQuestionRecordModel
import com.dalvania.nauhte.iss.entity.QuestionModel
import com.dalvania.nauhte.iss.entity.QuestionResp
import com.dalvania.nauhte.iss.entity.QuestionType
import com.dalvania.nauhte.iss.entity.event.EventBusBean
import com.dalvania.nauhte.iss.loginAndVip.ui.LoginIndexActivity
import com.dalvania.nauhte.iss.util.SharedPrefs
import com.dalvania.nauhte.iss.util.getLastClickTime
import com.dalvania.nauhte.iss.util.setLastClickTime
import com.google.gson.Gson
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.litepal.LitePal
import rxhttp.wrapper.param.RxHttp

/**
 * Suppresses the lint warning for the concatenated "n/count" text that updatePageIndicator sets.
 */
@SuppressLint("SetTextI18n")
class QuestionWrongActivity : AdActivity(), QuestionAdapter.QuestionListener {
    private var scrollMode = 0 //滚动模式 0不滚动1自动下一题滚动2跳转滚动
    /**
     * Adapter index of the question on screen; saved in onPause and read by scrollToCurrent,
     * updatePageIndicator, the menu button and toggleCollect.
     */
    private var currentPosition = 0
    /**
     * Holds either -1 or sentinelPosition; onViewReady's posted check reads it to choose between
     * re-syncing and refreshUi.
     */
    private var pendingPosition = -1
    /**
     * Replaced in init by the "type" extra; it picks the title, the list endpoint, the empty
     * message and whether paid-question gating is skipped.
     */
    private var questionType:Int = QuestionType.TYPE_WRONG.value
    companion object{
        /**
         * Only a logged-in user reaches this screen, with the type passed as the "type" extra;
         * otherwise the login screen opens instead.
         */
        fun start(context: Context, type:Int) {
            if(UserManager.getInstance().isLogin){
                context.startActivity<QuestionWrongActivity>("type" to type)
            }else{
                LoginIndexActivity.start(context)
            }
        }
    }

    private var autoScroll = true
    /**
     * Marker put in pendingPosition when a scroll settles. The check posted by onViewReady
     * then re-syncs the page and indicator once and clears it to -1. Any other value makes that
     * check reset the list layout instead.
     */
    private val sentinelPosition = 101
    private lateinit var adapter: QuestionAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var spUtils:SharedPrefs
    private lateinit var collectButton: QMUIAlphaImageButton
    /**
     * Next page to request, starting at 1 and sent under the form key "pageSize". Page 1 replaces
     * the adapter data and sets the total, and any later page is appended.
     */
    private var pageNumber = 1
    /**
     * While empty, an empty first result shows the empty dialog; once non-empty, it shows the
     * completion tips instead and is the value refreshFlagDone sends.
     */
    private var flag = ""
    override fun init() {
        findViewById<ConstraintLayout>(R.id.cl_bottom).visibility = View.GONE
        // The two known types set their own title; any other value keeps the layout's title.
        questionType = intent.getIntExtra("type", QuestionType.TYPE_WRONG.value)
        if(questionType == QuestionType.TYPE_WRONG.value){
            findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("错题集")
        }else if (questionType == QuestionType.TYPE_COLLECT.value){
            findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("收藏夹")
        }
        val button = findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
        button.setColorFilter(Color.BLACK)
        button.setOnClickListener {
            // 200ms内的重复点击不响应
            val currentTimeMillis = System.currentTimeMillis()
            // A click counts only when more than 200 ms have passed since the last recorded one on
            // this view, or when the view is Checkable. Example: clicks at 0 and 150 ms run once;
            // a third at 260 ms runs again.
            if (currentTimeMillis - getLastClickTime(button) > 200 || button is Checkable) {
                setLastClickTime(button, currentTimeMillis)
                doOnBackPressed()
            }
        }
        // Its selected state mirrors the current question's isCollect through updatePageIndicator
        // and is flipped immediately by toggleCollect.
        collectButton = findViewById<QMUITopBarLayout>(R.id.topBar).addRightImageButton(R.drawable.btn_collection, R.id.top_bar_right_image)
        collectButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime(collectButton) > 200 || collectButton is Checkable) {
                setLastClickTime(collectButton, currentTimeMillis)
                toggleCollect()
            }
        }
        // Holds the per-type saved position and the "correctRemove" flag read in initRecycler.
        spUtils = SharedPrefs(mContext, "QuestionConfig")
        // initRecycler must run before loadQuestions, because the response handlers use the
        // adapter and updatePageIndicator; collectButton is already assigned above for the same
        // reason.
        initRecycler()
        loadQuestions()

        val menuView = findViewById<QMUIAlphaTextView>(R.id.qtv_menu)
        menuView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime(menuView) > 200 || menuView is Checkable) {
                setLastClickTime(menuView, currentTimeMillis)
                // Passes the loaded count, current index, the adapter's correct and wrong indexes
                // and the current item's subject text; getItem needs at least one question to be
                // loaded.
                QuestionResultActivity.launch(
                    mContext,
                    adapter.itemCount,
                    currentPosition,
                    adapter.correctIndexes,
                    adapter.wrongIndexes,
                    adapter.getItem(currentPosition).subjectText
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        //记录退出答题时坐在的位置
        spUtils.putInt("key_question_position$questionType",currentPosition)
    }

    /**
     * Mode 1 animates through the fixed-duration scroller, mode 2 jumps at once, and mode 0 leaves
     * the list alone. The indicator is refreshed in every mode.
     */
    private fun scrollToCurrent(){
        when (scrollMode) {
            1 -> {
                findViewById<RecyclerView>(R.id.recycler_question).smoothScrollToPosition(currentPosition)
            }
            2 -> {
                findViewById<RecyclerView>(R.id.recycler_question).scrollToPosition(currentPosition)
            }
        }
        updatePageIndicator()
    }

    private fun initRecycler() {
        // The layout manager has to exist before it is assigned to the RecyclerView below.
        initLayoutManager()
        adapter = QuestionAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_question).layoutManager = layoutManager
        (findViewById<RecyclerView>(R.id.recycler_question).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        findViewById<RecyclerView>(R.id.recycler_question).adapter = adapter
        // Snapping makes each swipe settle on exactly one question, which the idle-state check
        // below relies on.
        PagerSnapHelper().attachToRecyclerView(findViewById(R.id.recycler_question))
        adapter.restoreAnswers(autoScroll)
        // Defaults to false when "correctRemove" was never stored.
        adapter.reviewing = spUtils.getBoolean("correctRemove",false)
        findViewById<RecyclerView>(R.id.recycler_question).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Returns -1 when no item is fully visible, and that case is ignored below.
                    val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                    if (firstVisiblePosition >= 0) {
                        // Set before onViewReady so that its posted check re-syncs the page
                        // instead of calling refreshUi.
                        pendingPosition = sentinelPosition
                        //只有vip或免费题或错题或收藏类型可以跳转不显示广告，否则自动跳转前一题
                        if (UserManager.getInstance().isVip || adapter.getItem(firstVisiblePosition)
                                .isFree == 1|| isWrongOrCollectType()
                        ) {
                            // Mode 0 means the posted scrollToCurrent only updates the indicator
                            // and collect state without moving the list again.
                            scrollMode = 0
                            currentPosition = firstVisiblePosition
                            onViewReady()
                        } else {
                            // A paid question for a non-VIP user outside the wrong or collect
                            // lists: jump back one page, then show the unlock dialog.
                            scrollMode = 2
                            // Example: settling on index 5 moves back to 4; settling on 0 gives
                            // -1, which is clamped to 0.
                            currentPosition = firstVisiblePosition - 1
                            if (currentPosition < 0) {
                                currentPosition = 0
                            }
                            scrollToCurrent()
                            showUnlockDialog()
                        }
                    }
                }
            }
        })
    }

    /**
     * True for the two types this screen titles; both skip the paid-question check in the scroll
     * listener.
     */
    private fun isWrongOrCollectType():Boolean{
        return questionType == QuestionType.TYPE_WRONG.value || questionType == QuestionType.TYPE_COLLECT.value
    }

    private fun initLayoutManager() {
        val linearSmoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(mContext) {
            override fun calculateTimeForScrolling(dx: Int): Int {
                // Ignores dx and always uses the time for 2000 px, so every smooth scroll takes
                // the same time whatever the distance.
                return super.calculateTimeForScrolling(2000)
            }

            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                // Lets the layout manager decide the scroll direction toward the target.
                return this@QuestionWrongActivity.layoutManager.computeScrollVectorForPosition(targetPosition)
            }
        }
        // Overriding smoothScrollToPosition sends the RecyclerView's smooth scrolls (scrollMode 1)
        // through the fixed-duration scroller, reusing one instance with a new target each time.
        layoutManager = object : LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false) {
            override fun smoothScrollToPosition(
                recyclerView: RecyclerView,
                state: RecyclerView.State,
                position: Int
            ) {
                linearSmoothScroller.targetPosition = position
                startSmoothScroll(linearSmoothScroller)
            }
        }
    }

    /**
     * The wrong type uses the wrong-question endpoint and every other type uses the collect
     * endpoint. Both branches handle the response as onQuestionsLoaded does: a failure or non-200
     * code shows the empty dialog only when nothing is loaded yet, so a later page failing keeps
     * the questions already shown.
     */
    private fun loadQuestions() {
        showLoading("正在加载...")
        if(questionType == QuestionType.TYPE_WRONG.value){
            val wrongRequest = RxHttp.postForm("api/getWrongQuestionsOnPage")
            wrongRequest.add("userId", UserManager.getInstance().userId)
            // The page number goes under "pageSize", while "limit" is the number of questions per
            // page.
            wrongRequest.add("pageSize", pageNumber)
            wrongRequest.add("limit", 40) //一页条数
            // RxLife.toMain delivers the result on the main thread and ties the subscription to
            // this activity's lifecycle.
            wrongRequest.asClass(QuestionResp::class.java)
                .to(RxLife.toMain(this))
                .subscribe(Consumer { resp: QuestionResp ->
                    if (resp.code == 200) {
                        if (!resp.data.isNullOrEmpty()) {
                            if (pageNumber == 1) {
                                adapter.setNewInstance(resp.data)
                                adapter.setTotal(resp.total)
                            } else {
                                adapter.addData(resp.data)
                            }
                            // Example: after page 1 arrives, pageNumber becomes 2, so the next
                            // call asks for page 2.
                            pageNumber++
                            if (currentPosition > 0 && currentPosition < adapter.itemCount) {
                                // Restores the list to currentPosition after new data arrives;
                                // index 0 needs no scroll.
                                findViewById<RecyclerView>(R.id.recycler_question).scrollToPosition(currentPosition)
                            }
                            // May start the next page at once if currentPosition is already the
                            // last loaded item.
                            updatePageIndicator()
                        } else {
                            // An empty page after earlier pages is ignored; only a completely
                            // empty list shows a dialog.
                            if (adapter.data.isNullOrEmpty()) {
                                // flag标记完后再刷新数据
                                if (TextUtils.isEmpty(flag)) {
                                    showEmptyDialog()
                                } else {
                                    showCompletedTips()
                                }
                            }
                        }
                    } else {
                        if (adapter.data.isNullOrEmpty()) {
                            showEmptyDialog()
                        }
                    }
                    hideLoading()
                }, Consumer<Throwable>{
                    hideLoading()
                    if(adapter.data.isNullOrEmpty()){
                        showEmptyDialog()
                    }
                })
        }else{
            // Same request and handling as the wrong branch, against the collect endpoint.
            val collectRequest = RxHttp.postForm("api/getCollectQuestionsOnPage")
            collectRequest.add("userId", UserManager.getInstance().userId)
            collectRequest.add("pageSize", pageNumber)
            collectRequest.add("limit", 40) //一页条数
            collectRequest.asClass(QuestionResp::class.java)
                .to(RxLife.toMain(this))
                .subscribe(Consumer { resp: QuestionResp ->
                    if (resp.code == 200) {
                        if (!resp.data.isNullOrEmpty()) {
                            if (pageNumber == 1) {
                                adapter.setNewInstance(resp.data)
                                adapter.setTotal(resp.total)
                            } else {
                                adapter.addData(resp.data)
                            }
                            pageNumber++
                            if (currentPosition > 0 && currentPosition < adapter.itemCount) {
                                findViewById<RecyclerView>(R.id.recycler_question).scrollToPosition(currentPosition)
                            }
                            updatePageIndicator()
                        } else {
                            if (adapter.data.isNullOrEmpty()) {
                                // flag标记完后再刷新数据
                                if (TextUtils.isEmpty(flag)) {
                                    showEmptyDialog()
                                } else {
                                    showCompletedTips()
                                }
                            }
                        }
                    } else {
                        if (adapter.data.isNullOrEmpty()) {
                            showEmptyDialog()
                        }
                    }
                    hideLoading()
                }, Consumer<Throwable>{
                    hideLoading()
                    if(adapter.data.isNullOrEmpty()){
                        showEmptyDialog()
                    }
                })
        }

    }


    private fun updatePageIndicator() {
        // Example: total 85, 40 loaded, currentPosition 39 gives "40/40", and the collect state
        // comes from item 39. Note that the count shown is the loaded count, not the total.
        if (currentPosition >= 0 && (adapter.getTotal() > 0 && currentPosition < adapter.getTotal() || currentPosition < adapter.itemCount)) {
            findViewById<QMUIAlphaTextView>(R.id.qtv_menu).text =
                "${currentPosition + 1}/${adapter.itemCount}"
            collectButton.isSelected = adapter.getItem(currentPosition).isCollect == 1
        }
        // At the last loaded item, with the server reporting more than is loaded, this fetches the
        // next page; in the example above 39 == 40 - 1 and 40 != 85, so it loads.
        if (currentPosition == adapter.itemCount - 1 && adapter.itemCount != adapter.getTotal()) {
            loadQuestions()
        }
    }

    private fun showEmptyDialog() {
        // Does nothing once any question is loaded.
        if (adapter.itemCount == 0) {
            var message:String
            if (questionType == QuestionType.TYPE_WRONG.value){
                message =  "没有任何错题数据，太棒啦~"
            }else if (questionType == QuestionType.TYPE_COLLECT.value){
                message =  "收藏夹里空空如也~"
            }else{
                message =  "获取题目失败，请联系客服！"
            }
            val dialog = QMUIDialog.MessageDialogBuilder(mContext)
            dialog.setMessage(message)
            // The dialog cannot be cancelled, so OK is the only way out, and it closes this
            // screen.
            dialog.addAction("确定") { dialog: QMUIDialog?, which: Int ->
                dialog!!.dismiss()
                finish()
            }
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    private fun showCompletedTips() {
        // Like showEmptyDialog, it shows only when nothing is loaded. The left button closes the
        // screen and the right one calls refreshFlagDone.
        if (adapter.itemCount == 0) {
            CommonTipsDialog.showDialog(
                mContext,
                content = "太棒啦！您已完成当前分类题目，是否重新开始刷题",
                leftText = "下次再说",
                rightText = "重新刷题",
                rightTextColor = R.color.white,
                listener = object : CommonTipsDialog.TipListener {
                    override fun doLeftEvent(dialog: CommonTipsDialog) {
                        dialog.dismiss()
                        finish()
                    }

                    override fun doRightEvent(dialog: CommonTipsDialog) {
                        refreshFlagDone()
                    }
                },
                rightBtnBgColor = R.drawable.shape_blue_bottom_solid8
            )
        }
    }

    /**
     * Posts flag and, on code 200, reloads through requestQuestions. Loading stays visible on that
     * path because onQuestionsLoaded or onQuestionsError hides it.
     */
    private fun refreshFlagDone() {
        showLoading("正在刷新...")
        val request = RxHttp.postForm("api/updateFlagDoneByParam")
        request.add("userId", UserManager.getInstance().userId)
        request.add("flag", flag)
        request.asClass(CommonResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe(Consumer { resp: CommonResp ->
                if (200 == resp.code) {
                    requestQuestions("api/getQuestionsByFlag")
                } else {
                    hideLoading()
                    showEmptyDialog()
                }
            }, Consumer<Throwable> {
                hideLoading()
                showEmptyDialog()
            })
    }

    /**
     * Same paged request as loadQuestions with a caller-given endpoint and the current pageNumber;
     * the result goes to onQuestionsLoaded or onQuestionsError.
     */
    private fun requestQuestions(url: String) {
        val request = RxHttp.postForm(url)
        request.add("userId", UserManager.getInstance().userId)
        request.add("pageSize", pageNumber)
        request.add("limit", 40)
        request.asClass(QuestionResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe(Consumer<QuestionResp> { questionResp -> onQuestionsLoaded(questionResp) }, Consumer<Throwable> { throwable -> onQuestionsError(throwable) })
    }

    /**
     * Applies a page exactly as loadQuestions' inline handlers do: replace on page 1, append
     * later, advance pageNumber, restore the position and refresh the indicator.
     */
    private fun onQuestionsLoaded(resp: QuestionResp) {
        if (resp.code == 200) {
            if (!resp.data.isNullOrEmpty()) {
                if (pageNumber == 1) {
                    adapter.setNewInstance(resp.data)
                    adapter.setTotal(resp.total)
                } else {
                    adapter.addData(resp.data)
                }
                pageNumber++
                if (currentPosition > 0 && currentPosition < adapter.itemCount) {
                    findViewById<RecyclerView>(R.id.recycler_question).scrollToPosition(currentPosition)
                }
                updatePageIndicator()
            } else {
                if (adapter.data.isNullOrEmpty()) {
                    if (TextUtils.isEmpty(flag)) {
                        showEmptyDialog()
                    } else {
                        showCompletedTips()
                    }
                }
            }
        } else {
            if (adapter.data.isNullOrEmpty()) {
                showEmptyDialog()
            }
        }
        hideLoading()
    }

    /**
     * Keeps any loaded questions; the empty dialog appears only when none exist.
     */
    private fun onQuestionsError(throwable: Throwable?) {
        hideLoading()
        if (adapter.data.isNullOrEmpty()) {
            showEmptyDialog()
        }
    }

    /**
     * Flips the button first, so realCollect is the requested new state. The current item is
     * captured now, so the result applies to the question that was shown at the tap.
     */
    private fun toggleCollect(){
        showLoading()
        collectButton.isSelected = !collectButton.isSelected
        val realCollect = collectButton.isSelected
        // Example: an unselected button becomes selected, so collectStatus is "1" and the
        // description is the collect wording used in a failure toast.
        val collectStatus = if (realCollect) "1" else "0"
        val collectionDesc = if (realCollect) "收藏" else "取消收藏"
        val model = adapter.getItem(currentPosition)
        val request = RxHttp.postForm("api/addOrDelCollectQuestions")
        request.add("userId",UserManager.getInstance().userId)
        request.add("testPaperId",model.testPaperId)
        request.add("testQuestionsId",model.id)
        request.add("flag",model.flag)
        request.add("collectStatus",collectStatus)
        request.asClass(CommonResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe(Consumer<CommonResp> { resp -> onCollectResult(collectionDesc, resp, model, collectStatus) }, Consumer<Throwable>{ throwable -> onCollectFailure(collectionDesc, throwable) })
    }

    /**
     * On success the captured model takes collectStatus, so revisiting it shows the right state;
     * on a non-200 code the button flips back and the server's msg is shown.
     */
    private fun onCollectResult(collectionDesc: String, resp: CommonResp, model: QuestionModel, collectStatus: String) {
        hideLoading()
        if (200 != resp.code) {
            collectButton.isSelected = !collectButton.isSelected
            hideLoading()
            Toast.makeText(this, collectionDesc + "失败：" + resp.msg, Toast.LENGTH_SHORT).show()
        } else model.isCollect = collectStatus.toInt()
    }

    /**
     * A network failure reverts the button flip and shows the throwable's message.
     */
    private fun onCollectFailure(collectionDesc: String, throwable: Throwable?) {
        collectButton.isSelected = !collectButton.isSelected
        hideLoading()
        Toast.makeText(this, collectionDesc + "失败：" + throwable!!.message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Posting to the top bar defers the check until the current message queue work is done.
     */
    override fun onViewReady() {
        super.onViewReady()
        findViewById<QMUITopBarLayout>(R.id.topBar)
            .post {
                // On the sentinel the page and indicator are re-synced once and it is cleared; any
                // other value makes refreshUi run instead.
                if (pendingPosition == sentinelPosition) {
                    scrollToCurrent()
                    pendingPosition = -1
                } else {
                    refreshUi()
                }
            }
    }

    /**
     * Hides the tip view and anchors the list's top to it, then re-binds a window around the
     * current item.
     */
    override fun refreshUi() {
        findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
        var lp = findViewById<RecyclerView>(R.id.recycler_question).layoutParams as ConstraintLayout.LayoutParams
        lp.topToBottom = R.id.tv_tip
        findViewById<RecyclerView>(R.id.recycler_question).layoutParams = lp
        if(currentPosition < 3){
            // Near the start it re-binds items 0 to 5; otherwise seven items from three before,
            // e.g. currentPosition 10 re-binds 7 to 13.
            adapter.notifyItemRangeChanged(0,6)
        }else{
            adapter.notifyItemRangeChanged(currentPosition - 3,7)
        }
    }

    override fun onAnalysisClick() {
        // The analysis action in a question shows the unlock dialog.
        showUnlockDialog()
    }

    /**
     * Does nothing on the last loaded item. Example: at index 3 of 40 it moves to 4 with the
     * animated mode-1 scroll.
     */
    override fun onAutoNext() {
        //自动跳转下一题
        if(currentPosition < adapter.itemCount - 1){
            scrollMode = 1
            currentPosition++
            scrollToCurrent()
        }
    }

    /**
     * Shows the adapter's counts and posts an EventBusBean tagged 10001 to any other subscribers.
     */
    override fun onProgress(correctCount: Int, wrongCount: Int) {
        findViewById<TextView>(R.id.tv_correct_count).text = correctCount.toString()
        findViewById<TextView>(R.id.tv_wrong_count).text = wrongCount.toString()
        EventBus.getDefault().post(EventBusBean(10001))
    }

    /**
     * Runs on the main thread; events tagged 10000 carry a position that is jumped to without
     * animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(event: EventBusBean) {
        if (event.tag == 10000) {
            scrollMode = 2
            currentPosition = event.position
            scrollToCurrent()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_question_wrong
    }

    override fun doOnBackPressed() {
        // The upload starts before the dialog opens, so it runs whether or not the user confirms.
        uploadDoneRecords()
        MsgDialog(
            mContext, "确定要退出本次练习吗？", positiveText = "确定退出"
        ) { which ->
            if (which == 1) {
                super.doOnBackPressed()
            }
        }.show()
    }

    /**
     * Ads are always enabled for this screen.
     */
    override fun isAdEnabled(): Boolean {
        return true
    }

    private fun uploadDoneRecords(){
        // Every stored record is sent as one JSON list; nothing is sent when none exist.
        val records = LitePal.findAll(DoneQuestionRecordModel::class.java)
        if (!records.isNullOrEmpty()) {
            val request = RxHttp.postForm("api/addDoneQuestions")
            request.add("userId", UserManager.getInstance().userId)
            request.add("doneQuestionsList", Gson().toJson(records))
            request.asClass(CommonResp::class.java)
                .to(RxLife.toMain(this))
                .subscribe(Consumer<CommonResp> { resp -> onUploadDone(resp) }, Consumer<Throwable> { hideLoading() })
        }
    }

    private fun onUploadDone(resp: CommonResp){
        hideLoading()
        if (200 == resp.code) {
            // Local records are deleted only after a 200 reply, so a failed upload keeps them for
            // the next attempt.
            LitePal.deleteAll(DoneQuestionRecordModel::class.java)
        }
    }
}
