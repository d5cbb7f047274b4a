/*
 * Shows a paged list of information items above a horizontal row of areas, and the list can be
 * narrowed by a subscribed province and by a search title. initView builds both adapters before
 * any request starts, so the network callbacks find them set. The fields page, provinceId and
 * searchTitle carry the current filter between the area row, the search and add listeners,
 * load-more and the EventBus handlers. Callers reset page to 1 for a new filter, while load-more
 * relies on loadInformation having advanced page after a page that was not the last. Subscription
 * or user events reload the area row and then restart the list unfiltered.
 */
package com.dalvania.nauhte.iss.fragment

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.activity.InformationDetailActivity
import com.dalvania.nauhte.iss.ad.AdFragment
import com.dalvania.nauhte.iss.adapter.InformationAdapter
import com.dalvania.nauhte.iss.adapter.InformationAreaAdapter
import com.dalvania.nauhte.iss.session.UserManager
import com.dalvania.nauhte.iss.entity.InformationModel
import com.dalvania.nauhte.iss.entity.SubscribeAreaDataModel
import com.dalvania.nauhte.iss.entity.SubscribeAreaModel
import com.dalvania.nauhte.iss.entity.event.EventBusBean
import com.dalvania.nauhte.iss.loginAndVip.model.UserEvent
import com.rxjava.rxlife.RxLife

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rxhttp.wrapper.param.RxHttp

class InformationFragment : AdFragment() {

    private lateinit var informationAdapter: InformationAdapter    //消息adapter
    private lateinit var areaAdapter: InformationAreaAdapter    //地区adapter
    private var clickedPosition = 0
    /**
     * Names the next page to request and starts at 1; it is internal so SearchClickListener can
     * reset it before a search.
     */
    internal var page = 1
    /**
     * Empty means no province filter, and loadInformation then leaves provinceId out of the
     * request.
     */
    private var provinceId = ""
    /** The title of the list shown, asked again for its later pages. */
    private var searchTitle = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_information
    }

    /**
     * Both list setups must run before the loads, because the load callbacks touch the lateinit
     * adapters.
     */
    override fun initView() {
        initInformationList()
        initAreaList()
        loadSubscribedAreas()
        loadInformation()
        initClickListeners()
    }

    // ── 按钮点击监听 ──────────────────────────────────
    private fun initClickListeners() {
        // Both buttons need a 200 ms gap between accepted clicks.
        requireView().findViewById<TextView>(R.id.tvAddSubscribe).let {
            it.setOnClickListener(AddClickListener(it, 200, this))
        }
        requireView().findViewById<TextView>(R.id.tvSearch).let {
            it.setOnClickListener(SearchClickListener(it, 200, this))
        }
    }

    /**
     * Gives AddClickListener the context it passes to AddSubscribeActivity.start.
     */
    internal fun contextOf() = mContext

    // ── 地区 ──────────────────────────────────────────
    private fun initAreaList() {
        val layoutManager = LinearLayoutManager(mActivity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.rvArea).layoutManager = layoutManager
        areaAdapter = InformationAreaAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvArea).adapter = areaAdapter
        areaAdapter.setOnItemClickListener { _, _, position ->
            areaAdapter.checkPosition(position)
            val area = areaAdapter.getItem(position)
            page = 1
            // Position 0 is the "全部" entry from buildAreaList, so it clears the filter, and any
            // other position filters by that area's provinceId.
            provinceId = when {
                position > 0 -> area.provinceId
                else -> ""
            }
            // isSearch true shows the loading dialog for this first page, and the empty title also
            // clears any earlier search title.
            loadInformation(true, "")
        }
    }

    /**
     * With resetFilter, a successful load also reselects "全部" and reloads page 1 unfiltered. On
     * failure there is no reload.
     */
    private fun loadSubscribedAreas(resetFilter: Boolean = false) {
        // The row always starts with "全部", whether the request succeeds, returns nothing or fails.
        RxHttp.postForm("api/getUserSubscriberProvince").apply {
            add("userId", UserManager.getInstance().getUserId())
        }.asClass(SubscribeAreaModel::class.java).to(RxLife.toMain(this))
            .subscribe({ model ->
                val areas = buildAreaList()
                // A non-200 code or empty data still leaves just the "全部" entry.
                if (model.code == 200 && model.data != null && model.data!!.isNotEmpty()) {
                    areas.addAll(model.data!!)
                }
                areaAdapter.setList(areas)
                if (resetFilter) {
                    areaAdapter.checkPosition(0)
                    page = 1
                    provinceId = ""
                    loadInformation()
                }
            }, { e ->
                requireActivity().let {
                    Toast.makeText(it, "未获取到订阅地区", Toast.LENGTH_SHORT).show()
                }
                // After a failure the row still shows the lone "全部" entry.
                areaAdapter.setList(buildAreaList())
            })
    }

    /**
     * Builds a fresh list on each call, with one "全部" entry at index 0 and no provinceId set on it
     * here.
     */
    private fun buildAreaList(): MutableList<SubscribeAreaDataModel> {
        val areaAll = SubscribeAreaDataModel()
        areaAll.provinceSheng = "全部"
        return arrayListOf(areaAll)
    }

    // ── 消息列表 ──────────────────────────────────────
    private fun initInformationList() {
        informationAdapter = InformationAdapter()
        // Records the tapped position, then opens the detail screen for that item's id.
        informationAdapter.setOnItemClickListener { _, _, position ->
            clickedPosition = position
            val model = informationAdapter.getItem(position)
            InformationDetailActivity.start(mContext, model.id)
        }
        informationAdapter.setEmptyView(createEmptyView())
        requireView().findViewById<RecyclerView>(R.id.rvInformation).layoutManager = LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.rvInformation).adapter = informationAdapter
        // Lets load-more fire even when the first page does not fill the screen.
        informationAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = true
        // Reuses the last title so later pages keep the current search, and provinceId keeps the
        // area filter.
        informationAdapter.loadMoreModule.setOnLoadMoreListener { loadInformation(title = searchTitle) }
    }

    internal fun loadInformation(isSearch: Boolean = false, title: String = "") {
        // Only a search or area change asking for the first page shows the dialog, yet every load
        // that ends calls hideLoading.
        if (isSearch && page <= 1) {
            showLoading("正在加载...")
        }
        // Stored before the request so that load-more pages ask with the same title.
        searchTitle = title
        RxHttp.postForm("api/getRadarData").apply {
            add("userId", UserManager.getInstance().getUserId())
            // Each page holds 20 items.
            add("limit", 20)
            add("page", page)
            if (!TextUtils.isEmpty(provinceId)) {
                add("provinceId", provinceId)
            }
            if (!TextUtils.isEmpty(title)) {
                add("title", title)
            }
        }.asClass(InformationModel::class.java).to(RxLife.toMain(this))
            .subscribe({ model ->
                if (model.code == 200 && model.data != null && model.data!!.isNotEmpty()) {
                    // Page 1 replaces the list and later pages append to it.
                    if (page == 1) {
                        informationAdapter.setList(model.data)
                    } else {
                        informationAdapter.addData(model.data!!)
                    }
                    // With pageCount 3, page 3 ends load-more, while page 2 moves the field to 3
                    // for the next request. If pageCount never equals page, load-more stays open.
                    if (model.pageCount == page) {
                        informationAdapter.loadMoreModule.loadMoreEnd()
                    } else {
                        page++
                        informationAdapter.loadMoreModule.loadMoreComplete()
                    }
                    hideLoading()
                    return@subscribe
                }
                // A non-200 code or empty data is handled the same way as a network error.
                onLoadFailed()
            }, { onLoadFailed() })
    }

    /**
     * page still names the page that failed, so the next load asks for it again. A failed first
     * page gives the adapter null.
     */
    private fun onLoadFailed() {
        hideLoading()
        if (page == 1) {
            informationAdapter.setList(null)
        } else {
            informationAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    /**
     * The adapter shows this full-size image when its list is empty, for instance after a failed
     * first page.
     */
    private fun createEmptyView(): View {
        val emptyView = ImageView(mContext)
        emptyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        emptyView.setImageResource(R.drawable.no_data)
        emptyView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        return emptyView
    }

    // ── EventBus ──────────────────────────────────────
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(event: EventBusBean) {
        // Only tag 10003 triggers the reload, and this handler ignores other tags.
        if (event.tag == 10003) {
            loadSubscribedAreas(true)
        }
    }

    /**
     * Any UserEvent reloads the areas and resets the filter, whatever the event holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doUserEvent(event: UserEvent) {
        loadSubscribedAreas(true)
    }
}
