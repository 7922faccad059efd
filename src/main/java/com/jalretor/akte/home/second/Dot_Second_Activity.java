/*
 * Shows an order's customer requirement, dishes and seat date as fixed text, after setting the
 * title through houtui. init must run before date, which writes to the views that init finds.
 */
package com.jalretor.akte.home.second;

import android.os.Bundle;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.father.Activity_Father;

public class Dot_Second_Activity extends Activity_Father {

    private TextView tv_sj, tv_cp, tv_khxq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_second);
        houtui("点菜");

        init();
        date();
    }

    private void init() {
        tv_sj = (TextView) findViewById(R.id.tv_sj);
        tv_cp = (TextView) findViewById(R.id.tv_cp);
        tv_khxq = (TextView) findViewById(R.id.tv_khxq);
    }

    private void date() {
        tv_khxq.setText("客户需求：2016年04月09日  18：00 10人就餐，KTV10人包房");
        tv_cp.setText("菜品：总计1000元，美食地图优惠10元，赠送餐盘一盘。");
        tv_sj.setText("座位选择\n2016年04月09日");
    }
}
