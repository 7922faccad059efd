/*
 * Supplies rows for a "guess you like" list from three sample entries built in the constructor. It
 * inflates listitem_gusseyoulike and fills the shop name, address, two offer labels and distance.
 * Rows are recycled through a ViewHolder kept in each view's tag, which also caches the picture
 * view.
 */
package com.jalretor.akte.love_william.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.love_william.model.GusseYouLikeModel;

import java.util.ArrayList;
import java.util.List;

public class GusseYouLikeAdapter extends BaseAdapter {
	
	
	/**
	 * A shared field rather than a local. Each getView call overwrites it before use, so it only
	 * holds the holder of the row being bound at that moment.
	 */
	ViewHolder holder=null;
	/**
	 * The constructor adds three entries, and getCount, getItem and getView all read this list.
	 */
	List<GusseYouLikeModel> mList=new ArrayList<GusseYouLikeModel>();
	
	public GusseYouLikeAdapter(){
		mList.add(new GusseYouLikeModel("", "萌萌自助烤肉", "道里区 | 中央大街 | 曼哈顿商厦6层", "菜品优惠", "酒类优惠", "3.1km"));
		mList.add(new GusseYouLikeModel("", "萌萌自助烤肉", "道里区 | 中央大街 | 曼哈顿商厦6层", "菜品优惠", "酒类优惠", "3.1km"));
		mList.add(new GusseYouLikeModel("", "萌萌自助烤肉", "道里区 | 中央大街 | 曼哈顿商厦6层", "菜品优惠", "酒类优惠", "3.1km"));
		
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
		
		if (convertView==null) {
			
			holder=new ViewHolder();
			LayoutInflater inflater=LayoutInflater.from(parent.getContext());
			// Passing parent with attachToRoot false lets the row take its layout params from the
			// parent without being added to it; the list view attaches the row itself.
			convertView=inflater.inflate(R.layout.listitem_gusseyoulike, parent,false);
			
			holder.dian_pic=(ImageView)convertView.findViewById(R.id.dian_pic);
			
			holder.dian_name=(TextView)convertView.findViewById(R.id.dian_name);
			
			holder.dian_add=(TextView)convertView.findViewById(R.id.dian_add);
			
			
			holder.youhui_one=(TextView)convertView.findViewById(R.id.youhui_one);
			
			holder.youhui_two=(TextView)convertView.findViewById(R.id.youhui_two);
			
			holder.dian_distance=(TextView)convertView.findViewById(R.id.dian_distance);
			
			convertView.setTag(holder);
			
		}else {
			
			holder=(ViewHolder)convertView.getTag();
		}
		
		// Only the five text fields are bound per row; nothing in this method touches dian_pic
		// after the lookup.
		GusseYouLikeModel item=mList.get(position);
		
		holder.dian_name.setText(item.getDian_name());
		
		holder.dian_add.setText(item.getDian_add());
		
		holder.youhui_one.setText(item.getYouhui_item_1());
		
		holder.youhui_two.setText(item.getYouhui_item_2());
		
		holder.dian_distance.setText(item.getDian_distance());
		
		return convertView;
	}
	private class ViewHolder{
		public ImageView dian_pic;//店图片
		public TextView dian_name;//店名字
		public TextView dian_add;//店地址
		public TextView youhui_one;//优惠项目一
		public TextView youhui_two;//优惠项目二
		public TextView dian_distance;//距离
	}

}
