/*
 * Shows a list of places fetched from the server inside a LinearLayout supplied by the caller, and
 * opens a detail screen when a row is tapped. run_zz inflates the list layout and binds the FaShi
 * adapter to the shared list lb, which starts empty. It then replaces the container's children and
 * starts LoadTask_sx, which posts a request, parses the reply into Brick rows and swaps them into
 * lb on the main thread. items_onclick reads lb by row position to pick the id it hands to
 * DianDetailActivity. run_zz must run first, because it creates the list view and adapter that
 * items_onclick and sx use.
 */
package com.jalretor.akte.sj.sj_201706051432;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.activity.DianDetailActivity;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;
import com.selvovel.sugar.view.Sleep_NonScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class fd_detail_pl_list {
    private LinearLayout linearLayout;
    public List<Brick> lb;
    public Sleep_NonScrollListView yuyanshu;
    public Context context;
    /**
     * When true, a row tap finishes the hosting Activity before the detail screen is started.
     */
    public boolean b = false;
    ZhangZhen_ server =new ZhangZhen_Impl();
    private FaShi faShi;

    /**
     * Only stores its arguments; the views and adapter are created in run_zz.
     */
    public fd_detail_pl_list(Context context, LinearLayout sc_jiudian_pl){
        this.context=context;
        this.linearLayout=sc_jiudian_pl;
    }

    public void run_zz() {
        LinearLayout huoqiushu = (LinearLayout) View.inflate(context,
                R.layout.pl_list, null);
        yuyanshu = (Sleep_NonScrollListView)huoqiushu.findViewById(R.id.sc_pl_list);
        faShi= new FaShi(context);
        // The adapter is given this same list object, so onPostExecute can refill it in place and
        // the adapter sees the new rows.
        lb = new ArrayList<Brick>();
        faShi.setLbadapter(lb);
        yuyanshu.setAdapter(faShi);
        yuyanshu.setFocusable(false);

        // The container is emptied first, so calling run_zz again replaces the list instead of
        // stacking a second copy.
        linearLayout.removeAllViews();
        linearLayout.addView(huoqiushu);

        // The task runs in the background without being waited on; its result reaches
        // onPostExecute.
        new LoadTask_sx().execute();
        items_onclick();
    }
    //点击列表项，跳转到店铺详情界面
    public void items_onclick() {
        yuyanshu.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A result of -1 from sugar_getAPNType counts as no network; in that case only a
                // toast is shown and nothing is opened.
                if (server.sugar_getAPNType(context) != -1) {
                    if (b) {
                        ((Activity) context).finish();
                    }
                    // The row position indexes lb directly, which matches the rows on screen
                    // because the adapter reads the same list.
                    String fd_id = lb.get(position).getId();
                    Intent intent = new Intent();
                    intent.setClass(context, DianDetailActivity.class);
                    intent.putExtra("fd_id",fd_id);
                    context.startActivity(intent);
                    // The transition from animation entry 0 is applied right after startActivity,
                    // which is where overridePendingTransition has to be called.
                    SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                    ((Activity) context).overridePendingTransition(
                            animEntity.getOne(), animEntity.getTwo());
                    sx();
                } else {
                    zSugar.toast(context, context.getResources().getString(R.string.z_internet_error));
                }
            }
        });
    }

    public void sx() {
        faShi.notifyDataSetChanged();
    }


    /////////////ListView的Adapter///////
    class FaShi extends BaseAdapter {
        private ViewHolder holder;
        private List<Brick> lbadapter;
        private Context context;
        public void setLbadapter(List<Brick> lbadapter) {
            this.lbadapter = lbadapter;
        }
        public FaShi(Context context) {
            this.context=context;
        }

        @Override
        public int getCount() {
            return lbadapter.size();
        }

        @Override
        public Object getItem(int position) {
            return lbadapter.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.listitem_my_pinglun, null);
                holder.tv_yh_ming = (TextView) convertView.findViewById(R.id.tv_yh_ming);
                convertView.setTag(holder);
            } else {
                holder  =(ViewHolder) convertView.getTag();
            }
            Brick bb=lbadapter.get(position);
            // The row shows the address built in doInBackground: the district name and business
            // name joined by a full-width bar, for example "A｜B".
            holder.tv_yh_ming.setText(bb.getAddress());
            return convertView;
        }
        private class ViewHolder {
            public TextView tv_yh_ming;
        }
    }

    public class LoadTask_sx extends AsyncTask<String, Void, List<Brick>> {
        /**
         * The URL is built once, when the task object is constructed.
         */
        String url= sourceConfig.URLAll_User+ sourceConfig.cnxh1;
        @Override
        protected List<Brick> doInBackground(String... params) {
            GuardServer gs = new GuardServerImpl();
            Map<String, String> map =new HashMap<String, String>();
            final List<Brick> lb1 = new ArrayList<>();
            String x1,y1;
            try {
                x1="x";
                y1="y";
                // The request body carries the JWT from GuardServer together with the lon and lat
                // values.
                map.put("jwtstr", gs.getJwt(context));
                map.put("lon", x1);
                map.put("lat", y1);
                String json = server.sugar_HttpPost1(url, map);

                // Rows reach lb1 only through this callback, so the method returns whatever the
                // callback has added by the time sugar_getJson_ONE returns.
                server.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
                    @Override
                    public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                        Brick b=new Brick();
                        b.setMessage(jsonObject.getString("message"));
                        b.setCode(jsonObject.getString("code"));
                        // The list sits inside "data", which is read as a string and then parsed a
                        // second time into an object.
                        String dataString=jsonObject.getString("data");
                        JSONTokener jsonTokener1 = new JSONTokener(dataString);
                        JSONObject object = (JSONObject) jsonTokener1.nextValue();
                        JSONArray j;
                        try {
                            j = object.getJSONArray("list");
                            for (int i = 0; i < j.length(); i++) {
                              try {
                                Brick b1 = new Brick();
                                // An entry missing any key read below is skipped, because
                                // getString throws on a missing one.
                                JSONObject s = j.getJSONObject(i);
                                b1.setTitle(s.getString("name"));
                                String dizhideng = s.getString("district_name") + "｜" + s.getString("business_name");
                                b1.setB_bfname(s.getString("wine_discount"));
                                b1.setB_bfid(s.getString("dishes_discount"));
                                b1.setB_jiage(s.getString("distance"));
                                b1.setImage1(s.getString("guide_image"));
                                b1.setAddress(dizhideng);
                                b1.setId(s.getString("id"));
                                lb1.add(b1);
                              } catch (JSONException e1) {
                                e1.printStackTrace();
                              }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            return  lb1;
        }

        @Override
        protected void onPostExecute(List<Brick> data) {
            super.onPostExecute(data);

            // This runs on the main thread. Clearing and refilling the shared list means an empty
            // result clears the screen.
            lb.clear();
            lb.addAll(data);
            faShi.setLbadapter(lb);
            faShi.notifyDataSetChanged();
        }
    }


}
