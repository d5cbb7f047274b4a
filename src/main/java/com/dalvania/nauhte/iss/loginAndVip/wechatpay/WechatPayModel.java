/*
 * Holds the order number the server returns for a payment.
 */
package com.dalvania.nauhte.iss.loginAndVip.wechatpay;

/**
 * The order the server made for a payment, with the pay parameters the payment SDK takes.
 */
public class WechatPayModel {
    public String orderNo;
}
