/*
 * Stand-in for the maker's helper library: grapefruit.Shadowmourne.Util, byte helpers (bitmap to
 * bytes for a WeChat thumbnail, form POST answering the raw reply bytes). Written from the app's
 * calls.
 */
package com.selvovel.grapefruit.Shadowmourne;

import android.graphics.Bitmap;

import com.selvovel.sugar.SugarConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class Util {

    /** PNG bytes of bmp; recycles bmp afterwards when needRecycle. */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * Form POST of map (application/x-www-form-urlencoded, UTF-8; a null map sends no fields)
     * and answers the reply body as bytes. Connect and read time out after SugarConfig.timeout
     * ms. A failure (no connection, timeout, error status) throws.
     */
    public static byte[] sugar_HttpPost2(String url, Map<String, String> map) throws IOException {
        StringBuilder body = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                body.append('=');
                if (entry.getValue() != null) {
                    body.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
        }
        byte[] data = body.toString().getBytes("UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(SugarConfig.timeout);
            conn.setReadTimeout(SugarConfig.timeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(data.length);
            OutputStream out = conn.getOutputStream();
            out.write(data);
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                reply.write(buf, 0, n);
            }
            in.close();
            return reply.toByteArray();
        } finally {
            conn.disconnect();
        }
    }
}
