/*
 * Shows the push detail screen by inflating its layout and calling the parent helper houtui with
 * the title 推送详细.
 */
package com.jalretor.akte.home.tuisong;

import android.os.Bundle;

import com.jalretor.akte.R;
import com.jalretor.akte.father.Activity_Father;

public class TongJiXiangXi_Activity extends Activity_Father {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tuisong_xx);

        houtui("推送详细");
    }
}
