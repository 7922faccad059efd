/*
 * Profile screen that binds four rows in onActivityCreated. Row a opens TuiSongLieBiao_Activity,
 * row e opens SettingAll_Activity, row d starts a phone call intent, and row c shows a
 * SelectPicPopupWindow at the bottom of the activity's R.id.main view. Taps inside that popup go
 * to itemsOnClick. It closes the popup first, and for fx_ll_01 and fx_ll_02 it builds a User_Heart
 * with a link, title, text and launcher-icon thumbnail, then passes it to QinWuYan.wuGong with 0
 * or 1.
 */
package com.jalretor.akte.home.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.home.bajie.SettingAll_Activity;
import com.jalretor.akte.home.tuisong.TuiSongLieBiao_Activity;
import com.jalretor.akte.nescafes.Set_GX;
import com.jalretor.akte.view.SelectPicPopupWindow;
import com.selvovel.grapefruit.ThunderfuryBlessedBladeOfTheWindseeker.QinWuYan;
import com.selvovel.grapefruit.User_Heart;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;

public class WoFragment extends Fragment {

    /**
     * A new window is assigned on each rl_set_c click, and itemsOnClick can only fire from that
     * window, so it is set by the time itemsOnClick dismisses it.
     */
    SelectPicPopupWindow menuWindow; // 弹出框
    ZhangZhen_ sugarServer = new ZhangZhen_Impl();
    private TextView tv_version;
    private RelativeLayout rl_set_a, rl_set_c, rl_set_d, rl_set_e;
    private FrameLayout start_imageView1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_wo, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * 获取版本号并赋值给TextView
     */
    private void version123() {
        PackageManager packageManager = getActivity().getPackageManager();
        String version;
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0); // getPackageName()当前手机包名
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 版本名
        version = packInfo.versionName;
        tv_version.setText(version);
    }

    /**
     * Builds a Set_GX bound to the current activity and start_imageView1, then calls hello().
     */
    private void gxapp() {
        new Set_GX(getActivity(), start_imageView1).hello();
    }

    private void init() {
        tv_version = (TextView) getView().findViewById(R.id.tv_version);
        rl_set_a = (RelativeLayout) getView().findViewById(R.id.rl_set_a);
        rl_set_d = (RelativeLayout) getView().findViewById(R.id.rl_set_d);
        rl_set_c = (RelativeLayout) getView().findViewById(R.id.rl_set_c);
        rl_set_e = (RelativeLayout) getView().findViewById(R.id.rl_set_e);
        start_imageView1 = (FrameLayout) getView().findViewById(R.id.start_imageView1);
        rl_set_a.setOnClickListener(new View.OnClickListener() {  // 推送列表
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), TuiSongLieBiao_Activity.class);
                startActivity(intent);
                SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(0);
                getActivity().overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());
            }
        });
        rl_set_c.setOnClickListener(new View.OnClickListener() {  // 推广
            @Override
            public void onClick(View v) {
                // itemsOnClick is a field initializer, so it already exists when this listener
                // runs.
                menuWindow = new SelectPicPopupWindow(getActivity(), itemsOnClick);
                //显示窗口
                menuWindow.showAtLocation(getActivity().findViewById(R.id.main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
            }
        });
        rl_set_d.setOnClickListener(new View.OnClickListener() {  // 拨打电话
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials without user confirmation and needs the CALL_PHONE permission.
                // Without that permission, startActivity throws SecurityException.
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:4000000000"));
                startActivity(intent);
            }
        });
        rl_set_e.setOnClickListener(new View.OnClickListener() {  // 其它设置
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SettingAll_Activity.class);
                startActivity(intent);
                SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(0);
                getActivity().overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());
            }
        });
    }

    /**
     * 分享弹出框的按钮事件
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // Dismissing before the switch means every item, including the empty cases, closes the
        // popup.
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.fx_ll_01:
                    User_Heart uh = new User_Heart();
                    uh.setHeart_actionUrl("https://www.baidu.com/");
                    uh.setHeart_title("饭店名称福利大放送");
                    uh.setHeart_content("美食美客，吃吃吃！美食美客，惠惠惠！唯有美食与优惠不可辜负！");
                    // The launcher icon is decoded into a fresh Bitmap on each tap and used as the
                    // share thumbnail.
                    Bitmap thumb = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_launcher);
                    uh.setHeart_setThumbImage(thumb);
                    new QinWuYan(getActivity(), uh).wuGong(0);
                    break;
                case R.id.fx_ll_02:
                    User_Heart uh1 = new User_Heart();
                    uh1.setHeart_actionUrl("https://www.baidu.com/");
                    uh1.setHeart_title("饭店名称福利大放送");
                    uh1.setHeart_content("美食美客，吃吃吃！美食美客，惠惠惠！唯有美食与优惠不可辜负！");
                    Bitmap thumb1 = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_launcher);
                    uh1.setHeart_setThumbImage(thumb1);
                    // This case differs from fx_ll_01 only in the argument 1 passed to wuGong.
                    new QinWuYan(getActivity(), uh1).wuGong(1);
                    break;
                // For fx_ll_03 to fx_ll_05 and any other id, the only effect is the dismiss done
                // above the switch.
                case R.id.fx_ll_03:

                    break;
                case R.id.fx_ll_04:
                    break;
                case R.id.fx_ll_05:
                    break;

                default:
                    break;
            }
        }
    };
}
