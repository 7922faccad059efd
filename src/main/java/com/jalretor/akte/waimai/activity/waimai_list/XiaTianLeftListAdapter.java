package com.jalretor.akte.waimai.activity.waimai_list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.waimai.waimai_entity.Model;

import java.util.List;

/**
 * Left category list of the takeout menu: one row per category name. The category whose isB() is
 * true is the one shown on the right and is drawn highlighted. leftStr stays null until
 * setLeftStr is called.
 */
public class XiaTianLeftListAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater layoutInflater;
    private List<Model> leftStr;
    ViewHolder holder = null;

    public XiaTianLeftListAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setLeftStr(List<Model> leftStr) {
        this.leftStr = leftStr;
    }

    @Override
    public int getCount() {
        return leftStr.size();
    }

    @Override
    public Object getItem(int position) {
        return leftStr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_xiatian_left, parent, false);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_xiatian_left_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Model model = leftStr.get(position);
        holder.tv_name.setText(model.getName());
        // Both branches set the colours, so a recycled row drops another row's highlight.
        if (model.isB()) {
            convertView.setBackgroundColor(Color.WHITE);
            holder.tv_name.setTextColor(Color.parseColor("#feb71d"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#f2f2f2"));
            holder.tv_name.setTextColor(Color.BLACK);
        }
        return convertView;
    }

    private class ViewHolder {
        public TextView tv_name;
    }
}
