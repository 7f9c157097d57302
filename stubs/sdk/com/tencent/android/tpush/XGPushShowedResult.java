// Stand-in for the Tencent XG push SDK's XGPushShowedResult (the app reads nothing of it).
package com.tencent.android.tpush;

public class XGPushShowedResult {

    XGPushShowedResult() {
    }
}
