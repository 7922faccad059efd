/*
 * Binds coupon rows for ZXYH_Coupon_List, inflating listitem_zxyh_coupon for each new row. With no
 * holder, it looks up every child by id on each bind. The list is held by reference, so rows the
 * owner adds or clears show after notifyDataSetChanged. Visibility is set in both branches for the
 * grab-offer and follow labels, so a recycled row doesn't keep another row's state.
 */
package com.jalretor.akte.love_william.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.selvovel.sugar.tool.zSugar;

import java.util.List;

/**
 * 优惠饭店的列表行：店名、优惠、抢优惠(kind3)和剩余份数、关注优惠；showDistance 为 false 时不显示距离。
 */
public class ZXYH_Coupon_Adapter extends BaseAdapter {
    private List<Brick> list;
    /**
     * Fixed at construction with no setter, so a row never has to show the distance again once
     * hidden.
     */
    private boolean showDistance;

    public ZXYH_Coupon_Adapter(List<Brick> list, boolean showDistance) {
        this.list = list;
        this.showDistance = showDistance;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_zxyh_coupon, parent, false);
        }
        Brick model = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_yh_name)).setText(model.getName());
        ((TextView) convertView.findViewById(R.id.kind_1)).setText(model.getB_timeA());
        ((TextView) convertView.findViewById(R.id.kind_2)).setText(model.getImage2());
        TextView kind_3 = (TextView) convertView.findViewById(R.id.kind_3);
        TextView kind_4 = (TextView) convertView.findViewById(R.id.kind_4);
        // An empty image3 means the row has no grab offer, so both the offer and its remaining
        // count are hidden.
        if (model.getImage3().equals("")) {
            kind_3.setVisibility(View.GONE);
            kind_4.setVisibility(View.GONE);
        } else {
            kind_3.setVisibility(View.VISIBLE);
            kind_4.setVisibility(View.VISIBLE);
            kind_3.setText(model.getImage3());
            // num 为剩余份数
            if (model.getPhone().equals("") || model.getPhone().equals("0")) {
                // An empty or "0" phone shows 已抢光; "5" shows 仅剩5份.
                kind_4.setText("已抢光");
            } else {
                kind_4.setText("仅剩" + model.getPhone() + "份");
            }
        }
        TextView tv_gz_yh = (TextView) convertView.findViewById(R.id.tv_gz_yh);
        tv_gz_yh.setText("关注优惠：" + model.getImage1());
        // Hidden when image1 is empty, so the label prefix never shows alone.
        tv_gz_yh.setVisibility(model.getImage1().equals("") ? View.GONE : View.VISIBLE);
        TextView tv_yh_distance = (TextView) convertView.findViewById(R.id.tv_yh_distance);
        if (showDistance) {
            // The distance text comes from the Brick's dan_count field.
            tv_yh_distance.setText(model.getDan_count());
        } else {
            tv_yh_distance.setVisibility(View.GONE);
        }
        // URL is the picture root, a slash, img_path and then the sourceConfig.tpfbl suffix.
        String picurl = sourceConfig.URLPicRoot + "/" + model.getImg_path() + sourceConfig.tpfbl;
        zSugar.loadImage(picurl, (ImageView) convertView.findViewById(R.id.iv_yh_pic), R.drawable.n_logo, R.drawable.n_logo, 250, 248);
        return convertView;
    }
}
