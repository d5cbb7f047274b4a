/*
 * Runs the membership purchase screen. It fills a horizontal list of price plans and a fixed list
 * of benefit images, and it tracks which payment option is selected. It also shows sale-event and
 * coupon state that the base class pushes in through onRefreshStatus, updateCouponView and
 * onStateChanged. Choosing a plan stores it with setSelectedGoods before the total price and the
 * origin-price or coupon line are rewritten from getSelectedGoods. Two CountDownTimerView
 * instances are shared: downTimeView for the sale event, whose expiry reloads the page data, and
 * downTimeViewTip for the coupon, whose expiry calls onCouponExpired; onDestroy cancels both.
 */
package com.dalvania.nauhte.iss.loginAndVip.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.activity.PrivacyActivity
import com.dalvania.nauhte.iss.ad.AdManager
import com.dalvania.nauhte.iss.adapter.VipContentAdapter
import com.dalvania.nauhte.iss.adapter.VipPriceConfigAdapter
import com.dalvania.nauhte.iss.session.UserManager
import com.dalvania.nauhte.iss.dialog.BuyProtocolTipDialog
import com.dalvania.nauhte.iss.loginAndVip.model.CouponModel
import com.dalvania.nauhte.iss.loginAndVip.model.VipGoodsModel
import com.dalvania.nauhte.iss.util.ClickThrottle
import com.dalvania.nauhte.iss.util.SpanUtils
import com.dalvania.nauhte.iss.view.CustomRadioGroup
import com.dalvania.nauhte.iss.view.countdowntime.CountDownTimerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.startActivity

class VipCenterActivity : BaseVipActivity() {
    /**
     * Assigned in initVipConfigList during initView; onRefreshStatus with status 10002 reads it,
     * so reaching that branch before initView throws UninitializedPropertyAccessException.
     */
    private lateinit var vipConfigAdapter: VipPriceConfigAdapter
    private lateinit var vipContentAdapter: VipContentAdapter

    /**
     * Members go straight to the base behaviour. Non-members first see a retention dialog: the
     * coupon dialog when the coupon list has entries, otherwise the plain one. The base onBuyClick
     * runs only from either dialog's onLeave.
     */
    override fun onBuyClick() {
        if (!UserManager.getInstance().isVip()) {
            // Both the null check and the size check are needed; a null list and an empty list
            // both fall through to RetainDialog.
            if (getCouponListInfo().couponList != null && getCouponListInfo().couponList!!.size > 0) {
                // Passes the sale timer's remaining milliseconds, read from downTimeView at the
                // moment of the tap.
                CouponRetainDialog.show(mContext, getCouponListInfo(), findViewById<CountDownTimerView>(R.id.downTimeView).currentMills, object : CouponRetainDialog.Listener {
                    override fun doBuy() {
                        // Choosing to buy here claims the coupon instead of continuing with the
                        // base onBuyClick.
                        showSuccessTip(findViewById(R.id.topBar), "优惠券已领取")
                        receiveCoupon()
                    }

                    override fun onLeave() {
                        // Inside an anonymous object a plain super would refer to the object's own
                        // supertype, so the label is needed to reach the activity's inherited
                        // onBuyClick.
                        super@VipCenterActivity.onBuyClick()
                    }
                })
            } else {
                RetainDialog.show(mContext, object : RetainDialog.Listener {
                    override fun onLeave() {
                        super@VipCenterActivity.onBuyClick()
                    }
                })
            }
        } else {
            super.onBuyClick()
        }
    }

    companion object {
        /**
         * Unlike start, this builds the intent without checking the login state.
         */
        fun createIntent(context: Context) = Intent(context, VipCenterActivity::class.java)

        @JvmStatic
        fun start(context: Context) {
            // Logged-out users are sent to LoginIndexActivity instead; the true flag is passed
            // through unchanged.
            if (UserManager.getInstance().isLogin()) {
                context.startActivity<VipCenterActivity>()
            } else {
                LoginIndexActivity.start(context, true)
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_vip_center

    override fun initView() {
        super.initView()

        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("会员中心").setTextColor(Color.WHITE)
        // A tap on this left button runs onBuyClick, so non-members get the same retention dialogs
        // as the buy flow.
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftImageButton(R.mipmap.lgmaster_allpaya_string_6, R.id.mkmaster_allpaya_ui_50)
            .setOnClickListener { onBuyClick() }
        // Alpha 0 makes the top bar background fully transparent.
        findViewById<QMUITopBarLayout>(R.id.topBar).setBackgroundAlpha(0)

        initVipConfigList()

        initVipContentList()

        // Starts with rbWechat selected, so startPay's payment-method check passes even if the
        // user never picks one.
        findViewById<ImageView>(R.id.rbWechat).isSelected = true
        // Keeps the two ImageViews mutually exclusive through isSelected, because isSelected, not
        // the group's checked id, is what startPay and pay read.
        findViewById<CustomRadioGroup>(R.id.rgPayWay).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbWechat -> {
                    findViewById<ImageView>(R.id.rbWechat).isSelected = true
                    findViewById<ImageView>(R.id.rbAlipay).isSelected = false
                }
                R.id.rbAlipay -> {
                    findViewById<ImageView>(R.id.rbWechat).isSelected = false
                    findViewById<ImageView>(R.id.rbAlipay).isSelected = true
                }
            }
        }

        initAgreementText()
    }

    private fun initVipConfigList() {
        vipConfigAdapter = VipPriceConfigAdapter()
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.rvVipConfig).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rvVipConfig).adapter = vipConfigAdapter
        // On a plan tap the steps run in this order: scroll, mark it checked, store it, then
        // redraw the prices.
        vipConfigAdapter.setOnItemClickListener { _, _, position ->
            linearLayoutManager.scrollToPosition(position)
            vipConfigAdapter.checkPosition(position)

            // This must come before the next two lines, which read the plan back through
            // getSelectedGoods.
            setSelectedGoods(vipConfigAdapter.getItem(position))

            // With no selected plan, formatPrice receives an empty string instead of null.
            findViewById<TextView>(R.id.tvTotalPrice).text = formatPrice(getSelectedGoods()?.productPrice ?: "")
            refreshOriginPrice(getSelectedGoods()?.productOriginalPrice ?: "")

            // Called last, so the base class reacts after the price views already show the new
            // plan.
            onSelectedGoodsChanged()
        }
    }

    private fun initVipContentList() {
        vipContentAdapter = VipContentAdapter()
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.rvVipContent).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rvVipContent).adapter = vipContentAdapter

        // The benefit list is fixed drawable resources; nothing reloads it.
        vipContentAdapter.setList(
            listOf(
                R.mipmap.root_1,
                R.mipmap.root_5,
                R.mipmap.root_2
            )
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onRefreshStatus(status: Int) {
        when (status) {
            10001 -> {
                // Zero or negative remaining time hides the sale section and returns early. In
                // that case no timers start and none of the three images below are loaded.
                if (getVipActivityInfo().downTimeMills <= 0) {
                    setCountDownVisible(false)
                } else {
                    setCountDownVisible(true)
                    val totalTime = calculateDownTime(getVipActivityInfo().downTimeMills, 1)
                    startCountDown(totalTime, findViewById(R.id.downTimeView))

                    // Without a coupon model this is 0, and startCouponCountDown then does
                    // nothing.
                    val couponDownTime = getCouponModel()?.downTimeMills ?: 0

                    startCouponCountDown(couponDownTime, findViewById(R.id.downTimeViewTip))

                    // The error and placeholder drawables are the same, so a failed load leaves
                    // the default image in place.
                    Glide.with(this)
                        .load(getVipActivityInfo().saleBanner)
                        .error(R.mipmap.vip_default_bg)
                        .placeholder(R.mipmap.vip_default_bg)
                        .into(findViewById<ImageView>(R.id.ivVipBanner))

                    Glide.with(this)
                        .load(getVipActivityInfo().backgroundUrl)
                        .error(R.mipmap.top_icon_bg)
                        .placeholder(R.mipmap.top_icon_bg)
                        .into(findViewById<ImageView>(R.id.ivTopBackground))
                    // A Bitmap target is used because the image becomes the background of a
                    // LinearLayout, which Glide cannot load into directly.
                    Glide.with(mContext)
                        .asBitmap()
                        .placeholder(R.mipmap.vip_description)
                        .load(getVipActivityInfo().imageUrl)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                val bitmapDrawable =
                                    BitmapDrawable(resources, resource)
                                findViewById<LinearLayout>(R.id.viewCountDown).background =
                                    bitmapDrawable
                            }
                        })

                    findViewById<TextView>(R.id.tvActivityTitle).text =
                        "${getVipActivityInfo().activeName}："

                    // Re-run here because the coupon state may have changed since the plan price
                    // was last drawn.
                    refreshOriginPrice(getSelectedGoods()?.productOriginalPrice ?: "")
                }
            }
            10002 -> {
                //配置列表
                vipConfigAdapter.setList(getGoodsList())
                getGoodsList().forEachIndexed { index, vipGoodsModel ->
                    if (vipGoodsModel.isSelect == 1) {
                        vipConfigAdapter.checkPosition(index)
                    }
                }
                refreshOriginPrice(getSelectedGoods()?.productOriginalPrice ?: "")
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun updateCouponView(couponModel: CouponModel?) {
        if (null == couponModel) {
            findViewById<ConstraintLayout>(R.id.viewCoupon).visibility = View.GONE
            findViewById<TextView>(R.id.tvCouponDesc).text = "${getSelectedGoods()?.accName ?: ""}暂无优惠券"
            // Tag 1 makes the viewCoupon click handler return without claiming.
            findViewById<TextView>(R.id.tvCouponDesc).tag = 1
            resetPriceState()
        } else {
            // A couponStartTime of zero or less takes the prompt branch; a positive value means
            // the coupon timer can run.
            if (couponModel.couponStartTime <= 0) {
                findViewById<ConstraintLayout>(R.id.viewCoupon).visibility = View.VISIBLE

                // When AdManager.isAdDisabled returns true, the block stays visible but shows the
                // no-coupon text and tag 1, so it cannot be claimed.
                if (AdManager.isAdDisabled()) {
                    findViewById<TextView>(R.id.tvCouponDesc).text = "${getSelectedGoods()?.accName ?: ""}暂无优惠券"
                    findViewById<TextView>(R.id.tvCouponDesc).tag = 1
                } else {
                    findViewById<TextView>(R.id.tvCouponDesc).text =
                        "点击领取优惠劵，最高享0元购"
                    // Tag 0 is the only value that lets a viewCoupon tap call receiveCoupon.
                    findViewById<TextView>(R.id.tvCouponDesc).tag = 0
                }
                resetPriceState()
            } else {
                findViewById<ConstraintLayout>(R.id.viewCoupon).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvCouponDesc).text =
                    "${couponModel.vipValueByValue}优惠券立减${couponModel.price}"
                findViewById<TextView>(R.id.tvCouponDesc).tag = 1

                // The shown total becomes getDiscountedPrice of the current price; a null current
                // price is passed on as an empty string.
                val currentPrice = getCurrentPrice()
                val discountedPrice = getDiscountedPrice(currentPrice ?: "")
                findViewById<TextView>(R.id.tvTotalPrice).text = formatPrice(discountedPrice)

                findViewById<LinearLayout>(R.id.viewTimeTip).visibility = View.VISIBLE
                val couponDownTime = getCouponModel()?.downTimeMills ?: 0
                startCouponCountDown(couponDownTime, findViewById(R.id.downTimeViewTip))

                // Falls back to the fixed "remaining time" text when no plan is selected or
                // retContent is empty.
                if (getSelectedGoods() != null && !TextUtils.isEmpty(couponModel!!.retContent)) {
                    findViewById<TextView>(R.id.tvCouponTimeTip).text =
                        couponModel!!.retContent
                } else {
                    findViewById<TextView>(R.id.tvCouponTimeTip).text =
                        "距离优惠结束仅剩"
                }
            }
        }
        // Runs after all three branches, so the line under the price always matches the latest
        // coupon state.
        refreshOriginPrice(getSelectedGoods()?.productOriginalPrice ?: "")
    }

    /**
     * Restores the undiscounted price, hides the coupon timer row and stops downTimeViewTip, so no
     * coupon-expiry callback fires later.
     */
    private fun resetPriceState() {
        val price = getCurrentPrice()
        findViewById<TextView>(R.id.tvTotalPrice).text = formatPrice(price ?: "")
        findViewById<LinearLayout>(R.id.viewTimeTip).visibility = View.GONE
        findViewById<CountDownTimerView>(R.id.downTimeViewTip).cancelDownTimer()
    }

    // Shows the coupon text when a coupon applies, otherwise the struck-through original price
    @SuppressLint("SetTextI18n")
    private fun refreshOriginPrice(originPrice: String) {
        // Both the non-null model and isCouponEnabled are required; otherwise the origin price is
        // shown.
        if (getCouponModel() != null && isCouponEnabled()) {
            findViewById<TextView>(R.id.tvOriginPrice).text = "优惠券：${getCouponModel()?.retContent ?: ""}"
            findViewById<TextView>(R.id.tvOriginPrice).setTextColor(ContextCompat.getColor(mContext, R.color.text_coupon_color))
            // Clearing the bit with and/inv is needed because the other branch may already have
            // set strike-through on this same TextView.
            findViewById<TextView>(R.id.tvOriginPrice).paintFlags =
                findViewById<TextView>(R.id.tvOriginPrice).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            findViewById<TextView>(R.id.tvOriginPrice).visibility = View.VISIBLE
        } else if (!TextUtils.isEmpty(originPrice)) {
            // For example, originPrice "198" gives "原价¥198", drawn in white with the
            // strike-through bit set.
            findViewById<TextView>(R.id.tvOriginPrice).text = "原价¥$originPrice"
            findViewById<TextView>(R.id.tvOriginPrice).setTextColor(ContextCompat.getColor(mContext, R.color.public_white))
            findViewById<TextView>(R.id.tvOriginPrice).paintFlags =
                findViewById<TextView>(R.id.tvOriginPrice).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            findViewById<TextView>(R.id.tvOriginPrice).visibility = View.VISIBLE
        } else {
            // With no usable coupon and an empty origin price, the line is hidden entirely.
            findViewById<TextView>(R.id.tvOriginPrice).visibility = View.GONE
        }
    }

    private fun setCountDownVisible(visible: Boolean) {
        // The sale block and the banner are shown or hidden together.
        findViewById<LinearLayout>(R.id.viewCountDown).visibility =
            if (visible) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.ivVipBanner).visibility =
            if (visible) View.VISIBLE else View.GONE
        if (!visible) {
            // viewTimeTip is only ever hidden here, never shown; showing it is left to
            // updateCouponView.
            findViewById<LinearLayout>(R.id.viewTimeTip).visibility =
                if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun onStateChanged(state: Int) {
        when (state) {
            // State 10001 only hides the sale section; it does not cancel the running timers.
            10001 -> {
                setCountDownVisible(false)
            }
        }
    }

    override fun onDestroy() {
        // The ?. calls skip the cancel when findViewById finds no such view.
        findViewById<CountDownTimerView>(R.id.downTimeView)?.cancelDownTimer()
        findViewById<CountDownTimerView>(R.id.downTimeViewTip)?.cancelDownTimer()
        super.onDestroy()
    }

    private fun startCountDown(totalTime: Long, timerView: CountDownTimerView) {
        // The only caller passes downTimeView itself, so this stops a previous run before a later
        // 10001 refresh starts a new one.
        findViewById<CountDownTimerView>(R.id.downTimeView).cancelDownTimer()
        timerView.downTime = totalTime
        // When the sale ends, the activity info and the page data are both reloaded.
        timerView.setDownTimerListener {
            refreshActivityInfo()
            refreshPageData()
        }
        timerView.startDownTimer()
    }

    private fun startCouponCountDown(couponDownTime: Long, timerView: CountDownTimerView) {
        // The coupon timer starts only when all three hold: positive remaining time,
        // isCouponEnabled, and a positive couponStartTime. Otherwise any run already going is left
        // untouched.
        if (couponDownTime > 0 && isCouponEnabled()) {
            if ((getCouponModel()?.couponStartTime ?: 0) > 0) {
                findViewById<CountDownTimerView>(R.id.downTimeViewTip).cancelDownTimer()
                // Passes mode 2 and the coupon's start time, where the sale timer passes mode 1
                // and no start time.
                val couponTotalTime = calculateDownTime(getCouponModel()?.downTimeMills ?: 0, 2, getCouponModel()?.couponStartTime ?: 0)
                timerView.downTime = couponTotalTime
                timerView.setDownTimerListener { onCouponTimeFinish() }
                timerView.startDownTimer()
            }
        }
    }

    //优惠券倒计时完成
    private fun onCouponTimeFinish() {
        // Expiry handling is left entirely to the base class's onCouponExpired.
        onCouponExpired()
    }

    /*
            我已阅读并同意《购买协议》
     */
    private fun initAgreementText() {
        // Builds two spans. The lead text toggles buyNow's selected flag, which startPay treats as
        // agreement. The bracketed title opens PrivacyActivity with 2.
        val ssb = SpanUtils()
        ssb.append("我已阅读并同意")
        ssb.setClickSpan(object : ClickableSpan() {

            override fun onClick(view: View) {
                findViewById<TextView>(R.id.buyNow).isSelected =
                    !findViewById<TextView>(R.id.buyNow).isSelected
            }

            // Sets the lead text to plain white so it does not use the default link colour.
            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.color = ContextCompat.getColor(mContext, R.color.public_white)
            }
        })
        ssb.append("《购买协议》")
        ssb.setForegroundColor(ContextCompat.getColor(mContext, R.color.agreement_text_color))
        ssb.setClickSpan(object : ClickableSpan() {

            override fun onClick(view: View) {
                PrivacyActivity.start(mContext, 2)
            }

            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.color = ContextCompat.getColor(mContext, R.color.agreement_text_color)
                // Removes the underline that ClickableSpan draws by default.
                textPaint.isUnderlineText = false
            }
        })


        findViewById<TextView>(R.id.buyNow).text = ssb.create()
        // LinkMovementMethod is what lets the TextView pass taps to its ClickableSpans; without it
        // neither span reacts.
        findViewById<TextView>(R.id.buyNow).movementMethod =
            LinkMovementMethod.getInstance()
        // Stops a coloured highlight from flashing over a tapped span.
        findViewById<TextView>(R.id.buyNow).highlightColor =
            Color.TRANSPARENT

    }

    /**
     * Checks run in order, and the first failure returns: a rapid repeat tap, already a member, no
     * payment option selected, then a missing price. Only after these is agreement checked.
     */
    private fun startPay(price: String?, model: VipGoodsModel?) {
        if (ClickThrottle.isRapidClick()) {
            return
        }

        if (UserManager.getInstance().isVip()) {
            showTip(findViewById(R.id.topBar), "您已经是会员了")
            return
        }

        // Can only fail if both flags are cleared somewhere, since initView selects rbWechat by
        // default.
        if (!findViewById<ImageView>(R.id.rbAlipay).isSelected && !findViewById<ImageView>(R.id.rbWechat).isSelected) {
            showTip(findViewById(R.id.topBar), "请选择支付方式")
            return
        }

        if (price.isNullOrEmpty()) {
            "会员数据加载失败".showToast()
            return
        }

        // If buyNow is not selected, the dialog's doBuy marks it selected and then pays. A later
        // purchase therefore skips the dialog.
        if (findViewById<TextView>(R.id.buyNow).isSelected) {
            pay(
                findViewById<ImageView>(R.id.rbWechat).isSelected,
                model
            )
        } else {
            BuyProtocolTipDialog.showDialog(mContext, object : BuyProtocolTipDialog.TipListener {
                override fun doBuy() {
                    findViewById<TextView>(R.id.buyNow).isSelected = true
                    // The this@ label makes sure the call goes to the activity's pay from inside
                    // the anonymous listener.
                    this@VipCenterActivity.pay(
                        findViewById<ImageView>(R.id.rbWechat).isSelected,
                        model
                    )
                }
            })
        }
    }

    override fun getPageType(): Int {
        return BasePayActivity.PageTypeEnum.PAGE_TYPE_VIP.type
    }

    override fun getTopBarView(): View {
        return findViewById<QMUITopBarLayout>(R.id.topBar)
    }

    @SuppressLint("SetTextI18n")
    fun vipBtnClick(view: View) {
        if (view === findViewById<LinearLayout>(R.id.viewWechat)) {
            findViewById<ImageView>(R.id.rbWechat).isSelected = true
            findViewById<ImageView>(R.id.rbAlipay).isSelected = false
            return
        }
        if (view === findViewById<LinearLayout>(R.id.viewAlipay)) {
            findViewById<ImageView>(R.id.rbWechat).isSelected = false
            findViewById<ImageView>(R.id.rbAlipay).isSelected = true
            return
        }
        if (view === findViewById<TextView>(R.id.openVip)) {
            startPay(getCurrentPrice(), getSelectedGoods())
            return
        }
        if (view === findViewById<ImageView>(R.id.ivVipBanner)) {
            // Banner taps buy only when activeType equals 3, and then they buy the first plan in
            // the list directly.
            if (getVipActivityInfo().activeType != 3) {
                return
            }
            if (getGoodsList().isEmpty() || getGoodsList().size <= 0) {
                showTip(findViewById(R.id.topBar), "会员数据加载失败")
                return
            }
            // Uses the first plan's own price and model, not the currently selected plan.
            startPay(getGoodsList()[0].productPrice, getGoodsList()[0])

            return
        }
        if (view === findViewById<TextView>(R.id.buyNow)) {
            // A tap on the buyNow view itself opens PrivacyActivity with 2, while taps on its
            // spans are handled by the ClickableSpans.
            PrivacyActivity.start(
                this,
                2
            )
            return
        }
        if (view === findViewById<ConstraintLayout>(R.id.viewCoupon)) {
            if (ClickThrottle.isRapidClick()) {
                return
            }

            // Tag 1 is set by updateCouponView whenever there is no coupon to claim, so those taps
            // are ignored.
            if (findViewById<TextView>(R.id.tvCouponDesc).tag == 1) return

            showSuccessTip(findViewById(R.id.topBar), "优惠券已领取")
            receiveCoupon()
        }
    }
}
