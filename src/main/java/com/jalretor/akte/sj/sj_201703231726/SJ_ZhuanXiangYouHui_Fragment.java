/*
 * Shows the exclusive-coupon tab. It inflates the layout and hands it to an anonymous
 * ZXYH_Coupon_List. That subclass supplies the host Activity and a load step: the step adds
 * location to the request map, posts it to the coupon-list endpoint and parses the reply into a
 * list of Brick.
 */
package com.jalretor.akte.sj.sj_201703231726;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.love_william.Adapter.ZXYH_Coupon_List;

import java.util.List;
import java.util.Map;

/**
 * 专享优惠（首页 tab）：/coupons/coupons_list/ 附近的优惠饭店
 */
public class SJ_ZhuanXiangYouHui_Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sj_zxyh, container, false);
        new ZXYH_Coupon_List() {
            @Override
            protected Activity host() {
                return getActivity();
            }

            @Override
            protected List<Brick> load(Map<String, String> map) throws Exception {
                // Whatever the preference helper returns for the "location" key at indexes 0 and 1
                // goes out as lon and lat. getActivity() is read at load time, so it needs the
                // Fragment to be attached then.
                map.put("lon", netService.sugar_getSharedPreferences(getActivity(), "location", 0));
                map.put("lat", netService.sugar_getSharedPreferences(getActivity(), "location", 1));
                // Both the post and the parse may throw. The exception passes to ZXYH_Coupon_List
                // through load's throws clause.
                return guardServer.wql_json_coupons_new(netService.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.zhuanxiangyouhui1_new, map));
            }
        }.init(view, true);
        return view;
    }
}
