/*
 * Holds the result of querying a WeChat Pay order, with snake_case fields that keep the reply's
 * own key names.
 */
package com.dalvania.nauhte.iss.loginAndVip.wechatpay;

/**
 * 进行接口查询后的回调
 */
public class WechatOrderModel {
    /**
     * The trade_state value that marks a paid order; any other state, such as NOTPAY or CLOSED, is
     * not a success.
     */
    public final static String PAY_SUCCESS = "SUCCESS";
    public String trade_type;//交易类型
    public String trade_state;//交易状态  SUCCESS—支付成功,REFUND—转入退款,NOTPAY—未支付,CLOSED—已关闭,REVOKED—已撤销,USERPAYING--用户支付中,PAYERROR--支付失败(其他原因)
    public String bank_type;//付款银行
    public String mchid;//商户号
    public String transaction_id;//微信支付单号
    public String out_trade_no;//订单号
    public String trade_state_desc;//交易状态描述
    public String appid;
    public String success_time;//成功时间
}
