/*
 * Shows the logged-in user's service orders as a paged list, requesting 20 per call and appending
 * further pages whenever the adapter's load-more module asks for them. init wires the back button,
 * registers the result launcher, builds the adapter and starts the first load. Tapping a row opens
 * the details screen through that launcher, and an OK result carrying an order model replaces the
 * matching row in place. The page field carries state between loadOrders calls and advances only
 * after a successful, non-empty page.
 */
package com.dalvania.nauhte.iss.activity.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.adapter.OrderAdapter
import com.dalvania.nauhte.iss.base.BaseActivity
import com.dalvania.nauhte.iss.entity.ServerOrderDataModel
import com.dalvania.nauhte.iss.entity.ServerOrderModel
import com.dalvania.nauhte.iss.loginAndVip.ui.LoginIndexActivity
import com.dalvania.nauhte.iss.session.UserManager
import com.dalvania.nauhte.iss.util.getLastClickTime
import com.dalvania.nauhte.iss.util.setLastClickTime
import com.rxjava.rxlife.RxLife
import kotlinx.android.synthetic.main.activity_order_center.*
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

/**
 * 订单中心
 */
class OrderCenterActivity : BaseActivity() {

    companion object {
        /**
         * A user who is not logged in is sent to the login screen instead, so this entry point
         * opens the list only when UserManager reports a login.
         */
        fun start(context: Context) {
            if (UserManager.getInstance().isLogin()) {
                context.startActivity<OrderCenterActivity>()
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }

    /**
     * Registered in init, because AndroidX requires result launchers to be registered before the
     * activity reaches STARTED.
     */
    private lateinit var detailsLauncher: ActivityResultLauncher<Intent>
    private lateinit var adapter: OrderAdapter
    /**
     * The 1-based number of the next page to request. For example, after pages 1 and 2 both return
     * data it holds 3.
     */
    private var page = 1

    override fun getLayoutId(): Int = R.layout.activity_order_center
    override fun init() {
        topBar.setTitle("订单中心")
        val backButton = topBar.addLeftBackImageButton()
        backButton.setOnClickListener(BackClickListener(backButton, this))

        //返回结果
        detailsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (Activity.RESULT_OK != result.resultCode) return@registerForActivityResult
            // result.data can be null or lack the extra, which is why the model is null-checked
            // below.
            val model = getExtraModel<ServerOrderDataModel>(result.data, "params_model")
            if (model != null) {
                val index = adapter.getItemPosition(model)
                // The value from getItemPosition is used only when it lies in 0 until itemCount; any other value
                // drops the returned model.
                if (index >= 0 && index < adapter.getItemCount()) adapter.setData(index, model)
            }
        }

        adapter = OrderAdapter()
        adapter.setEmptyView(getEmptyView())

        adapter.setOnItemClickListener { _, _, position ->
            val model = adapter.getItem(position)
            // Opening details through the launcher, rather than a plain start, is what lets an
            // edited copy come back to the callback registered above.
            detailsLauncher.launch(OrderDetailsActivity.createIntent(mContext, model))
        }

        recyclerOrder.layoutManager = LinearLayoutManager(mContext)
        (recyclerOrder.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerOrder.adapter = adapter

        adapter.loadMoreModule.isEnableLoadMore = true
        // Each load-more request calls loadOrders with whatever page currently holds.
        adapter.loadMoreModule.setOnLoadMoreListener { loadOrders() }
        // The loading indicator shown here is hidden by both the success and the error callback of
        // the first request.
        showLoading()
        loadOrders()
    }

    private fun loadOrders() {
        // RxLife.toMain delivers the response on the main thread, bound to this activity's
        // lifecycle.
        RxHttp.get("api/buyServerDetail/getBsBuyServerDetailPageByUserId")
            .add("appKey", "YOUR_APP_KEY")
            .add("serverType", 1)
            .add("userId", UserManager.getInstance().getUserId())
            .add("limit", 20)
            .add("page", page)
            .asParser(ServerOrderParser())
            .to(RxLife.toMain(this))
            .subscribe({
                hideLoading()
                // Only a body code of 200 counts as success; any other code takes the failure
                // branch.
                if (it.code == 200) {
                    if (it.data.isEmpty()) {
                        // An empty page ends paging, and page is not advanced. If page 1 itself is
                        // empty, the adapter keeps no items, so the empty view shows.
                        adapter.loadMoreModule.loadMoreEnd()
                    } else {
                        // Page 1 goes through setNewInstance and later pages through addData, so a reload from page
                        // 1 is handled apart from further pages.
                        if (page == 1) {
                            adapter.setNewInstance(it.data)
                        } else {
                            adapter.addData(it.data)
                        }
                        // For example, after page 1 succeeds, page becomes 2 and the next
                        // load-more asks for page 2.
                        page++
                        adapter.loadMoreModule.loadMoreComplete()
                    }
                } else {
                    // page still names the page that failed, so the next load asks for it again.
                    adapter.loadMoreModule.loadMoreFail()
                }
            }, {
                // A network or parse error is treated like a non-200 code: page is unchanged, so a
                // retry asks for the same page.
                hideLoading()
                adapter.loadMoreModule.loadMoreFail()
            })
    }

    /**
     * This is the image the adapter displays in place of rows when it has no items; it is sized to
     * fill the list area.
     */
    private fun getEmptyView(): View {
        val emptyView = ImageView(mContext)
        emptyView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        emptyView.setImageResource(R.mipmap.ic_empty_orders)
        emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return emptyView
    }

    /**
     * Ignores taps on the same view within 200 ms of the last accepted one; Checkable views bypass
     * the check. For example, an accepted tap at t=1000 followed by one at t=1150 gives 150, not
     * more than 200, so the second is dropped.
     */
    class BackClickListener(private val targetView: View, private val owner: OrderCenterActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            val lastTime = targetView.getLastClickTime()
            //View是可check的，就不考虑双击的情况
            if (currentTime - lastTime > 200L || targetView is Checkable) {
                targetView.setLastClickTime(currentTime)
                owner.finish()
            }
        }
    }

    /**
     * The subclass fixes ServerOrderModel as the type SimpleParser parses each response body into.
     */
    class ServerOrderParser : SimpleParser<ServerOrderModel>()
}
