/*
 * Feeds a list view from a list of Brick, one plain TextView per row built in code instead of
 * inflated from XML. A recycled convertView is reused and only its text is replaced. mList starts
 * null, so setmList must be called before the list asks for its count.
 */
package com.jalretor.akte.love_william.Adapter;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalretor.akte.entity.Brick;

import java.util.List;

/**
 * 行政区 / 商圈下拉列表：每行显示一个 Brick 的名称
 */
public class All_district extends BaseAdapter {

	List<Brick> mList;

	public void setmList(List<Brick> mList) {
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_name;
		if (convertView == null) {
			tv_name = new TextView(parent.getContext());
			// Converts 12dp to pixels for this screen's density, e.g. 24px at density 2.0, so the
			// padding looks the same on every screen.
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
					parent.getContext().getResources().getDisplayMetrics());
			tv_name.setPadding(padding, padding, padding, padding);
			tv_name.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			convertView = tv_name;
		} else {
			// Recycled views handed back to this adapter are the TextViews it built above, so the
			// cast holds.
			tv_name = (TextView) convertView;
		}
		tv_name.setText(mList.get(position).getName());
		return convertView;
	}
}
