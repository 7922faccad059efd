/*
 * Lists restaurants that offer a grab-discount deal by reusing the coupon list helper. It posts to
 * the coupons endpoint with type 1 and keeps only entries whose third image field is non-empty.
 */
package com.jalretor.akte.love_william.activity.KaiTuanQingke;

import android.app.Activity;
import android.os.Bundle;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.love_william.Adapter.ZXYH_Coupon_List;

import java.util.List;
import java.util.Map;

/**
 * 开团被抢光后去 "抢优惠"：/coupons/coupons/ (type 1) 里有抢优惠的饭店
 */
public class QiangYouHui_Activity extends Activity_Father {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiangyouhui);
        houtui("抢优惠");
        // The anonymous subclass supplies the host activity, the loader and the filter. init binds
        // it to this activity's whole window view.
        new ZXYH_Coupon_List() {
            @Override
            protected Activity host() {
                return QiangYouHui_Activity.this;
            }

            @Override
            protected List<Brick> load(Map<String, String> map) throws Exception {
                // The type is added to the map the helper passes in, on top of whatever parameters
                // it already holds.
                map.put("type", "1");
                return guardServer.wql_json_coupons(netService.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.coupons, map));
            }

            @Override
            protected boolean keep(Brick b) {
                // 只留有抢优惠(kind3)的饭店
                return !b.getImage3().equals("");
            }
        }.init(getWindow().getDecorView(), false);
    }
}
