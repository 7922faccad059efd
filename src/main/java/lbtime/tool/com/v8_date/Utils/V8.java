/*
 * Holds a date-time as text parts that only the constructor sets, and to_String joins them back
 * with dashes and a colon.
 */
package lbtime.tool.com.v8_date.Utils;

/**
 * 一个日期时间的各部分，都是文本：年、月、日（不补零）、星期（周一…周日）、时、分（两位）
 */
public class V8 {

    private String y;
    private String m;
    private String d;
    private String xq;
    private String hour;
    private String min;

    public V8(String y, String m, String d, String xq, String hour, String min) {
        this.y = y;
        this.m = m;
        this.d = d;
        this.xq = xq;
        this.hour = hour;
        this.min = min;
    }

    public String getY() {
        return y;
    }

    /** 月 */
    public String getM() {
        return m;
    }

    public String getD() {
        return d;
    }

    /** 星期，如“周四” */
    public String getXq() {
        return xq;
    }

    public String getHour() {
        return hour;
    }

    /** 分 */
    public String getMin() {
        return min;
    }

    /**
     * true：“yyyy-MM-dd HH:mm”；false：“yyyy-MM-dd”
     */
    public String to_String(boolean withTime) {
        // Month and day are padded here, so m "3" and d "12" become "03" and "12"; hour and min
        // are used as they are.
        String date = y + "-" + two(m) + "-" + two(d);
        return withTime ? date + " " + hour + ":" + min : date;
    }

    private static String two(String v) {
        // Adds a zero only to values shorter than two characters.
        return v.length() < 2 ? "0" + v : v;
    }
}
