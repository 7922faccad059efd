/*
 * Binds a list of Brick records to rows of the shangba layout, showing each record's fields plus a
 * status label and an order-type label derived from code strings. The list comes in through
 * setdata or setLb and is read directly by getCount, getItem and getView. Each row keeps its
 * looked-up TextViews in a ViewHolder stored as the view's tag, so recycled rows skip
 * findViewById.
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

public class XiaoFei_Adapter extends BaseAdapter {

	public LayoutInflater layoutInflater;

	public Context context;

	/**
	 * Scratch reference reused by every getView call; the lasting copy of each holder lives in its
	 * row's tag.
	 */
	ViewHolder holder = null;

	public XiaoFei_Adapter(Context c) {

		context = c;
		layoutInflater = LayoutInflater.from(context);

	}

	public void setdata(List<Brick> b_list) {

		lb = b_list;

	}

	public void setLb(List<Brick> lb) {
		this.lb = lb;
	}

	/**
	 * Null until setdata or setLb runs, so one of them must be called before the adapter is
	 * attached; the caller's list object is held by reference.
	 */
	public List<Brick> lb;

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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 一个item对应的视图
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.shangba,
					null);
			holder.pl_name = (TextView) convertView
					.findViewById(R.id.tv_ding_name);
			holder.pl_type = (TextView) convertView
					.findViewById(R.id.tv_type);
			holder.pl_status = (TextView) convertView
					.findViewById(R.id.tv_status);
			holder.pl_time = (TextView) convertView.findViewById(R.id.tv_pr_time);
			holder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
			holder.tv_status_num = (TextView) convertView.findViewById(R.id.tv_status_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Brick model = lb.get(position);
		holder.tv_id.setText(model.getImage5());
		holder.pl_name.setText(model.getName());
		holder.pl_time.setText(model.getImage1());
		holder.tv_status_num.setText(model.getImage2());
		// getImage2 is a status code: "1" through "6" each map to a fixed label, e.g. "2" shows
		// 待付款; any other code leaves pl_status untouched, so a recycled row keeps its previous
		// item's label.
		if(model.getImage2().equals("1")){
			holder.pl_status.setText("待安置座位");
		}else if(model.getImage2().equals("2")){
			holder.pl_status.setText("待付款");
		}else if(model.getImage2().equals("3")){
			holder.pl_status.setText("待就餐");
		}else if(model.getImage2().equals("4")){
			holder.pl_status.setText("已就餐");
		}else if(model.getImage2().equals("5")){
			holder.pl_status.setText("已退单");
		}else if(model.getImage2().equals("6")){
			holder.pl_status.setText("失效订单");
		}
		// Only getImage3 equal to "0" gives the seat-booking label; every other value gives the
		// dish-order label.
		if(model.getImage3().equals("0")){
			holder.pl_type.setText("订座订单");
		}else{
			holder.pl_type.setText("点菜订单");
		}

		return convertView;
	}

	private class ViewHolder {
		public TextView pl_name;
		public TextView pl_type;
		public TextView pl_status;
		public TextView pl_time;
		public TextView tv_id;
		public TextView tv_status_num;
	}

}
