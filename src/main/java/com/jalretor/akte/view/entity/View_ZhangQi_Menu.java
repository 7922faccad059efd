/*
 * Shows the view returned by KeDaYa.getView in a popup dropped below an anchor view, and closes it
 * when a touch is released above that view's ll_rongqi container. The constructor reads the popup
 * size once. Each showPopupWindow call starts a new list holding only the popup it shows, so the
 * touch handler and dismiss reach it at index 0.
 */
package com.jalretor.akte.view.entity;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.jalretor.akte.R;
import com.jalretor.akte.home.menu.ViewMiddle;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;

import java.util.ArrayList;
import java.util.List;

public class View_ZhangQi_Menu {
    KeDaYa keDaYa;
    /**
     * Replaced on every showPopupWindow call, so index 0 is always the popup shown most recently.
     */
    private List<PopupWindow> lp;
   private Context context;
    ZhangZhen_ zhangZhen=new ZhangZhen_Impl();
    public View_ZhangQi_Menu(KeDaYa keDaYa,Context context){
        this.keDaYa=keDaYa;
        this.context=context;
        int[] wid=zhangZhen.sugar_get_width_height_zz2(context);
        // The first two elements from sugar_get_width_height_zz2 become the popup's width and
        // height.
        displayWidth = wid[0];
        displayHeight = wid[1];
    }
    private int displayWidth, displayHeight;

    public void showPopupWindow(View v) {
        ViewMiddle viewMiddle=keDaYa.getView();
        int lookh = displayHeight;
        lp=new ArrayList<>();
        //创建一个PopuWidow对象，设置宽高，和焦点属性
        final PopupWindow popupWindow = new PopupWindow(viewMiddle, displayWidth, lookh, true);
        popupWindow.setTouchable(true);
        //设置PopupWindow显示和隐藏时的动画
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        //设置PopupWindow不获取焦点
        popupWindow.setFocusable(false);
        //设置PopupWindow点击外部可取消显示

        popupWindow.setOutsideTouchable(true);
        //这是设置PopupWindow拦截点击事件，创建一个触摸监听器
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                //setTouchInterceptor用来拦截触摸事件
                Log.i("PopupTouch", "onTouch : ");

                return false;
                //这里如果返回true的话，touch事件将被拦截
                //拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        //设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.chedan));

        viewMiddle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ll_rongqi's top and the touch y are both measured in viewMiddle's coordinates;
                // with a top of 300, releasing at y 120 dismisses and releasing at y 450 does not.
                int height = viewMiddle.findViewById(R.id.ll_rongqi).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //抬起位置在内容容器上方时关闭弹窗
                    if (y < height) {
                        lp.get(0).dismiss();
                    }
                }
                // Consuming every touch keeps the gesture on viewMiddle, so the ACTION_UP event
                // reaches this handler.
                return true;
            }
        });

        //在控件下方显示
        popupWindow.showAsDropDown(v);
        // Added after showing; the touch handler reads index 0 only when a touch happens, so the
        // popup is already in the list by then.
        lp.add(popupWindow);

    }
    /**
     * arg0 indexes lp, which holds one popup per show, so only 0 is valid, and only after
     * showPopupWindow has run.
     */
    public void dismiss(int arg0){
        lp.get(arg0).dismiss();
    }






}
