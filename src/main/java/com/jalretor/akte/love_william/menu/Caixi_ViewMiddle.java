/*
 * Custom view that inflates its middle-panel layout into itself and lists three placeholder Brick
 * titles. Taps on the outer container and calls to dianji are passed to the ChuanDIDate callback.
 * That callback must be set through setChuanDIDate before either happens, since the field starts
 * null. Both constructors run init at once, so the layout, list and adapter exist as soon as
 * construction returns.
 */
package com.jalretor.akte.love_william.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.home.menu.ChuanDIDate;
import com.jalretor.akte.home.menu.ViewMiddle;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.List;

public class Caixi_ViewMiddle extends ViewMiddle{
	
	LinearLayout ll_viemiddle;
	ChuanDIDate chuanDIDate;
	ZhangZhen_ assetLoader=new ZhangZhen_Impl();
	/**
	 * 接口控件点击回调
	 */
	@Override
	public void setChuanDIDate(ChuanDIDate chuanDIDate) {
		this.chuanDIDate=chuanDIDate;
	}

	@Override
	public void init(Context context) {
		try {
			// Any exception from the asset read is only printed, so layout setup goes on either
			// way; the returned value is not kept.
			assetLoader.get_Assets(context, "json_caixi");
		} catch (Exception e) {
			e.printStackTrace();
		}
		LayoutInflater inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this with attachToRoot true puts the inflated children directly under this view,
		// which is why findViewById on this works right after.
		inflater.inflate(R.layout.viemiddle_caixi, this,true);
		ListView lv_caidan=(ListView)findViewById(R.id.lv_caidan);
		Lv_caidanAdapter lv_caidanAdapter=new Lv_caidanAdapter(context);
		List<Brick> lb_caid=new ArrayList<Brick>();
		// Builds three items titled "zz0", "zz1" and "zz2".
		for(int i=0;i<3;i++){
			Brick b=new Brick();
			b.setTitle("zz"+i);
			lb_caid.add(b);
		}
		lv_caidanAdapter.setLb_caidan(lb_caid);
		lv_caidan.setAdapter(lv_caidanAdapter);
		lv_caidan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				zSugar.log("-----------56-56-897");
			}
		});
		
		
		ll_viemiddle=(LinearLayout)findViewById(R.id.ll_viemiddle);
		ll_viemiddle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Needs setChuanDIDate to have run first, or chuanDIDate is still null here.
				chuanDIDate.setValue();
			}
		});
	}
	public Caixi_ViewMiddle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public Caixi_ViewMiddle(Context context) {
		super(context);
		init(context);
	}

	public RadioGroup.OnCheckedChangeListener mChangeRadio = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
		}
	};

	@Override
	public void dianji(String str) {
		// The chosen string goes to the callback first, then setValue is called, in that order.
		chuanDIDate.getValue(str);
        chuanDIDate.setValue();
	}
	
	/**
	 * Row adapter over a list handed in through setLb_caidan; lb_caidan starts null, so it must be
	 * set before the ListView calls getCount, as init does before setAdapter.
	 */
	public class Lv_caidanAdapter extends BaseAdapter {
		Context context;
		List<Brick> lb_caidan;
		ViewHolder_caidan viewHolder_caidan;

		public LayoutInflater layoutInflater;

		public void setLb_caidan(List<Brick> lb_caidan) {
			this.lb_caidan = lb_caidan;
		}

		public Lv_caidanAdapter(Context context) {
			this.context = context;
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return lb_caidan.size();
		}

		@Override
		public Object getItem(int position) {
			return lb_caidan.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {

				viewHolder_caidan = new ViewHolder_caidan();

				convertView = LayoutInflater.from(context).inflate(
						R.layout.caidan_miji, null);
				// The root of caidan_miji is itself cast to TextView, so that layout's root must
				// be a TextView.
				viewHolder_caidan.name = (TextView) convertView;

				// The tag keeps the holder, so a recycled row reuses it and skips the cast.
				convertView.setTag(viewHolder_caidan);
			} else {

				viewHolder_caidan = (ViewHolder_caidan) convertView.getTag();

			}
			viewHolder_caidan.name.setText(lb_caidan.get(position).getTitle());
			return convertView;
		}

		private class ViewHolder_caidan {
			public TextView name;
		}

	}
}
