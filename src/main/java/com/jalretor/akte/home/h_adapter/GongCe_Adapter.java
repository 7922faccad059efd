/*
 * Binds Brick items to rows of items_gongce, each showing id, title, original price and current
 * price. The original price is struck through when a current price is present. The list starts
 * empty, and setdata or setLb replace it by swapping the reference. getView inflates a row only
 * when none is recycled and keeps a ViewHolder as its tag. It looks up and fills the views on
 * every bind.
 */
package com.jalretor.akte.home.h_adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.guard.WilliamServer;
import com.jalretor.akte.guard.WilliamServerImpl;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.List;

/**
 * Version 基于Adapter的模板
 */
public class GongCe_Adapter extends BaseAdapter {
    private static final int LOAD_FIRST = 0;
    public Context context;
    public LayoutInflater layoutInflater;
    /**
     * Starts as an empty list, so getCount returns 0 before any data is set.
     */
    public List<Brick> lb = new ArrayList<Brick>();
    ViewHolder holder = null;
    public String idw;
    public boolean wflag = false;
    ZhangZhen_ zz_ = new ZhangZhen_Impl();
    WilliamServer cs = new WilliamServerImpl();

    public GongCe_Adapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Same effect as setLb: the given list replaces lb by reference.
     */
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.items_gongce, null);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The lookups run on every bind, so the holder is refreshed whether the row is new or
        // reused.
        holder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
        holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        holder.tv_yuanjia = (TextView) convertView.findViewById(R.id.tv_yuanjia);
        holder.tv_xianjia = (TextView) convertView.findViewById(R.id.tv_xianjia);
        holder.tv_xj13579= (TextView) convertView.findViewById(R.id.tv_xj13579);
        zSugar.log("第一次"+lb.get(position).getTitle());
        holder.tv_id.setText(lb.get(position).getId());
        holder.tv_title.setText(lb.get(position).getTitle());
        // The original price gets the 原价: prefix, e.g. 50 shows as 原价:50.
        holder.tv_yuanjia.setText("原价:"+lb.get(position).getB_jiage());
        // A non-empty b_xianjia sets the strike-through paint flag and an empty one clears it, so
        // a reused row does not keep an earlier item's strike. getB_xianjia must not be null here.
        if(lb.get(position).getB_xianjia().length()!=0) {
            holder.tv_yuanjia.setPaintFlags(holder.tv_yuanjia.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tv_yuanjia.setPaintFlags(holder.tv_yuanjia.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // The current price is written to both tv_xianjia and tv_xj13579.
        holder.tv_xianjia.setText(lb.get(position).getB_xianjia());
        holder.tv_xj13579.setText(lb.get(position).getB_xianjia());

        return convertView;
    }


    /**
     * Fun 缓存VIew容器
     */
    private class ViewHolder {
        public TextView tv_title, tv_yuanjia, tv_xianjia, tv_id,tv_xj13579;

    }


}
