/*
 * Binds Brick items to rows of items_xiaoxi_tongzhi, showing title, b_timeB and id. An iv_12 image
 * appears unless the item's flag is 0. The list is set by reference through setdata or setLb.
 * getView inflates a row only when none is recycled and tags it with a ViewHolder. It looks up and
 * fills all four views on every bind.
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

import java.util.List;

/**
 * Version 基于Adapter的模板
 */
public class TuiSong_Adapter extends BaseAdapter {
    public Context context;
    public LayoutInflater layoutInflater;
    /**
     * Null until setdata or setLb runs, and getCount dereferences it.
     */
    public List<Brick> lb;
    ViewHolder holder = null;

    /**
     * Fun 常量数据初始化
     */
    public TuiSong_Adapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);

    }

    public void setdata(List<Brick> list) {
        lb = list;
    }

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
        // 这个api也是获取视图相关联的唯一标示
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.items_xiaoxi_tongzhi, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The lookups run on every bind, so the holder fields are current for new and reused rows.
        holder.tv_biaoti = (TextView) convertView.findViewById(R.id.tv_biaoti);
        holder.tv_shijain = (TextView) convertView.findViewById(R.id.tv_shijain);
        holder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
        holder.iv_12 = (ImageView) convertView.findViewById(R.id.iv_12);
        holder.tv_biaoti.setText(lb.get(position).getTitle());

        // The time line shows b_timeB, while XiaoXi_Adapter shows b_timeA on the same layout.
        holder.tv_shijain.setText(lb.get(position).getB_timeB());
        holder.tv_id.setText(lb.get(position).getId());


        // Flag 0 makes iv_12 INVISIBLE, which keeps its space in the layout; any other flag shows
        // it. Both states are set because rows are reused.
        if (lb.get(position).getFlag() == 0) {
            holder.iv_12.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_12.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    /**
     * Fun 缓存VIew容器
     */
    private class ViewHolder {

        public TextView tv_biaoti;
        public TextView tv_shijain;
        public TextView tv_id;
        public ImageView iv_12;

    }


}
