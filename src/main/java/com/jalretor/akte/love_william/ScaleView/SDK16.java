/*
 * Runs r on the view's next animation frame through View.postOnAnimation, which needs API level
 * 16.
 */
package com.jalretor.akte.love_william.ScaleView;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

    public static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }

}
