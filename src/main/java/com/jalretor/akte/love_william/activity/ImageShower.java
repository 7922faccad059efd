/*
 * Full-screen viewer for one picture: it builds the image URL from the intent's img_path, loads it
 * into erweima_bigpic, offers saving on long press and closes on any touch the image view does not
 * consume.
 */
package com.jalretor.akte.love_william.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.love_william.utils.SaveImageUtils;
import com.selvovel.sugar.tool.zSugar;

public class ImageShower extends Activity {
    private ImageView erweima_bigpic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageshower);
        erweima_bigpic = (ImageView) findViewById(R.id.erweima_bigpic);
        String img_path = getIntent().getStringExtra("img_path");
        // The path is joined to sourceConfig.URLPicRoot with a slash and given a fixed query
        // string; a null img_path becomes the text null inside the URL.
        String picurl = sourceConfig.URLPicRoot  +"/"+img_path + "?w=800&h=800&p=0";
        zSugar.loadImage(picurl, erweima_bigpic, R.drawable.n_logo, R.drawable.n_logo,800,800);
        erweima_bigpic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ImageShower.this);
                builder.setItems(new String[]{"保存图片"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Enabling the drawing cache lets getDrawingCache return a bitmap of what
                        // the view currently shows; when it returns null, nothing is saved.
                        erweima_bigpic.setDrawingCacheEnabled(true);
                        Bitmap imageBitmap = erweima_bigpic.getDrawingCache();
                        if (imageBitmap != null) {
                            new SaveImageUtils(ImageShower.this, erweima_bigpic).execute(imageBitmap);
                        }
                    }
                });
                builder.show();
                return true;
            }
        });

        // Even an empty click listener makes the image clickable, so taps on it are consumed by
        // the view and never reach onTouchEvent.
        erweima_bigpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity, even the first down event, closes it.
        finish();
        return true;
    }
}
