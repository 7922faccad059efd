/*
 * Shows the payment-success screen, where one button opens a share popup at the bottom of the
 * screen and the other only shows a toast. onCreate sets the layout, passes the title to houtui,
 * then calls init and OnClick. init must run first, because OnClick attaches listeners to the
 * buttons that init looks up. While the popup is open the activity window is dimmed to alpha 0.3.
 * The popup's dismiss listener puts it back to 1, and each of the three options shows a toast and
 * then closes the popup.
 */
package com.jalretor.akte.love_william.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.jalretor.akte.R;
import com.jalretor.akte.father.Activity_Father;

/**
 * 支付成功界面
 * */
public class ZhiFuFinish_Activity extends Activity_Father {
    private Button btn_share , btn_xq;
    /**
     * Set to this activity in init. showPhotoPopupWindow inflates the popup layout with it, so it
     * stays null until init has run.
     */
    private Context mContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_zhifu_finish);
        houtui("支付成功");
        // init must come before OnClick, which would otherwise attach listeners to null buttons.
        init();
        OnClick();
    }

    private void init() {
        btn_share = (Button) findViewById(R.id.btn_share);
        btn_xq = (Button) findViewById(R.id.btn_xiangqing);
        mContext = this;
    }
    private void showPhotoPopupWindow(View v){
        // Inflated with no parent, so the popup's width and height come only from the PopupWindow
        // constructor below: full width, height wrapped to the content.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.popwindow_share, null);
        // The last argument makes the popup focusable, so it takes focus and can be dismissed by a
        // touch outside it or by the back key.
        final PopupWindow popupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);

        // 产生背景变暗效果
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        // Dims the whole activity window behind the popup by lowering its alpha from 1 to 0.3.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        // Runs on every dismissal: a tap outside, the back key or any option button. This keeps
        // the window from staying dimmed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        popupWindow.showAsDropDown(v);
        LinearLayout takeBtn = (LinearLayout) view.findViewById(R.id.ll_wechat);
        takeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "微信", Toast.LENGTH_SHORT).show();
                // Calling dismiss here triggers the dismiss listener above, which restores the
                // window alpha.
                popupWindow.dismiss();
            }
        });
        LinearLayout frompictureBtn = (LinearLayout) view
                .findViewById(R.id.ll_friends);
        frompictureBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "朋友圈", Toast.LENGTH_SHORT).show();
                popupWindow.dismiss();
            }
        });
        Button cancelBtn = (Button) view.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "取消分享", Toast.LENGTH_SHORT).show();
                popupWindow.dismiss();
            }
        });
    }
    private void OnClick() {
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoPopupWindow(v);
            }
        });
        btn_xq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button only shows a toast and opens no other screen.
                Toast.makeText(getApplicationContext(), "没效果", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
