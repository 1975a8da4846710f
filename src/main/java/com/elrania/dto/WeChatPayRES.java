/*
 * Holds the six payment parameters returned for an order, each under the name of the payment
 * request field it is copied into. All six are Strings, the timestamp included, because the
 * payment request takes them as text.
 */
package com.elrania.dto;

/**
 * WeChat Pay's parameters for an order (/wechat/order), as the PayReq takes them.
 */
public class WeChatPayRES {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
