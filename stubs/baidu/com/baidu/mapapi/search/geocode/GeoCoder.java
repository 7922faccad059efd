// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.geocode): the geocoding web service. It answers on the
// main thread, after the call returns, with what the stand-in device position (com.baidu.location.BDLocation, set by
// system properties) knows: a reverse geocode gives the stand-in address (whatever the point); a geocode gives the
// stand-in coordinates (whatever the address).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(
                            new ReverseGeoCodeResult(new BDLocation().getAddrStr()));
                }
            }
        });
        return true;
    }

    public boolean geocode(final GeoCodeOption option) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    BDLocation here = new BDLocation();
                    listener.onGetGeoCodeResult(
                            new GeoCodeResult(new LatLng(here.getLatitude(), here.getLongitude())));
                }
            }
        });
        return true;
    }

    // Releases the search: no answer reaches the listener after this.
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
