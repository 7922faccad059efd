package com.jalretor.akte.gaiban_new.anniuya;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalretor.akte.R;

import java.util.List;

/**
 * Pager of the home category grid: each page holds 8 cells (ll_item1..ll_item8), cell i of page p
 * showing item p * 8 + i. Taps go to the listener handed in, which reads the cell id and the
 * pager's current page. A selected item is drawn highlighted; refresh redraws every page.
 */
public class NavigationAdapter extends PagerAdapter {

	private static final int PAGE_SIZE = 8;
	private static final int[] CELL_IDS = {R.id.ll_item1, R.id.ll_item2, R.id.ll_item3, R.id.ll_item4,
			R.id.ll_item5, R.id.ll_item6, R.id.ll_item7, R.id.ll_item8};
	private static final int[] ICON_IDS = {R.id.iv_item1, R.id.iv_item2, R.id.iv_item3, R.id.iv_item4,
			R.id.iv_item5, R.id.iv_item6, R.id.iv_item7, R.id.iv_item8};
	private static final int[] NAME_IDS = {R.id.tv_item1, R.id.tv_item2, R.id.tv_item3, R.id.tv_item4,
			R.id.tv_item5, R.id.tv_item6, R.id.tv_item7, R.id.tv_item8};

	private Context context;
	private List<NavigationItemBean> list;
	private View.OnClickListener listener;

	public NavigationAdapter(Context context, List<NavigationItemBean> list, View.OnClickListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
	}

	public void refresh(List<NavigationItemBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (list.size() + PAGE_SIZE - 1) / PAGE_SIZE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = LayoutInflater.from(context).inflate(R.layout.item_navigation_page, container, false);
		for (int i = 0; i < PAGE_SIZE; i++) {
			View cell = page.findViewById(CELL_IDS[i]);
			int index = position * PAGE_SIZE + i;
			// Cells past the end of the list keep their place in the grid but show nothing.
			if (index >= list.size()) {
				cell.setVisibility(View.INVISIBLE);
				continue;
			}
			NavigationItemBean item = list.get(index);
			ImageView iv = (ImageView) page.findViewById(ICON_IDS[i]);
			TextView tv = (TextView) page.findViewById(NAME_IDS[i]);
			iv.setImageResource(item.getIcon());
			tv.setText(item.getIconName());
			cell.setSelected(item.isSelected());
			if (item.isSelected()) {
				tv.setTextColor(Color.parseColor("#feb71d"));
			} else {
				tv.setTextColor(Color.BLACK);
			}
			cell.setOnClickListener(listener);
		}
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Every page is rebuilt on notifyDataSetChanged, so a refresh shows the new selection.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

}
