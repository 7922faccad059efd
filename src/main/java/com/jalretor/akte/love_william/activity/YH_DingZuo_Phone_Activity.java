/*
 * Shows the booking-finished screen, with one button that opens the phone dialer on a fixed
 * number.
 */
package com.jalretor.akte.love_william.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalretor.akte.R;
import com.jalretor.akte.father.Activity_Father;

public class YH_DingZuo_Phone_Activity extends Activity_Father {
    private Button btn_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_dingzuo_finish);
        houtui("订座");
        init();
        OnClick();
    }

    private void init() {
        btn_phone = (Button) findViewById(R.id.btn_phone);
    }

    private void OnClick() {
        btn_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills the number into the dialer. The user still places the
                // call, so no call permission is needed.
                Intent intent = new Intent("android.intent.action.DIAL",Uri.parse("tel:" + "12345678910")
                );
                // The NEW_TASK flag starts the dialer in a task of its own.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

}
