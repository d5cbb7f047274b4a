/*
 * Loads the VIP centre's data and hands it to subclass hooks: the sale and the goods are requested
 * side by side at init, and the coupon request only follows a goods reply. Fields hold the last
 * good answers and the wall-clock time each arrived, so countdowns can be computed later without
 * new requests. setCoupon is the single place the coupon changes, and it also sets couponId, which
 * pay sends with the order. Replies arrive on the main thread and stop with the activity's
 * lifecycle through RxLife.
 */
package com.dalvania.nauhte.iss.loginAndVip.ui

import com.dalvania.nauhte.iss.loginAndVip.model.CouponListInfo
import com.dalvania.nauhte.iss.loginAndVip.model.CouponModel
import com.dalvania.nauhte.iss.loginAndVip.model.CouponResp
import com.dalvania.nauhte.iss.loginAndVip.model.VipActivityModel
import com.dalvania.nauhte.iss.loginAndVip.model.VipActivityResp
import com.dalvania.nauhte.iss.loginAndVip.model.VipGoodsModel
import com.dalvania.nauhte.iss.loginAndVip.model.VipGoodsResp
import com.dalvania.nauhte.iss.session.UserManager
import com.rxjava.rxlife.RxLife
import rxhttp.wrapper.param.RxHttp
import kotlin.math.max

/**
 * The VIP centre's data from the server: the sale (onRefreshStatus(10001), or onStateChanged(10001)
 * when there is none), the goods (onRefreshStatus(10002)) and the user's coupon (updateCouponView);
 * the selected goods and its price.
 */
abstract class BaseVipActivity : BasePayActivity() {
    /**
     * Starts as an empty model so getVipActivityInfo never gives null; a failed sale request
     * leaves the previous value.
     */
    private var activityInfo = VipActivityModel()
    private var goodsList: List<VipGoodsModel> = emptyList()
    private var selectedGoods: VipGoodsModel? = null
    private var couponModel: CouponModel? = null
    private val couponListInfo = CouponListInfo()
    /**
     * Wall-clock millis when the sale and coupon replies arrived, 0 before; calculateDownTime
     * measures the time passed from these.
     */
    private var activityLoadedAt = 0L
    private var couponLoadedAt = 0L

    override fun init() {
        initView()
        refreshActivityInfo()
        refreshPageData()
    }

    open fun initView() {}

    open fun onRefreshStatus(status: Int) {}

    open fun onStateChanged(state: Int) {}

    open fun updateCouponView(couponModel: CouponModel?) {}

    /** Leaves the page. */
    open fun onBuyClick() = finish()

    /**
     * Back goes through onBuyClick, so a subclass overriding it changes what back does too.
     */
    override fun doOnBackPressed() = onBuyClick()

    /** (Activity's own hidden getActivityInfo() takes that name.) */
    fun getVipActivityInfo() = activityInfo

    fun getGoodsList() = goodsList

    fun getSelectedGoods() = selectedGoods

    /**
     * Only stores the choice; call onSelectedGoodsChanged afterwards so the coupon view follows.
     */
    fun setSelectedGoods(goods: VipGoodsModel?) {
        selectedGoods = goods
    }

    fun getCouponModel() = couponModel

    fun getCouponListInfo() = couponListInfo

    fun getCurrentPrice(): String? = selectedGoods?.productPrice

    /** A claimed coupon that has not run out. */
    fun isCouponEnabled() = (couponModel?.couponStartTime ?: 0) > 0

    /**
     * E.g. "29.9" less coupon "10" gives "19.90", and less "50" gives "0.01". A coupon price that
     * is not a number takes 0 off, giving "29.90".
     */
    fun getDiscountedPrice(price: String): String {
        val p = price.toDoubleOrNull() ?: return price
        if (!isCouponEnabled()) return price
        return String.format("%.2f", max(0.01, p - (couponModel?.price?.toDoubleOrNull() ?: 0.0)))
    }

    /**
     * "19.90" becomes "¥19.90"; an empty price stays empty rather than a lone sign.
     */
    fun formatPrice(price: String): CharSequence = if (price.isEmpty()) "" else "¥$price"

    /** The time the sale (type 1) or the claimed coupon (type 2) has left now, from the millis the server gave. */
    fun calculateDownTime(millis: Long, type: Int, couponStartTime: Long = 0): Long {
        // With a start time, e.g. millis 600000 loaded 15000 ms ago gives 585000. Any type other
        // than 1 counts from couponLoadedAt, and the result turns negative once more than millis
        // has passed.
        if (type == 2 && couponStartTime <= 0) return 0
        return millis - (System.currentTimeMillis() - if (type == 1) activityLoadedAt else couponLoadedAt)
    }

    /**
     * The coupon view is redrawn with the same coupon, because what it shows depends on the
     * selected goods.
     */
    fun onSelectedGoodsChanged() = updateCouponView(couponModel)

    fun String.showToast() = showTip(getTopBarView(), this)

    fun refreshActivityInfo() {
        RxHttp.postForm("api/vip/getActivityInfo").asClass(VipActivityResp::class.java).to(RxLife.toMain(this))
            .subscribe({
                // Only code 200 with data is kept and stamped; any other answer or a failed
                // request reports onStateChanged(10001) and keeps the old activityInfo.
                if (it.code == 200 && it.data != null) {
                    activityInfo = it.data
                    activityLoadedAt = System.currentTimeMillis()
                    onRefreshStatus(10001)
                } else {
                    onStateChanged(10001)
                }
            }, { onStateChanged(10001) })
    }

    /** The goods (the one marked isSelect selected), then the coupon. */
    fun refreshPageData() {
        RxHttp.postForm("api/vip/getVipGoods").asClass(VipGoodsResp::class.java).to(RxLife.toMain(this))
            .subscribe({
                // Any code is accepted here, and missing data gives an empty list; with no goods
                // marked isSelect 1, nothing is selected.
                goodsList = it.data ?: emptyList()
                selectedGoods = goodsList.lastOrNull { g -> g.isSelect == 1 }
                onRefreshStatus(10002)
                // When the goods request fails, no coupon request goes out.
                refreshCoupon()
            }, { showTip(getTopBarView(), "会员数据加载失败") })
    }

    fun receiveCoupon() {
        RxHttp.postForm("api/vip/receiveCoupon").add("userId", UserManager.getInstance().userId)
            .asClass(CouponResp::class.java).to(RxLife.toMain(this))
            .subscribe({
                // A 200 without data clears the coupon through setCoupon(null).
                if (it.code == 200) setCoupon(it.data) else showTip(getTopBarView(), it.msg ?: "领取失败")
            }, { showTip(getTopBarView(), "领取失败") })
    }

    fun onCouponExpired() = refreshCoupon()

    private fun refreshCoupon() {
        RxHttp.postForm("api/vip/getCoupon").add("userId", UserManager.getInstance().userId)
            .asClass(CouponResp::class.java).to(RxLife.toMain(this))
            .subscribe({ setCoupon(it.data) }, { setCoupon(null) })
    }

    private fun setCoupon(coupon: CouponModel?) {
        // couponModel is set first because isCouponEnabled below reads it.
        couponModel = coupon
        couponLoadedAt = System.currentTimeMillis()
        couponListInfo.couponList = listOfNotNull(coupon)
        // couponId stays null unless couponStartTime > 0, so an unclaimed coupon never goes with
        // an order.
        couponId = if (isCouponEnabled()) coupon?.id else null
        updateCouponView(coupon)
    }
}
