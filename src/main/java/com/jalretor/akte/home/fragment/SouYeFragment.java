/*
 * Home screen with seven tiles that each open an activity with the same SugarConfig.getAnim(0)
 * transition, plus a banner area filled from the network. onActivityCreated runs init(), which
 * binds the views, sizes ll_luanhuantu from the screen width and starts LoadTask_Page, then runs
 * OnClick() to attach the tile listeners. The task posts a jwtstr value to URLAll + lunhuantu,
 * parses the reply into a Brick, and on the UI thread builds the image URL arrays. It passes them
 * to a MoTo along with the CycleViewPager taken from the activity's fragment manager.
 */
package com.jalretor.akte.home.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.home.second.Coupe_Activity;
import com.jalretor.akte.home.second.Indent_Activity;
import com.jalretor.akte.home.second.Liquor_Activity;
import com.jalretor.akte.home.second.Rests_Activity;
import com.jalretor.akte.home.second.privilege.GongCe1_Activity;
import com.jalretor.akte.home.second.privilege.HuangXiaoMing_activity;
import com.jalretor.akte.home.tongji.TongJi_Activity;
import com.jalretor.akte.rotate.CycleViewPager;
import com.jalretor.akte.rotate.MoTo;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.HashMap;
import java.util.Map;

public class SouYeFragment extends Fragment {
    /**
     * Assigned only in onPostExecute, so it stays null until a banner load succeeds.
     */
    private CycleViewPager cycleViewPager;// 轮换
    ZhangZhen_ sugarServer = new ZhangZhen_Impl();
    private MoTo adBannerBuilder;  // 轮换；
    private LinearLayout ll_baofangGuanli, ll_dingdanGuanli, ll_tongji, ll_a, ll_b, ll_c, ll_d, ll_luanhuantu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragnebt_home_yi, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        OnClick();
    }


    /**
     * 调试函数
     */
    public void init1(String str) {
        zSugar.log(str);
    }

    /**
     * 初始化控件并加载轮换图
     */
    private void init() {
        ll_baofangGuanli = (LinearLayout) getView().findViewById(R.id.ll_baofangGuanli);
        ll_dingdanGuanli = (LinearLayout) getView().findViewById(R.id.ll_dingdanGuanli);
        ll_tongji = (LinearLayout) getView().findViewById(R.id.ll_tongji);
        ll_a = (LinearLayout) getView().findViewById(R.id.ll_a);
        ll_b = (LinearLayout) getView().findViewById(R.id.ll_b);
        ll_c = (LinearLayout) getView().findViewById(R.id.ll_c);
        ll_d = (LinearLayout) getView().findViewById(R.id.ll_d);
        ll_luanhuantu = (LinearLayout) getView().findViewById(R.id.ll_luanhuantu);
        // 根据屏幕大小；获取轮换图的大小；
        int[] x = sugarServer.sugar_get_width_height_zz1(getActivity());
        // The multiplication comes first so integer division truncates only once. A width of 720
        // gives 720*33/72 = 330, and 1000 gives 33000/72 = 458.
        int height = x[0] * 33 / 72;  // 根据原图大小可计算出比例
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(x[0], height);
        ll_luanhuantu.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件
        // execute() runs doInBackground off the main thread and delivers its result to
        // onPostExecute on the UI thread.
        LoadTask_Page load = new LoadTask_Page();
        load.execute();
    }

    /**
     * 点击事件
     */
    private void OnClick() {
        // Every tile follows the same pattern, startActivity followed by
        // overridePendingTransition, so the custom animation replaces the default one for that
        // launch.
        ll_baofangGuanli.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                zSugar.tiaoShi(getActivity(), "0000000000000000000");
                Intent intent = new Intent();
                intent.setClass(getActivity(), Coupe_Activity.class);
                startActivity(intent);
                SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(0);
                getActivity().overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());
            }
        });
        ll_dingdanGuanli.setOnClickListener(new View.OnClickListener() {  // 订单管理

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(getActivity(), Indent_Activity.class);
                startActivity(intent);
                SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(0);
                getActivity().overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());
            }
        });
        ll_tongji.setOnClickListener(new View.OnClickListener() {  // 统计

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(getActivity(), TongJi_Activity.class);
                startActivity(intent);
                SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(0);
                getActivity().overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());
            }
        });
        ll_a.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(getActivity(), GongCe1_Activity.class);
                startActivity(intent);
                SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(0);
                getActivity().overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());
            }
        });
        ll_b.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(getActivity(), Liquor_Activity.class);
                startActivity(intent);
                SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(0);
                getActivity().overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());
            }
        });
        ll_c.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(getActivity(), Rests_Activity.class);
                startActivity(intent);
                SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(0);
                getActivity().overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());
            }
        });
        ll_d.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(getActivity(), HuangXiaoMing_activity.class);
                startActivity(intent);
                SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(0);
                getActivity().overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());
            }
        });
    }

    /**
     * 异步加载轮换图
     */
    public class LoadTask_Page extends AsyncTask<String, Void, Brick> {

        @Override
        protected Brick doInBackground(String... params) {
            Brick b200 = null;
            String url = sourceConfig.URLAll + sourceConfig.lunhuantu;
            String json = "";
            try {
                GuardServer gs = new GuardServerImpl();
                // The request body carries a single jwtstr entry taken from GuardServer.getJwt.
                Map<String, String> map = new HashMap<String, String>();
                map.put("jwtstr", gs.getJwt(getActivity()));
                zSugar.log(gs.getJwt(getActivity()));
                json = sugarServer.sugar_HttpPost1(url, map);
                b200 = gs.json_lunhuantu(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b200;
        }

        @Override
        protected void onPostExecute(Brick brick) {
            super.onPostExecute(brick);
            // 请求失败时没有数据
            if (brick == null || getActivity() == null) {
                return;
            }
            // The two arrays are parallel: index i in both comes from item i of getB_b().
            String[] imageUrls = new String[brick.getB_b().size()];
            String[] imageUrlstz = new String[brick.getB_b().size()];
            for (int i = 0; i < brick.getB_b().size(); i++) {
                // For an image2 of "a.jpg" this gives URLPicRoot + "/a.jpg?w=350&h=248&p=0".
                imageUrls[i] = sourceConfig.URLPicRoot + "/" + brick.getB_b().get(i).getImage2() + "?w=350&h=248&p=0";
                // image1 is passed through unchanged as the second array that MoTo receives.
                imageUrlstz[i] = brick.getB_b().get(i).getImage1();
            }
            adBannerBuilder = new MoTo(getActivity(), imageUrls, ll_luanhuantu, imageUrlstz);
            // This uses the activity's framework FragmentManager, not the support one, and casts
            // the fragment found at fragment_cycle_viewpager_content to CycleViewPager.
            cycleViewPager = (CycleViewPager) getActivity().getFragmentManager()
                    .findFragmentById(R.id.fragment_cycle_viewpager_content);
            // MoTo gets the URLs and ll_luanhuantu in its constructor and the view pager here.
            adBannerBuilder.hello(cycleViewPager);
        }
    }
}
