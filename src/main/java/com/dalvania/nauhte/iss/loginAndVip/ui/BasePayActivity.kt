/*
 * Base for screens that sell VIP goods: subclasses give a page type and the view that tips attach
 * to, and pay hands the channel name, goods id and couponId to payOrder. BaseVipActivity fills
 * couponId when a claimed coupon is held.
 */
package com.dalvania.nauhte.iss.loginAndVip.ui

import android.view.View
import com.dalvania.nauhte.iss.base.BaseActivity
import com.dalvania.nauhte.iss.base.payOrder
import com.dalvania.nauhte.iss.loginAndVip.model.VipGoodsModel
import com.dalvania.nauhte.iss.session.UserManager

/**
 * Pays for goods: the server makes the order, the payment SDK pays it, and once paid the server's
 * order state decides; a paid order refreshes the user (VIP on).
 */
abstract class BasePayActivity : BaseActivity() {

    enum class PageTypeEnum(val type: Int) { PAGE_TYPE_VIP(1) }

    /** The claimed coupon the order uses, if any. */
    protected var couponId: String? = null

    abstract fun getPageType(): Int

    abstract fun getTopBarView(): View

    /**
     * goods may be null, which sends a null goodsId. The first lambda shows payOrder's message as
     * a tip; the trailing one reloads the user, whose UserEvent lets screens such as MineFragment
     * redraw the VIP state.
     */
    fun pay(isWechat: Boolean, goods: VipGoodsModel?) {
        payOrder(if (isWechat) "wxpay" else "alipay", mapOf("goodsId" to goods?.id, "couponId" to couponId),
            { showTip(getTopBarView(), it) }) {
            UserManager.getInstance().refreshUser()
            showSuccessTip(getTopBarView(), "开通成功")
        }
    }
}
