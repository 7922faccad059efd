/*
 * Shows three discount fragments by pushing them on the fragment back stack rather than keeping
 * and toggling instances. The greens fragment is added once under the tag and back-stack name "yi"
 * as the bottom entry. Tapping the second or third button pops everything above that entry, hides
 * "yi" and pushes a new fragment under "er" or "san", while tapping the first button only pops
 * back down to "yi". A static FragmentManager lets the static pop method reach the current
 * manager, bianhuan keeps the button colours and checks in step, and onCreate also formats the
 * current time into two strings.
 */
package com.jalretor.akte.home.second.privilege;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.home.fragment.GongCe_Privilege_Greens_Fragment;
import com.jalretor.akte.home.fragment.GongCe_Privilege_Liquor_Fragment;
import com.jalretor.akte.home.fragment.GongCe_Privilege_Second_Fragment;
import com.selvovel.sugar.SugarConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GongCe_Activity extends FragmentActivity {

    /**
     * Static so the static popAllFragmentsExceptTheBottomOne can reach it. It holds the manager of
     * the most recently created instance until that instance is destroyed.
     */
    private static FragmentManager fMgr;
    Drawable drawable_er_a;
    Drawable drawable_san_a;
    Drawable drawable_si_a;
    public ImageView iv_back;
    public TextView tv_houlianpi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongce);

        // The manager is stored before initFragment and the button listeners run, because both
        // reach it through this static field.
        fMgr = getSupportFragmentManager();
        init();
        // After recreation the fragment manager restores "yi" and its back stack on its own, so
        // adding it again would put a second "yi" into the container.
        if (savedInstanceState == null) {
            initFragment();
        }
        // The listeners are attached to the button fields, so init must have filled those fields
        // first.
        dealBottomButtonsClickEvent();
        lingtian();
        OnClick();
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only if it still holds this instance's manager, so destroying an
        // older instance after a newer one has been created does not wipe the newer one's manager.
        if (fMgr == getSupportFragmentManager()) {
            fMgr = null;
        }
        super.onDestroy();
    }

    private String str_date;
    private String str_date1;

    private void lingtian() {
        long time = System.currentTimeMillis();
        // The first pattern gives year, month and day with Chinese unit characters followed by
        // 24-hour HH:mm, and the second gives the date alone; both use the default locale and time
        // zone.
        SimpleDateFormat pattern = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        SimpleDateFormat pattern1 = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(time);
        str_date = pattern.format(date);
        str_date1 = pattern1.format(date);
    }

    private void OnClick() {
    }

    RadioButton rb_yi, rb_er, rb_san;

    private void init() {
        rb_yi = (RadioButton) findViewById(R.id.huiYuanFragment);
        // Here rb_er is bound to the lianXiFragment view and rb_san to funvFragment, so button two
        // opens the liquor fragment and button three opens the second fragment.
        rb_er = (RadioButton) findViewById(R.id.lianXiFragment);
        rb_san = (RadioButton) findViewById(R.id.funvFragment);
        // setTextSize with a single argument takes scaled pixels.
        rb_yi.setTextSize(18);
        rb_er.setTextSize(18);
        rb_san.setTextSize(18);

        rb_yi.setTextColor(Color.BLACK);
        rb_er.setTextColor(Color.GRAY);
        rb_san.setTextColor(Color.GRAY);


        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_houlianpi = (TextView) findViewById(R.id.tv_houlianpi);
        tv_houlianpi.setText("基本优惠");
        tv_houlianpi.setTextColor(Color.WHITE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SugarConfig.animEntity anim = SugarConfig.getAnim(1);
                overridePendingTransition(anim.getOne(), anim.getTwo());
            }
        });
    }

    private void initFragment() {
        FragmentTransaction ft_yi = fMgr.beginTransaction();
        com.jalretor.akte.home.fragment.GongCe_Privilege_Greens_Fragment greensFragment = new com.jalretor.akte.home.fragment.GongCe_Privilege_Greens_Fragment();
        // The tag "yi" is what the listeners look up, and putting the add on the back stack makes
        // it the bottom entry that popAllFragmentsExceptTheBottomOne keeps.
        ft_yi.add(R.id.fragmentRoot, greensFragment, "yi");
        ft_yi.addToBackStack("yi");
        ft_yi.commit();
    }

    private void dealBottomButtonsClickEvent() {
        // 一
        rb_yi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment f1 = fMgr.findFragmentByTag("yi");
                // Nothing happens when "yi" is already visible, so tapping the first tab while it
                // is showing neither pops nor recolours.
                if (f1 == null || !f1.isVisible()) {
                    popAllFragmentsExceptTheBottomOne();

                    bianhuan(1);

                }
            }

        });

        // 二
        rb_er.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops are queued rather than run at once; together with this commit they remove
                // any earlier "er" or "san" and leave the new fragment as the only entry above
                // "yi".
                popAllFragmentsExceptTheBottomOne();
                FragmentTransaction ft_er = fMgr.beginTransaction();
                Fragment f1 = fMgr.findFragmentByTag("yi");
                // "yi" stays in the container under the new fragment, so it is hidden here to keep
                // only the new page visible.
                ft_er.hide(f1);
                GongCe_Privilege_Liquor_Fragment liquorFragment = new GongCe_Privilege_Liquor_Fragment();
                ft_er.add(R.id.fragmentRoot, liquorFragment, "er");
                ft_er.addToBackStack("er");
                ft_er.commit();

                bianhuan(2);
            }
        });


        // 三
        rb_san.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popAllFragmentsExceptTheBottomOne();
                FragmentTransaction ft_san = fMgr.beginTransaction();
                Fragment f1 = fMgr.findFragmentByTag("yi");
                ft_san.hide(f1);
                GongCe_Privilege_Second_Fragment secondFragment = new GongCe_Privilege_Second_Fragment();
                ft_san.add(R.id.fragmentRoot, secondFragment, "san");
                ft_san.addToBackStack("san");
                ft_san.commit();

                bianhuan(3);
            }
        });
    }

    private void bianhuan(int bh) {
        rb_yi.setTextColor(bh == 1 ? Color.BLACK : Color.GRAY);
        rb_er.setTextColor(bh == 2 ? Color.BLACK : Color.GRAY);
        rb_san.setTextColor(bh == 3 ? Color.BLACK : Color.GRAY);

        rb_yi.setChecked(bh == 1 ? true : false);
        rb_er.setChecked(bh == 2 ? true : false);
        rb_san.setChecked(bh == 3 ? true : false);
    }

    /**
     * Pops one entry fewer than the stack holds, so only the bottom "yi" entry remains; for
     * example, 3 entries give size 2 and two pops, while 0 or 1 entries give no pops. It works
     * through fMgr, so it needs a live instance, because onDestroy can set that field to null.
     */
    public static void popAllFragmentsExceptTheBottomOne() {
        for (int i = 0, size = fMgr.getBackStackEntryCount() - 1; i < size; ++i) {
            fMgr.popBackStack();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Back finishes the whole activity and does not pop the "er" or "san" entry; returning
        // true stops the default handling.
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
