/*
 * Shows a two-tab screen: two text labels, each with an underline view, sit above a ViewPager that
 * holds two child fragments. Tapping a label scrolls the pager to the matching page. When a page
 * is selected, the page-change listener recolors the labels and underlines so the active tab is
 * orange and the other is black or gray. The fragment list is shared by index with the adapter,
 * the listener switch and the click handler.
 */
package com.jalretor.akte.love_william.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.love_william.fragment.content_fragment.ZXYH_All_Fragment;
import com.jalretor.akte.love_william.fragment.content_fragment.ZXYH_Dfqyh_Fragment;

import java.util.ArrayList;
import java.util.List;

public class ZhuanXiangFragment extends Fragment implements View.OnClickListener
{
    private TextView tv_all,tv_dfqyh;
    private View view_all,view_dfqyh;
    private ViewPager mPager;
    /**
     * Page fragments in tab order: index 0 pairs with tv_all and index 1 with tv_dfqyh. The
     * adapter reads this list directly.
     */
    private List<Fragment> listViews;

    public ZhuanXiangFragment()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view=inflater.inflate(R.layout.fragment_zxyh,container,false);
        InitTextView(view);
        InitView(view);
        InitViewPager(view);
        return view;
    }

    private void InitTextView(View view)
    {
        tv_all= (TextView) view.findViewById(R.id.tv_all);
        tv_all.setOnClickListener(this);
        tv_all.setTextColor(Color.parseColor("#ffa500"));
        tv_dfqyh= (TextView) view.findViewById(R.id.tv_dfqyh);
        tv_dfqyh.setOnClickListener(this);
    }

    private void InitView(View view)
    {
        view_all=view.findViewById(R.id.view_all);
        view_dfqyh=view.findViewById(R.id.view_dfqyh);
        // Underlines page 0 at start, which matches the page set in InitViewPager.
        changeViewColor(view_all,view_dfqyh,view_all);
    }

    private void InitViewPager(View view)
    {
        mPager= (ViewPager) view.findViewById(R.id.vPager);
        listViews=new ArrayList<Fragment>();
        listViews.add(new ZXYH_All_Fragment());
        listViews.add(new ZXYH_Dfqyh_Fragment());
        // The child fragment manager is used because the pages are nested inside this fragment.
        mPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        mPager.setCurrentItem(0);
        // The listener is registered after setCurrentItem(0), so that call reaches no listener.
        // The starting colors come from InitTextView and InitView instead.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
    {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2)
        {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageSelected(int arg0)
        {
            // Only indices 0 and 1 are handled, so any other index leaves the colors as they were.
            switch (arg0)
            {
                case 0:
                    changeTextColor(tv_all,tv_dfqyh,tv_all);
                    changeViewColor(view_all,view_dfqyh,view_all);
                    break;
                case 1:
                    changeTextColor(tv_all,tv_dfqyh,tv_dfqyh);
                    changeViewColor(view_all,view_dfqyh,view_dfqyh);
                    break;
            }
        }
    }

    class  MyPagerAdapter extends FragmentStatePagerAdapter
    {
        public MyPagerAdapter(FragmentManager fragmentManager)
        {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i)
        {
            // Returns the stored instance rather than building a new one, so each page keeps its
            // fragment object.
            return listViews.get(i);
        }

        @Override
        public int getCount()
        {
            return listViews.size();
        }
    }

    /**
     * Resets both labels to black, then highlights one. For example, passing tv_dfqyh as changeTv
     * leaves tv_all black and tv_dfqyh orange.
     */
    public void changeTextColor(TextView tv1,TextView tv2,TextView changeTv)
    {
        tv1.setTextColor(Color.BLACK);
        tv2.setTextColor(Color.BLACK);
        changeTv.setTextColor(Color.parseColor("#ffa500"));
    }

    /**
     * Works like changeTextColor but sets backgrounds: both views turn gray, then changeView turns
     * orange.
     */
    public void changeViewColor(View view1,View view2,View changeView)
    {
        view1.setBackgroundColor(Color.GRAY);
        view2.setBackgroundColor(Color.GRAY);
        changeView.setBackgroundColor(Color.parseColor("#ffa500"));
    }

    private void changeView(int desTab)
    {
        // Smooth-scrolls to the page. The page change then fires onPageSelected, which does the
        // recoloring, so onClick never recolors by itself.
        mPager.setCurrentItem(desTab,true);
    }

    @Override
    public void onClick(View v)
    {
        // Views are matched by layout id, and a click from any other view does nothing.
        if(v.getId()==R.id.tv_all)
        {
            changeView(0);
        }
        else if(v.getId()==R.id.tv_dfqyh)
        {
            changeView(1);
        }
    }
}
