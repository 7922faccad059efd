/*
 * Shows a shop's detail screen as a subclass of DianDetailActivity, adding a follow/unfollow
 * button and returning the follow state to the screen that opened it. The shop id and list
 * position come from the launching intent. Tapping the follow button sends the shop id through
 * Tooleast.followAfterLogin, and its callback updates the button and gz_type. Both the on-screen
 * back icon and the hardware back key pack gz_type and position into a result, finish, and play
 * the same exit animation.
 */
package com.jalretor.akte.love_william.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import com.jalretor.akte.R;
import com.jalretor.akte.love_william.utils.Tooleast;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.tool.zSugar;

public class DianDetailActivity_GuanZhu extends DianDetailActivity {
    /**
     * Follow state sent back to the caller: 1 after a successful follow, 0 after an unfollow, and
     * still 1 if the button is never tapped.
     */
    private int gz_type = 1;
    private String position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        // fd_id is read before init00 runs and before the click handler passes it to
        // followAfterLogin.
        fd_id = intent.getStringExtra("fd_id");

        //列表中的位置,返回时带回
        position = intent.getStringExtra("position");

        init00();

        //关注商铺
        concern.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                // A result of -1 takes the no-network branch, so no follow request is sent and
                // only a toast is shown.
                if (zz_.sugar_getAPNType(DianDetailActivity_GuanZhu.this) != -1) {
                    Tooleast.followAfterLogin(DianDetailActivity_GuanZhu.this, fd_id, new Tooleast.GZ_HD() {
                        @Override
                        public void qian() {

                        }

                        @Override
                        public void hou(int type) {
                            zSugar.log(type + "");
                            zSugar.log(type + "");
                            // Only type 1 counts as followed; any other value is handled as
                            // unfollowed, so the label switches between 已关注 and 关注 while the
                            // background stays orange.
                            if (type == 1) {
                                //关注成功
                                concern.setBackgroundResource(R.color.orange);
                                concern.setText("已关注");
                                zSugar.toast(DianDetailActivity_GuanZhu.this, "关注成功");
                                gz_type = 1;
                            } else {
                                //已取消关注
                                concern.setBackgroundResource(R.color.orange);
                                concern.setText("关注");
                                zSugar.toast(DianDetailActivity_GuanZhu.this, "已取消关注");
                                gz_type = 0;
                            }
                        }
                    });
                } else {
                    //无网络时提示
                    zSugar.toast(DianDetailActivity_GuanZhu.this, DianDetailActivity_GuanZhu.this.getResources().getString(com.jalretor.akte.R.string.z_internet_error));
                }
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result must be set before finish so the caller receives it; the exit
                // animation pair comes from SugarConfig.getAnim(1).
                huichuancanshu();
                finish();
                SugarConfig.animEntity e = SugarConfig.getAnim(1);
                overridePendingTransition(e.getOne(), e.getTwo());
            }
        });
    }

    private void huichuancanshu() {
        Intent data2 = new Intent();
        Bundle b = new Bundle();
        b.putInt("gz_type", gz_type);
        // position must be a numeric string, since a null or non-numeric extra makes
        // Integer.valueOf throw here.
        b.putInt("position", Integer.valueOf(position));
        data2.putExtra("hc", b);
        setResult(RESULT_OK, data2);
    }

    /**
     * Consumes the back key and repeats the iv_back handler's steps; other keys are passed to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            huichuancanshu();
            finish();
            SugarConfig.animEntity e = SugarConfig.getAnim(1);
            overridePendingTransition(e.getOne(), e.getTwo());
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }
}
