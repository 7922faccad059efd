/*
 * Shows one of three discount fragments in a single container under a row of three radio buttons,
 * and keeps every fragment it has created attached, only switching which one is visible. A tap
 * goes through onClick to showFragment, which hides each created fragment and then adds or shows
 * the chosen one in one transaction, and then to bianhuan, which recolours and rechecks the
 * buttons. The three fragment fields are created lazily on first use and reused after that. The
 * back arrow and the hardware back key both finish the activity with the same exit animation.
 */
package com.jalretor.akte.home.second.privilege;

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
import com.jalretor.akte.home.fragment.GongCe_Privilege_Greens_Fragment;
import com.jalretor.akte.home.fragment.GongCe_Privilege_Liquor_Fragment;
import com.jalretor.akte.home.fragment.GongCe_Privilege_Second_Fragment;
import com.selvovel.sugar.SugarConfig;

public class GongCe1_Activity extends FragmentActivity implements View.OnClickListener {

    // 声明3个Fragment对象
    private GongCe_Privilege_Greens_Fragment oneFm;
    private GongCe_Privilege_Second_Fragment threeFm;
    private GongCe_Privilege_Liquor_Fragment twoFm;
    public FragmentManager fragmentManager;
    // 表示3个碎片
    public static final int FRAGMENT_ONE = 0;
    public static final int FRAGMENT_TWO = 2;
    public static final int FRAGMENT_THREE = 1;
    public ImageView iv_back;
    public TextView tv_houlianpi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huangxiaomingjb);
        init();
        // The manager must be set before showFragment, which begins a transaction on it; init does
        // not touch it, so init can run first.
        fragmentManager = getSupportFragmentManager();
        // The first page is shown at start, which matches the black text init gives rb_yi and the
        // gray it gives the other two.
        showFragment(FRAGMENT_ONE);

    }

    private RadioButton rb_yi, rb_er, rb_san;

    private void init() {
        rb_yi = (RadioButton) findViewById(R.id.huiYuanFragment);
        rb_er = (RadioButton) findViewById(R.id.funvFragment);
        rb_san = (RadioButton) findViewById(R.id.lianXiFragment);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_houlianpi = (TextView) findViewById(R.id.tv_houlianpi);
        tv_houlianpi.setText("基本优惠");
        tv_houlianpi.setTextColor(Color.WHITE);


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // getAnim(1) supplies the enter and exit animation pair for closing; onKeyDown
                // uses the same pair, so both ways out look alike.
                SugarConfig.animEntity anim = SugarConfig.getAnim(1);
                overridePendingTransition(anim.getOne(), anim.getTwo());
            }
        });

        Button btn_right = (Button) findViewById(R.id.btn_right);
        rb_yi.setTextColor(Color.BLACK);
        rb_er.setTextColor(Color.GRAY);
        rb_san.setTextColor(Color.GRAY);
        // All three buttons share this activity's onClick, which tells them apart by view id.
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
     * bh is the button position 1 to 3, not a FRAGMENT constant; for example bh 2 makes rb_er
     * black and checked and the other two gray and unchecked, and any other value grays and
     * unchecks all three.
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
        // Hiding everything first and then showing one fragment in the same transaction leaves
        // only the chosen fragment visible after commit; an index matching no constant leaves all
        // of them hidden.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        switch (index) {
            case FRAGMENT_ONE:
                // On first use the fragment is added to fragmentRoot without a tag; after that the
                // kept instance is shown again, so its view and state survive switching pages.
                if (oneFm == null) {
                    oneFm = new GongCe_Privilege_Greens_Fragment();
                    transaction.add(R.id.fragmentRoot, oneFm);
                } else {
                    transaction.show(oneFm);
                }
                break;

            case FRAGMENT_THREE:
                if (threeFm == null) {
                    threeFm = new GongCe_Privilege_Second_Fragment();
                    transaction.add(R.id.fragmentRoot, threeFm);
                } else {
                    transaction.show(threeFm);
                }
                break;
            case FRAGMENT_TWO:
                if (twoFm == null) {
                    twoFm = new GongCe_Privilege_Liquor_Fragment();
                    transaction.add(R.id.fragmentRoot, twoFm);
                } else {
                    transaction.show(twoFm);
                }
                break;

            default:
                break;
        }

        transaction.commit();

    }

    /**
     * Fields that are still null belong to pages never opened and are skipped, since there is
     * nothing to hide.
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
        // Returning true after finish marks the back key as handled, so the default back handling
        // does not run; every other key goes to the superclass.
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
