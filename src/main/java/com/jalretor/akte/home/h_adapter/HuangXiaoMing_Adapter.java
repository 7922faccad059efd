/*
 * Binds Brick items to rows of items_huangxiaoming, showing title, id, a validity period, a usage
 * rule, prices, two dg ids, b_peo and b_bfid. The list is set by reference through setdata or
 * setLb. getView looks up all eleven views only when it inflates a new row and stores them in a
 * ViewHolder tag. A reused row just has its text rewritten.
 */
package com.jalretor.akte.home.h_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.entity.Brick;

import java.util.List;

/**
 * Version 基于Adapter的模板
 */
public class HuangXiaoMing_Adapter extends BaseAdapter {
    public Context context;
    public LayoutInflater layoutInflater;

    /**
     * Null until setdata or setLb runs, and getCount dereferences it.
     */
    public List<Brick> lb;

    ViewHolder holder = null;



    /**
     * Fun 常量数据初始化
     */
	public HuangXiaoMing_Adapter(Context context) {
        this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

    public void setdata(List<Brick> list) {
        lb = list;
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
        // 这个api也是获取视图相关联的唯一标示
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Lookups happen only here on inflate; a recycled row reuses the holder found in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.items_huangxiaoming, null);

            holder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_neirong = (TextView) convertView.findViewById(R.id.tv_neirong);
            holder.tv_guize = (TextView) convertView.findViewById(R.id.tv_guize);
            holder.tv_yhxs = (TextView) convertView.findViewById(R.id.tv_yhxs);
            holder.tv_num12 = (TextView) convertView.findViewById(R.id.tv_num12);
            holder.tv_guize2 = (TextView) convertView.findViewById(R.id.tv_guize2);
            holder.tv_jiage= (TextView) convertView.findViewById(R.id.tv_jiage);
            holder.tv_dg_b_id= (TextView) convertView.findViewById(R.id.tv_dg_b_id);
            holder.tv_dg_a_id= (TextView) convertView.findViewById(R.id.tv_dg_a_id);
            holder.tv_zhuangtai123= (TextView) convertView.findViewById(R.id.tv_zhuangtai123);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_neirong.setText(lb.get(position).getTitle());
        // getB_timeA must not be null, since toString is called on it.
        String date=lb.get(position).getB_timeA().toString();

        holder.tv_id.setText(lb.get(position).getId());
        // An empty start time blanks the date line. Otherwise start and end are joined with 至,
        // e.g. A and B show as A至B.
        if(date.equals("")){
            holder.tv_date.setText("");
        }else{
            holder.tv_date.setText(lb.get(position).getB_timeA()+ "至"+lb.get(position).getB_timeB());
        }
        String bfName = lb.get(position).getB_bfname();
        String gxVersion = lb.get(position).getB_gx_version();
        // If gx_version is neither 无门槛 nor empty, the rule is the version, the price and 元可用, e.g.
        // version X with price 50 gives X50元可用. In those two cases the version text appears alone.
        if(!gxVersion.equals("无门槛")&&!gxVersion.equals("")){
            holder.tv_guize.setText(gxVersion+lb.get(position).getB_jiage()+"元可用");
        }else{
            holder.tv_guize.setText(gxVersion);
        }

        // b_bfname goes into the second rule line.
        holder.tv_guize2.setText(bfName);

        holder.tv_yhxs.setText(lb.get(position).getB_xianjia());
        holder.tv_jiage.setText(lb.get(position).getB_jiage());


        // Each dg id is copied into its own text view.
        holder.tv_dg_a_id.setText(lb.get(position).getDg_a_id());
        holder.tv_dg_b_id.setText(lb.get(position).getDg_b_id());


        // b_peo is turned into text by concatenating it with an empty string.
        holder.tv_num12.setText(lb.get(position).getB_peo() + "");


        // The tv_zhuangtai123 view shows b_bfid.
        holder.tv_zhuangtai123.setText(lb.get(position).getB_bfid());

        return convertView;
    }


    /**
     * Fun 缓存VIew容器
     */
    private class ViewHolder {

        public TextView tv_date,tv_num12,tv_id,tv_guize,tv_guize2,tv_yhxs,tv_neirong,tv_jiage,tv_dg_a_id,tv_dg_b_id;
        public TextView tv_zhuangtai123;
    }


}
