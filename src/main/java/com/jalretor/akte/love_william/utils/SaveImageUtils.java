/*
 * Saves a bitmap to the public Pictures directory off the UI thread. doInBackground writes the
 * first bitmap as a JPEG named by the current millisecond time, asks the media scanner to index it
 * and returns a message. onPostExecute runs on the UI thread, turns off the image view's drawing
 * cache and shows that message as a toast.
 */
package com.jalretor.akte.love_william.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

import com.selvovel.sugar.tool.zSugar;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 把图片存进相册（Pictures 目录），通知图库扫描，然后提示结果
 */
public class SaveImageUtils extends AsyncTask<Bitmap, Void, String> {

    private final Context context;
    private final ImageView imageView;

    public SaveImageUtils(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
    }

    @Override
    protected String doInBackground(Bitmap... params) {
        String result;
        FileOutputStream out = null;
        try {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            out = new FileOutputStream(file);
            // Only params[0] is written; any further bitmaps passed to execute are ignored.
            params[0].compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            // The scan request is sent only after the data has been flushed, so the gallery
            // indexes the complete file.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            result = "图片已保存至" + file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            result = "保存失败";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        // 保存用的是 View 的绘图缓存，存完关掉
        imageView.setDrawingCacheEnabled(false);
        // This runs on the UI thread, which is where the toast has to be shown.
        zSugar.toast(context, result);
    }
}
