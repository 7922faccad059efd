/*
 * Shows a seat-edit screen titled through houtui. init reveals the right-hand button, labels it,
 * and on click shows a debug message through zSugar.tiaoShi, then closes the screen with animation
 * pair 1.
 */
package com.jalretor.akte.home.second;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalretor.akte.R;
import com.jalretor.akte.father.Activity_Father;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.tool.zSugar;

public class DingZuo_UpData_Activity extends Activity_Father {

    private Button btn_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingzuo_updata);
        houtui("餐位修改");

        init();
    }

    private void init() {
        btn_right = (Button) findViewById(R.id.btn_right);
        // The button is made visible and given its label here.
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("保存");
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zSugar.tiaoShi(DingZuo_UpData_Activity.this, "保存");
                DingZuo_UpData_Activity.this.finish();
                SugarConfig.animEntity anim = SugarConfig.getAnim(1);
                overridePendingTransition(anim.getOne(), anim.getTwo());
            }
        });
    }
}
