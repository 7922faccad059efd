/*
 * Renders shopping-cart entries, one Brick per shop. Each row holds a checkbox titled with the
 * shop, totals and fees, up to two offer lines and a nested ChildListView of the shop's items. The
 * owning ShoppingCarActivity is passed in so the edit icon can start wql_dingcai with the shop's
 * id and apply a SugarConfig transition. setmList must run before the list view asks for a count.
 * Each bind builds a new ChildAdapter over the entry's getB_a list, so the nested rows match the
 * entry being shown.
 */
package com.jalretor.akte.love_william.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.love_william.activity.ShoppingCarActivity;
import com.jalretor.akte.love_william.activity.wql_dingcai;
import com.jalretor.akte.love_william.view.ChildListView;
import com.selvovel.sugar.SugarConfig;

import java.util.List;

public class ShoppingCarAdapter extends BaseAdapter {

    private Context mContext;
    private List<Brick> mList;
    /**
     * Reassigned on every getView call, so it only points at the child adapter of the row bound
     * last.
     */
    private ChildAdapter adapter;
    /**
     * Serves as the Context for the Intent, as the activity that starts wql_dingcai, and as the
     * target of overridePendingTransition.
     */
    ShoppingCarActivity ac;

    public List<Brick> getmList() {
        return mList;
    }

    public void setmList(List<Brick> mList) {
        this.mList = mList;
    }

    public ShoppingCarAdapter(ShoppingCarActivity ac, Context mContext) {
        this.ac = ac;
        this.mContext = mContext;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.listitem_shoppingcar, null);
            holder.child = (ChildListView) convertView.findViewById(R.id.lv_child);
            holder.order_dian_name = (CheckBox) convertView
                    .findViewById(R.id.check_box);
            holder.youhui_price = (TextView) convertView
                    .findViewById(R.id.tv_youhui_price);
            holder.zj=(TextView)convertView.findViewById(R.id.tv_zj);
            holder.tv_yh_name1=(TextView)convertView.findViewById(R.id.tv_yh_name1);
            holder.tv_xfth1 = (TextView) convertView.findViewById(R.id.tv_xfth1);
            holder.tv_yh_name2=(TextView)convertView.findViewById(R.id.tv_yh_name2);
            holder.tv_xfth2 = (TextView) convertView.findViewById(R.id.tv_xfth2);
            holder.yf = (TextView) convertView.findViewById(R.id.tv_yf);
            holder.yj = (TextView) convertView.findViewById(R.id.tv_yj);
            holder.ddf = (TextView) convertView.findViewById(R.id.tv_ddf);
            holder.edit_order = (ImageView) convertView
                    .findViewById(R.id.rl_edit_order);
            holder.rl_xfth1=(RelativeLayout)convertView.findViewById(R.id.rl_xfth1);
            holder.rl_xfth2=(RelativeLayout)convertView.findViewById(R.id.rl_xfth2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Brick model = mList.get(position);
        holder.order_dian_name.setText(model.getTitle());
        holder.youhui_price.setText(model.getB_sex());
        holder.zj.setText(model.getZj()+"元");
        // Walks getB_b, but only indices 0 and 1 fill views, so a third offer is not displayed.
        // With one entry only the first name/title pair is set, and the second row's leftover text
        // is hidden by the visibility check below.
        for (int i = 0,len=model.getB_b().size(); i <len;i++) {
        	switch (i) {
			case 0:
				holder.tv_yh_name1.setText(model.getB_b().get(i).getTitle());
				holder.tv_xfth1.setText(model.getB_b().get(i).getName());
				break;
			case 1:
				holder.tv_yh_name2.setText(model.getB_b().get(i).getTitle());
				holder.tv_xfth2.setText(model.getB_b().get(i).getName());
			default:
				break;
			}
		}
        // Each offer row is shown only when getB_b has an entry for it.
        holder.rl_xfth1.setVisibility(model.getB_b().size() > 0 ? View.VISIBLE : View.GONE);
        holder.rl_xfth2.setVisibility(model.getB_b().size() > 1 ? View.VISIBLE : View.GONE);
        holder.yf.setText(model.getYf()+"元");
        holder.yj.setText(model.getYj()+"元");
        holder.ddf.setText(model.getDdf()+"元");
        // A null getB_a clears the nested adapter, so a recycled row does not keep the previous
        // shop's items.
        if (mList.get(position).getB_a() != null) {
            adapter = new ChildAdapter(mContext, mList.get(position).getB_a());
            holder.child.setAdapter(adapter);
        } else {
            holder.child.setAdapter(null);
        }
        // A new listener is set on each bind. Through the final local it uses this row's model,
        // not the item the view was first created for.
        holder.edit_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ac, wql_dingcai.class);
                // wql_dingcai receives the shop's id under the key "fd_id".
                intent.putExtra("fd_id", model.getId());
                ac.startActivity(intent);
                // Animation 0 from SugarConfig supplies the enter and exit resources given to
                // overridePendingTransition right after startActivity.
                SugarConfig.animEntity anim = SugarConfig.getAnim(0);
                ac.overridePendingTransition(anim.getOne(), anim.getTwo());
            }
        });
        return convertView;
    }

    public class ViewHolder {
        ChildListView child;
        CheckBox order_dian_name;
        TextView youhui_price,zj,yf,yj,ddf,tv_xfth1,tv_xfth2,tv_yh_name1,tv_yh_name2;
        RelativeLayout rl_xfth1,rl_xfth2;
        ImageView edit_order;
    }
}
