/*
 * Fills rows of shopcomment_item as many as the list holds. Each bound row loads one fixed image
 * into its avatar view and gets a random star rating. The list, set through setLb, only decides
 * the row count. getView inflates a row only when none is recycled, tags it with a ViewHolder, and
 * looks up the three views on every call.
 */
package com.jalretor.akte.home.h_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.entity.Brick;
import com.selvovel.sugar.tool.zSugar;

import java.util.List;
import java.util.Random;

/**
 * Version 基于Adapter的模板
 */
public class ShopComment_Adapter extends BaseAdapter {
    public Context context;
    public LayoutInflater layoutInflater;
    /**
     * Null until setLb runs, and getCount dereferences it.
     */
    public List<Brick> lb;
    ViewHolder holder = null;

    /**
     * Fun 常量数据初始化
     */
    public ShopComment_Adapter(Context context) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.shopcomment_item, null);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The views are looked up on every bind, so the holder is refreshed for new and reused
        // rows.
        holder.pl_name = (TextView) convertView.findViewById(R.id.tv_comment);
        holder.pl_img = (ImageView) convertView.findViewById(R.id.shopcom_img);
        holder.pl_rabar = (RatingBar) convertView.findViewById(R.id.room_ratingbar);
        String StrTouXiang = "http://ww1.sinaimg.cn/bmiddle/c2103e6ejw1f3p5i65ctoj20ir0iq75s.jpg";


        // Loads the image into pl_img through the zSugar helper. It passes n_logo for both
        // drawable arguments and 200 for each of the last two.
        zSugar.loadImagePic_TouXiang(StrTouXiang, holder.pl_img, R.drawable.n_logo, R.drawable.n_logo, 200, 200);
        // nextInt(6) gives a whole number from 0 to 5. The rating is therefore 0 to 5 stars and is
        // drawn again each time the row is bound, including when it scrolls back into view.
        holder.pl_rabar.setRating(new Random().nextInt(6));

        return convertView;
    }


    /**
     * Fun 缓存VIew容器
     */
    private class ViewHolder {
        public TextView pl_name;
        public ImageView pl_img;
        public RatingBar pl_rabar;

    }


}
