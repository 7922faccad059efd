/*
 * Dish discount screen with start and end date buttons and a save button in the title bar.
 * onCreate sets the layout, calls houtui with the title text and looks up the buttons in init, and
 * only then hands this activity and both date buttons to the GuardServer.
 */
package com.jalretor.akte.home.second.privilege;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalretor.akte.R;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.selvovel.sugar.tool.zSugar;

public class Greens_Activity extends Activity_Father {

    GuardServer gs = new GuardServerImpl();
    private Button btn_start,btn_end,btn_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greens);
        houtui("菜品优惠");
        init();
        // init must run before this call, or the two button fields passed here would still be
        // null.
        gs.viewDate_StartEnd(this,btn_start,btn_end);
    }

    private void init() {
        btn_start = (Button) findViewById(R.id.btn_start);
        btn_end = (Button) findViewById(R.id.btn_end);
        btn_right = (Button) findViewById(R.id.btn_right);
        btn_right.setText("保存");
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setBackgroundResource(R.drawable.toumingtop);
        btn_right.setTextColor(Color.WHITE);
        // A tap on save passes this activity and the text "保存" to zSugar.tiaoShi.
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zSugar.tiaoShi(Greens_Activity.this, "保存");
            }
        });
    }

}
