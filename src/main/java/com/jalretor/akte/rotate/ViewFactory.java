/*
 * Inflates a banner ImageView sized to the full screen width with a height of 9/50 of that width.
 * It then starts loading its picture either from the app's assets or from the given URL.
 */
package com.jalretor.akte.rotate;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalretor.akte.R;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

public class ViewFactory {

    static ZhangZhen_ networkService = new ZhangZhen_Impl();

    /**
     * 获取ImageView视图的同时加载显示url
     *
     * @param imageUrl
     * @return
     */
    public static ImageView getImageView(Context context, String imageUrl) {

        // Inflated without a parent, so layout parameters from the XML root are not applied; the
        // explicit params below supply the size.
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner,
                null);

        // 高度为屏幕宽度的 9/50
        int[] widthHeight = networkService.sugar_get_width_height_zz1(context);
        int param = 50;
        int paramA = 9;
        // Integer division truncates: a width of 1080 gives 1080 * 9 / 50 = 194 px.
        int rat = ((widthHeight[0] * paramA) / param);

        LinearLayout.LayoutParams layoutParamsAll = new LinearLayout.LayoutParams(widthHeight[0], rat);

        imageView.setLayoutParams(layoutParamsAll);

        // imageUrl must be non-null; the exact string "9527" loads the bundled banner_wql.jpg
        // asset instead of a remote image.
        if (imageUrl.equals("9527")) {
            zSugar.displayImage("assets://banner_wql.jpg", imageView);
        } else {
            zSugar.displayImage(imageUrl, imageView);
        }

        return imageView;
    }
}
