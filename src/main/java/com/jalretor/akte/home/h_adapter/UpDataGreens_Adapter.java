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
 * 修改菜单的列表: each row shows the dish name (Brick title).
 * lb stays null until setLb is called, so set the list before attaching the adapter.
 */
public class UpDataGreens_Adapter extends BaseAdapter {
    public Context context;
    public LayoutInflater layoutInflater;
    public List<Brick> lb;
    ViewHolder holder = null;

    public UpDataGreens_Adapter(Context context) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_updatagreens, parent, false);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_updatagreens_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_title.setText(lb.get(position).getTitle());
        return convertView;
    }

    private class ViewHolder {
        public TextView tv_title;
    }
}
