/*
 * Stand-in for the maker's helper library: zSugar, small UI tools (log, toast, debug toast, image
 * loading handed on to universal-image-loader, HTML text, string resources, number check).
 * Written from the app's calls.
 */
package com.selvovel.sugar.tool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import de.hdodenhof.circleimageview.CircleImageView;

public class zSugar {

    private static final String TAG = "zSugar";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /** Safe from any thread: off the main thread the toast is posted to it. */
    public static void toast(final Context context, final String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    toast(context, msg);
                }
            });
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** Debug message: always logged, shown as a toast only in a debuggable build. */
    public static void tiaoShi(Context context, String msg) {
        log(msg);
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static String R_String(Context context, int id) {
        return context.getResources().getString(id);
    }

    /** True when s is one or more digits. */
    public static boolean zhengze_int(String s) {
        return s.matches("[0-9]+");
    }

    public static Spanned html(String s) {
        return Html.fromHtml(s);
    }

    /** Shows url in iv (http, file, assets:// or drawable:// address). */
    public static void displayImage(String url, ImageView iv) {
        loader(iv).displayImage(url, iv, new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build());
    }

    /**
     * Shows url in iv decoded at about width x height; loading shows the drawable loadingId,
     * an empty url or a failure shows errorId.
     */
    public static void loadImage(String url, ImageView iv, int loadingId, int errorId, int width, int height) {
        DisplayImageOptions options = baseOptions(loadingId, errorId).build();
        loader(iv).displayImage(url, new ImageViewAware(iv), options, new ImageSize(width, height), null, null);
    }

    /** Head picture: as loadImage, drawn as a circle (a CircleImageView draws its own circle from a plain bitmap). */
    public static void loadImagePic_TouXiang(String url, ImageView iv, int loadingId, int errorId, int width, int height) {
        DisplayImageOptions.Builder builder = baseOptions(loadingId, errorId);
        if (!(iv instanceof CircleImageView)) {
            builder.displayer(new CircleBitmapDisplayer());
        }
        DisplayImageOptions options = builder.build();
        loader(iv).displayImage(url, new ImageViewAware(iv), options, new ImageSize(width, height), null, null);
    }

    private static DisplayImageOptions.Builder baseOptions(int loadingId, int errorId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingId)
                .showImageForEmptyUri(errorId)
                .showImageOnFail(errorId)
                .cacheInMemory(true)
                .cacheOnDisk(true);
    }

    /** The shared ImageLoader, given a default configuration if the app has not set one. */
    private static ImageLoader loader(ImageView iv) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(iv.getContext().getApplicationContext()));
        }
        return loader;
    }
}
