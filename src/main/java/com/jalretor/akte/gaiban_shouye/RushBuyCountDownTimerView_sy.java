/*
 * Custom LinearLayout holding one TextView that shows a remaining time as days plus HH:mm:ss.
 * setTime stores a total in seconds and redraws. start posts a tick on the main looper that
 * decrements, redraws and reschedules every second until zero. stop, and detaching from the
 * window, cancel the pending tick.
 */
package com.jalretor.akte.gaiban_shouye;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 砍价活动倒计时：显示“d天 HH:mm:ss”，start 后每秒减一，到 0 自动停
 */
public class RushBuyCountDownTimerView_sy extends LinearLayout {

    private TextView tv_time;
    private long remainSeconds;
    private boolean running;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick that runs after stop does nothing and does not reschedule.
            if (!running) {
                return;
            }
            if (remainSeconds > 0) {
                remainSeconds--;
            }
            show();
            if (remainSeconds <= 0) {
                stop();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public RushBuyCountDownTimerView_sy(Context context) {
        this(context, null);
    }

    public RushBuyCountDownTimerView_sy(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tv_time = new TextView(context);
        addView(tv_time);
        show();
    }

    /**
     * 设置剩余时间，超出范围的数按进位算
     */
    public void setTime(int day, int hour, int min, int sec) {
        // Long arithmetic from day * 24L onward avoids int overflow, and carries fold in:
        // setTime(0, 25, 0, 5) gives 90005 seconds, shown as 1天 01:00:05.
        remainSeconds = ((day * 24L + hour) * 60L + min) * 60L + sec;
        if (remainSeconds < 0) {
            remainSeconds = 0;
        }
        show();
    }

    public void start() {
        // Removing any pending tick first keeps repeated start calls from running two chains that
        // would count down twice per second.
        handler.removeCallbacks(tick);
        running = true;
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    private void show() {
        long s = remainSeconds;
        long day = s / (24 * 3600);
        long hour = (s % (24 * 3600)) / 3600;
        long min = (s % 3600) / 60;
        long sec = s % 60;
        tv_time.setText(day + "天 " + two(hour) + ":" + two(min) + ":" + two(sec));
    }

    private static String two(long v) {
        // Pads one digit with a leading zero: 7 becomes 07, 12 stays 12.
        return v < 10 ? "0" + v : "" + v;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
