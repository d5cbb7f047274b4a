/*
 * Lets a logged-in user subscribe to at most 5 regions, picked from a province grid, and remove
 * them again. init sets up both adapters and then starts the province and subscription requests.
 * Tapping a province stores its position and calls showAd. onViewReady runs updateCitySelection,
 * which reads that stored position and opens a city dialog. Subscribe and unsubscribe requests
 * update subscribeAdapter and the title count, then post an EventBusBean carrying the current
 * subscription list.
 */
package com.dalvania.nauhte.iss.activity

import android.content.Context
import android.text.TextUtils

import androidx.recyclerview.widget.GridLayoutManager

import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.ad.AdActivity
import com.dalvania.nauhte.iss.adapter.AreaAdapter
import com.dalvania.nauhte.iss.adapter.SubscribeAreaAdapter
import com.dalvania.nauhte.iss.session.UserManager
import com.dalvania.nauhte.iss.dialog.CityListDialog
import com.dalvania.nauhte.iss.dialog.CommonTipsDialog
import com.dalvania.nauhte.iss.entity.AreaDataModel
import com.dalvania.nauhte.iss.entity.FlowLayoutManager
import com.dalvania.nauhte.iss.entity.GridSpaceItemDecoration
import com.dalvania.nauhte.iss.entity.ProvinceListModel
import com.dalvania.nauhte.iss.entity.SubscribeAreaDataModel
import com.dalvania.nauhte.iss.entity.SubscribeAreaModel
import com.dalvania.nauhte.iss.entity.event.EventBusBean
import com.dalvania.nauhte.iss.loginAndVip.ui.LoginIndexActivity
import com.rxjava.rxlife.RxLife

import io.reactivex.rxjava3.functions.Consumer

import kotlinx.android.synthetic.main.activity_add_subscribe.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

import rxhttp.wrapper.param.RxHttp

/**
 * 选择订阅地址
 */
class AddSubscribeActivity : AdActivity() {

    private lateinit var provinceAdapter: AreaAdapter
    private lateinit var subscribeAdapter: SubscribeAreaAdapter
    /**
     * Stays -1 until a province is tapped. updateCitySelection passes it through checkPosition
     * before reading an item.
     */
    private var selectedProvincePosition: Int = -1

    companion object {

        /**
         * A logged-out user is sent to LoginIndexActivity (with false) instead of this screen.
         */
        fun start(context: Context) {

            if (UserManager.getInstance().isLogin()) {
                context.startActivity<AddSubscribeActivity>()
            }else{
                LoginIndexActivity.start(context,false)

            }
        }


    }

    private fun initProvinceList() {
        provinceAdapter = AreaAdapter()
        rvProvince.layoutManager = GridLayoutManager(mContext, 4)
        rvProvince.addItemDecoration(GridSpaceItemDecoration(4, 12, 15))
        // This view is shown when setList receives null or an empty list, which is how
        // loadProvinces reports failure.
        provinceAdapter.setEmptyView(R.layout.item_single_text_view)
        rvProvince.setAdapter(provinceAdapter)
        provinceAdapter.setOnItemClickListener { adapter, view, position ->
            selectedProvincePosition = position
            showAd()
        }

    }

    private fun initSubscribeList() {
        subscribeAdapter = SubscribeAreaAdapter()
        rvSubscribeArea.layoutManager = FlowLayoutManager()
        rvSubscribeArea.setAdapter(subscribeAdapter)
        // Only tv_delete is registered, so no other child view in an item triggers the listener
        // below.
        subscribeAdapter.addChildClickViewIds(R.id.tv_delete)
        subscribeAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_delete -> {
                    CommonTipsDialog.showDialog(mContext,
                            content = "确定取消该订阅吗",
                            rightText = "确认",
                            rightTextColor = R.color.white,
                            listener = object : CommonTipsDialog.TipListener {
                                override fun doRightEvent(dialog: CommonTipsDialog) {
                                    // Uses the position captured when the item was clicked, both
                                    // to look up the provinceId and to remove the item later.
                                    requestUnsubscribe(subscribeAdapter.getItem(position).provinceId, position)
                                }

                            },
                            rightBtnBgColor = R.drawable.bg_rectangle_red_20_all)

                }
            }
        }
    }

    private fun updateSubscribeTitle() {
        // With 3 items this reads "(3/5)". The 5 matches the cap checked in updateCitySelection.
        if (tvTitle1 != null) tvTitle1.text = "已订阅地区（${subscribeAdapter.data.size}/5）"

    }

    /**
     * address is only the display name stored locally. The server receives just userId and
     * model.id.
     */
    private fun requestSubscribe(model: AreaDataModel, address: String) {
        showLoading("正在订阅...")
        RxHttp.postForm("api/addUserSubscriberProvince")
                .add("userId", UserManager.getInstance().getUserId())
                .add("provinceId", model.id)
                .asClass(SubscribeAreaModel::class.java)
                .to(RxLife.toMain(this))
                .subscribe(
                        Consumer {
                            hideLoading()
                            if (it?.code == 200) {
                                // The entry is built from the selection itself rather than from
                                // the response data.
                                val localModel = SubscribeAreaDataModel()
                                localModel.provinceId=model.id
                                localModel.provinceName= address
                                //成功回调
                                subscribeAdapter.data.add(localModel)
                                // Passing the adapter's own list back to setList makes it redraw
                                // after the direct add.
                                subscribeAdapter.setList(subscribeAdapter.data)
                                updateSubscribeTitle()
                                //更新已拥有订阅列表
                                EventBus.getDefault().post(EventBusBean(10003, subscribeAdapter.data))
                            } else {
                                showErrorTip(topBar, "订阅失败")
                            }
                        },
                        Consumer {
                            hideLoading()
                            showErrorTip(topBar, "订阅失败:${it.message}")
                        })

    }

    /**
     * position must still match the item with provinceId when the response arrives, because
     * removeAt uses it without checking.
     */
    private fun requestUnsubscribe(provinceId: String?, position: Int) {

        showLoading("正在取消订阅...")
        RxHttp.postForm("api/delUserSubscriberProvince")
                .add("userId", UserManager.getInstance().getUserId())
                .add("provinceId", provinceId)
                .asClass(SubscribeAreaModel::class.java)
                .to(RxLife.toMain(this))
                .subscribe(
                        Consumer {
                            hideLoading()
                            if (it?.code == 200) {
                                //成功回调
                                subscribeAdapter.removeAt(position)
                                updateSubscribeTitle()
                                showTip(topBar, "取消订阅成功")
                                //更新已拥有订阅列表
                                EventBus.getDefault().post(EventBusBean(10003, subscribeAdapter.data))
                            } else {
                                showErrorTip(topBar, "取消订阅失败")
                            }
                        },
                        Consumer {
                            hideLoading()
                            showErrorTip(topBar, "取消订阅失败:${it.message}")
                        })

    }
    private fun loadProvinces() {

        showLoading("正在加载...")
        RxHttp.postForm("api/getProvinceData")
                .asClass(ProvinceListModel::class.java)
                .to(RxLife.toMain(this))
                .subscribe(
                        Consumer {
                            // A non-200 code, an empty list and a request error all end the same
                            // way: null is passed to setList and loading is dismissed.
                            if(it.code==200&&it?.data?.isNotEmpty() == true){
                                provinceAdapter.setList(it.data)
                                hideLoading()
                            }else {
                                provinceAdapter.setList(null)
                                hideLoading()
                            }
                        },
                        Consumer {
                            hideLoading()
                            provinceAdapter.setList(null)
                        })

    }

    /**
     * No loading indicator is shown; an error is shown as a tip. On a non-200 code or an empty
     * list the title keeps its old count.
     */
    private fun loadSubscribed() {

        RxHttp.postForm("api/getUserSubscriberProvince")
                .add("userId", UserManager.getInstance().getUserId())
                .asClass(SubscribeAreaModel::class.java)
                .to(RxLife.toMain(this))
                .subscribe(
                        Consumer {
                           if(it.code==200&&it?.data?.isNotEmpty() == true){
                               // Replaces whatever is in the adapter, including entries added
                               // before this response arrived.
                               subscribeAdapter.setList(it.data)
                               updateSubscribeTitle()
                           }
                        },
                        Consumer { showErrorTip(topBar, "获取已订阅地区失败:${it.message}") })

    }


    /**
     * Work is posted to rvProvince so it runs on the main thread after any pending layout. Each
     * failed check returns without showing anything, except the cap check, which shows a tip.
     */
    private fun updateCitySelection() {
        rvProvince.post{
            if (subscribeAdapter.data.size>=5){
                showTip(topBar, "最多订阅5个地区")
                return@post
            }
            if (!provinceAdapter.checkPosition(selectedProvincePosition)) return@post
            // The dialog needs a province that has child cities. A province with none stops here.
            val provinceData = provinceAdapter.getItem(selectedProvincePosition) ?: return@post
            val cityDataList = provinceData.childData
            if (cityDataList.isNullOrEmpty()){
                return@post
            }
            val listener= object : CityListDialog.IClickListener {
                override fun onSelectCity(selModel: AreaDataModel, isProvince: Boolean) {
                    // The cap is checked again when a city is picked, because the list may have
                    // changed after the dialog opened.
                    if (subscribeAdapter.data.size>=5){
                        showTip(topBar, "最多订阅5个地区")
                        return
                    }
                    var exists=false
                    // Duplicates are matched by comparing the picked id with each stored
                    // provinceId.
                    subscribeAdapter.data.forEach {
                        if (TextUtils.equals(selModel.id, it.provinceId)){exists=true}
                    }
                    if (exists)showTip(topBar, "该地区已订阅")
                    else{
                        // Picking the province itself stores just its name. Picking a city in
                        // province "A" named "B" stores "A · B".
                        val address = if (isProvince) {
                            selModel.provinceName
                        } else provinceData.provinceName + " · " + selModel.provinceName
                        requestSubscribe(selModel, address)
                    }
                }
            }
            CityListDialog(mContext,provinceData,listener).show()
        }



    }

    /**
     * updateCitySelection depends on selectedProvincePosition having been set by a province tap.
     */
    override fun onViewReady() {
        updateCitySelection()
    }

    override fun init() {
        topBar.setTitle("订阅")
        val backButton = topBar.addLeftBackImageButton()
        backButton.setOnClickListener(AddSubscribeClickListener(backButton, 200L, this@AddSubscribeActivity))
        // Both adapters are lateinit and are used in the request callbacks, so they must be
        // created before the loads start.
        initSubscribeList()
        initProvinceList()
        // The two requests run independently, with no ordering between their responses.
        loadProvinces()
        loadSubscribed()

    }

    override fun getLayoutId() = R.layout.activity_add_subscribe

}
