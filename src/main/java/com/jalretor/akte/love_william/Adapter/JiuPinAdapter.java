/*
 * Binds a list of Brick dishes, given through setmList, to listitem_caipin rows. Each row shows
 * the name, a count, and discount and original prices with a "元" suffix. Rows are recycled through
 * a ViewHolder saved as the view's tag.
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

public class JiuPinAdapter extends BaseAdapter {
	ViewHolder holder = null;

	List<Brick> mList;

	/**
	 * Must be called before the adapter is attached to a list view. Until then mList is null and
	 * getCount throws a NullPointerException.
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
			LayoutInflater inflater = LayoutInflater
					.from(parent.getContext());
			convertView = inflater.inflate(R.layout.listitem_caipin, parent, false);

			holder.dan_name = (TextView) convertView.findViewById(R.id.dan_name);

			holder.dan_count = (TextView) convertView.findViewById(R.id.dan_count);

			holder.dan_saleprice = (TextView) convertView
					.findViewById(R.id.dan_saleprice);
			holder.dan_original_price = (TextView) convertView
					.findViewById(R.id.dan_original_price);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		Brick item = mList.get(position);

		holder.dan_name.setText(item.getName());
		// Appending "" forces a String, so setText never receives a bare int, which it would treat
		// as a resource id.
		holder.dan_count.setText(item.getPhotos_num() + "");
		holder.dan_saleprice.setText(item.getDishes_discount() + "元");
		holder.dan_original_price.setText(item.getDan_original_price() + "元");

		return convertView;
	}

	private class ViewHolder {
		public TextView dan_name;
		public TextView dan_count;
		public TextView dan_saleprice;
		public TextView dan_original_price;
	}

}
