/*
 * Finds the app's cache directory under PATH1 plus cache, creating it when it is missing, and
 * writes bitmaps into it as JPEGs at quality 100.
 */
package com.jalretor.akte.love_william.utils;

import android.graphics.Bitmap;

import com.jalretor.akte.config.sourceConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 应用在外部存储上的缓存目录（PATH1 + cache），以及把图片存进去
 */
public class SDPathUtils {

    /**
     * 缓存目录的路径，以“/”结尾；目录不存在时先建好
     */
    public static String getCachePath() {
        File dir = new File(sourceConfig.PATH1 + sourceConfig.cache);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing "/" lets callers append a file name straight onto the returned path.
        return dir.getAbsolutePath() + "/";
    }

    /**
     * 把图片按 JPEG 存到缓存目录下的 fileName
     */
    public static void saveBitmap(Bitmap bitmap, String fileName) {
        // Every save goes through getCachePath, so the directory is created again if it has been
        // removed.
        File file = new File(getCachePath(), fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The JPEG format is chosen whatever extension fileName carries.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            // Failures are only printed, and the method returns normally either way, so callers
            // cannot tell whether the file was written.
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
