/*
 * The payment parameters for an order, gathered in one object whichever method is used. They are
 * the app-pay fields from appid through packageValue, the scan-pay code_url, and the query_string
 * order string.
 */
package com.obsarix.agbuser.business.model.payment;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 支付参数：微信 APP 支付的预支付信息，微信扫码的 code_url，支付宝的订单串 query_string。
 */
public class PaymentInfo implements Serializable {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * A long, so a timestamp in seconds or in milliseconds fits without overflow.
     */
    private long timestamp;
    private String sign;
    /**
     * The JSON key is package, which cannot be a Java field name.
     */
    @JSONField(name = "package")
    private String packageValue;
    /**
     * code_url and query_string keep their underscores in the getter and setter names. The bean
     * property names therefore match the JSON keys without a JSONField annotation.
     */
    private String code_url;
    private String query_string;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getCode_url() {
        return code_url;
    }

    public void setCode_url(String code_url) {
        this.code_url = code_url;
    }

    public String getQuery_string() {
        return query_string;
    }

    public void setQuery_string(String query_string) {
        this.query_string = query_string;
    }
}
