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
 * Left list of the two-level 商圈 picker: one row per district (Brick name). The row at the
 * selected position is drawn highlighted; callers move it with setSelectedPosition. list stays
 * null until setList is called.
 */
public class FirstClassAdapter extends BaseAdapter {

	public Context context;
	public LayoutInflater layoutInflater;
	public List<Brick> list;
	private int selectedPosition = 0;
	ViewHolder holder = null;

	public FirstClassAdapter(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	public void setList(List<Brick> list) {
		this.list = list;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_first_class, parent, false);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_first_class_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(list.get(position).getName());
		// Both branches set the colours, so a recycled row drops another row's highlight.
		if (position == selectedPosition) {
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
