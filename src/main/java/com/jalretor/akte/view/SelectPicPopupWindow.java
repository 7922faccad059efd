/*
 * Inflates the share panel, sends clicks on its five item views to the caller's listener, and
 * closes itself from the cancel button. The PopupWindow is built once in the constructor, and
 * showAtLocation and dismiss only pass calls through to it.
 */
package com.jalretor.akte.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalretor.akte.R;

/**
 * 底部弹出的分享面板：朋友圈（fx_ll_01）、微信好友（fx_ll_02）。点哪一项都交给调用方的
 * OnClickListener（按 View id 区分）；点“取消”、面板外面或返回键则关闭。
 * 里面包着一个 PopupWindow，只露出 showAtLocation(View, ...) 和 dismiss()：PopupWindow 自己还有一个
 * showAtLocation(IBinder, ...)，调用方传 findViewById(...) 的泛型结果时两者会有歧义。
 */
public class SelectPicPopupWindow {

    private final PopupWindow popupWindow;

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        View menuView = LayoutInflater.from(context).inflate(R.layout.popup_select_share, null);

        // One listener serves all five items, so the caller tells them apart by v.getId().
        menuView.findViewById(R.id.fx_ll_01).setOnClickListener(itemsOnClick);
        menuView.findViewById(R.id.fx_ll_02).setOnClickListener(itemsOnClick);
        menuView.findViewById(R.id.fx_ll_03).setOnClickListener(itemsOnClick);
        menuView.findViewById(R.id.fx_ll_04).setOnClickListener(itemsOnClick);
        menuView.findViewById(R.id.fx_ll_05).setOnClickListener(itemsOnClick);
        menuView.findViewById(R.id.fx_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the panel itself and does not reach the caller's listener.
                dismiss();
            }
        });

        // Full width, height of its content; the true argument makes the window focusable.
        popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 有背景且可获得焦点时，点面板外面或按返回键会关闭
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    /**
     * parent only gives the window to attach to; gravity and x, y place the panel inside it.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
