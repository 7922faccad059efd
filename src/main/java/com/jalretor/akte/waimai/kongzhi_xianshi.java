/*
 * Holds one public static flag, true at start, shared app-wide.
 */
package com.jalretor.akte.waimai;

public class kongzhi_xianshi {
    public static boolean flag_waimai=true;
}
