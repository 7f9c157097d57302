// Stand-in for the Tencent XG push SDK's XGPushClickedResult (the app reads nothing of it).
package com.tencent.android.tpush;

public class XGPushClickedResult {

    XGPushClickedResult() {
    }
}
