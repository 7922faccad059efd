/*
 * Stand-in for the maker's helper library: Sugar_FerryServer_impl, one location fix through the
 * Baidu LocationClient (create, register a listener, start; stop after the fix). Written from the
 * app's calls.
 */
package com.selvovel.sugar.baidu.impl;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.selvovel.sugar.baidu.Sugar_FerryServer;

public class Sugar_FerryServer_impl implements Sugar_FerryServer {

    private LocationClient client;
    private BDLocationListener listener;
    private boolean received = false;
    private boolean closeWanted = false;
    private boolean starting = false;
    private Exception startFailure;

    @Override
    public void Sugar_LocationCreate(Context context) throws Exception {
        client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        client.setLocOption(option);
    }

    @Override
    public void Sugar_Location(Context context, final Sugar_location callback) throws Exception {
        listener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                synchronized (Sugar_FerryServer_impl.this) {
                    if (received) {
                        return;
                    }
                    received = true;
                }
                try {
                    callback.locationLoadong(location);
                } catch (Exception e) {
                    synchronized (Sugar_FerryServer_impl.this) {
                        if (starting) {
                            startFailure = e;
                        } else {
                            e.printStackTrace();
                        }
                    }
                }
                boolean stopNow;
                synchronized (Sugar_FerryServer_impl.this) {
                    stopNow = closeWanted;
                }
                if (stopNow) {
                    stopClient();
                }
            }
        };
        client.registerLocationListener(listener);
        synchronized (this) {
            starting = true;
        }
        client.start();
        Exception failure;
        synchronized (this) {
            starting = false;
            failure = startFailure;
            startFailure = null;
        }
        if (failure != null) {
            throw failure;
        }
    }

    @Override
    public void Sugar_close() throws Exception {
        boolean stopNow;
        synchronized (this) {
            stopNow = received;
            if (!received) {
                closeWanted = true;
            }
        }
        if (stopNow) {
            stopClient();
        }
    }

    private void stopClient() {
        client.stop();
        client.unRegisterLocationListener(listener);
    }
}
