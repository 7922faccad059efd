/*
 * Runs the post-comment screen. onCreate inflates the layout, passes the title to houtui and calls
 * init, then flag_. init sets up the right-hand button, with this activity as its click listener,
 * and finds the picture view. flag_ reads the launch extra "flag" to set the picture view's
 * visibility, so init must run before flag_.
 */
package com.jalretor.akte.sj.sj_201706051432;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.jalretor.akte.R;
import com.jalretor.akte.father.Activity_Father;
import com.selvovel.sugar.tool.zSugar;

public class Fb_pl_Activity extends Activity_Father implements View.OnClickListener {
    private Button btn_right;
    private ImageView iv_pic;
    private String flag="";//"xianshi" 时显示图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb_pl);
        houtui("发布评论");
        init();
        flag_();
    }

    private void init() {
        btn_right = (Button) findViewById(R.id.btn_right);
        btn_right.setText("发布");
        btn_right.setTextSize(15);
        btn_right.setOnClickListener(this);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
    }

    private void flag_() {
        // The launcher decides the value: all_pl_Activity passes "xianshi" and
        // PingLun_detail_Activity passes "buxianshi", so only a launch from the comment list shows
        // the picture.
        flag = getIntent().getStringExtra("flag");
        if (flag.equals("xianshi")){
            iv_pic.setVisibility(View.VISIBLE);
        }else{
            iv_pic.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_right) {
            zSugar.toast(this, "jaja");
        }
    }
}
