/*
 * Builds the home tab of a question-practice screen: a four-icon grid of practice functions, a
 * server-loaded list of subjects and two top icons that ignore repeated taps. The quick test and
 * simulation entries do not open at once. They store a key in pendingFunc and call showAd, and
 * openPendingTest, posted from onPostInit, later launches the matching screen and clears the key.
 * An EventBus event with tag 10001 only sets needRefresh, and the subject list is then reloaded on
 * the next onResume. setupSubjectList must run before refreshData, because the request callback
 * writes into mAdapter.
 */
package com.dalvania.nauhte.iss.fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.Checkable
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.ad.AdFragment
import com.dalvania.nauhte.iss.activity.QuestionActivity
import com.dalvania.nauhte.iss.activity.QuestionTimeActivity
import com.dalvania.nauhte.iss.activity.QuestionWrongActivity
import com.dalvania.nauhte.iss.activity.order.ManualServiceActivity
import com.dalvania.nauhte.iss.adapter.HomeFuncAdapter
import com.dalvania.nauhte.iss.adapter.HomeSubjectAdapter
import com.dalvania.nauhte.iss.entity.GridSpaceItemDecoration
import com.dalvania.nauhte.iss.entity.QuestionType
import com.dalvania.nauhte.iss.entity.SubjectResp
import com.dalvania.nauhte.iss.entity.event.EventBusBean
import com.dalvania.nauhte.iss.helper.MainTabHelper
import com.dalvania.nauhte.iss.loginAndVip.ui.LoginIndexActivity
import com.dalvania.nauhte.iss.loginAndVip.ui.MineFragment
import com.dalvania.nauhte.iss.session.UserManager
import com.dalvania.nauhte.iss.util.getLastClickTime
import com.dalvania.nauhte.iss.util.setLastClickTime
import com.rxjava.rxlife.RxLife
import kotlinx.android.synthetic.main.frag_home2.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.wrapper.param.RxHttp

class HomeFragment : AdFragment() {

    private lateinit var mAdapterFunc: HomeFuncAdapter
    private lateinit var mAdapter: HomeSubjectAdapter
    /**
     * Holds the function key stored before showAd. An empty string means nothing is waiting, so
     * openPendingTest does nothing.
     */
    private var pendingFunc: String = ""
    /**
     * Set by doEvent and cleared in onResume, so several events before one resume cause a single
     * reload.
     */
    private var needRefresh = false

    override fun getLayoutId(): Int = R.layout.frag_home2

    override fun initView() {
        super.initView()
        topBar.addLeftTextButton("事业编刷题，祝您考公快人一步", R.drawable.bg_title_pro)
        initTopBar()
        //刷题功能列表
        setupFuncList()
        //专项列表
        setupSubjectList()
        // Must follow setupSubjectList: the response handler calls mAdapter.setList, and mAdapter
        // is lateinit until that setup runs.
        refreshData()
        setupTopIcons()
    }

    /**
     * Every branch of the request callback in requestFlagConfig calls hideLoading, so the
     * indicator shown here is always taken down, including on a network error.
     */
    private fun refreshData() {
        showLoading("正在加载...")
        requestFlagConfig()
    }

    /**
     * 设置拍照批改和客服图标
     */
    private fun setupTopIcons() {
        //拍照批改
        ivPhotoReview.setOnClickListener(ManualServiceClickListener(ivPhotoReview, 200, this))

        // Both icons use the same 200 ms window, tracked separately for each view through
        // getLastClickTime and setLastClickTime.
        ivCustomService.setOnClickListener(LoginOrMineClickListener(ivCustomService, 200, this));

    }

    /**
     * 防止重复点击的点击事件：打开人工服务
     */
    class ManualServiceClickListener(
        private val targetView: View, //目标控件
        private val clickInterval: Long,//间隔毫秒时间，单位毫秒
        private val homeFragment: HomeFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime: Long = System.currentTimeMillis()
            val lastClickTime: Long = getLastClickTime(targetView)
            // A click is accepted only once more than clickInterval has passed since the last
            // accepted one. With 200, a tap 150 ms after the first is dropped, but one at 250 ms
            // goes through. A Checkable view is never throttled. The time is stored only for
            // accepted clicks, so dropped taps do not extend the window.
            if (currentTime - lastClickTime > clickInterval || targetView is Checkable) {
                setLastClickTime(targetView, currentTime)
                ManualServiceActivity.start(homeFragment.mContext)

            }
        }

    }
    /**
     * 防止重复点击的点击事件：已登录时切换到我的，未登录时去登录
     */
    class LoginOrMineClickListener(
        private val targetView: View, //目标控件
        private val clickInterval: Long,//间隔毫秒时间，单位毫秒
        private val homeFragment: HomeFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime: Long = System.currentTimeMillis()
            val lastClickTime: Long = getLastClickTime(targetView)
            if (currentTime - lastClickTime > clickInterval || targetView is Checkable) {
                setLastClickTime(targetView, currentTime)
                // Logged-in users are switched to the mine tab, with its custom service set to
                // show. Everyone else is sent to login instead.
                if (UserManager.getInstance().isLogin()){
                    MainTabHelper.getInstance().switchToMine()
                    MineFragment.setShowCustomService(true);
                }else{
                    //去登陆
                    LoginIndexActivity.start(homeFragment.mContext, false);
                }

            }
        }
    }


    override fun onPostInit() {
        // Posting defers openPendingTest to a later pass of the main-thread queue instead of
        // running it inside onPostInit.
        topBar.post {
            openPendingTest()
        }
    }

    /**
     * 刷题功能列表
     */
    private fun setupFuncList() {
        rvFunc.layoutManager = GridLayoutManager(mActivity, 4)
        rvFunc.addItemDecoration(GridSpaceItemDecoration(4, 10, 10))
        mAdapterFunc = HomeFuncAdapter()
        rvFunc.adapter = mAdapterFunc
        mAdapterFunc.setList(getFuncIcons())
        // Positions follow the order in getFuncIcons: 0 quick test, 1 simulation, 2 collection, 3
        // wrong-question book. Reordering or adding icons means changing both places.
        mAdapterFunc.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> {//快速测试
                    // Set before showAd so openPendingTest can tell which screen to open
                    // afterwards.
                    pendingFunc = "funcQuickTest"
                    showAd("funcQuickTest")
                }
                1 -> {//模拟考试
                    pendingFunc = "funcSimulationTest"
                    showAd("funcSimulationTest")
                }
                2 -> {//我的收藏
                    QuestionWrongActivity.start(mContext, QuestionType.TYPE_COLLECT.value)
                }
                3 -> {//错题本
                    QuestionWrongActivity.start(mContext, QuestionType.TYPE_WRONG.value)
                }
            }
        }
    }

    private fun openPendingTest() {
        when (pendingFunc) {
            "funcQuickTest" -> {//快速测试
                QuestionActivity.launch(mContext, QuestionType.TYPE_QUICK_TEST.value)
                // Cleared after launching so a later onPostInit does not open the same test again.
                pendingFunc = ""
            }
            "funcSimulationTest" -> {//模拟考试
                QuestionTimeActivity.start(mContext)
                pendingFunc = ""
            }
        }
    }


    /**
     * 获取刷题列表图标
     */
    private fun getFuncIcons(): ArrayList<Int> {
        return arrayListOf(
            R.drawable.img_func_test_quick,
            R.drawable.img_func_simulation_test,
            R.drawable.img_func_collect,
            R.drawable.img_func_wrong
        )
    }

    private fun requestFlagConfig() {
        RxHttp.postForm("api/getPaperFlagConfig")
            .add("userId", UserManager.getInstance().getUserId())
            .asClass(SubjectResp::class.java)
            .to(RxLife.toMain<SubjectResp>(this))
            .subscribe({
                // Any result other than code 200 with a non-empty list clears the list, and so
                // does the error branch, so the empty view appears.
                if (it.code == 200 && it.data != null && it.data!!.isNotEmpty()) {
                    mAdapter.setList(it.data)
                    hideLoading()
                } else {
                    mAdapter.setList(null)
                    hideLoading()
                }
            }, {
                hideLoading()
                mAdapter.setList(null)
            })
    }

    /**
     * 专项列表
     */
    @SuppressLint("SetTextI18n")
    private fun setupSubjectList() {
        rvProject.layoutManager = LinearLayoutManager(mActivity)
        mAdapter = HomeSubjectAdapter()
        // This header layout is displayed whenever the list is empty, including after a failed or
        // empty response.
        mAdapter.setEmptyView(R.layout.list_head_project)
        rvProject.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            if (!UserManager.getInstance().isVip()) {//非vip身份
                // Non-VIP users can open a subject only while questionDoneCount is below 5. At 5
                // or more, the VIP tip is shown and the launch is skipped. VIP users skip this
                // check entirely.
                if (item.questionDoneCount >= 5) {
                    showVipBuyTip()
                    return@setOnItemClickListener
                }
            }
            QuestionActivity.launch(mContext, QuestionType.TYPE_SUBJECT.value, subject = item.flagType)
        }
    }

    override fun onResume() {
        super.onResume()
        // The reload starts only here, so an event received while the fragment is visible has no
        // effect until it resumes again.
        if (needRefresh) {
            refreshData()
            needRefresh = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(event: EventBusBean) {
        // Other tags are ignored. Even a matching event only flags a reload for onResume instead
        // of reloading at once.
        if (event.tag == 10001) {
            needRefresh = true
        }
    }

}
