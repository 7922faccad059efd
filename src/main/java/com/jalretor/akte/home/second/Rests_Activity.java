/*
 * Shows the other-offers screen with the same layout as the liquor screen. onCreate looks up the
 * save, start and end buttons, then passes the date buttons to GuardServer.viewDate_StartEnd
 * before setting the title. It keeps no list or form data; the save button passes its label to
 * zSugar.tiaoShi.
 */
package com.jalretor.akte.home.second;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalretor.akte.R;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.selvovel.sugar.tool.zSugar;

/**
 * 功能：其他优惠
 */

public class Rests_Activity extends Activity_Father {
    private Button btn_start,btn_end;
    private Button btn_right;

    GuardServer gs=new GuardServerImpl();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as Liquor_Activity, but this class binds no list.
        setContentView(R.layout.activity_second_liquor);
        init();
        // Must come after init(), which assigns btn_start and btn_end; before that both fields are
        // null.
        gs.viewDate_StartEnd(this,btn_start,btn_end);
        houtui("其他优惠");

    }

    private void init() {
        btn_right= (Button)findViewById(R.id.btn_right);
        btn_right.setText("保存");
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setBackgroundResource(R.drawable.toumingtop);
        btn_right.setTextColor(Color.WHITE);
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zSugar.tiaoShi(Rests_Activity.this,"保存");
            }
        });
        btn_start=(Button)findViewById(R.id.btn_start);
        btn_end=(Button)findViewById(R.id.btn_end);
    }
}
