// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): the map controller of a MapView. It renders nothing; it keeps
// the status it is given and reports each change (start, change, finish, at once) to the registered listener. The
// first status is centred on the stand-in device position (com.baidu.location.BDLocation).
package com.baidu.mapapi.map;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private MapStatus status;
    private OnMapStatusChangeListener listener;
    private boolean myLocationEnabled;

    BaiduMap() {
        BDLocation here = new BDLocation();
        status = new MapStatus(new LatLng(here.getLatitude(), here.getLongitude()), 12.0f);
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        if (listener != null) {
            listener.onMapStatusChangeStart(status);
        }
        status = update.status;
        if (listener != null) {
            listener.onMapStatusChange(status);
            listener.onMapStatusChangeFinish(status);
        }
    }
}
