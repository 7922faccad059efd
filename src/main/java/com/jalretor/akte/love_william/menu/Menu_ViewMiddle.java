/*
 * Custom view that builds two grids from in-memory Brick lists. One is a single-choice grid of
 * eight items where the tapped position gets a highlighted background. The other is a multi-choice
 * grid of nine items where each tap flips that item's flag between 0 and 1 and swaps its checkbox
 * image. Both adapters are inner classes that read the outer lists and drawables directly, so
 * changes made in the click listeners appear after notifyDataSetChanged. Container taps and dianji
 * calls go to the ChuanDIDate callback set through setChuanDIDate.
 */
package com.jalretor.akte.love_william.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.home.menu.ChuanDIDate;
import com.jalretor.akte.home.menu.ViewMiddle;
import com.selvovel.sugar.tool.zSugar;
import com.selvovel.sugar.view.Sleep_NonScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class Menu_ViewMiddle extends ViewMiddle {
	
	LinearLayout ll_viemiddle;
	ChuanDIDate chuanDIDate;
	private Mv_Adapter mv_adapter;
	private Mv_Adapter_test mv_adapter_tese;
	/**
	 * Set by both constructors before init so the adapters can inflate rows with it; init gets the
	 * same context as a parameter.
	 */
	Context context;
	private List<Brick> lb;
	private List<Brick> lb_1;
	Sleep_NonScrollGridView gv_dxan;
	Sleep_NonScrollGridView gv_tese;
	/**
	 * Loaded once in init and reused by every row. a and b are the selected and unselected
	 * backgrounds of the single-choice grid, and c and d are the checked and unchecked images of
	 * the multi-choice grid.
	 */
	Drawable drawable_a,drawable_b,drawable_c,drawable_d;
	/**
	 * 接口控件点击回调
	 */
	@Override
	public void setChuanDIDate(ChuanDIDate chuanDIDate) {
		this.chuanDIDate=chuanDIDate;
	}

	@Override
	public void init(Context context) {
		LayoutInflater inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.yh_weizhi_viemiddle, this,true);
		lb=new ArrayList<Brick>();
		lb_1=new ArrayList<Brick>();
		ll_viemiddle=(LinearLayout)findViewById(R.id.ll_viemiddle);
		drawable_a=context.getResources().getDrawable(R.drawable.menu_xiao_bg);
		drawable_b=context.getResources().getDrawable(R.drawable.toumingbg1);
		drawable_c=context.getResources().getDrawable(R.drawable.ck_a);
		drawable_d=context.getResources().getDrawable(R.drawable.ck_b);
		
		ll_viemiddle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				chuanDIDate.setValue();
			}
		});
		// Eight single-choice items, titled with a fixed prefix plus index 0 to 7.
		for(int i=0;i<8;i++){
			Brick b=new Brick();
			b.setTitle("李明"+i);
			lb.add(b);
		}
		for(int i=0;i<9;i++){
			Brick b=new Brick();
			b.setTitle("王芳"+i);
			// Only the first multi-choice item starts checked (flag 1); the other eight start at
			// 0.
			if(i==0){
				b.setFlag(1);
			}else{
				b.setFlag(0);
			}
			lb_1.add(b);
		}
	    gv_dxan=(Sleep_NonScrollGridView)findViewById(R.id.gv_dxan);
	    gv_tese=(Sleep_NonScrollGridView)findViewById(R.id.gv_tese);
		// The adapters come after both lists are filled, since getCount reads lb and lb_1 sizes.
		mv_adapter=new Mv_Adapter();
		gv_dxan.setAdapter(mv_adapter);
		
		mv_adapter_tese=new Mv_Adapter_test();
		gv_tese.setAdapter(mv_adapter_tese);
		
		// Runs after both adapters exist, because the listeners it installs call into mv_adapter
		// and mv_adapter_tese.
		onclick();
	}
	private void onclick() {
		gv_dxan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				zSugar.log("点击单选按钮");
				// The adapter only stores the index, and the redraw moves the highlight. For
				// example, tapping position 3 at start turns item 0 back to drawable_b and item 3
				// to drawable_a.
				mv_adapter.setDanxuanweizhi(position);
				mv_adapter.notifyDataSetChanged();
			}
		});
		
		gv_tese.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				zSugar.log("点击多选按钮");
				// Finds the tapped index and flips only its flag, so several items can be checked
				// at once. For example, at start tapping 0 turns its flag from 1 to 0, and tapping
				// 2 turns 0 to 1.
				for(int i=0;i<lb_1.size();i++){
					Brick b=lb_1.get(i);
					if(position==i){
						if(b.getFlag()==0){
							b.setFlag(1);
						}else{
							b.setFlag(0);
						}
						// Writes back the same object that was changed, so the list keeps its
						// items and only the flag differs.
						lb_1.set(position, b);
					}
				}
				mv_adapter_tese.notifyDataSetChanged();
			}
		});
		
	}
	public Menu_ViewMiddle(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		init(context);
	}

	public Menu_ViewMiddle(Context context) {
		super(context);
		this.context=context;
		init(context);
	}

	public RadioGroup.OnCheckedChangeListener mChangeRadio = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
		}
	};

	@Override
	public void dianji(String str) {
		chuanDIDate.getValue(str);
        chuanDIDate.setValue();
	}
	private class Mv_Adapter extends BaseAdapter {
		ViewHolder holder = null;
		/**
		 * Index of the highlighted item; it starts at 0, so the first item is highlighted before
		 * any tap.
		 */
		private	int danxuanweizhi=0;
		public void setDanxuanweizhi(int danxuanweizhi) {
			this.danxuanweizhi = danxuanweizhi;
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.yh_mv_items_danxuan, null);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The background is set on every call, not just for new rows, because a recycled row
			// may still carry the other background.
			if(position==danxuanweizhi){
				holder.tv_name.setBackground(drawable_a);
			}else{
				holder.tv_name.setBackground(drawable_b);
			}
            holder.tv_name.setText(lb.get(position).getTitle());
			return convertView;
		}

		private class ViewHolder {
			public TextView tv_name;
		}
	}
	
	private class Mv_Adapter_test extends BaseAdapter {

		ViewHolder holder = null;

		@Override
		public int getCount() {
			return lb_1.size();
		}

		@Override
		public Object getItem(int position) {
			return lb_1.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.yh_mv_test_items, null);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.iv_ckbox = (ImageView) convertView
						.findViewById(R.id.iv_ckbox);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The image is chosen on every call because a recycled row keeps whatever image it
			// showed last.
			if (lb_1.get(position).getFlag() == 1) {
				holder.iv_ckbox.setImageDrawable(drawable_c);
			} else {
				holder.iv_ckbox.setImageDrawable(drawable_d);
			}
			holder.tv_name.setText(lb_1.get(position).getTitle());
			return convertView;
		}

		private class ViewHolder {
			public TextView tv_name;
			public ImageView iv_ckbox;
		}

	}
}
