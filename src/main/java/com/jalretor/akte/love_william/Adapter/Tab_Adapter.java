/*
 * Lists order records from Brick items in indent_items_layout rows, showing title, diner count,
 * two times, id and flag. A coloured badge shows "菜" when getB_type is 1 and "订" otherwise.
 * setdata and setLb both replace the same list, and one of them must run before the first
 * getCount.
 */
package com.jalretor.akte.love_william.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.entity.Brick;

import java.util.List;

public class Tab_Adapter extends BaseAdapter {
	public List<Brick> lb;
	public LayoutInflater layoutInflater;
	ViewHolder holder = null;
	public Context context;
	public Tab_Adapter(Context context) {
			this.context = context;
			layoutInflater = LayoutInflater.from(context);
			
		}
	 public void setdata(List<Brick> ls) {
		 this.lb = ls;
	}
	public void setLb(List<Brick> list) {
		this.lb = list;
	}
	@Override
	public int getCount() {
		return lb.size();
	}
	@Override
	public Object getItem(int position) {
		return lb.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is tagged before its fields are filled. The lookups below run on every bind,
		// for new and recycled views alike, so the tagged holder always points at this view's
		// widgets.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.indent_items_layout, null);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.pl_name =  (TextView) convertView.findViewById(R.id.tv_ding_name);
		holder.pl_peo =  (TextView) convertView.findViewById(R.id.tv_ding_peo);
		holder.pl_time =  (TextView) convertView.findViewById(R.id.tv_ding_time);
		holder.pl_xiadantime =  (TextView) convertView.findViewById(R.id.tv_ding_xiadantime);
		holder.pl_dingzuo =  (TextView) convertView.findViewById(R.id.tv_ding_zuo);
		holder.tv_id=  (TextView) convertView.findViewById(R.id.tv_id);
		holder.tv_flag=  (TextView) convertView.findViewById(R.id.tv_flag);
		holder.pl_name.setText(lb.get(position).getTitle());
		// String.valueOf turns the diner count into text before the suffix, e.g. 4 becomes "4人用餐".
		holder.pl_peo.setText(String.valueOf(lb.get(position).getB_peo())+"人用餐");
		holder.pl_time.setText(lb.get(position).getB_timeA());
		holder.pl_xiadantime.setText(lb.get(position).getB_timeB());
		holder.tv_id.setText(lb.get(position).getId());
		// Appending "" keeps setText from treating a numeric flag as a resource id.
		holder.tv_flag.setText(lb.get(position).getFlag()+"");
		if (!String.valueOf(lb.get(position).getB_type()).equals("")) {
			// Type 1 gets the "菜" label with the dingdan_cai colour, and any other value gets "订"
			// with dingdan_ding. Both branches set text and background, so a recycled row does not
			// keep the previous record's badge.
			if (lb.get(position).getB_type() == 1) {
				holder.pl_dingzuo.setText("菜");
				holder.pl_dingzuo.setBackgroundResource(R.color.dingdan_cai);
			}else {
				holder.pl_dingzuo.setText("订");
				holder.pl_dingzuo.setBackgroundResource(R.color.dingdan_ding);
			}
		}
		return convertView;
	}
	private class ViewHolder {
		public TextView pl_name;
		public TextView pl_peo;
		public TextView pl_time;
		public TextView pl_xiadantime;
		public TextView pl_dingzuo;
		public TextView tv_id;
		public TextView tv_flag;
	}

}
