/*
 * Shows an AlertDialog with a DatePicker, plus a 24-hour TimePicker unless onlyDate, seeded from
 * initDateTime. Each picker change goes through onDateChanged, which rereads the pickers into
 * dateTime and retitles the dialog; the positive button writes dateTime into the button, then runs
 * the optional callback. All three entry points use show, and every call replaces the picker,
 * dialog and text fields.
 */
package com.jalretor.akte.date;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期（时间）选择对话框。选好后把“yyyy年MM月dd日”（onlyDate 为 true）或“yyyy年MM月dd日 HH:mm”
 * 写进按钮；带 OnDateTimeSet 的版本写完再回调，并把打开前按钮上的日期（initDate）交回去，调用方不满意时可以还原。
 */
public class DateTimePickDialogUtil implements DatePicker.OnDateChangedListener,
        TimePicker.OnTimeChangedListener {

    /**
     * 选好之后的回调：inputDate 是写入的按钮，initDateTime2 是打开前的日期文本
     */
    public interface OnDateTimeSet {
        /**
         * Runs after setText, so inputDate already shows the new value; the second argument is the
         * constructor's initDate.
         */
        void djshijain(Button inputDate, String initDateTime2);
    }

    private static final String FORMAT_DATE = "yyyy年MM月dd日";
    private static final String FORMAT_DATE_TIME = "yyyy年MM月dd日 HH:mm";

    private final Activity activity;
    private final String initDateTime;
    private final String initDate;
    private final boolean onlyDate;

    private DatePicker datePicker;
    /**
     * Stays null when onlyDate is true, which is how onDateChanged knows to skip the hour and
     * minute.
     */
    private TimePicker timePicker;
    /**
     * Null during the first show, so the builder's setTitle supplies the first title.
     */
    private AlertDialog ad;
    private String dateTime;

    /**
     * @param initDateTime 对话框的初始值，“yyyy年MM月dd日 HH:mm”（只有日期也可以）
     * @param initDate     按钮原来的日期文本，回调时交回
     * @param onlyDate     true 只选日期，false 选日期和时间
     */
    public DateTimePickDialogUtil(Activity activity, String initDateTime, String initDate, boolean onlyDate) {
        this.activity = activity;
        this.initDateTime = initDateTime;
        this.initDate = initDate;
        this.onlyDate = onlyDate;
    }

    public AlertDialog dateTimePicKDialog(Button inputDate) {
        return show(inputDate, null);
    }

    public AlertDialog dateTimePicKDialog2(Button inputDate, OnDateTimeSet onDateTimeSet) {
        return show(inputDate, onDateTimeSet);
    }

    public AlertDialog dateTimePicKDialog3(Button inputDate, OnDateTimeSet onDateTimeSet) {
        return show(inputDate, onDateTimeSet);
    }

    private AlertDialog show(final Button inputDate, final OnDateTimeSet onDateTimeSet) {
        // Parsed afresh each time, so reopening starts from initDateTime rather than the last
        // value picked.
        Calendar calendar = getCalendarByInitData(initDateTime);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(activity);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), this);
        layout.addView(datePicker);
        if (!onlyDate) {
            timePicker = new TimePicker(activity);
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            // Added after seeding the hour and minute, so seeding fires no onTimeChanged; the call
            // below fills dateTime once instead.
            timePicker.setOnTimeChangedListener(this);
            layout.addView(timePicker);
        }
        // Arguments are ignored; onDateChanged reads the pickers itself.
        onDateChanged(null, 0, 0, 0);

        ad = new AlertDialog.Builder(activity)
                .setTitle(dateTime)
                .setView(layout)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // dateTime holds whatever the last picker change produced, not the value
                        // at open time.
                        inputDate.setText(dateTime);
                        if (onDateTimeSet != null) {
                            onDateTimeSet.djshijain(inputDate, initDate);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        return ad;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        onDateChanged(null, 0, 0, 0);
    }

    /**
     * 读出选择器当前的值，更新标题
     */
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // getInstance starts at now; the date-only set keeps the current hour and minute, which
        // the time picker overwrites or the date-only format ignores.
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (timePicker != null) {
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
            calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
        }
        dateTime = new SimpleDateFormat(onlyDate ? FORMAT_DATE : FORMAT_DATE_TIME).format(calendar.getTime());
        if (ad != null) {
            ad.setTitle(dateTime);
        }
    }

    /**
     * 解析初始值；只有日期时时间取 0:00，解析不了就用当前时间
     */
    private Calendar getCalendarByInitData(String initDateTime) {
        Calendar calendar = Calendar.getInstance();
        if (initDateTime == null) {
            return calendar;
        }
        try {
            // Full format first: DateFormat.parse ignores trailing text, so the date-only pattern
            // would also accept a string with a time and drop the hour and minute.
            calendar.setTime(new SimpleDateFormat(FORMAT_DATE_TIME).parse(initDateTime.trim()));
        } catch (ParseException e) {
            try {
                calendar.setTime(new SimpleDateFormat(FORMAT_DATE).parse(initDateTime.trim()));
            } catch (ParseException e1) {
                // When neither pattern fits, the calendar keeps the current time set above.
                e1.printStackTrace();
            }
        }
        return calendar;
    }
}
