/*
 * Builds a coupon list page by inflating the layout and handing it to an anonymous
 * ZXYH_Coupon_List subclass. The subclass supplies the activity from getActivity(), loads bricks
 * by posting the request map to URLAll_User plus coupons and parsing the reply with
 * wql_json_coupons, and filters the result through keep.
 */
package com.jalretor.akte.love_william.fragment.content_fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
 * 专享优惠 "店粉抢优惠" 页：/coupons/coupons/ (type 2)，只显示有抢优惠的饭店
 */
public class ZXYH_Dfqyh_Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zxyh_dfqyh, container, false);
        new ZXYH_Coupon_List() {
            @Override
            protected Activity host() {
                return getActivity();
            }

            @Override
            protected List<Brick> load(Map<String, String> map) throws Exception {
                // Whatever map the list passes in gets "type" set to "2" before the post,
                // replacing any earlier value under that key.
                map.put("type", "2");
                return guardServer.wql_json_coupons(netService.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.coupons, map));
            }

            // A brick is kept only when getImage3() returns a non-empty string; the call assumes
            // getImage3() never returns null.
            @Override
            protected boolean keep(Brick b) {
                // 只留有抢优惠(kind3)的饭店
                return !b.getImage3().equals("");
            }
        }.init(view, false);
        return view;
    }
}
