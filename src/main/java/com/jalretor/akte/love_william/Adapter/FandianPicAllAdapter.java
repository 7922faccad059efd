/*
 * Feeds a grid from a list of Brick, inflating item_fandianpic_all for each new cell. The
 * ImageView and description TextView are cached in a ViewHolder tag, so recycled cells skip the
 * lookups. Each bind asks zSugar for the picture and replaces the text. mList starts null until
 * set.
 */
package com.jalretor.akte.love_william.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.selvovel.sugar.tool.zSugar;

import java.util.List;

/**
 * Grid of a restaurant's pictures: each cell loads the Brick's img_path from the picture server
 * and shows its img_desc below. mList stays null until setmList is called.
 */
public class FandianPicAllAdapter extends BaseAdapter {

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
			convertView = inflater.inflate(R.layout.item_fandianpic_all, parent, false);
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_fandianpic);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_fandianpic_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Brick item = mList.get(position);
		// URL is the picture root, a slash, the Brick's img_path and then the sourceConfig.tpfbl
		// suffix.
		String picurl = sourceConfig.URLPicRoot + "/" + item.getImg_path() + sourceConfig.tpfbl;
		// n_logo is passed for both drawable arguments; a new load is started on every bind,
		// including for recycled cells.
		zSugar.loadImage(picurl, holder.iv_pic, R.drawable.n_logo, R.drawable.n_logo, 250, 248);
		holder.tv_desc.setText(item.getImg_desc());
		return convertView;
	}

	private class ViewHolder {
		public ImageView iv_pic;
		public TextView tv_desc;
	}

}
