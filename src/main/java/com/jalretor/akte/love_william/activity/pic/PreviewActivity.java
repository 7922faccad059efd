/*
 * Lets the user confirm a chosen picture before it is uploaded. onCreate decodes the image at
 * reduced size from the intent's data URI, shows it and keeps a JPEG copy in bytes. The OK button
 * writes those bytes to a cache file and posts the file in the background. On a non-empty reply
 * the activity returns the bytes and the reply as its result, while Cancel just closes with no
 * result set.
 */
package com.jalretor.akte.love_william.activity.pic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.love_william.utils.UploadUtil;
import com.selvovel.sugar.tool.zSugar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 头像预览：显示选中的图片（缩小），确定后上传到 /me/update_img/，
 * 返回 bitmap(JPEG 字节) 和 pic_data(服务器返回的 JSON，data 为头像id)
 */
public class PreviewActivity extends Activity_Father {
    /**
     * Longest side, in pixels, that the preview bitmap may have after loading.
     */
    private static final int MAX_SIZE = 400;
    private ImageView iv_preview;
    private Button btn_ok, btn_cancel;
    private LinearLayout wushiyi;
    private Bitmap photo;
    /**
     * JPEG encoding of the preview at quality 90; it is both the upload content and the bitmap
     * extra in the result.
     */
    private byte[] bytes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        houtui("预览");
        iv_preview = (ImageView) findViewById(R.id.iv_preview);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        wushiyi = (LinearLayout) findViewById(R.id.wushiyi);
        photo = jiazai(getIntent().getData());
        if (photo == null) {
            zSugar.toast(this, "图片读取失败");
            // With no image the OK button stays disabled, so the upload task never runs with null
            // bytes.
            btn_ok.setEnabled(false);
        } else {
            iv_preview.setImageBitmap(photo);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bytes = bos.toByteArray();
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK is disabled while the upload runs so a second tap cannot start another
                // upload; onPostExecute enables it again.
                btn_ok.setEnabled(false);
                wushiyi.setVisibility(View.VISIBLE);
                new LoadTask_update_img().execute();
            }
        });
    }

    /** 读图片并缩小到 MAX_SIZE 以内 */
    private Bitmap jiazai(Uri uri) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass reads only the dimensions, so no pixel memory is used.
            opts.inJustDecodeBounds = true;
            InputStream is = getContentResolver().openInputStream(uri);
            try {
                BitmapFactory.decodeStream(is, null, opts);
            } finally {
                is.close();
            }
            // Finds the largest power-of-two sample that still leaves the longest side at least
            // MAX_SIZE. For 3000x2000, 3000/2 = 1500 and 3000/4 = 750 pass but 3000/8 = 375 fails,
            // so sample is 4 and the decode comes out at about 750x500.
            int sample = 1;
            while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= MAX_SIZE) {
                sample *= 2;
            }
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = sample;
            Bitmap bitmap;
            is = getContentResolver().openInputStream(uri);
            try {
                bitmap = BitmapFactory.decodeStream(is, null, opts);
            } finally {
                is.close();
            }
            if (bitmap == null) {
                return null;
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // Exact downscale after sampling: 750x500 gives scale min(400/750, 400/500) = 0.533,
            // so the result is 400x266. Math.max keeps each side at least 1 pixel.
            if (w > MAX_SIZE || h > MAX_SIZE) {
                float scale = Math.min((float) MAX_SIZE / w, (float) MAX_SIZE / h);
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), true);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    class LoadTask_update_img extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String request = "";
            try {
                // The same cache file name is overwritten on each upload.
                File file = new File(getCacheDir(), "upload.jpg");
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(bytes);
                fos.close();
                Map<String, String> map = new HashMap<String, String>();
                Map<String, File> fileMap = new HashMap<String, File>();
                // No form fields are sent; the image goes under the uploadfile part name.
                fileMap.put("uploadfile", file);
                request = UploadUtil.post(sourceConfig.URLAll_User + sourceConfig.update_img, map, fileMap);
                zSugar.log(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stays the empty string when writing or posting throws, and onPostExecute treats that
            // as failure.
            return request;
        }

        @Override
        protected void onPostExecute(String request) {
            wushiyi.setVisibility(View.GONE);
            btn_ok.setEnabled(true);
            if (request == null || request.length() == 0) {
                zSugar.toast(PreviewActivity.this, "头像上传失败，请重试");
                return;
            }
            Intent data = new Intent();
            data.putExtra("bitmap", bytes);
            data.putExtra("pic_data", request);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
