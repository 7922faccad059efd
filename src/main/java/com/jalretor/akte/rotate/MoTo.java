/*
 * Turns parallel arrays of image URLs and type strings into a looping, auto-advancing banner
 * inside a CycleViewPager. The constructors only store the arrays and layout. Then hello builds
 * one ADInfo per URL and pads the ImageView list with a copy of the last image in front and the
 * first at the end. It then hands views, infos and the click listener to the pager before turning
 * on auto-play and centring the indicator. A click is refused when the item's type is empty or the
 * connection check returns -1. Otherwise it either calls
 * HomeFragmentActivity2.instance.dianjilanmu(2) or opens LunHuanTu_Activity with the type string.
 */
package com.jalretor.akte.rotate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalretor.akte.R;
import com.jalretor.akte.home.HomeFragmentActivity2;
import com.jalretor.akte.love_william.activity.html.LunHuanTu_Activity;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.List;

public class MoTo {
    private Context context;
    private String[] imageUrls;// 图片地址
    private LinearLayout linearLayout_all;// 布局
    private List<ImageView> views = new ArrayList<ImageView>();
    private List<ADInfo> infos = new ArrayList<ADInfo>();

    /**
     * Read by index alongside imageUrls, so it must be at least as long; it stays null with the
     * three-argument constructor, which hello cannot work with.
     */
    private String[] imageUrlstz;// 图片类型

    private CycleViewPager cycleViewPager;
    ZhangZhen_ networkService = new ZhangZhen_Impl();

    public MoTo(Context context, String[] imageUrls, LinearLayout linearLayout_all) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.linearLayout_all = linearLayout_all;
    }

    public MoTo(Context context, String[] imageUrls, LinearLayout linearLayout_all, String[] imageUrlstz) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.imageUrlstz = imageUrlstz;
        this.linearLayout_all = linearLayout_all;
    }

    public void hello(CycleViewPager cycleViewPager) {
        this.cycleViewPager = cycleViewPager;

        // imageUrls must be non-empty, because the padding steps below read both the first and the
        // last info.
        for (int i = 0; i < imageUrls.length; i++) {
            ADInfo info = new ADInfo();
            info.setUrl(imageUrls[i]);
            info.setType(imageUrlstz[i]);
            info.setContent("图片-->" + i);
            infos.add(info);
        }

        // 将最后一个ImageView添加进来
        views.add(ViewFactory.getImageView(context, infos.get(infos.size() - 1).getUrl()));
        // With URLs A, B, C the view list becomes C, A, B, C, A, which is five views for three
        // infos, with one padding view at each end.
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(context, infos.get(i).getUrl()));
        }
        // 将第一个ImageView添加进来
        views.add(ViewFactory.getImageView(context, infos.get(0).getUrl()));

        // 设置循环，在调用setData方法前调用
        cycleViewPager.setCycle(true);

        // 加载数据
        cycleViewPager.setData(views, infos, mAdCycleViewListener);

        // 设置轮播
        cycleViewPager.setWheel(true);

        // 设置轮播时间
        cycleViewPager.setTime(8000);

        // 设置圆点指示图标组居中显示
        cycleViewPager.setIndicatorCenter();
    }

    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            // Assumes getType() is non-null; an empty type only shows a prompt to refresh the
            // page.
            if (info.getType().equals("")) {
                zSugar.toast(context, "请刷新当前页再操作");

            } else {
                // A result of -1 from the connection check shows the network-error toast instead
                // of navigating.
                if (networkService.sugar_getAPNType(context) != -1) {
                    // When the pager is not in cycle mode a click does nothing at all.
                    if (cycleViewPager.isCycle()) {
                        // Position 1 switches the home column of the customer host; every other
                        // position, and every banner of another host, opens the type string as the
                        // "url" extra.
                        if ((position - 1) == 0 && context instanceof HomeFragmentActivity2) {
                            HomeFragmentActivity2.instance.dianjilanmu(2);
                        } else {
                            Intent inte = new Intent(context, LunHuanTu_Activity.class);
                            Bundle bundle = new Bundle();
                            // The opened activity receives the type string under "url", not the
                            // image URL.
                            bundle.putString("url", info.getType());
                            inte.putExtras(bundle);
                            context.startActivity(inte);
                            // overridePendingTransition has to follow startActivity directly to
                            // apply to this transition, and the cast requires context to be an
                            // Activity.
                            SugarConfig.animEntity one = SugarConfig.getAnim(0);
                            ((Activity) context).overridePendingTransition(one.getOne(),one.getTwo());
                        }

                    }
                } else {
                    zSugar.toast(context, context.getResources().getString(R.string.z_internet_error));
                }
            }
        }
    };
}
