/*
 * Feeds a list view with one row per Brick by inflating item_fandianlist for each new row. The
 * row's three TextViews are kept in a ViewHolder stored as the view's tag, so a recycled row skips
 * the findViewById lookups. mList starts null, so setmList must come before the list asks for its
 * count. The holder field is only a scratch slot overwritten on each getView call.
 */
package com.jalretor.akte.love_william.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.entity.Brick;

import java.util.List;

/**
 * Rows of a chain's restaurants: name, address and phone of each Brick. mList stays null until
 * setmList is called.
 */
public class FanDianListAdapter extends BaseAdapter {

	/**
	 * Refers to the row bound most recently; its value between getView calls means nothing.
	 */
	ViewHolder holder = null;

	List<Brick> mList;

	/**
	 * Only swaps the reference; the owner must call notifyDataSetChanged for the list to redraw.
	 */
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
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			// Passing parent with attachToRoot false lets the XML's layout params apply without
			// adding the row to the list itself.
			convertView = inflater.inflate(R.layout.item_fandianlist, parent, false);
			holder.fandian_name = (TextView) convertView.findViewById(R.id.fandian_name);
			holder.fandian_add = (TextView) convertView.findViewById(R.id.fandian_add);
			holder.fandian_tel = (TextView) convertView.findViewById(R.id.fandian_tel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each bind rewrites all three fields, so a recycled row keeps no text from the row it
		// showed before.
		Brick item = mList.get(position);
		holder.fandian_name.setText(item.getName());
		holder.fandian_add.setText(item.getAddress());
		holder.fandian_tel.setText(item.getPhone());
		return convertView;
	}

	private class ViewHolder {
		public TextView fandian_name;
		public TextView fandian_add;
		public TextView fandian_tel;
	}

}
