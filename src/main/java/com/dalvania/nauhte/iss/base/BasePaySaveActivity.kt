/*
 * Adds a save-time VIP purchase flow on top of BasePay2Activity's payment handling. Two
 * SaveVipView instances are attached through bindSaveVipViews and wired up by initVipViews. They
 * report plan choice, coupon countdowns and pay requests through the listener callbacks, which set
 * mVip, amount, discountAmount and payChannel before startPay runs. Back presses are intercepted:
 * with local coupons a bottom coupon dialog is offered once, otherwise a discard confirmation is
 * shown. After a successful payment, a VIP user gets the save layout and onSaveVipClick is fired.
 */
package com.dalvania.nauhte.iss.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.adapter.SaveBackCouponAdapter
import com.dalvania.nauhte.iss.dialog.MsgDialog
import com.dalvania.nauhte.iss.entity.Coupon
import com.dalvania.nauhte.iss.loginAndVip.model.VipGoodsModel
import com.dalvania.nauhte.iss.session.UserManager
import com.dalvania.nauhte.iss.util.PhotoUtils
import com.dalvania.nauhte.iss.util.getLastClickTime
import com.dalvania.nauhte.iss.util.setLastClickTime
import com.dalvania.nauhte.iss.util.trackVipEvent
import com.dalvania.nauhte.iss.view.SaveVipView
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView

@SuppressLint("SetTextI18n")
abstract class BasePaySaveActivity : BasePay2Activity(), SaveVipView.VipInfoListener, SaveVipView.VipPayListener {
    /**
     * Set only by the coupon dialog's buy button so onPaySuccess can tell that purchase apart;
     * onPaySuccess resets it.
     */
    private var payClicked = false
    /**
     * Counts dismissals of the back-coupon dialog; once above zero, doOnBackPressed leaves instead
     * of showing the dialog again.
     */
    private var backCouponClickCount = 0
    /**
     * Built on the first showBackCouponDialog call and reused afterwards; other methods check
     * isInitialized before touching it.
     */
    private lateinit var backCouponDialog: Dialog

    /**
     * Both views must be set through bindSaveVipViews before initVipViews or any listener
     * callback, or lateinit access throws.
     */
    private lateinit var saveVipInfo: SaveVipView
    private lateinit var saveVipPay: SaveVipView

    abstract fun onSaveVipClick()

    private fun showDiscardDialog(event: () -> Unit) {
        // The callback runs only for index 1, the confirm button; the cancel button just closes
        // the dialog.
        MsgDialog(
            mContext, "您确定放弃制作证件照吗？", "提示", "取消", "确定") { index ->
                if (index == 1) {
                    event()
                }
            }.show()
    }

    private fun showBackCouponDialog() {
        // An existing dialog is only shown again, so its listeners and coupon list are set up
        // once.
        if (this::backCouponDialog.isInitialized) {
            if (!backCouponDialog.isShowing) {
                backCouponDialog.show()
            }
            return
        }
        backCouponDialog = Dialog(mContext, R.style.iss_fullScreenDialog).apply {
            setContentView(R.layout.iss_dialog_save_back_coupon)
        }
        backCouponDialog.findViewById<TextView>(R.id.countdownTv).apply {
            // Seeds the countdown from saveVipPay; onCountdown keeps it current only while the
            // dialog is showing.
            text = saveVipPay.getCountdownTime()
        }
        val adapter = SaveBackCouponAdapter()
        // Coupon packages from saveVipInfo are laid out in a three-column grid.
        backCouponDialog.findViewById<RecyclerView>(R.id.couponPkgRv).run {
            layoutManager = GridLayoutManager(mContext, 3)
            this.adapter = adapter
        }.also {
            adapter.setNewInstance(saveVipInfo.couponModels)
        }
        // Picking a radio button only sets payChannel; payment starts from the buy button.
        this.backCouponDialog.findViewById<RadioGroup>(R.id.payWayRadioGroup).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.payWayAliChk -> {
                    payChannel = "alipay"
                }

                R.id.payWayPwcChk -> {
                    this.payChannel = "wxpay"
                }
            }
        }
        this.backCouponDialog.findViewById<View>(R.id.tv_not_input).apply {
            // The not-now button is throttled to 200 ms and each accepted click counts toward
            // backCouponClickCount.
            setOnClickListener(DismissCouponClickListener(this, 200))
        }
        val tvBuyNow = this.backCouponDialog.findViewById<QMUIAlphaTextView>(R.id.tv_buy_now).apply {
            // The first label uses the plan's list price; the show listener below replaces it with
            // amount each time the dialog appears, so a coupon price is shown.
            text = "${mVip.productPrice}立即开通"
            setOnClickListener(BuyNowClickListener(this, 200))
        }
        this.backCouponDialog.setOnShowListener { di ->
            tvBuyNow.text = amount + "立即开通"
        }
        this.backCouponDialog.window?.setWindowAnimations(R.style.BottomSheetAnimStyle5);
        this.backCouponDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        this.backCouponDialog.window?.setGravity(Gravity.BOTTOM)
        // Outside touches and the back key cannot close it; only the two buttons or
        // onCountdownOver do.
        this.backCouponDialog.setCanceledOnTouchOutside(false)
        this.backCouponDialog.setCancelable(false)
        this.backCouponDialog.show()
    }

    /**
     * Used for VIP users: the scroll container is constrained to the parent bottom, both
     * SaveVipViews are hidden, and clSavePrint becomes the save button.
     */
    protected open fun setupSaveVipLayout() {
        (findViewById<View>(R.id.scrollContainer) as? NestedScrollView)?.let { scrollView ->
            var lp = scrollView.layoutParams as ConstraintLayout.LayoutParams
            // Pinning the bottom to the parent while unsetting bottomToTop lets the content take
            // the space the hidden views used.
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            lp.bottomToTop = ConstraintLayout.LayoutParams.UNSET
        }
        this.saveVipInfo.setVisibility(View.GONE)
        this.saveVipPay.setVisibility(View.GONE)
        (findViewById<View>(R.id.clSavePrint) as? ConstraintLayout)?.let {
            it.setVisibility(View.VISIBLE)
            it.setOnClickListener(ThrottledSaveVipClickListener(it, 200))
        }
    }

    /**
     * Listeners are registered before loadData so that callbacks raised by loading reach this
     * activity.
     */
    protected fun initVipViews(buyKnowText: Int) {
        saveVipPay.vipPayListener = this@BasePaySaveActivity
        saveVipInfo.vipInfoListener = this@BasePaySaveActivity
        saveVipInfo.buyKnowText = buyKnowText
        saveVipInfo.loadData()
    }

    protected fun bindSaveVipViews(saveVipInfo: SaveVipView, saveVipPay: SaveVipView) {
        this.saveVipInfo = saveVipInfo
        this.saveVipPay = saveVipPay
    }

    /**
     * Returns whether the user is VIP; when isSave is true, a VIP user's save also starts at once.
     */
    protected open fun showSaveVipIfVip(isSave: Boolean): Boolean {
        if (UserManager.getInstance().isVip()) {
            this.setupSaveVipLayout()
            if (isSave) {
                onSaveVipClick()
            }
            return true
        }
        return false
    }

    override fun isCouponViewVisible(): Boolean {
        return saveVipPay.isCouponVisible
    }

    override fun onPaySuccess() {
        // A purchase made from the coupon dialog is only tracked here, skipping super's success
        // handling.
        if (payClicked) {
            trackVipEvent("A00047", "A00048")
        } else {
            super.onPaySuccess()
        }
        payClicked = false
        // After any successful payment, a user who is now VIP gets the save layout and the save
        // runs.
        showSaveVipIfVip(true)
    }

    override fun onCountdown(time: String) {
        if (this::backCouponDialog.isInitialized && backCouponDialog.isShowing)
            backCouponDialog.findViewById<TextView>(R.id.countdownTv).text = time
    }

    /**
     * When the coupon expires, coupon state is refreshed and the dialog closes because its offer
     * has ended.
     */
    override fun onCountdownOver() {
        if (this::saveVipInfo.isInitialized) {
            saveVipInfo.updateCoupon()
        }
        if (this::backCouponDialog.isInitialized && backCouponDialog.isShowing)
            backCouponDialog.dismiss()
    }

    override fun onCouponCountdown(coupon: Coupon, endTime: Long, dueTime: Long, realPayPrice: String) {
        // amount becomes the coupon price, which the dialog's buy label and payment then use.
        amount = realPayPrice
        saveVipPay.startCountdown(endTime, dueTime)
        saveVipPay.showCoupon(coupon)
        saveVipPay.setPriceText(realPayPrice)
    }

    override fun onLoadData() {
        requestVipPrice()
    }

    override fun onNotCoupon() {
        saveVipPay.stopCountdown()
        saveVipPay.hideCoupon()
    }

    override fun onPay(payWay: String) {
        payChannel = payWay
        startPay()
    }

    override fun onUpdateCoupon() {
        // Falls back to discountAmount, which onVipCheck sets to the chosen plan's productPrice.
        amount = discountAmount
        saveVipPay.setPriceText(amount)
    }

    override fun onVipCheck(
        model: VipGoodsModel,
        index: Int
    ) {
        mVip = model
        discountAmount = mVip.productPrice
        // A null or empty accNum gives 0; otherwise the string is parsed as an Int.
        vipTimes = if (mVip.accNum.isNullOrEmpty()) 0
        else mVip.accNum.toInt()
        // Coupon state is recomputed for the newly chosen plan.
        saveVipInfo.updateCoupon()
    }

    override fun onVipListLoaded() {
        // Each of the three plan labels is paired with an empty second string.
        val tags = arrayOf("永久会员", "年度会员", "月度会员").let {
            Array<Pair<String, String>>(it.size) { i -> Pair(it[i], "") }
        }
        saveVipInfo.setVipData(vipGoodsList, tags)
    }

    override fun doOnBackPressed() {
        // Expired coupons for this page type are removed before deciding how to handle the back
        // press.
        PhotoUtils.deleteExpiredCoupons(saveVipInfo.pageType)
        // With no VIP goods loaded, back proceeds at once.
        if (isVipGoodsNull) {
            super.doOnBackPressed()
        } else if (saveVipInfo.couponModels.isNotEmpty() && !saveVipInfo.notLocalCoupon()) {
            // The coupon dialog is offered only until it has been dismissed once
            if (backCouponClickCount > 0) {
                super.doOnBackPressed()
            } else
                showBackCouponDialog()
        } else {
            // Without a usable local coupon, the user must confirm before leaving.
            showDiscardDialog {
                super.doOnBackPressed()
            }
        }
    }

    private inner class ThrottledSaveVipClickListener(private val view: View, private val interval: Long) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            // Throttle: with interval 200 and a last click at 1000 ms, a click at 1150 is ignored
            // (150 is not above 200) but one at 1250 is accepted; Checkable views always pass.
            if ((currentTime - view.getLastClickTime()) > interval
                || view is Checkable
            ) {
                view.setLastClickTime(currentTime)
                onSaveVipClick()
            }
        }

    }

    private inner class DismissCouponClickListener(private val view: View, private val interval: Long) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            if ((currentTime - view.getLastClickTime()) > interval
                || view is Checkable
            ) {
                view.setLastClickTime(currentTime)
                trackVipEvent("A00043", "A00044")
                // Makes the next back press leave instead of reopening the dialog.
                backCouponClickCount++
                backCouponDialog.dismiss()
            }
        }
    }

    private inner class BuyNowClickListener(private val view: View, private val interval: Long) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            if ((currentTime - view.getLastClickTime()) > interval
                || view is Checkable
            ) {
                view.setLastClickTime(currentTime)
                backCouponDialog.dismiss()
                trackVipEvent("A00045", "A00046")
                // Marks the purchase so onPaySuccess tracks it instead of calling super.
                payClicked = true
                startPay()
            }
        }
    }


}
