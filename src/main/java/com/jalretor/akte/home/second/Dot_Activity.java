/*
 * Shows the ordering start screen titled through houtui. Its only button opens Dot_Second_Activity
 * with animation pair 0.
 */
package com.jalretor.akte.home.second;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalretor.akte.R;
import com.jalretor.akte.father.Activity_Father;
import com.selvovel.sugar.SugarConfig;

public class Dot_Activity extends Activity_Father {

    private Button btn_dingzuo_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc);
        houtui("点菜");

        init();
        OnClick();
    }

    private void init() {
        btn_dingzuo_next = (Button) findViewById(R.id.btn_dingzuo_next);
    }

    private void OnClick() {
        btn_dingzuo_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(Dot_Activity.this, Dot_Second_Activity.class);
                startActivity(intent);
                // The same index 0 pair that other screens use when opening a new screen.
                SugarConfig.animEntity anim = SugarConfig.getAnim(0);
                overridePendingTransition(anim.getOne(), anim.getTwo());
            }
        });
    }
}
