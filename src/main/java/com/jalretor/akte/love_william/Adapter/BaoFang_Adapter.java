package com.jalretor.akte.love_william.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.entity.Brick;

import java.util.List;

/**
 * 包房类型的筛选列表. Each row shows the Brick title; the Brick whose flag is 1 is the selected
 * one and is drawn highlighted. lb stays null until setLb is called.
 */
public class BaoFang_Adapter extends BaseAdapter {

	public Context context;
	public LayoutInflater layoutInflater;
	public List<Brick> lb;
	ViewHolder holder = null;

	public BaoFang_Adapter(Context context) {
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
			convertView = layoutInflater.inflate(R.layout.item_baofang, parent, false);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_baofang_name);
			holder.tv_id = (TextView) convertView.findViewById(R.id.tv_baofang_id);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Brick model = lb.get(position);
		holder.tv_name.setText(model.getTitle());
		holder.tv_id.setText(model.getId());
		// Both branches set the colour, so a recycled row drops another row's highlight.
		if (model.getFlag() == 1) {
			holder.tv_name.setTextColor(Color.parseColor("#feb71d"));
		} else {
			holder.tv_name.setTextColor(Color.BLACK);
		}
		return convertView;
	}

	private class ViewHolder {
		public TextView tv_name, tv_id;
	}

}
