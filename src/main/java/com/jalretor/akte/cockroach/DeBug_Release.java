/*
 * Reports whether the app is debuggable by testing FLAG_DEBUGGABLE in its ApplicationInfo flags,
 * and returns false if reading them throws.
 */
package com.jalretor.akte.cockroach;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DeBug_Release {
    public static boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }
        return false;
    }
}
