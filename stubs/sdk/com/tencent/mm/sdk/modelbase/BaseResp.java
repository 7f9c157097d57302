// Stand-in for the WeChat SDK's BaseResp: WeChat's answer; errCode 0 ok, -2 cancelled, -4 denied.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    public int errCode;

    @Override
    public String toString() {
        return "BaseResp [errCode=" + errCode + "]";
    }
}
