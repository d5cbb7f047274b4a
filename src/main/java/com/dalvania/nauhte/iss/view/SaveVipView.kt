package com.dalvania.nauhte.iss.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.adapter.BaseCheckPositionAdapter
import com.dalvania.nauhte.iss.base.BasePay2Activity
import com.dalvania.nauhte.iss.entity.ActivityCouponModel
import com.dalvania.nauhte.iss.entity.Coupon
import com.dalvania.nauhte.iss.loginAndVip.model.CouponResp
import com.dalvania.nauhte.iss.loginAndVip.model.VipGoodsModel
import com.dalvania.nauhte.iss.session.UserManager
import com.doris.media.picker.utils.MediaUtils
import com.rxjava.rxlife.RxLife
import org.litepal.LitePal
import rxhttp.wrapper.param.RxHttp
import kotlin.math.max

/**
 * The purchase panels of the save screen: saveVipInfo lists the goods and keeps the coupon the user
 * claimed (stored per page, counting down); saveVipPay shows the price, the coupon, the pay way and pay.
 */
class SaveVipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface VipInfoListener {
        fun onLoadData()
        fun onVipCheck(model: VipGoodsModel, index: Int)
        fun onCouponCountdown(coupon: Coupon, endTime: Long, dueTime: Long, realPayPrice: String)
        fun onNotCoupon()
        fun onUpdateCoupon()
    }

    interface VipPayListener {
        fun onPay(payWay: String)
        fun onCountdown(time: String)
        fun onCountdownOver()
    }

    var vipInfoListener: VipInfoListener? = null
    var vipPayListener: VipPayListener? = null
    var buyKnowText = 0
    var couponModels: MutableList<ActivityCouponModel> = mutableListOf()
    var pageType = "save_photo"
    val isCouponVisible get() = findViewById<LinearLayout>(R.id.llCoupon)?.isVisible == true
    private var tags = arrayOf<Pair<String, String>>()
    private var timer: CountDownTimer? = null
    private var countdownTime = ""
    private val goodsAdapter = object : BaseCheckPositionAdapter<VipGoodsModel, BaseViewHolder>(R.layout.item_save_vip_goods) {
        override fun convert(holder: BaseViewHolder, item: VipGoodsModel) {
            val i = getItemPosition(item)
            holder.setText(R.id.tvName, tags.getOrNull(i)?.let { it.first + it.second } ?: item.accName)
                .setText(R.id.tvPrice, "¥${item.productPrice}")
                .setText(R.id.tvTimes, "可保存${item.accNum}次")
            holder.itemView.isSelected = i == checkPosition
        }
    }

    init {
        orientation = VERTICAL
        inflate(context, if (id == R.id.saveVipPay) R.layout.view_save_vip_pay else R.layout.view_save_vip_info, this)
        findViewById<RecyclerView>(R.id.rvGoods)?.apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = goodsAdapter
        }
        goodsAdapter.setOnItemClickListener { _, _, position -> check(position) }
        findViewById<TextView>(R.id.tvPay)?.setOnClickListener {
            vipPayListener?.onPay(if (findViewById<RadioButton>(R.id.rbAlipay).isChecked) "alipay" else "wxpay")
        }
    }

    /** Goods come through the listener (onLoadData); the coupon the user claimed comes from the server. */
    fun loadData() {
        vipInfoListener?.onLoadData()
        RxHttp.postForm("api/vip/getCoupon").add("userId", UserManager.getInstance().userId).asClass(CouponResp::class.java)
            .to(RxLife.toMain(context as LifecycleOwner)).subscribe({ resp ->
                val c = resp.data
                if (c != null && c.couponStartTime > 0) {
                    val seconds = (c.downTimeMills / 1000).toInt()
                    couponModels = mutableListOf(ActivityCouponModel().apply {
                        price = c.price?.toFloat() ?: 0f; retContent = c.retContent ?: ""; cDown = seconds; retUrl = "file:///android_asset/coupon.png"
                    })
                    if (notLocalCoupon()) Coupon().apply {
                        pageType = this@SaveVipView.pageType; receiveTime = System.currentTimeMillis(); cDown = seconds
                        price = c.price?.toFloat() ?: 0f; retContent = c.retContent ?: ""
                    }.save()
                    (context as? BasePay2Activity)?.couponId = c.id
                }
                updateCoupon()
            }, { })
    }

    /** labels: a name and a note per goods; reversed shows the goods in the opposite order. */
    fun setVipData(list: List<VipGoodsModel>, labels: Array<Pair<String, String>>, reversed: Boolean = false) {
        tags = labels
        goodsAdapter.setList(if (reversed) list.reversed() else list)
        check(max(0, goodsAdapter.data.indexOfFirst { it.isSelect == 1 }))
    }

    private fun check(position: Int) {
        if (goodsAdapter.checkPosition(position)) vipInfoListener?.onVipCheck(goodsAdapter.data[position], position)
    }

    private fun localCoupon() = LitePal.findAll(Coupon::class.java)
        .firstOrNull { it.pageType == pageType && it.receiveTime + it.cDown * 1000L > System.currentTimeMillis() }

    fun notLocalCoupon() = localCoupon() == null

    /** Tells the listener the price of the chosen goods with the stored coupon, or that there is none. */
    fun updateCoupon() {
        val goods = goodsAdapter.checkData() ?: return
        val coupon = localCoupon()
        if (coupon == null) {
            vipInfoListener?.onNotCoupon()
            vipInfoListener?.onUpdateCoupon()
            return
        }
        val end = coupon.receiveTime + coupon.cDown * 1000L
        val price = "%.2f".format(max(0.01, goods.productPrice.toDouble() - coupon.price))
        vipInfoListener?.onCouponCountdown(coupon, end, end - System.currentTimeMillis(), price)
    }

    fun startCountdown(endTime: Long, dueTime: Long) {
        timer?.cancel()
        timer = object : CountDownTimer(dueTime, 1000) {
            override fun onTick(left: Long) {
                countdownTime = MediaUtils.formatDuration(left)
                findViewById<TextView>(R.id.tvCountdown).text = "${countdownTime}后失效"
                vipPayListener?.onCountdown(countdownTime)
            }

            override fun onFinish() = vipPayListener?.onCountdownOver() ?: Unit
        }.start()
    }

    fun getCountdownTime() = countdownTime

    fun stopCountdown() = timer?.cancel()

    fun showCoupon(coupon: Coupon) {
        findViewById<LinearLayout>(R.id.llCoupon).isVisible = true
        findViewById<TextView>(R.id.tvCoupon).text = "优惠券立减${coupon.price}元"
    }

    fun hideCoupon() {
        findViewById<LinearLayout>(R.id.llCoupon).isVisible = false
    }

    fun setPriceText(price: String) {
        findViewById<TextView>(R.id.tvPay).text = "¥$price 立即开通"
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        super.onDetachedFromWindow()
    }
}
