/*
 * A read-only variant of the member list. It binds Brick rows to the same dianfen_items_layout
 * used by DianFenFragmentB_Adapter and hides that layout's delete button on every bind, so no
 * deletion path exists here. getView fills name, id, birthday, phone, level, handler and box id
 * from the row at position, and every row gets the same fixed avatar. lb must be supplied through
 * setdata or setLb before the list first asks for getCount.
 */
package com.jalretor.akte.home.h_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.entity.Brick;
import com.selvovel.sugar.tool.zSugar;

import java.util.List;

/**
 * 点粉会员界面Adapter，不显示删除按钮
 */
public class DianFenFragment_Adapter extends BaseAdapter {
    public Context context;
    public LayoutInflater layoutInflater;
    /**
     * Shared across getView calls, this holds the holder of the row being bound at the moment.
     */
    ViewHolder holder = null;

    public DianFenFragment_Adapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    //数据集合
    public List<Brick> lb;

    /**
     * setdata and setLb both only swap the list reference. Neither calls notifyDataSetChanged, so
     * the caller refreshes the list.
     */
    public void setdata(List<Brick> list) {
        this.lb = list;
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
        // A recycled view keeps its ViewHolder in the tag, but the findViewById lookups below
        // still run on every bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dianfen_items_layout, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name = (TextView) convertView.findViewById(R.id.tv_ding_name);

        holder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);        //ID
        holder.tv_birthday = (TextView) convertView.findViewById(R.id.tv_birthday);     //生日
        holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);        //手机号
        holder.tv_user_type = (TextView) convertView.findViewById(R.id.tv_user_type);   //会员等级
        holder.tv_gender = (TextView) convertView.findViewById(R.id.tv_gender);    //办理人
        holder.tv_automembers_id = (TextView) convertView.findViewById(R.id.tv_automembers_id);   //所属盒子的ID

        holder.iv_12 = (ImageView) convertView.findViewById(R.id.iv_12);

        // Every row gets the same fixed avatar, with n_logo for both drawable arguments and 200,
        // 200 as the size arguments.
        String StrTouXiang = "http://avatar.example/crop/avatar1.jpg";
        //加载网络的图片，并设置默认图片
        zSugar.loadImagePic_TouXiang(StrTouXiang, holder.iv_12, R.drawable.n_logo, R.drawable.n_logo, 200, 200);
        holder.name.setText(lb.get(position).getTitle());

        holder.tv_id.setText(lb.get(position).getId());         //Id
        holder.tv_birthday.setText(lb.get(position).getB_timeA());   //生日
        holder.tv_phone.setText(lb.get(position).getB_phone());      //手机号
        // Concatenating with an empty string turns the value into a String. If setText were given
        // an int, it would look up a string resource instead.
        holder.tv_user_type.setText(lb.get(position).getB_type() + "");   //会员等级
        holder.tv_gender.setText(lb.get(position).getB_peo() + "");         //办理人
        holder.tv_automembers_id.setText(lb.get(position).getDg_a_id());     //所属盒子的ID

        // The button is hidden on every bind because the shared layout includes it.
        holder.btn_del = (Button) convertView.findViewById(R.id.btn_del);
        holder.btn_del.setVisibility(View.GONE);
        return convertView;
    }

    private class ViewHolder {

        public TextView name;          //会员姓名
        public TextView tv_birthday;  //生日
        public TextView tv_id;     //id
        public TextView tv_phone;  //手机号
        public TextView tv_user_type;  //会员等级
        public TextView tv_gender;    //办理人
        public TextView tv_automembers_id;  //所属盒子的ID

        public ImageView iv_12;

        public Button btn_del;
    }
}
