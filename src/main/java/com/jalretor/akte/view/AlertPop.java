/*
 * Shows a popup that fills the screen, centred over the parent view's own parent, and dims the
 * rest of the activity window while the popup is open. The content view and popup are built on the
 * first call and reused by later calls. Each call sets the dimming, shows the popup, installs a
 * dismiss listener that restores full brightness, and then passes the content view and popup to
 * the caller's listener so it can bind controls. The context must be an Activity, because the
 * window is reached through a cast.
 */
package com.jalretor.akte.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class AlertPop {
    private APListener apListener;
    private int layout;
    /**
     * Created on the first call and reused afterwards, so every later call shows the same window
     * and content view.
     */
    private PopupWindow popuWindow1;
    private View contentView1;
    private Context context;

    public AlertPop(Context context){
        this.context=context;
    }

    //弹出居中的PopupWindow，并把内容View交给监听器
    public void initPopuWindow1(View parent,int pop_alert,APListener apListener) {
        this.apListener=apListener;
        // Only the first call inflates; a different layout id passed on a later call has no
        // effect, because the existing content view is kept.
        if (popuWindow1 == null) {
            contentView1 = LayoutInflater.from(context).inflate(pop_alert, null);
            popuWindow1 = new PopupWindow(contentView1, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        // A color of 0 is fully transparent, so only the popup's own layout is drawn over the
        // dimmed window.
        ColorDrawable cd = new ColorDrawable(0);
        popuWindow1.setBackgroundDrawable(cd);
        //这里设置显示PopuWindow之后其他的地方自动变暗
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        // An alpha of 0.4 fades the whole activity window; the dismiss listener below sets it back
        // to 1.0.
        lp.alpha = 0.4f;
        ((Activity) context).getWindow().setAttributes(lp);
        //弹出的位置
        popuWindow1.setOutsideTouchable(true);
        popuWindow1.setFocusable(true);
        // Anchored to the parent's parent with zero offsets, so parent must already be attached to
        // a view tree for getParent to return a view.
        popuWindow1.showAtLocation((View) parent.getParent(), Gravity.CENTER, 0, 0);
        popuWindow1.update();
        // Set again on each call, replacing the listener from the previous call.
        popuWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //当PopupWindow消失时，恢复其他地方原莱的颜色
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1.0f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });
        // Called after the popup is shown, so the listener gets a live window it can dismiss
        // together with the content view to bind.
        apListener.ShiZiListener(contentView1,popuWindow1);
    }


    /**
     * Callback through which the caller receives the popup's content view and window once it is on
     * screen.
     */
    public interface APListener {
         void ShiZiListener(View contentView1, PopupWindow popuWindow1);
    }
}
