/*
 * Feeds the discount rows into a list, inflating item_youhui for each new row and caching its
 * three TextViews in a ViewHolder tag. Each bind copies three Brick string fields into them, so a
 * recycled row keeps nothing from before. Calling setmList replaces the data, and
 * notifyDataSetChanged is still needed afterwards.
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
 * Discount rows of an order (the settlement reply's youhui list): msg in image5, first in db_name
 * and second in db_flag. mList stays null until setmList is called.
 */
public class YouhuiAdapter extends BaseAdapter {

	/**
	 * Scratch slot for the row being bound, overwritten on each getView call.
	 */
	ViewHolder holder = null;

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
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			// Inflating against parent without attaching keeps the row's XML layout params.
			convertView = inflater.inflate(R.layout.item_youhui, parent, false);
			holder.youhui_msg = (TextView) convertView.findViewById(R.id.youhui_msg);
			holder.youhui_first = (TextView) convertView.findViewById(R.id.youhui_first);
			holder.youhui_second = (TextView) convertView.findViewById(R.id.youhui_second);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The Brick fields are reused to carry discount data, so the getters' names don't match
		// what is shown.
		Brick item = mList.get(position);
		holder.youhui_msg.setText(item.getImage5());
		holder.youhui_first.setText(item.getDb_name());
		holder.youhui_second.setText(item.getDb_flag());
		return convertView;
	}

	private class ViewHolder {
		public TextView youhui_msg;
		public TextView youhui_first;
		public TextView youhui_second;
	}

}
