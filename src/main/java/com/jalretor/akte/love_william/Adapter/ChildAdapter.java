/*
 * Binds a list of Brick items to rows of the item_child layout, one row per list entry, showing a
 * title, a count and a price pair. getView inflates a row only when no recycled view is given. It
 * caches the row's four TextViews in a ViewHolder stored as the view's tag, then fills them from
 * the Brick at that position.
 */
package com.jalretor.akte.love_william.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.entity.Brick;

import java.util.List;

public class ChildAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Kept as the reference passed to the constructor, not a copy, and read directly by getCount
	 * and getView.
	 */
	private List<Brick> list;

	public class ViewHolder {
		public TextView dan_name;
		public TextView dan_count;
		public TextView dan_saleprice;
		public TextView dan_original_price;
	}

	public ChildAdapter(Context mContext, List<Brick> list) {
		this.mContext = mContext;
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_child, null);
			holder.dan_name=(TextView)convertView.findViewById(R.id.order_dan_name);
			holder.dan_count=(TextView)convertView.findViewById(R.id.order_dan_count);
			holder.dan_saleprice=(TextView)convertView.findViewById(R.id.order_dan_saleprice);
			holder.dan_original_price=(TextView)convertView.findViewById(R.id.order_dan_original_price);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		Brick model = list.get(position);
		holder.dan_name.setText(model.getTitle());
		holder.dan_count.setText(model.getDan_count());
		String b_xianjia=model.getB_xianjia();
		String b_jiage=model.getB_jiage();
		// Hides the struck-through original price when both strings match, and b_xianjia must be
		// non-null or equals throws. E.g. "20" and "20" hide it, while "25" and "20" show "25元"
		// struck through beside the "20元" sale price.
		if (b_xianjia.equals(b_jiage)) {
			holder.dan_original_price.setVisibility(View.GONE);
		}else{
			// Visibility is set again here because a recycled row may have been hidden for an
			// earlier item.
			holder.dan_original_price.setVisibility(View.VISIBLE);
			holder.dan_original_price.setText(model.getB_xianjia()+"元");
			holder.dan_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
		holder.dan_saleprice.setText(model.getB_jiage()+"元");
		return convertView;
	}
}
