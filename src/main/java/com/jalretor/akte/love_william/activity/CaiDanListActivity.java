/*
 * Shows one restaurant menu category as a list. onCreate reads type and fd_id from the launching
 * intent and starts one of two AsyncTasks that post them with a JWT to the pic_menu endpoint. The
 * task's onPostExecute then swaps the parsed list into the inner adapter or shows the no_mess
 * placeholder. The adapter starts with an empty list so the ListView can be attached before any
 * data arrives. Both tasks build the same request and differ only in the type value sent and the
 * GuardServer parser used.
 */
package com.jalretor.akte.love_william.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class CaiDanListActivity extends Activity_Father {
    private ListView caidanlist ;
    private CaiDanListAdapter adapter;
    private RelativeLayout no_mess;
    List<Brick> caidan_list;
    /**
     * HTTP client shared by both load tasks.
     */
    ZhangZhen_ httpServer = new ZhangZhen_Impl();
    private String fd_id;
    private String type;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caidanlist);
        no_mess = (RelativeLayout)findViewById(R.id.no_mess);
        caidanlist = (ListView)findViewById(R.id.lv_caidanlist);
        adapter = new CaiDanListAdapter();
        // An empty list is set first because getCount reads mList directly and would fail on null
        // before a load finishes.
        caidan_list = new ArrayList<>();
        adapter.setmList(caidan_list);
        caidanlist.setAdapter(adapter);
        intent = getIntent();
        type = intent.getStringExtra("type");
        fd_id = intent.getStringExtra("fd_id");
        // type must be in the intent: "5" loads the type-5 list, and any other value
        // (CaiDan_Activity passes "6") loads the type-6 list.
        if(type.equals("5")){
            try {
                // get holds onCreate for at most SugarConfig.timeout milliseconds; a timeout only
                // prints a stack trace and does not cancel the task, so onPostExecute can still
                // update the list afterwards.
                new LoadTask_Page_view_tuijiancai().execute().get(SugarConfig.timeout, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (TimeoutException e) {
                e.printStackTrace();
            }
        }else{
            try {
                new LoadTask_Page_view_jiupin().execute().get(SugarConfig.timeout, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (TimeoutException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Fetches the type-6 menu list off the main thread and shows it, or the placeholder, on
     * completion.
     */
    public class LoadTask_Page_view_jiupin extends AsyncTask<String, Void, Brick> {

        @Override
        protected Brick doInBackground(String... params) {
            //菜单
            String url = sourceConfig.URLAll_User +sourceConfig.pic_menu;
            // Stays null when the JWT lookup, the post or the parse throws, which onPostExecute
            // treats as no data.
            Brick b200 = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String,String> map = new HashMap<String, String>();
                map.put("jwtstr",gs.getJwt(CaiDanListActivity.this));
                // With sourceConfig.Fz_fdID set, a fixed restaurant_id is sent instead of the
                // fd_id from the intent.
                if(sourceConfig.Fz_fdID){
                    map.put("restaurant_id", "57329e300c1d9b2f4c85f8e6");
                }else{
                    map.put("restaurant_id",fd_id);
                }
                map.put("type","6");

                zSugar.log(gs.getJwt(CaiDanListActivity.this));
                String json = httpServer.sugar_HttpPost1(url, map);
                b200 = gs.wql_json_pic_menu_jiupin(json);

                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b200;
        }

        @Override
        protected void onPostExecute(Brick b200) {
            super.onPostExecute(b200);
            // A null result from a failed request and an empty list both show no_mess and hide the
            // list; getB_a is expected to return a list whenever b200 is not null.
            if(b200 == null || b200.getB_a().size() == 0){
                no_mess.setVisibility(View.VISIBLE);
                caidanlist.setVisibility(View.GONE);
            }else{
                no_mess.setVisibility(View.GONE);
                caidanlist.setVisibility(View.VISIBLE);
                // The adapter now holds the parsed list instead of the initial empty one, and
                // notifyDataSetChanged makes the ListView redraw from it.
                adapter.setmList(b200.getB_a());
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Same request as LoadTask_Page_view_jiupin except type "5" and the
     * wql_json_pic_menu_tuijiancai parser.
     */
    public class LoadTask_Page_view_tuijiancai extends AsyncTask<String, Void, Brick> {

        @Override
        //在doInBackground 方法中进行检索请求的网络访问
        protected Brick doInBackground(String... params) {
            String url = sourceConfig.URLAll_User +sourceConfig.pic_menu;

            Brick b200 = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String,String> map = new HashMap<String, String>();
                map.put("jwtstr",gs.getJwt(CaiDanListActivity.this));
                if(sourceConfig.Fz_fdID){
                    map.put("restaurant_id", "57329e300c1d9b2f4c85f8e6");
                }else{
                    map.put("restaurant_id",fd_id);
                }
                map.put("type","5");

                zSugar.log(gs.getJwt(CaiDanListActivity.this));

                String json = httpServer.sugar_HttpPost1(url, map);
                b200 = gs.wql_json_pic_menu_tuijiancai(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b200;
        }

        @Override
        //在onPostExecute 方法中进行检索请求完成后对UI的更新操作
        protected void onPostExecute(Brick b200) {
            super.onPostExecute(b200);

            // Same empty-or-failed rule as the type-6 task.
            if(b200 == null || b200.getB_a().size() == 0){
                no_mess.setVisibility(View.VISIBLE);
                caidanlist.setVisibility(View.GONE);
            }else{
                no_mess.setVisibility(View.GONE);
                caidanlist.setVisibility(View.VISIBLE);
                adapter.setmList(b200.getB_a());
                adapter.notifyDataSetChanged();
            }

        }
    }


    /**
     * Row adapter over mList; each row shows the name, getZhifubao in discount_price, and
     * getWeixin plus 元 in price, drawn struck through.
     */
    private class CaiDanListAdapter extends BaseAdapter {
        ViewHolder holder = null;
        List<Brick> mList;
        public void setmList(List<Brick> mList) {
            this.mList = mList;
        }

        public int getCount() {
            return mList.size();
        }
        public Object getItem(int position) {
            return mList.get(position);
        }
        public long getItemId(int position) {
            return position;
        }
        public View getView(int position, View convertView, ViewGroup parent) {


            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // Inflating against parent with attachToRoot false keeps the row's XML layout
                // params without attaching the row itself.
                convertView = inflater.inflate(R.layout.listitem_caidanlist, parent, false);
                holder.textItem = (TextView) convertView.findViewById(R.id.textItem);
                holder.discount_price = (TextView) convertView.findViewById(R.id.discount_price);
                holder.price = (TextView)convertView.findViewById(R.id.price);
                holder.imageItem = (ImageView)convertView.findViewById(R.id.imageItem);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }


            final Brick model = mList.get(position);
            holder.textItem.setText(model.getName());
            holder.discount_price.setText(model.getZhifubao());
            holder.price.setText(model.getWeixin()+"元");
            // The flag is set on every bind, so a recycled row's price is struck through as well.
            holder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            return convertView;
        }

        private class ViewHolder {
            public TextView textItem;
            public TextView discount_price;
            public TextView price;
            public ImageView imageItem;
        }
    }
}
