/*
 * Hosts five bottom-bar tabs, each backed by a fragment that is created on first use, added to
 * bottom_nav_content with its class name as tag, and then only hidden and shown. Every tab switch
 * hides all added fragments, then adds and shows the chosen one. On recreation the fragments are
 * looked up again by those tags, so the restored instances are reused. The static instance and
 * dianjilanmu let other code switch tabs, and a second back press within two seconds ends the
 * process.
 */
package com.jalretor.akte.home;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.jalretor.akte.R;
import com.jalretor.akte.cockroach.Cockroach;
import com.jalretor.akte.cockroach.DeBug_Release;
import com.jalretor.akte.gaiban_new.shouye_Fragment;
import com.jalretor.akte.gaiban_partOne.zhaofandian_Fragment_new;
import com.jalretor.akte.love_william.fragment.WoFragment;
import com.jalretor.akte.nescafes.GX;
import com.jalretor.akte.sj.sj_201703231726.SJ_ZhuanXiangYouHui_Fragment;
import com.jalretor.akte.waimai.activity.waimai_list.WaiMaiFragment;

public class HomeFragmentActivity2 extends AppCompatActivity implements BottomNavigationBar.OnTabSelectedListener {
    /**
     * Set on each onCreate and never cleared here, so it points at the latest created activity,
     * even after that one finishes.
     */
    public static HomeFragmentActivity2 instance;
    private BottomNavigationBar bottom_navigation_bar_container;
    private BottomNavigationItem Item1, Item2, Item3, Item4, Item5;

    private shouye_Fragment SY;
    private zhaofandian_Fragment_new DT;
    private WaiMaiFragment WM;
    private SJ_ZhuanXiangYouHui_Fragment YH;
    private WoFragment WO;

    /**
     * Zero until the first back press, and currentTimeMillis is far above 2000, so the first press
     * always shows the hint.
     */
    private long exitTime;//双击退出用

    private FrameLayout start_imageView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home2);
        instance=this;
        // The FragmentManager re-adds fragments after recreation. Looking them up by the same tags
        // that addFrag uses keeps the fields on those instances instead of adding a second copy of
        // each tab.
        if (savedInstanceState != null) {
            SY = (shouye_Fragment) getFragmentManager().findFragmentByTag(shouye_Fragment.class.getName());
            DT = (zhaofandian_Fragment_new) getFragmentManager().findFragmentByTag(zhaofandian_Fragment_new.class.getName());
            WM = (WaiMaiFragment) getFragmentManager().findFragmentByTag(WaiMaiFragment.class.getName());
            YH = (SJ_ZhuanXiangYouHui_Fragment) getFragmentManager().findFragmentByTag(SJ_ZhuanXiangYouHui_Fragment.class.getName());
            WO = (WoFragment) getFragmentManager().findFragmentByTag(WoFragment.class.getName());
        }
        start_imageView1=(FrameLayout) findViewById(R.id.start_imageView1);
        new GX(HomeFragmentActivity2.this,start_imageView1).hello();
        initView();
        initBottomNavBar();
    }

    private void initView() {
        bottom_navigation_bar_container = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar_container);
    }

    private void initBottomNavBar() {
        bottom_navigation_bar_container.setAutoHideEnabled(true);
        bottom_navigation_bar_container.setMode(BottomNavigationBar.MODE_SHIFTING);
        bottom_navigation_bar_container.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        bottom_navigation_bar_container.setBarBackgroundColor(R.color.white);
        bottom_navigation_bar_container.setInActiveColor(R.color.gray);
        bottom_navigation_bar_container.setActiveColor(R.color.orange);
        //设置BottomnavigationBar 的模式和背景

        Item1 = new BottomNavigationItem(R.drawable.home_sy_a, "首页");
        Item2 = new BottomNavigationItem(R.drawable.zfd_gaiban, "找饭店");
       Item3 = new BottomNavigationItem(R.drawable.wm, "找外卖");
        Item4 = new BottomNavigationItem(R.drawable.zxyh_gaiban, "专享优惠");
        Item5 = new BottomNavigationItem(R.drawable.home_yh_a, "我");

        // The add order fixes positions 0 to 4, which hello123 switches on, so a new or moved tab
        // needs a matching case there.
        bottom_navigation_bar_container
                .addItem(Item1)
                .addItem(Item2)
                .addItem(Item3)
                .addItem(Item4)
                .addItem(Item5)
                .initialise();
        bottom_navigation_bar_container.setTabSelectedListener(this);
        setDefaultFrag();
        //设置默认选择的按钮
    }

    private void setDefaultFrag() {
        hideAllFrag();
        if (SY == null) {
            SY = new shouye_Fragment();
        }
        addFrag(SY);
        getFragmentManager().beginTransaction().show(SY).commit();
    }

    /**
     * Adds only fragments that are not yet added, so repeat calls for a tab shown before just
     * commit an empty transaction; a null fragment also gives an empty commit.
     */
    private void addFrag(Fragment frag) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (frag != null && !frag.isAdded()) {
            ft.add(R.id.bottom_nav_content, frag, frag.getClass().getName());
        }
        ft.commit();
    }

    private void hideAllFrag() {
        hideFrag(SY);
        hideFrag(DT);
        hideFrag(WM);
        hideFrag(YH);
        hideFrag(WO);

    }

    /**
     * Skips null and never-added fragments, so tabs not yet opened need no special case; each hide
     * is its own committed transaction.
     */
    private void hideFrag(Fragment frag) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (frag != null && frag.isAdded()) {
            ft.hide(frag);
        }
        ft.commit();
    }

    /**
     * Selecting through the bar, rather than calling hello123 directly, also moves the bar's
     * highlight; because this activity is the registered listener, the switch then runs through
     * onTabSelected.
     */
    public void dianjilanmu(int i){
        bottom_navigation_bar_container.selectTab(i);
    }

    @Override
    public void onTabSelected(int position) {
        hello123(position);
    }

    /**
     * Hides everything first so that at most one fragment ends up visible; a position outside 0 to
     * 4 leaves all of them hidden.
     */
    private void hello123(int position){
        hideAllFrag();
        switch (position) {
            case 0:
                if (SY == null) {
                    SY = new shouye_Fragment();
                }
                addFrag(SY);
                getFragmentManager().beginTransaction().show(SY).commit();
                break;
            case 1:
                if (DT == null) {
                    DT = new zhaofandian_Fragment_new();
                }
                addFrag(DT);
                getFragmentManager().beginTransaction().show(DT).commit();
                break;
            case 2:
                if (WM == null) {
                    WM = new WaiMaiFragment();
                }
                addFrag(WM);
                getFragmentManager().beginTransaction().show(WM).commit();
                break;
            case 3:
                if (YH == null) {
                    YH = new SJ_ZhuanXiangYouHui_Fragment();
                }
                addFrag(YH);
                getFragmentManager().beginTransaction().show(YH).commit();
                break;
            case 4:
                if (WO == null) {
                    WO = new WoFragment();
                }
                addFrag(WO);
                getFragmentManager().beginTransaction().show(WO).commit();
                break;
        }
    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Only a back key down is consumed and reported as handled; every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() ==
                KeyEvent.ACTION_DOWN) {
            // Example: a press at t shows the hint and stores t. A press at t+1500 ms is within
            // 2000 and exits, while one at t+2500 shows the hint again and stores the new time.
            if ((System.currentTimeMillis() - exitTime) > 2000) {// 两次按键间隔大于2秒时只提示
                Toast.makeText(getApplicationContext(),"再按一次 退出程序", Toast.LENGTH_SHORT).show();
                exitTime =  System.currentTimeMillis() ;// 保存第一次返回键点击的时间
            } else {
                finish();
                if(!DeBug_Release.isApkDebugable(this)){
                    Cockroach.uninstall();
                }
                // finish() alone would close only this activity; System.exit(0) then ends the
                // whole process.
                System.exit(0);
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
