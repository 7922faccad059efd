/*
 * Adapter that binds a list of Brick entries to item_dianfenshang rows. It keeps each row's two
 * TextViews in a ViewHolder stored as the view tag, so recycled rows skip findViewById.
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
 * 线上店粉的评论列表: each row shows a comment's text (b_gx_describe) and its date (b_timeB).
 * lb stays null until setdata is called, so set the list before attaching the adapter.
 */
public class DianFenShang_Adapter extends BaseAdapter {
    public Context context;
    public LayoutInflater layoutInflater;
    public List<Brick> lb;
    ViewHolder holder = null;

    public DianFenShang_Adapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setdata(List<Brick> list) {
        // Keeps the caller's list reference, not a copy; later changes to that list show after
        // notifyDataSetChanged.
        lb = list;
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
        // The position doubles as the id, so ids are not stable when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_dianfenshang, parent, false);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_dianfenshang_content);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_dianfenshang_time);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder that was set in its tag when it was
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_content.setText(lb.get(position).getB_gx_describe());
        holder.tv_time.setText(lb.get(position).getB_timeB());
        return convertView;
    }

    private class ViewHolder {
        public TextView tv_content, tv_time;
    }
}
