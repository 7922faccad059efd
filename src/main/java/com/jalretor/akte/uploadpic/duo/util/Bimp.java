/*
 * Keeps the picked ImageItems in a single static, mutable ArrayList.
 */
package com.jalretor.akte.uploadpic.duo.util;

import java.util.ArrayList;

/**
 * 已选图片，各页面共用
 */
public class Bimp {
    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
