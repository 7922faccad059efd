/*
 * Binds Brick rows to indent_items_layout and shows each row's title beside an avatar image. Every
 * row loads the same fixed avatar address, with n_logo for both drawable arguments and 250, 250 as
 * the size arguments. setLb only swaps the list reference without notifying and must run before
 * getCount is called.
 */
package com.jalretor.akte.home.h_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.entity.Brick;
import com.selvovel.sugar.tool.zSugar;

import java.util.List;

/**
 * 订单的适配器类
 */
public class DingDan_Adapter extends BaseAdapter {
    public Context context;
    public LayoutInflater layoutInflater;
    /**
     * Shared across getView calls, this holds the holder of the row currently being bound.
     */
    ViewHolder holder = null;

    public DingDan_Adapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    //数据集合
    public List<Brick> lb;

    public void setLb(List<Brick> lb) {
        this.lb = lb;
    }

    @Override
    public int getCount() {
        return lb.size();
    }

    @Override
    public Object getItem(int position) {
        return lb.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is reused through the view tag, but the title and image views are still
        // looked up on every bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.indent_items_layout, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.pl_name = (TextView) convertView.findViewById(R.id.tv_indent_item);
        holder.iv_12 = (ImageView) convertView.findViewById(R.id.iv_12);
        String StrTouXiang = "http://avatar.example/crop/avatar2.jpg";
        //加载网络的图片，并设置默认图片
        zSugar.loadImagePic_TouXiang(StrTouXiang, holder.iv_12, R.drawable.n_logo, R.drawable.n_logo, 250, 250);

        holder.pl_name.setText(lb.get(position).getTitle());
        return convertView;
    }


    private class ViewHolder {
        public TextView pl_name;

        public ImageView iv_12;
    }
}
