/*
 * Feeds a grid with ZiEntity slots, one TextView per cell that shows the slot's time. Only the
 * cell at selectedPosition gets the submit drawable and white text. setLv8 must be called before
 * the grid queries the count.
 */
package com.jalretor.akte.sj.sj_201705041408.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalretor.akte.R;

import java.util.List;

public class gv_newAdapter extends BaseAdapter

{
	/**
	 * Starts at 0, so the first slot is highlighted until setS_weizhi changes it.
	 */
	public int selectedPosition = 0;
	public Context context;
	public LayoutInflater layoutInflater;
	List<ZiEntity> zieEntities;
	gv_newAdapter.ViewHolder holder = null;

	private class ViewHolder {
		public TextView tv_gv_item;
	}

	public gv_newAdapter(Context c) {
		this.context = c;

	}

	public void setS_weizhi(String s_weizhi) {
		// Throws NumberFormatException for text that is not an integer.
		this.selectedPosition = Integer.valueOf(s_weizhi);
	}

	public void setLv8(List<ZiEntity> lzie) {
		this.zieEntities = lzie;
	}

	@Override
	public int getCount() {
		return zieEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return zieEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view and holder are made only when there is nothing to recycle. Otherwise the
		// holder stored in the view's tag is reused.
		if (convertView == null) {
			holder = new gv_newAdapter.ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.gv_items_new, null);
			holder.tv_gv_item = (TextView) convertView.findViewById(R.id.tv_gv_item);
			convertView.setTag(holder);
		} else {
			holder = (gv_newAdapter.ViewHolder) convertView.getTag();
		}

		holder.tv_gv_item.setText(zieEntities.get(position).shijian);
		// Both branches set the background and the text color, so a recycled cell drops the
		// highlight of its previous position.
		if (selectedPosition == position) {
			holder.tv_gv_item.setBackgroundResource(R.drawable.wql_submit_bg);
			holder.tv_gv_item.setTextColor(Color.WHITE);
		} else {
			holder.tv_gv_item.setBackgroundColor(Color.WHITE);
			holder.tv_gv_item.setTextColor(Color.BLACK);
		}
		return convertView;
	}
}
