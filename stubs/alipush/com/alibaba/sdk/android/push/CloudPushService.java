// Stand-in for Alibaba cloud push (com.alibaba.sdk.android.push): the push channel of this device. register() always
// succeeds (answered on the main thread); the device id comes from -Dpush.device_id (default
// "00000000000000000000000000000000"). Pushes reach the app as broadcasts read by MessageReceiver.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class CloudPushService {

    public static final String PROP_DEVICE_ID = "push.device_id";

    public String getDeviceId() {
        return System.getProperty(PROP_DEVICE_ID, "00000000000000000000000000000000");
    }

    public void register(Context context, final CommonCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess("success");
            }
        });
    }
}
