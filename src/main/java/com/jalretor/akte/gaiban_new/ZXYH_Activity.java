/*
 * Coupon list screen whose mode comes from the flag extra: "qiang" gets one title and any other
 * value gets the other. It gives an anonymous ZXYH_Coupon_List three things: this activity as
 * host, a loader and a filter. The loader adds the stored location and the flag to the request
 * map, then posts to zhuanxiangyouhui1_new. The filter runs over the parsed Brick items, and init
 * is called on the window's decor view.
 */
package com.jalretor.akte.gaiban_new;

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
 * 首页 "每日福利"(flag qiang) / "新粉有礼"(flag xinfen)：/coupons/coupons_list/ 按 flag 过滤
 */
public class ZXYH_Activity extends Activity_Father {
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxyh);
        flag = getIntent().getStringExtra("flag");
        // qiang 每日福利(抢优惠)  xinfen 新粉有礼(关注优惠)
        houtui(flag.equals("qiang") ? "每日福利" : "新粉有礼");
        new ZXYH_Coupon_List() {
            @Override
            protected Activity host() {
                return ZXYH_Activity.this;
            }

            @Override
            protected List<Brick> load(Map<String, String> map) throws Exception {
                // Longitude and latitude come from the same location preference key, at indexes 0
                // and 1.
                map.put("lon", netService.sugar_getSharedPreferences(ZXYH_Activity.this, "location", 0));
                map.put("lat", netService.sugar_getSharedPreferences(ZXYH_Activity.this, "location", 1));
                map.put("type", flag);
                // The server receives the flag as type, and the reply is parsed by
                // wql_json_coupons_new.
                return guardServer.wql_json_coupons_new(netService.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.zhuanxiangyouhui1_new, map));
            }

            // qiang keeps items whose image3 is non-empty; any other flag keeps items whose image1
            // is non-empty.
            @Override
            protected boolean keep(Brick b) {
                // qiang 只留有抢优惠(kind3)的，xinfen 只留有关注优惠的
                return flag.equals("qiang") ? !b.getImage3().equals("") : !b.getImage1().equals("");
            }
        }.init(getWindow().getDecorView(), true);
    }
}
