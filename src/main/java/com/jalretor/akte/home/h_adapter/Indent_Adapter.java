/*
 * Binds Brick items to rows of indent_items_layout. Each row shows a title, diner count, two
 * times, id and flag, plus a badge chosen by b_type. The list is set by reference through setdata
 * or setLb. getView inflates a row only when none is recycled and tags it with a ViewHolder. It
 * looks up and fills every view on each bind.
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
public class Indent_Adapter extends BaseAdapter {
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
    public Indent_Adapter(Context context) {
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

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.indent_items_layout, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All seven views are looked up on every bind, so the holder is refreshed for new and
        // reused rows alike.
        holder.pl_name = (TextView) convertView.findViewById(R.id.tv_ding_name);
        holder.pl_peo = (TextView) convertView.findViewById(R.id.tv_ding_peo);
        holder.pl_time = (TextView) convertView.findViewById(R.id.tv_ding_time);
        holder.pl_xiadantime = (TextView) convertView.findViewById(R.id.tv_ding_xiadantime);
        holder.pl_dingzuo = (TextView) convertView.findViewById(R.id.tv_ding_zuo);
        holder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
        holder.tv_flag = (TextView) convertView.findViewById(R.id.tv_flag);

        holder.pl_name.setText(lb.get(position).getTitle());
        // The diner count is followed by 人用餐, e.g. 4 shows as 4人用餐.
        holder.pl_peo.setText(String.valueOf(lb.get(position).getB_peo()) + "人用餐");
        // b_timeA fills pl_time and b_timeB fills pl_xiadantime.
        holder.pl_time.setText(lb.get(position).getB_timeA());
        holder.pl_xiadantime.setText(lb.get(position).getB_timeB());
        holder.tv_id.setText(lb.get(position).getId());
        // The flag is written as text, e.g. flag 3 becomes "3".
        holder.tv_flag.setText(""+lb.get(position).getFlag());

        // Type 1 marks the badge 菜 on the dingdan_cai color, and any other type marks it 订 on
        // dingdan_ding. Both branches set text and background, so a reused row shows the badge of
        // its current item.
        if (!String.valueOf(lb.get(position).getB_type()).equals("")) {
            if (lb.get(position).getB_type() == 1) {
                holder.pl_dingzuo.setText("菜");
                holder.pl_dingzuo.setBackgroundResource(R.color.dingdan_cai);
            } else {
                holder.pl_dingzuo.setText("订");
                holder.pl_dingzuo.setBackgroundResource(R.color.dingdan_ding);
            }
        }


        return convertView;
    }


    /**
     * Fun 缓存VIew容器
     */
    private class ViewHolder {
        public TextView pl_name, pl_dingzuo, pl_peo, pl_time, pl_xiadantime, tv_id, tv_flag;

    }


}
