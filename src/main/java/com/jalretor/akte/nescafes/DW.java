/*
 * Requests location through Sugar_FerryServer and passes each delivered BDLocation to the
 * RecordLocation given at construction. hello creates the server, initialises it with
 * Sugar_LocationCreate, then calls dingwei. dingwei registers the location callback and closes the
 * server in a finally block once that call returns. If registering throws, a fixed four-entry list
 * is written under the key "location" through ZhangZhen_ instead.
 */
package com.jalretor.akte.nescafes;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.selvovel.sugar.baidu.Sugar_FerryServer;
import com.selvovel.sugar.baidu.impl.Sugar_FerryServer_impl;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;

import java.util.ArrayList;
import java.util.List;

public class DW {
    private Context context;
    private RecordLocation recordLocation;

    public DW(Context context, RecordLocation recordLocation) {
        this.context = context;
        this.recordLocation = recordLocation;
    }

    public interface RecordLocation {
        void record(BDLocation location);
    }

    private ZhangZhen_ zhangZhen = new ZhangZhen_Impl();
    private Sugar_FerryServer sugar_ferryServer;

    /**
     * Must run before Sclose, which dereferences sugar_ferryServer; a failed create is only logged
     * and dingwei still runs.
     */
    public void hello() {
        sugar_ferryServer = new Sugar_FerryServer_impl();

        try {

            sugar_ferryServer.Sugar_LocationCreate(context);
        } catch (Exception e) {
            e.printStackTrace();

        }
        dingwei();

    }

    /*
	 *   * 定位  
	 */
    private void dingwei() {

        try {
            sugar_ferryServer.Sugar_Location(context, new Sugar_FerryServer.Sugar_location() {

                @Override
                public void locationLoadong(BDLocation location) throws Exception {
                    recordLocation.record(location);

                }

            });
        } catch (Exception e1) {

            e1.printStackTrace();
            List<String> l = new ArrayList<String>();
            l.add("x");
            l.add("y");
            l.add("");
            l.add("");
            zhangZhen.sugar_setSharedPreferencesEditor(context, "location", l);
        } finally {
            this.Sclose();
        }
    }

    public void Sclose() {
        try {
            sugar_ferryServer.Sugar_close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
