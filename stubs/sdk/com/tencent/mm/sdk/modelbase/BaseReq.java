// Stand-in for the WeChat SDK's BaseReq: a request sent to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** Whether the request carries all WeChat needs to act on it. */
    public abstract boolean checkArgs();
}
