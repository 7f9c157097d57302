package com.obsarix.agbuser.business.model.payment;

/**
 * 支付方式，value 即提交的 payment 参数。
 */
public enum PayMethod {
    ALPAY_APP(1),//支付宝
    WECHAT_APP(2),//微信
    WECHAT_SCAN(3),//微信扫码
    BAIDU(4);//百度钱包

    private final int value;

    PayMethod(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
