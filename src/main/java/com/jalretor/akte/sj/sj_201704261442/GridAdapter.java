/*
 * Shows a list of Brick items as cards with title, address, sale price, struck-through original
 * price, participant count, remaining stock and a picture. Each item's view type comes from its
 * built picture URL. Type 0 inflates listitem_ktqk and gets the full binding and click handlers,
 * while type 1 inflates page_item and binds nothing. The adapter acts as click and long-click
 * listener for type-0 views and forwards both events to the one listener given to
 * setOnItemClickListener.
 */
package com.jalretor.akte.sj.sj_201704261442;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.selvovel.sugar.tool.zSugar;

import java.util.List;

public class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
		View.OnClickListener, View.OnLongClickListener {

	/**
	 * Shared by reference with the caller and must be non-null, since getItemCount and both
	 * position lookups dereference it.
	 */
	private List<Brick> datas;

	private Context mContext;

	/**
	 * Optional; while null, clicks and long clicks on items are ignored.
	 */
	private OnRecyclerViewItemClickListener mOnItemClickListener = null;

	/**
	 * Only swaps the reference; the caller must still notify the adapter before the RecyclerView
	 * shows the new list.
	 */
	public void setDatas(List<Brick> datas) {
        this.datas = datas;
    }

	public GridAdapter(Context context, List<Brick> datas) {
		mContext = context;
		this.datas = datas;

	}

	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		RecyclerView.ViewHolder holder;
		if (viewType == 0) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_ktqk, parent, false);
			holder = new MyViewHolder(view);
			// Only type-0 views get these listeners, so page_item rows never reach
			// mOnItemClickListener.
			view.setOnClickListener(this);
			view.setOnLongClickListener(this);
		} else {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.page_item, parent, false);
			holder = new MyViewHolder2(view);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Brick model = datas.get(position);
		if (holder instanceof MyViewHolder) {
			((MyViewHolder) holder).ktqk_dain_name.setText(model.getTitle());
			((MyViewHolder) holder).ktqk_dain_add.setText(model.getAddress());
			((MyViewHolder) holder).ktqk_dain_sale_price.setText(model
					.getB_xianjia() + "元");
			((MyViewHolder) holder).ktqk_dain_origin_price.setText("原价："
					+ model.getB_jiage() + "元");
			((MyViewHolder) holder).ktqk_dain_origin_price.getPaint()
					.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			((MyViewHolder) holder).total_human_num.setText(model.getB_phone()
					+ "人开团");
			// getDan_count must be non-null; only exactly "0" shows the sold-out text, while any
			// other value, even "00", is shown as the remaining count.
			if (model.getDan_count().equals("0")) {
				((MyViewHolder) holder).left_human_num.setText("抢光了，下次早点来");
			} else {
				((MyViewHolder) holder).left_human_num.setText("仅剩"
						+ model.getDan_count() + "份");
			}

			// The URL is the picture root, a slash, the item's image1 value and the tpfbl suffix;
			// getItemViewType builds the same string.
			String picurl = sourceConfig.URLPicRoot + "/" + model.getImage1()
					+ sourceConfig.tpfbl;
			zSugar.loadImage(picurl, ((MyViewHolder) holder).img_dian,
					R.drawable.n_logo, R.drawable.n_logo, 250, 248);
		} else if (holder instanceof MyViewHolder2){

		}
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}
	@Override
	public int getItemViewType(int position) {

		// Rebuilds the picture URL on each call; a non-empty result selects type 0 and an empty
		// one selects type 1.
		Brick model = datas.get(position);

		String picurl = sourceConfig.URLPicRoot + "/" + model.getImage1()
				+ sourceConfig.tpfbl;

		if (!TextUtils.isEmpty(picurl)) {
			return 0;
		} else {
			return 1;
		}
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		ImageView img_dian;
		TextView ktqk_dain_name;
		TextView ktqk_dain_add;
		TextView ktqk_dain_sale_price;
		TextView ktqk_dain_origin_price;
		TextView total_human_num;
		TextView left_human_num;

		public MyViewHolder(View view) {
			super(view);
			img_dian = (ImageView) view.findViewById(R.id.img_dian);
			ktqk_dain_name = (TextView) view.findViewById(R.id.ktqk_dain_name);
			ktqk_dain_add = (TextView) view.findViewById(R.id.ktqk_dain_add);
			ktqk_dain_sale_price = (TextView) view
					.findViewById(R.id.ktqk_dain_sale_price);
			ktqk_dain_origin_price = (TextView) view
					.findViewById(R.id.ktqk_dain_origin_price);
			total_human_num = (TextView) view
					.findViewById(R.id.total_human_num);
			left_human_num = (TextView) view.findViewById(R.id.left_human_num);
		}
	}

	class MyViewHolder2 extends RecyclerView.ViewHolder {
		private TextView tv;
		public MyViewHolder2(View view) {
			super(view);
			tv = (TextView) view.findViewById(R.id.tv);
		}
	}

	/**
	 * Callbacks receive only the clicked item view, not its adapter position, so the receiver must
	 * resolve the position itself.
	 */
	public interface OnRecyclerViewItemClickListener {
		void onItemClick(View view);

		void onItemLongClick(View view);
	}

	@Override
	public void onClick(View v) {
		if (mOnItemClickListener != null) {
			mOnItemClickListener.onItemClick(v);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if (mOnItemClickListener != null) {
			mOnItemClickListener.onItemLongClick(v);
		}
		// Returning false leaves the long press unconsumed, so Android still delivers the ordinary
		// click when the finger lifts.
		return false;
	}
}
