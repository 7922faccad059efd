/*
 * Checks for an app update by hand and reports the outcome with a toast or a dialog. hello() first
 * checks the network, then runs LoadTask_GX. That task posts the JWT to the update endpoint off
 * the main thread and parses the reply through GX.jx_apk_url into a Brick. Back on the main thread
 * it compares the reply with the installed versionName. On a mismatch it offers the update, and
 * confirming it starts DownloadService with the download URL and the new version.
 */
package com.jalretor.akte.nescafes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.gx.DownloadService;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.HashMap;
import java.util.Map;

/**
 * 手动检查更新（设置页）：和 GX 一样问 /me/banben/，已是最新版本时提示
 */
public class Set_GX {
    private Context context;
    private View view;
    private GuardServer gs = new GuardServerImpl();
    private ZhangZhen_ zz_ = new ZhangZhen_Impl();
    /** 用 GX 的 jx_apk_url 解析；GX 里有 Handler，要在主线程创建 */
    private GX gx;

    public Set_GX(Context context, View view) {
        this.context = context;
        this.view = view;
        gx = new GX(context, view);
    }

    public void hello() {
        // A type of -1 means no usable network, so the user gets the error toast and no request is
        // sent.
        if (zz_.sugar_getAPNType(context) == -1) {
            zSugar.toast(context, context.getResources().getString(R.string.z_internet_error));
            return;
        }
        new LoadTask_GX().execute();
    }

    /**
     * Reads versionName from the PackageManager entry for this app's own package. Throws if the
     * package info cannot be read.
     */
    private String getVersionName() throws Exception {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    class LoadTask_GX extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... params) {
            Brick brick = null;
            try {
                Map<String, String> map = new HashMap<String, String>();
                map.put("jwtstr", gs.getJwt(context));
                // The request is sent with only the JWT. The raw JSON reply goes straight to the
                // GX parser, and any exception leaves brick null.
                String json = zz_.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.giraffePathUrl, map);
                brick = gx.jx_apk_url(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return brick;
        }

        @Override
        protected void onPostExecute(Brick brick) {
            // A null Brick or an empty version is the single failure path, covering both network
            // errors and parse errors.
            if (brick == null || brick.getB_gx_version() == null || brick.getB_gx_version().equals("")) {
                zSugar.toast(context, "检查更新失败，请稍后重试");
                return;
            }
            String versionName = "";
            // If the installed version cannot be read, versionName stays "". Then no server
            // version matches it, and the update dialog is shown.
            try {
                versionName = getVersionName();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Plain string equality, not a numeric ordering. For example, server "1.3" and
            // installed "1.3" returns silently, but "1.3" against "1.3.0", or against a newer
            // local build, still offers the update.
            if (brick.getB_gx_version().equals(versionName)) {
                zSugar.toast(context, "已是最新版本");
                return;
            }
            final String u = brick.getB_gx_url();
            final String lv = brick.getB_gx_version();
            // In the server's description, each "!{}!" marker becomes a line break in the dialog
            // text. The context must be able to host a dialog, such as an Activity.
            new AlertDialog.Builder(context)
                    .setTitle("更新")
                    .setMessage("当前版本为" + versionName + "，最新版本为" + lv + "，是否更新？\n"
                            + brick.getB_gx_describe().replace("!{}!", "\n"))
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The download itself happens in DownloadService. This class only
                            // passes it the URL and the target version.
                            Intent intent = new Intent(context, DownloadService.class);
                            intent.putExtra("url", u);
                            intent.putExtra("lv", lv);
                            context.startService(intent);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }
}
