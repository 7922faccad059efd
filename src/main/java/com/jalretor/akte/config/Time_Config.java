/*
 * Shared, mutable clock settings stored as "HH:mm" strings: a day from 08:00 to 20:00, morning,
 * afternoon and evening ranges, and two counts.
 */
package com.jalretor.akte.config;

/**
 * 时间
 */
public class Time_Config {
    public static String start_time = "08:00";
    public static String end_time = "20:00";
    public static int fz = 10;//一个时间一个时间单位里面插入的时间个数
    public static String forenoon_start = "08:00";//上午时间段
    public static String forenoon_end = "13:59";
    public static String afternoon_start = "14:00";//下午时间段
    public static String afternoon_end = "17:59";
    public static String night_start = "18:00";
    public static String night_end = "21:59";
    public static int days_ = 21;
}
