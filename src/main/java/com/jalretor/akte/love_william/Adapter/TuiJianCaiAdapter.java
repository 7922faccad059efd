/*
 * Feeds the recommended-dish grid, inflating item_tuijiancai for each new cell and caching its
 * TextView in a ViewHolder tag. Recycled cells only get new text. mList starts null, so setmList
 * must be called before the grid asks for its count.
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
 * 推荐菜 grid of the restaurant page: one cell per recommended dish, showing its name (Brick
 * title). mList stays null until setmList is called.
 */
public class TuiJianCaiAdapter extends BaseAdapter {

	/**
	 * Scratch slot for the cell being bound, overwritten on each getView call.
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
			convertView = inflater.inflate(R.layout.item_tuijiancai, parent, false);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_tuijiancai_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Uses the Brick's title, not its name, unlike the restaurant lists.
		holder.tv_name.setText(mList.get(position).getTitle());
		return convertView;
	}

	private class ViewHolder {
		public TextView tv_name;
	}

}
