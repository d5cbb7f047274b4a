/*
 * Holds a WeChat APP payment reply: a code, a message and the payment data.
 */
package com.dalvania.nauhte.iss.loginAndVip.wechatpay;

/**
 * 微信APP支付回调
 */
public class WechatAppPayResp {
    public int code;
    public String msg;
    public WechatPayModel data;
}
