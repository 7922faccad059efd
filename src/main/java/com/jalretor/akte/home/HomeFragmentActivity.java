/*
 * Hosts five fragments behind a RadioGroup and swaps them inside merchant_content by hiding all
 * but one. onCheckedChanged maps each radio id to an index for showFragment. On first use
 * showFragment creates that tab's fragment and adds it under a tab_<index> tag; on later visits it
 * only shows it. The current index is saved with the instance state. After recreation onCreate
 * looks the fragments up again by those tags, so restored fragments are reused rather than added
 * twice.
 */
package com.jalretor.akte.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.jalretor.akte.R;
import com.jalretor.akte.home.fragment.DianFenFragment;
import com.jalretor.akte.home.fragment.HuiYuanFragment;
import com.jalretor.akte.home.fragment.LianXiFragment;
import com.jalretor.akte.home.fragment.SouYeFragment;
import com.jalretor.akte.home.fragment.WoFragment;

/**
 * The merchant side's host: five tabs (首页, 店粉, 订单, 我, 设置). Each fragment is added the first time its
 * tab is checked and only shown afterwards.
 */
public class HomeFragmentActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
    private static final String TAG_PREFIX = "tab_";
    private static final String STATE_CURRENT = "current";
    /**
     * One slot per tab index 0 to 4; null means not yet added, and showFragment fills it.
     */
    private Fragment[] fragments = new Fragment[5];
    /**
     * -1 until the first showFragment; onSaveInstanceState skips writing it then, and getInt's
     * default of 0 takes over on restore.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_merchant);
        RadioGroup tabs = (RadioGroup) findViewById(R.id.merchant_tabs);
        tabs.setOnCheckedChangeListener(this);
        int index = 0;
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt(STATE_CURRENT, 0);
            for (int i = 0; i < fragments.length; i++) {
                // The fragment manager restores added fragments itself; a tag not found leaves the
                // slot null, so that tab is created fresh when it is next shown.
                fragments[i] = getSupportFragmentManager().findFragmentByTag(TAG_PREFIX + i);
            }
        }
        showFragment(index);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (current >= 0) {
            outState.putInt(STATE_CURRENT, current);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.souYeFragment:
                showFragment(0);
                break;
            case R.id.dianFenFragment:
                showFragment(1);
                break;
            case R.id.huiYuanFragment:
                showFragment(2);
                break;
            case R.id.woFragment:
                showFragment(3);
                break;
            case R.id.lianXiFragment:
                showFragment(4);
                break;
            default:
                break;
        }
    }

    private void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding every other added fragment, not just the previous one, leaves only the chosen one
        // visible even right after a restore.
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = newFragment(index);
            transaction.add(R.id.merchant_content, fragments[index], TAG_PREFIX + index);
        } else {
            transaction.show(fragments[index]);
        }
        current = index;
        transaction.commit();
    }

    private Fragment newFragment(int index) {
        switch (index) {
            case 0:
                return new SouYeFragment();
            case 1:
                return new DianFenFragment();
            case 2:
                return new HuiYuanFragment();
            case 3:
                return new WoFragment();
            // Any index other than 0 to 3 yields LianXiFragment.
            default:
                return new LianXiFragment();
        }
    }
}
