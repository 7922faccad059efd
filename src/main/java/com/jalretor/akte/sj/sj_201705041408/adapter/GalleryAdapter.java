/*
 * Binds a list of Entity_newDate days to RecyclerView rows, each showing day, weekday and month
 * with a "月" suffix from the entity's V8. Colors come from two parallel arrays chosen by the
 * entity's checked flag, and a row click passes the bound position to the registered listener.
 * setmDatas must be called before the view asks for items.
 */
package com.jalretor.akte.sj.sj_201705041408.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalretor.akte.R;

import java.util.List;

import lbtime.tool.com.v8_date.Utils.V8;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
	private LayoutInflater mInflater;
	private List<Entity_newDate> mDatas;
	private OnItemClickLitener mOnItemClickLitener;
	/**
	 * Same index order in both arrays: 0 day, 1 month, 2 weekday, 3 background. Checked rows get
	 * orange text and unchecked rows get black and gray text, while the background is white either
	 * way.
	 */
	String[] xuanzhong = new String[] { "#FFA500", "#FFA500", "#FFA500", "#FFFFFF" };
	String[] no_xuanzhong = new String[] { "#000000", "#808080", "#000000", "#FFFFFF" };

	public GalleryAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public static interface OnItemClickLitener {
		void onItemClick(View view, int position);
	}

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public void setmDatas(List<Entity_newDate> mDatas) {
		this.mDatas = mDatas;
	}

	@Override
	public int getItemCount() {
		// Throws NullPointerException if setmDatas has not been called yet.
		return mDatas.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		TextView tv_yue;
		TextView tv_day;
		TextView tv_week;
		FrameLayout f_items_bg;

		public ViewHolder(View view) {
			super(view);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = mInflater.inflate(R.layout.activity_recycler_item, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.tv_yue = (TextView) view.findViewById(R.id.tv_yue);
		viewHolder.tv_day = (TextView) view.findViewById(R.id.tv_day);
		viewHolder.tv_week = (TextView) view.findViewById(R.id.tv_week);
		viewHolder.f_items_bg = (FrameLayout) view.findViewById(R.id.f_items_bg);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int position) {
		Entity_newDate entity_newDate = mDatas.get(position);
		V8 v8 = entity_newDate.getV8();
		viewHolder.tv_day.setText(v8.getD());
		viewHolder.tv_week.setText(v8.getXq());
		viewHolder.tv_yue.setText(v8.getM()+"月");
		
		// Every field is recolored on each bind, so a recycled row never keeps the colors of a day
		// it showed before.
		viewHolder.tv_day.setTextColor(Color.parseColor(	entity_newDate.isChecked_v8()?xuanzhong[0]: no_xuanzhong[0]));
		viewHolder.tv_yue.setTextColor(Color.parseColor(	entity_newDate.isChecked_v8()?xuanzhong[1]: no_xuanzhong[1]));
		viewHolder.tv_week.setTextColor(Color.parseColor(entity_newDate.isChecked_v8()?xuanzhong[2]: no_xuanzhong[2]));
		viewHolder.f_items_bg.setBackgroundColor(Color.parseColor(entity_newDate.isChecked_v8()?xuanzhong[3]: no_xuanzhong[3]));

		// The listener is read at bind time, so rows bound before setOnItemClickLitener get no
		// click handler until they are bound again. The position passed on is the one captured
		// when the row was bound.
		if (mOnItemClickLitener != null) {
			// setOnClickListener when click the items's onclick
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickLitener.onItemClick(v, position);
				}
			});
		}
	}
}
