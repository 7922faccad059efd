/*
 * Stand-in for the maker's helper library: ZhangZhen_, the network / storage helper the app's
 * screens call (form POST, JSON callback, network type, SharedPreferences lists, cache files,
 * assets, screen size). Written from the app's calls; the work is done in impl.ZhangZhen_Impl.
 */
package com.selvovel.sugar.server;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public interface ZhangZhen_ {

    /** Receives the parsed object of sugar_getJson_ONE. */
    interface sugar_JsonCallback {
        void sugar_getJSON(JSONObject jsonObject) throws JSONException;
    }

    /** Form POST of map (UTF-8, url-encoded); the reply body, or "" on any failure. */
    String sugar_HttpPost1(String url, Map<String, String> map);

    /** Same as sugar_HttpPost1; a null map posts no fields. */
    String sugar_HttpPost(String url, Map<String, String> map);

    /** Parses json as one JSONObject and hands it to callback on the calling thread. */
    void sugar_getJson_ONE(String json, sugar_JsonCallback callback) throws JSONException;

    /** ConnectivityManager type of the connected network, -1 when there is none. */
    int sugar_getAPNType(Context context);

    boolean isNetworkAvailable(Context context);

    /** Entry index of the list stored under key, "" when absent. */
    String sugar_getSharedPreferences(Context context, String key, int index);

    /** Replaces the list stored under key. */
    void sugar_setSharedPreferencesEditor(Context context, String key, List<String> values);

    /** Android id of the device. */
    String sugar_androidIdentityCard(Context context);

    /** Creates the folder path (and its parents). */
    void sugar_createfile(String path);

    /** Creates the empty file path. */
    void sugar_createNewfile(String path);

    boolean sugar_estfile(String path);

    void sugar_deletefile(String path);

    /** Reads the text file path (UTF-8). */
    String sugar_outputfile(String path) throws IOException;

    /** Writes text to the file path (UTF-8), replacing its contents. */
    void sugar_inputfile(String text, String path);

    /** Reads the asset name (UTF-8). */
    String get_Assets(Context context, String name) throws IOException;

    /** {width, height} of the display in pixels, from the WindowManager. */
    int[] sugar_get_width_height_zz1(Context context);

    /** {width, height} of the display in pixels, from the resources' metrics. */
    int[] sugar_get_width_height_zz2(Context context);

    /** Opens an https connection to url for a download. */
    HttpsURLConnection downFileConnection2(String url) throws IOException;
}
