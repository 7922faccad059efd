/*
 * Adapter that binds Brick rows to item_dingdandetail views with a name, a count and a price. It
 * caches the three TextViews in a ViewHolder kept as each row's tag, so recycled rows skip
 * findViewById.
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
 * Dish or wine rows of a booking's detail: name (title), count (b_peo) and discount price
 * (b_xianjia). lb stays null until setLb is called, so set the list before attaching the adapter.
 */
public class DingDanDetail_Adapter extends BaseAdapter {
    public Context context;
    public LayoutInflater layoutInflater;
    public List<Brick> lb;
    ViewHolder holder = null;

    public DingDanDetail_Adapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setLb(List<Brick> lb) {
        // Stores the given list itself; changes made to it later appear after
        // notifyDataSetChanged.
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
        // The row id is the position, so it changes when rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with parent and false applies the row layout's parameters without
            // attaching it; the ListView attaches the returned view.
            convertView = layoutInflater.inflate(R.layout.item_dingdandetail, parent, false);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_dingdandetail_name);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_dingdandetail_num);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_dingdandetail_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Brick model = lb.get(position);
        holder.tv_name.setText(model.getTitle());
        // A count of 2 shows as x2.
        holder.tv_num.setText("x" + model.getB_peo());
        // The price text gets a 元 suffix, e.g. 12.5 shows as 12.5元.
        holder.tv_price.setText(model.getB_xianjia() + "元");
        return convertView;
    }

    private class ViewHolder {
        public TextView tv_name, tv_num, tv_price;
    }
}
