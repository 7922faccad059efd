package com.jalretor.akte.love_william.Adapter;

import android.content.Context;
import android.graphics.Color;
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
 * 菜系的筛选列表 with an icon: each row shows the cuisine picture (Brick img_path, the asset's
 * pic_id) and the title. The Brick whose flag is 1 is the selected cuisine and is drawn
 * highlighted. lb stays null until setLb is called.
 */
public class CaiXi_Adapter_new extends BaseAdapter {

	public Context context;
	public LayoutInflater layoutInflater;
	public List<Brick> lb;
	ViewHolder holder = null;

	public CaiXi_Adapter_new(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	public void setLb(List<Brick> lb) {
		this.lb = lb;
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
			convertView = layoutInflater.inflate(R.layout.item_caixi_new, parent, false);
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_caixi_pic);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_caixi_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Brick model = lb.get(position);
		holder.tv_name.setText(model.getTitle());
		String picUrl = sourceConfig.URLPicRoot + "/" + model.getImg_path() + sourceConfig.tpfbl;
		zSugar.loadImage(picUrl, holder.iv_pic, R.drawable.n_logo, R.drawable.n_logo, 100, 100);
		// Both branches set the colour, so a recycled row drops another row's highlight.
		if (model.getFlag() == 1) {
			holder.tv_name.setTextColor(Color.parseColor("#feb71d"));
		} else {
			holder.tv_name.setTextColor(Color.BLACK);
		}
		return convertView;
	}

	private class ViewHolder {
		public ImageView iv_pic;
		public TextView tv_name;
	}

}
