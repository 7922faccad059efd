/*
 * Lists offline members from Brick rows in dianfen_items_layout, showing name, id, birthday,
 * phone, level, handler, box id and time. Each row has a delete button that is visible only while
 * wflag is true. Deleting asks for confirmation, then a LoadTask_SecondPage posts the member id
 * and a JWT to the delete endpoint in the background. The row is removed from lb and the list
 * refreshed only when the parsed reply's message is "success". lb must be set through setdata or
 * setLb before the list is drawn.
 */
package com.jalretor.akte.home.h_adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.guard.WilliamServer;
import com.jalretor.akte.guard.WilliamServerImpl;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点粉线下会员adapter类
 */
public class DianFenFragmentB_Adapter extends BaseAdapter {
    public Context context;
    public LayoutInflater layoutInflater;
    /**
     * Shared across getView calls, this holds only the holder of the row currently being bound.
     */
    ViewHolder holder = null;

    public DianFenFragmentB_Adapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    //数据集合
    public List<Brick> lb;
    public String idw;
    public boolean wflag = false;

    /**
     * Sets the rows and the delete-button visibility together. Like setLb, it does not notify, so
     * the caller must refresh the list.
     */
    public void setdata(List<Brick> list, boolean flag) {
        this.lb = list;
        this.wflag = flag;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dianfen_items_layout, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name = (TextView) convertView.findViewById(R.id.tv_ding_name);
        holder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);        //会员ID
        holder.tv_birthday = (TextView) convertView.findViewById(R.id.tv_birthday);     //生日
        holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);        //手机号
        holder.tv_user_type = (TextView) convertView.findViewById(R.id.tv_user_type);   //会员等级
        holder.tv_gender = (TextView) convertView.findViewById(R.id.tv_gender);    //办理人
        holder.tv_automembers_id = (TextView) convertView.findViewById(R.id.tv_automembers_id);   //所属盒子的ID
        holder.iv_12 = (ImageView) convertView.findViewById(R.id.iv_12);    //显示图片

        //删除按钮
        holder.btn_del = (Button) convertView.findViewById(R.id.btn_del);    //删除的按钮

        //时间
        holder.tv_addtime = (TextView) convertView.findViewById(R.id.tv_addtime);
        // Every row loads the same fixed avatar address, with n_logo passed for both drawable
        // arguments and 200, 200 as the size arguments.
        String StrTouXiang = "http://avatar.example/crop/avatar1.jpg";
        //加载网络的图片，并设置默认图片
        zSugar.loadImagePic_TouXiang(StrTouXiang, holder.iv_12, R.drawable.n_logo, R.drawable.n_logo, 200, 200);
        holder.name.setText(lb.get(position).getTitle());       //Title
        // getId supplies the displayed member id and is also the id sent when this row is deleted.
        holder.tv_id.setText(lb.get(position).getId());         //Id
        holder.tv_birthday.setText(lb.get(position).getB_timeA());   //生日
        holder.tv_phone.setText(lb.get(position).getB_phone());      //手机号
        holder.tv_user_type.setText(lb.get(position).getB_type() + "");   //会员等级
        holder.tv_gender.setText(lb.get(position).getB_peo() + "");         //办理人
        holder.tv_automembers_id.setText(lb.get(position).getDg_a_id());     //所属盒子的ID
        holder.tv_addtime.setText(lb.get(position).getB_timeB());   //时间显示

        holder.btn_del.setOnClickListener(new View.OnClickListener() {    //点击删除的按钮
            @Override
            public void onClick(View v) {
                // Each confirmation starts a new task, because an AsyncTask instance can execute
                // only once. The position travels as a string and comes back as the Integer that
                // onPostExecute receives.
                new AlertDialog.Builder(context).setTitle("提示")
                        .setMessage("请确认是否删除该线下会员！").
                        setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        LoadTask_SecondPage second = new LoadTask_SecondPage();
                        String id = lb.get(position).getId();
                        second.execute(new String[]{id, String.valueOf(position)});
                    }
                }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();

            }
        });

        // Visibility is set on every bind because convertView may come from a row that was bound
        // under a different wflag value.
        if (wflag) {
            holder.btn_del.setVisibility(View.VISIBLE);   //显示删除按钮
        } else {
            holder.btn_del.setVisibility(View.GONE);   //隐藏删除按钮
        }
        return convertView;
    }


    //删除的时候需要网络的请求
    private static final int LOAD_FIRST = 0;
    //定义服务器
    ZhangZhen_ zhangZhenServer = new ZhangZhen_Impl();  //网络的实现
    WilliamServer williamServer = new WilliamServerImpl();   //网络操作的实现

    /**
     * Runs one delete. doInBackground does the network work and stores the parsed reply in brick,
     * then onPostExecute applies the result to lb on the UI thread.
     */
    class LoadTask_SecondPage extends AsyncTask<String, Void, Integer> {

        Brick brick;

        @Override
        protected Integer doInBackground(String... params) {

            // When getAPNType returns -1, no request is made and brick stays null.
            if (zhangZhenServer.sugar_getAPNType(context) != -1)  //如果网络是开启
            {
                try {
                    // The POST body comes from getDianFenMap. Any exception from the request or
                    // from parsing is printed and swallowed, so brick keeps whatever was assigned
                    // before the failure.
                    String json = zhangZhenServer.sugar_HttpPost1(sourceConfig.URLAll + sourceConfig.delete_xia_hy, getDianFenMap(params[0]));

                    brick = williamServer.getjson_dianfen(json);    //将删除的数据返回
                    if (brick.getMessage().equals("success")) {
                        zSugar.log(brick.getMessage() + "删除成功" + json);
                    } else {
                        zSugar.log(brick.getMessage() + "删除失败" + json);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The position is returned whatever happened above; for example, "3" becomes 3. The
            // outcome of the delete travels in brick, not in this return value.
            return Integer.valueOf(params[1]);
        }

        @Override
        protected void onPostExecute(Integer index) {

            //没有网络或请求失败时没有返回结果
            if (brick == null) {
                return;
            }
            if (brick.getMessage().equals("success")) {
                // The row is removed locally only once the server deleted it. index is the
                // position from bind time, so lb must not change between the click and this call.
                lb.remove(lb.get(index));
                notifyDataSetChanged();   //刷新数据
                zSugar.log(brick.getMessage() + "删除成功");
            } else {
                zSugar.log(brick.getMessage() + "删除失败");
            }

        }
    }

    /**
     * 返回线下会员删除的参数map
     */
    public Map<String, String> getDianFenMap(String Id) {

        GuardServer guardServer = new GuardServerImpl();
        Map<String, String> params = new HashMap<>();

        try {
            params.put("jwtstr", (guardServer.getJwt(context)));
            params.put("idlist", Id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }


    /**
     * Holds the member row's views and is kept as the convertView tag between binds.
     */
    private class ViewHolder {

        public TextView name;      //会员姓名
        public TextView tv_birthday; //生日
        public TextView tv_id;    //id
        public TextView tv_phone;  //手机号
        public TextView tv_user_type;  //会员等级
        public TextView tv_gender;    //办理人
        public TextView tv_automembers_id;  //所属盒子的ID
        public TextView tv_addtime;        //时间显示

        public ImageView iv_12;    //头像

        public Button btn_del;    //点击删除的按钮

    }
}
