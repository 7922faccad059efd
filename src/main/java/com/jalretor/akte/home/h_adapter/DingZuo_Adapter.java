/*
 * Binds Brick items to rows of dingzuo_items_layout, each showing a title and a price followed by
 * 元. The list comes from setLb. getView inflates a row only when none is recycled and tags it with
 * a ViewHolder. It then looks up and fills both text views on every call.
 */
package com.jalretor.akte.home.h_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.entity.Brick;

import java.util.List;

/**
 * Version 基于Adapter的模板
 */
public class DingZuo_Adapter extends BaseAdapter {
    public Context context;
    public LayoutInflater layoutInflater;

    /**
     * Null until setLb is called, and getCount dereferences it.
     */
    public List<Brick> lb;

    /**
     * Points at the holder of whichever row getView is binding at the moment.
     */
    ViewHolder holder = null;

    /**
     * Fun 常量数据初始化
     */
    public DingZuo_Adapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.dingzuo_items_layout, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The lookups run on every bind, new or reused, so the holder's fields are refreshed each
        // time.
        holder.pl_name =(TextView) convertView.findViewById(R.id.tv_diancai_name);
        holder.pl_jiage = (TextView) convertView.findViewById(R.id.tv_diancai_jiage);

        holder.pl_name.setText(lb.get(position).getTitle());
        // The price is joined with 元, e.g. a b_jiage of 30 shows as 30元.
        holder.pl_jiage.setText(lb.get(position).getB_jiage()+"元");
        return convertView;
    }


    /**
     * Fun 缓存VIew容器
     */
    private class ViewHolder {
        public TextView pl_name,pl_jiage;

    }
}
