/*
 * Shows the discounted booking screen, whose OK button opens YH_DingZuo_Phone_Activity with the
 * opening animation. init binds the button before OnClick attaches the listener to that bound
 * field, so the two calls must run in this order.
 */
package com.jalretor.akte.love_william.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalretor.akte.R;
import com.jalretor.akte.father.Activity_Father;
import com.selvovel.sugar.SugarConfig;

/**
 * 优惠订座
 */
public class YH_DingZhuo_Activity extends Activity_Father {
    private Button btn_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_dingzuo);
        houtui("订座");
        init();
        OnClick();
    }

    private void init() {
        btn_ok = (Button) findViewById(R.id.btn_ok);

    }

    private void OnClick() {
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Only the target screen is set; no extras are passed on.
                intent.setClass(YH_DingZhuo_Activity.this,YH_DingZuo_Phone_Activity.class);
                startActivity(intent);
                SugarConfig.animEntity anim = SugarConfig.getAnim(0);
                overridePendingTransition(anim.getOne(),anim.getTwo());
            }
        });
    }

}
