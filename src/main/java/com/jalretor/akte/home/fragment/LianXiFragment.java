/*
 * Inflates the fragment_lianxi layout; once the host activity exists, it binds the views, wires
 * the click handlers and shows this app's installed version name. The rl_set_a row hands the
 * start_imageView1 frame to a new Set_GX. The rl_set_b row opens an AlertPop confirmation. Its
 * confirm button finishes the host activity, overwrites the "kaogu" entry through sugarServer, and
 * starts ZhuCeActivity with the transition pair from SugarConfig.getAnim(0). Its cancel button
 * only closes the popup.
 */
package com.jalretor.akte.home.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.nescafes.Set_GX;
import com.jalretor.akte.user.ZhuCeActivity;
import com.jalretor.akte.view.AlertPop;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.List;

public class LianXiFragment extends Fragment {
    /**
     * The confirm handler in init() is the only place that uses this, to write the "kaogu" entry.
     */
    ZhangZhen_ sugarServer = new ZhangZhen_Impl();
    private TextView tv_version;
    private RelativeLayout rl_set_a, rl_set_b, rl_set_c;
    private FrameLayout start_imageView1;
    /**
     * Inflates without attaching, because the fragment manager adds the returned view to the
     * container itself.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lianxi, container, false);

        return v;
    }

    /**
     * init() must run before version123(), because version123() writes into tv_version, which
     * init() assigns.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        version123();
    }

    /**
     * 获取版本号并赋值给TextView
     */
    private void version123() {
        // Looks up this app's own package with flags 0 and copies its versionName into tv_version.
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
     * Each click builds a new Set_GX bound to the current activity and start_imageView1, then
     * calls hello().
     */
    private void gxapp() {
        new Set_GX(getActivity(), start_imageView1).hello();
    }

    /**
     * getView() returns the inflated layout only after onCreateView has returned, which is why
     * this is called from onActivityCreated.
     */
    private void init() {
        tv_version = (TextView) getView().findViewById(R.id.tv_version);
        rl_set_a = (RelativeLayout) getView().findViewById(R.id.rl_set_a);
        rl_set_b = (RelativeLayout) getView().findViewById(R.id.rl_set_b);
        rl_set_c = (RelativeLayout) getView().findViewById(R.id.rl_set_c);
        start_imageView1 = (FrameLayout) getView().findViewById(R.id.start_imageView1);
        rl_set_a.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gxapp();
            }
        });
        rl_set_b.setOnClickListener(new View.OnClickListener() {  // 退出帐号

            @Override
            public void onClick(View v) {

                // The popup uses the pop_alert layout and is anchored at the clicked row. The
                // listener receives the inflated popup view and the window, so the buttons below
                // can close it.
                AlertPop alertPop = new AlertPop(getActivity());
                alertPop.initPopuWindow1(v, R.layout.pop_alert, new AlertPop.APListener() {

                    @Override
                    public void ShiZiListener(View view, final PopupWindow popuWindow) {
                        Button btnqd = (Button) view.findViewById(R.id.button2);
                        btnqd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                zSugar.tiaoShi(getActivity(), "queding");

                                // finish() only asks for the activity to close, so getActivity()
                                // still returns it for the remaining steps of this handler.
                                getActivity().finish();  //杀死当前的Activity界面

                                String StrJingDu = "";
                                List<String> l = new ArrayList<>();
                                l.add(StrJingDu);
                                // Replaces whatever was stored under "kaogu" with a one-element
                                // list.
                                sugarServer.sugar_setSharedPreferencesEditor(getActivity(), "kaogu", l);
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), ZhuCeActivity.class);
                                startActivity(intent);
                                SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(0);
                                // overridePendingTransition applies to the transition just
                                // started, so it has to come after startActivity.
                                getActivity().overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());
                                popuWindow.dismiss();
                            }
                        });
                        // button1 only closes the popup and leaves the stored entry and the
                        // activity untouched.
                        Button btnqx = (Button) view.findViewById(R.id.button1);

                        btnqx.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popuWindow.dismiss();
                            }
                        });
                    }
                });


            }
        });
        rl_set_c.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }
}
