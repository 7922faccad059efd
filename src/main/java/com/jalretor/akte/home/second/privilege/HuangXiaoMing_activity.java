/*
 * Shows one of three fan-discount fragments in a single container under three radio buttons,
 * switching between kept instances by hiding all of them and showing one. Each fragment is added
 * under its own tag, so onCreate can look the instances up again after recreation instead of
 * adding duplicates. showFragment also controls the title-bar add button, which is visible only on
 * the FRAGMENT_TWO page and opens TianJiaYouHui_zhen_Activity. bianhuan keeps the button colours
 * and checks in step, and back or the back arrow finishes with the same exit animation.
 */
package com.jalretor.akte.home.second.privilege;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.home.fragment.HXM_Privilege_Guanzhu_Fragment;
import com.jalretor.akte.home.fragment.HXM_Privilege_TeHui_Fragment;
import com.jalretor.akte.home.fragment.HXM_Privilege_shouci_Fragment;
import com.jalretor.akte.home.youhui.TianJiaYouHui_zhen_Activity;
import com.selvovel.sugar.SugarConfig;

public class HuangXiaoMing_activity extends FragmentActivity implements View.OnClickListener {

    private HXM_Privilege_TeHui_Fragment oneFm;
    private HXM_Privilege_shouci_Fragment threeFm;
    private HXM_Privilege_Guanzhu_Fragment twoFm;
    public FragmentManager fragmentManager;
    // 表示3个碎片
    public static final int FRAGMENT_ONE = 0;
    public static final int FRAGMENT_TWO = 2;
    public static final int FRAGMENT_THREE = 1;
    public ImageView iv_back;
    public TextView tv_houlianpi;
    public Button btn_right;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huangxiaoming);
        init();
        fragmentManager = getSupportFragmentManager();
        // The manager restores tagged fragments after recreation, and reading them back here lets
        // showFragment show them rather than add new copies on top of them in fragmentRoot.
        if (savedInstanceState != null) {
            oneFm = (HXM_Privilege_TeHui_Fragment) fragmentManager.findFragmentByTag("oneFm");
            twoFm = (HXM_Privilege_Guanzhu_Fragment) fragmentManager.findFragmentByTag("twoFm");
            threeFm = (HXM_Privilege_shouci_Fragment) fragmentManager.findFragmentByTag("threeFm");
        }
        // The first page is shown at every start, including after recreation, and it is the page
        // that matches init's button colours and hidden add button.
        showFragment(FRAGMENT_ONE);

    }

    private RadioButton rb_yi, rb_er, rb_san;

    private void init() {
        rb_yi = (RadioButton) findViewById(R.id.huiYuanFragment);
        rb_er = (RadioButton) findViewById(R.id.funvFragment);
        rb_san = (RadioButton) findViewById(R.id.lianXiFragment);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_houlianpi = (TextView) findViewById(R.id.tv_houlianpi);
        tv_houlianpi.setText("店粉优惠");
        tv_houlianpi.setTextColor(Color.WHITE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SugarConfig.animEntity anim = SugarConfig.getAnim(1);
                overridePendingTransition(anim.getOne(), anim.getTwo());
            }
        });

        btn_right = (Button) findViewById(R.id.btn_right);
        // The add button starts hidden because the first page is shown first; showFragment changes
        // its visibility from then on.
        btn_right.setVisibility(View.GONE);
        btn_right.setText("添加");
        btn_right.setBackgroundResource(R.drawable.toumingtop);
        btn_right.setTextColor(Color.WHITE);
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opening the add screen uses getAnim(0), while closing this screen uses
                // getAnim(1).
                intent.setClass(HuangXiaoMing_activity.this, TianJiaYouHui_zhen_Activity.class);
                startActivity(intent);
                SugarConfig.animEntity anim = SugarConfig.getAnim(0);
                overridePendingTransition(anim.getOne(), anim.getTwo());
            }
        });
        rb_yi.setTextColor(Color.BLACK);
        rb_er.setTextColor(Color.GRAY);
        rb_san.setTextColor(Color.GRAY);
        rb_yi.setOnClickListener(this);
        rb_er.setOnClickListener(this);
        rb_san.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case shows a page and then passes that button's 1-based position to bianhuan; the
        // last case runs on into default, which only breaks.
        switch (v.getId()) {
            case R.id.huiYuanFragment:
                showFragment(FRAGMENT_ONE);
                bianhuan(1);
                break;
            case R.id.funvFragment:
                showFragment(FRAGMENT_TWO);
                bianhuan(2);
                break;
            case R.id.lianXiFragment:
                showFragment(FRAGMENT_THREE);
                bianhuan(3);

            default:
                break;
        }

    }


    /**
     * bh is the button position 1 to 3; for example bh 3 leaves only rb_san black and checked, and
     * any other value grays and unchecks all three.
     */
    private void bianhuan(int bh) {
        rb_yi.setTextColor(bh == 1 ? Color.BLACK : Color.GRAY);
        rb_er.setTextColor(bh == 2 ? Color.BLACK : Color.GRAY);
        rb_san.setTextColor(bh == 3 ? Color.BLACK : Color.GRAY);

        rb_yi.setChecked(bh == 1 ? true : false);
        rb_er.setChecked(bh == 2 ? true : false);
        rb_san.setChecked(bh == 3 ? true : false);
    }

    public void showFragment(int index) {
        // One transaction hides every created fragment and then adds or shows the chosen one; an
        // index matching no constant leaves all of them hidden and does not change the add button.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        switch (index) {
            case FRAGMENT_ONE:
                if (oneFm == null) {
                    oneFm = new HXM_Privilege_TeHui_Fragment();
                    // This tag must match the findFragmentByTag call in onCreate, or restored
                    // fragments would not be found and a second copy would be added.
                    transaction.add(R.id.fragmentRoot, oneFm, "oneFm");
                } else {
                    transaction.show(oneFm);
                }
                btn_right.setVisibility(View.GONE);
                break;

            case FRAGMENT_THREE:
                if (threeFm == null) {
                    threeFm = new HXM_Privilege_shouci_Fragment();
                    transaction.add(R.id.fragmentRoot, threeFm, "threeFm");
                } else {
                    transaction.show(threeFm);
                }
                btn_right.setVisibility(View.GONE);
                break;
            case FRAGMENT_TWO:
                if (twoFm == null) {
                    twoFm = new HXM_Privilege_Guanzhu_Fragment();
                    transaction.add(R.id.fragmentRoot, twoFm, "twoFm");
                } else {
                    transaction.show(twoFm);
                }
                // 只有第二个页面显示“添加”按钮
                btn_right.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }

        transaction.commit();

    }

    /**
     * Fields that are still null belong to pages never opened or not restored, and are skipped.
     */
    public void hideFragment(FragmentTransaction transaction) {
        if (oneFm != null) {
            transaction.hide(oneFm);
        }
        if (twoFm != null) {
            transaction.hide(twoFm);
        }
        if (threeFm != null) {
            transaction.hide(threeFm);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true after finish marks back as handled so the default handling does not run;
        // every other key goes to the superclass.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            SugarConfig.animEntity anim = SugarConfig.getAnim(1);
            overridePendingTransition(anim.getOne(), anim.getTwo());
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

}
