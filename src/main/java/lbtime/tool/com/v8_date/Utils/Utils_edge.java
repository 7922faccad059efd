/*
 * Parses one date-time string into a Calendar when built, then reads its fields back as the text
 * parts of a V8.
 */
package lbtime.tool.com.v8_date.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 把“yyyy-MM-dd HH:mm”拆成 V8
 */
public class Utils_edge {

    /**
     * Indexed by DAY_OF_WEEK minus 1, since Calendar counts Sunday as 1.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private final Calendar calendar = Calendar.getInstance();

    public Utils_edge(String dateTime) throws ParseException {
        // Uses the default time zone; text the pattern cannot parse throws ParseException.
        calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateTime));
    }

    public V8 getBaseV8() {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        // MONTH is zero-based, hence +1; hour 9 becomes "09" and minute 5 becomes "05", while
        // year, month and day stay unpadded.
        return new V8(String.valueOf(calendar.get(Calendar.YEAR)),
                String.valueOf(calendar.get(Calendar.MONTH) + 1),
                String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)),
                WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1],
                hour < 10 ? "0" + hour : String.valueOf(hour),
                min < 10 ? "0" + min : String.valueOf(min));
    }
}
