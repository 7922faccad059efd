/*
 * Uses the same bottom-bar pattern as HomeFragmentActivity2, but with four tabs. Each fragment is
 * created on first selection and added to bottom_nav_content, tagged with its class name; tabs
 * switch by hiding every added fragment and showing the chosen one. It inflates the same
 * activity_home2 layout, so both classes depend on the same view ids. Fragments restored after
 * recreation are found again by tag and reused, and a second back press within two seconds
 * finishes the activity and ends the process.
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
import com.jalretor.akte.gaiban_partOne.zhaofandian_Fragment_new;
import com.jalretor.akte.gaiban_partTwo.TanDianFragment;
import com.jalretor.akte.gaiban_shouye.shouye_Fragment_new;
import com.jalretor.akte.love_william.fragment.WoFragment;
import com.jalretor.akte.nescafes.GX;

public class HomeFragmentActivity_new extends AppCompatActivity implements BottomNavigationBar.OnTabSelectedListener {
    /**
     * Separate from HomeFragmentActivity2.instance. It holds the latest instance of this class only
     * and is never cleared here.
     */
    public static HomeFragmentActivity_new instance;
    private BottomNavigationBar bottom_navigation_bar_container;
    /**
     * There are only four items, and positions 0 to 3 map to SY, DT, TD and WO in hello123.
     */
    private BottomNavigationItem Item1, Item2, Item3, Item4;
    private shouye_Fragment_new SY;
    private zhaofandian_Fragment_new DT;
    private TanDianFragment TD;
    private WoFragment WO;
    /**
     * Starts at zero, so the first back press always comes more than 2000 ms later and only shows
     * the hint.
     */
    private long exitTime;//双击退出用

    private FrameLayout start_imageView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home2);
        instance=this;
        start_imageView1=(FrameLayout) findViewById(R.id.start_imageView1);
        new GX(HomeFragmentActivity_new.this,start_imageView1).hello();
        // Picking up restored fragments by the tags that addFrag assigns keeps hello123 from
        // adding duplicates of tabs the system has already re-added.
        if (savedInstanceState != null) {
            SY = (shouye_Fragment_new) getFragmentManager().findFragmentByTag(shouye_Fragment_new.class.getName());
            DT = (zhaofandian_Fragment_new) getFragmentManager().findFragmentByTag(zhaofandian_Fragment_new.class.getName());
            TD = (TanDianFragment) getFragmentManager().findFragmentByTag(TanDianFragment.class.getName());
            WO = (WoFragment) getFragmentManager().findFragmentByTag(WoFragment.class.getName());
        }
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
        Item2 = new BottomNavigationItem(R.drawable.zfd_gaiban, "附近");
       Item3 = new BottomNavigationItem(R.drawable.wm, "探店");
        Item4 = new BottomNavigationItem(R.drawable.zxyh_gaiban, "我");


        // The add order defines tab positions and the case numbers in hello123 must follow it, so
        // inserting a tab means renumbering the later cases.
        bottom_navigation_bar_container
                .addItem(Item1)
                .addItem(Item2)
                .addItem(Item3)
                .addItem(Item4)
                .initialise();
        bottom_navigation_bar_container.setTabSelectedListener(this);
        setDefaultFrag();
        //设置默认选择的按钮
    }

    /**
     * Creates SY before hiding, then shows it directly so the home tab's content is visible on
     * start; a restored SY is reused.
     */
    private void setDefaultFrag() {
        if (SY == null) {
            SY = new shouye_Fragment_new();
        }
        hideAllFrag();
        addFrag(SY);
        getFragmentManager().beginTransaction().show(SY).commit();
    }

    /**
     * Adding only when a fragment is not yet added means a tab selected many times is added once;
     * the tag matches the lookup in onCreate.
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
        hideFrag(TD);
        hideFrag(WO);

    }

    /**
     * Null or never-added fragments are skipped, so a hide issued before a tab was opened commits
     * an empty transaction.
     */
    private void hideFrag(Fragment frag) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (frag != null && frag.isAdded()) {
            ft.hide(frag);
        }
        ft.commit();
    }

    /**
     * Lets other code, reached through instance, switch tabs; the index here is 0 to 3, not the 0
     * to 4 of HomeFragmentActivity2.
     */
    public void dianjilanmu(int i){
        bottom_navigation_bar_container.selectTab(i);
    }

    @Override
    public void onTabSelected(int position) {
        hello123(position);
    }

    /**
     * Hides all first so that at most one fragment shows; a position outside 0 to 3 leaves every
     * fragment hidden.
     */
    private void hello123(int position){
        hideAllFrag();
        switch (position) {
            case 0:
                if (SY == null) {
                    SY = new shouye_Fragment_new();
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
                if (TD == null) {
                    TD = new TanDianFragment();
                }
                addFrag(TD);
                getFragmentManager().beginTransaction().show(TD).commit();
                break;
            case 3:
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
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() ==
                KeyEvent.ACTION_DOWN) {
            // Example: presses at t and t+1800 ms exit, because 1800 is not above 2000. Presses at
            // t and t+2100 show the hint twice, and the second one stores t+2100.
            if ((System.currentTimeMillis() - exitTime) > 2000) {// 两次按键间隔大于2秒时只提示
                Toast.makeText(getApplicationContext(),"再按一次 退出程序", Toast.LENGTH_SHORT).show();
                exitTime =  System.currentTimeMillis() ;// 保存第一次返回键点击的时间
            } else {
                finish();
                // Cockroach.uninstall is called only when DeBug_Release.isApkDebugable returns
                // false, and before the process is ended.
                if(!DeBug_Release.isApkDebugable(this)){
                    Cockroach.uninstall();
                }
                // System.exit(0) ends the process right after finish() instead of leaving it
                // running with no activity.
                System.exit(0);
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
