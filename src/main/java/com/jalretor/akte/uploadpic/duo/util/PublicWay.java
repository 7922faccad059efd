/*
 * Holds a single static int, num, that starts at 1.
 */
package com.jalretor.akte.uploadpic.duo.util;


/**
 * 公共方法类
 *
 *
 */
public class PublicWay {
    public static int num = 1;

}
