/*
 * Adapts the business-area Brick list to a list view, inflating item_second_class for each new
 * row. Its one TextView is cached in a ViewHolder tag so recycled rows only get new text. It draws
 * no selection state of its own.
 */
package com.jalretor.akte.love_william.Adapter;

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
 * Right list of the two-level 商圈 picker: one row per business area (Brick name) of the district
 * picked on the left. list stays null until setList is called.
 */
public class SecondClassAdapter extends BaseAdapter {

	public Context context;
	public LayoutInflater layoutInflater;
	public List<Brick> list;
	/**
	 * Scratch slot for the row being bound, overwritten on each getView call.
	 */
	ViewHolder holder = null;

	public SecondClassAdapter(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged when the district on the
	 * left changes.
	 */
	public void setList(List<Brick> list) {
		this.list = list;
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
			convertView = layoutInflater.inflate(R.layout.item_second_class, parent, false);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_second_class_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(list.get(position).getName());
		return convertView;
	}

	private class ViewHolder {
		public TextView tv_name;
	}

}
