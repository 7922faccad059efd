/*
 * Shows two fixed lines of seat-booking statistics. onCreateView inflates the layout, and
 * onActivityCreated binds the two TextViews and then fills them from string literals in data(). No
 * arguments or network data are used.
 */
package com.jalretor.akte.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalretor.akte.R;

public class Statistics_DingZuo_Second_Fragment extends Fragment {
    private TextView tv_dztj1, tv_dztj2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second_dingzuo_statistics, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        // data() writes into the views that init() looks up, so it has to run second.
        data();
    }

    /**
     * 初始化控件
     */
    private void init() {
        tv_dztj1 = (TextView) getView().findViewById(R.id.tv_dztj1);
        tv_dztj2 = (TextView) getView().findViewById(R.id.tv_dztj2);
    }

    /**
     * 赋值
     */
    private void data() {
        // The figures are literals and add up: 15 + 5 = 20 tables and 68 + 18 = 86 diners.
        String str1 = "共接收座位预定订单  20  桌，就餐人数  86  人";
        String str2 = "美食地图预定  15  桌，就餐人数  68  人；其他方式预定  5  桌，就餐人数  18  人";
        tv_dztj1.setText(str1);
        tv_dztj2.setText(str2);
    }
}
