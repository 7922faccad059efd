/*
 * Keeps a shared static reference to a Welcome instance.
 */
package com.jalretor.akte.push_ts.component;

import com.jalretor.akte.Welcome;

public class ActivityBox {
    /**
     * 用来对主页面进行操作
     */
    public static Welcome CPDMainActivity;

}
