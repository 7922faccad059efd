/*
 * Sets the accountnum_info layout and passes the title 完善信息 to houtui. This screen does nothing
 * else.
 */
package com.jalretor.akte.love_william.activity.common;

import android.os.Bundle;

import com.jalretor.akte.R;
import com.jalretor.akte.father.Activity_Father;

public class Wanshan_info_Activity extends Activity_Father {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accountnum_info);
        houtui("完善信息");
    }
}
