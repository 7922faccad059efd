/*
 * Stand-in for the maker's helper library: ZhangZhen_Impl, the working side of ZhangZhen_
 * (form POST over HttpURLConnection, JSON callback, network type, SharedPreferences lists, cache
 * files, assets, screen size). Written from the app's calls.
 */
package com.selvovel.sugar.server.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.selvovel.grapefruit.Shadowmourne.Util;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class ZhangZhen_Impl implements ZhangZhen_ {

    /** SharedPreferences file holding every list, one JSON array text per key. */
    private static final String PREFS = "sugar_preferences";

    @Override
    public String sugar_HttpPost1(String url, Map<String, String> map) {
        return post(url, map);
    }

    @Override
    public String sugar_HttpPost(String url, Map<String, String> map) {
        return post(url, map);
    }

    private String post(String url, Map<String, String> map) {
        try {
            return new String(Util.sugar_HttpPost2(url, map), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void sugar_getJson_ONE(String json, sugar_JsonCallback callback) throws JSONException {
        callback.sugar_getJSON(new JSONObject(json));
    }

    @Override
    public int sugar_getAPNType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }

    @Override
    public boolean isNetworkAvailable(Context context) {
        return sugar_getAPNType(context) != -1;
    }

    @Override
    public String sugar_getSharedPreferences(Context context, String key, int index) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = sp.getString(key, null);
        if (stored == null) {
            return "";
        }
        try {
            JSONArray array = new JSONArray(stored);
            if (index < 0 || index >= array.length()) {
                return "";
            }
            return array.getString(index);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void sugar_setSharedPreferencesEditor(Context context, String key, List<String> values) {
        JSONArray array = new JSONArray();
        for (String value : values) {
            array.put(value);
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(key, array.toString()).commit();
    }

    @Override
    public String sugar_androidIdentityCard(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public void sugar_createfile(String path) {
        new File(path).mkdirs();
    }

    @Override
    public void sugar_createNewfile(String path) {
        try {
            new File(path).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean sugar_estfile(String path) {
        return new File(path).exists();
    }

    @Override
    public void sugar_deletefile(String path) {
        new File(path).delete();
    }

    @Override
    public String sugar_outputfile(String path) throws IOException {
        return readAll(new FileInputStream(path));
    }

    @Override
    public void sugar_inputfile(String text, String path) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            try {
                out.write(text.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String get_Assets(Context context, String name) throws IOException {
        return readAll(context.getAssets().open(name));
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    @Override
    public int[] sugar_get_width_height_zz1(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    @Override
    public int[] sugar_get_width_height_zz2(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    @Override
    public HttpsURLConnection downFileConnection2(String url) throws IOException {
        HttpsURLConnection conn = (HttpsURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(SugarConfig.timeout);
        conn.setReadTimeout(SugarConfig.timeout);
        return conn;
    }
}
