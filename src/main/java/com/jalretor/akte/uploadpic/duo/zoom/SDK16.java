/*
 * Static wrapper that hands a Runnable to View.postOnAnimation, so it runs on the next animation
 * frame.
 */
package com.jalretor.akte.uploadpic.duo.zoom;

import android.view.View;

public class SDK16 {

    static public void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }

}
