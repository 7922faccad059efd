/*
 * Shows the Menu_ViewMiddle from a KeDaYa in a PopupWindow dropped below a given view. The window
 * is sized to the display width and height read once in the constructor. Each showPopupWindow call
 * starts a new list holding only the new window, so dismiss(0) and the touch handler close the
 * latest one.
 */
package com.jalretor.akte.love_william.menu;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.jalretor.akte.R;
import com.jalretor.akte.view.entity.KeDaYa;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置下拉菜单的 PopupWindow
 *
 */
public class View_WeiZhi_Menu {
	 private Context context;
	 ZhangZhen_ zhangZhen_=new ZhangZhen_Impl();
	 KeDaYa keDaYa;
	 private int displayWidth;
     private int displayHeight;
	 private List<PopupWindow> lp;	
	public View_WeiZhi_Menu(KeDaYa keDaYa,Context context) {
		this.keDaYa=keDaYa;
		this.context=context;
		// Index 0 is used as the width and index 1 as the height.
		int[] widthHeight=zhangZhen_.sugar_get_width_height_zz2(context);
	    displayWidth=widthHeight[0];
	    displayHeight=widthHeight[1];
	}
	
	public void showPopupWindow(View v) {
		final Menu_ViewMiddle view=keDaYa.getView2();
        int height = displayHeight;
        lp=new ArrayList<PopupWindow>();
		final PopupWindow pw = new PopupWindow(view, displayWidth,
				  height, true);
		pw.setTouchable(true);
		pw.setAnimationStyle(R.style.PopupWindowAnimation);
		pw.setFocusable(false);
		pw.setOutsideTouchable(true);
		pw.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.i("mengdd", "onTouch : ");
				return false;
			}
		});
		pw.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.chedan));
		
		/**
		 * 点击频幕关闭对对框的方法
		 */
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				//接收触屏事件
				int height1 = view.findViewById(R.id.gb_value).getTop();
			    int y=(int) event.getY();
			    if(event.getAction()==MotionEvent.ACTION_UP){
				   if(y<height1){
				    lp.get(0).dismiss(); 
				   }
			     }
				return true;
			}
		});
		pw.showAsDropDown(v);
		// The window is added after it is shown; the touch listener reads lp.get(0) only on later
		// events, when the window is already in the list.
		lp.add(pw);
	}
	/**
	 * lp starts null and holds one window after a show, so showPopupWindow must run first and arg0
	 * can only be 0.
	 */
	public void dismiss(int arg0){
		lp.get(arg0).dismiss();
	}
}
