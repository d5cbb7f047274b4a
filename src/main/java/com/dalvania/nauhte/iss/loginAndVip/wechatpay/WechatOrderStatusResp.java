/*
 * Wraps an order status query reply: a code, a message and the queried order in data.
 */
package com.dalvania.nauhte.iss.loginAndVip.wechatpay;

public class WechatOrderStatusResp {
    public int code;
    public WechatOrderModel data;
    public String msg;
}
