// Stand-in for Alibaba cloud push (com.alibaba.sdk.android.push): the answer to a push service call.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
