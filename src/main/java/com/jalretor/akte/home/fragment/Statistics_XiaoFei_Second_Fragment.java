/*
 * Shows three fixed lines of income statistics. onActivityCreated binds the TextViews and then
 * sets each one from a string literal in data(). Nothing is read from arguments or the network.
 */
package com.jalretor.akte.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalretor.akte.R;

public class Statistics_XiaoFei_Second_Fragment extends Fragment {
    private TextView tv_dztj1, tv_dztj2, tv_dztj3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second_xiaofei_statistics, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        data();
    }

    /**
     * 初始化控件
     */
    private void init() {
        // Although the fields are named tv_dztj*, they are bound to the tv_xftj* ids in this
        // layout.
        tv_dztj1 = (TextView) getView().findViewById(R.id.tv_xftj1);
        tv_dztj2 = (TextView) getView().findViewById(R.id.tv_xftj2);
        tv_dztj3= (TextView) getView().findViewById(R.id.tv_xftj3);
    }

    /**
     * 赋值
     */
    private void data() {
        // The literals agree with each other: 1 + 0.3 = 1.3 total, 0.65 + 0.3 = 0.95 settled, and
        // 0.35 + 0 = 0.35 unsettled.
        String str1 = "总收入：  1.3  万元，已结算  0.95  万元，未结算  0.35  万元";
        String str2 = "美食地图收入  1  万元，已结算  0.65  万元，未结算  0.35  万元";
        String str3 = "其他收入  0.3  万元，已结算  0.3  万元，未结算  0  万元";
        tv_dztj1.setText(str1);
        tv_dztj2.setText(str2);
        tv_dztj3.setText(str3);
    }
}
