/*
 * Builds a list of places inside a given LinearLayout, fills it from a POST request and opens a
 * detail screen when a row is tapped. run_zz inflates the list layout, attaches the FaShi adapter
 * to an empty shared list lb, reads two stored location values, then starts LoadTask_sx and waits
 * up to SugarConfig.timeout milliseconds for it. The task builds Brick rows in the background, and
 * onPostExecute copies them into lb, which the adapter reads by reference, before refreshing the
 * list. items_onclick must run after run_zz because it uses the list view created there.
 */
package com.jalretor.akte.love_william.activity.huoqiu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.activity.DianDetailActivity;
import com.jalretor.akte.nescafes.DW;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;
import com.selvovel.sugar.view.Sleep_NonScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class XiaoHuoQiu {
    /**
     * When true, a row tap finishes the hosting Activity before the detail screen is started; set
     * through setB.
     */
    public boolean b = false;
    ZhangZhen_ zz_ = new ZhangZhen_Impl();
    /**
     * Cast to Activity in the click handler, so it must be an Activity and not just any Context.
     */
    public Context context;
    private LinearLayout linearLayout;
    /**
     * Shared by the adapter and the task. onPostExecute clears and refills this same object, so
     * the adapter sees new rows without being handed a new list. run_zz replaces it with a fresh
     * empty list on each call.
     */
    public List<Brick> lb;
    private FaShi faShi;
    private DW dw;
    private String strlocationjingdu;
    private String strlocationweidu;
    public Sleep_NonScrollListView yuyanshu;//话髻


    public XiaoHuoQiu(Context context, LinearLayout linearLayout) {
        this.context = context;
        this.linearLayout = linearLayout;
    }

    /**
     * Reads indexes 0 and 1 of the "location" preference; LoadTask_sx sends the first as "lon" and
     * the second as "lat".
     */
    private void XuanZe_Location() {
//        定位获取经纬度
        strlocationjingdu = zz_.sugar_getSharedPreferences(context, "location", 0);
        strlocationweidu = zz_.sugar_getSharedPreferences(context, "location", 1);
    }

    public void setB(boolean b) {
        this.b = b;
    }

    public void run_zz() {
        //初始化话髻
        LinearLayout hqs = (LinearLayout) View.inflate(context, R.layout.huoqiushu, null);
        yuyanshu = (Sleep_NonScrollListView) hqs.findViewById(R.id.yuyanshu);
        faShi = new FaShi(context);
        lb = new ArrayList<Brick>();
        faShi.setLbadapter(lb);
        yuyanshu.setAdapter(faShi);
        yuyanshu.setFocusable(false);
        // The container is emptied first, so calling run_zz again shows one list instead of
        // stacking copies.
        linearLayout.removeAllViews();
        linearLayout.addView(hqs);

        // Must run before the task starts, because doInBackground reads both fields. If either is
        // null, the equals call throws inside the task's try block and an empty list is returned.
        XuanZe_Location();
        //请求数据
        try {
            LoadTask_sx ld = new LoadTask_sx();
            // get blocks the calling thread until the task finishes or SugarConfig.timeout ms
            // pass. On timeout the exception is only printed and the task is not cancelled, so
            // rows can still appear later when onPostExecute runs.
            ld.execute().get(SugarConfig.timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {

            e.printStackTrace();
        } catch (ExecutionException e) {

            e.printStackTrace();
        } catch (TimeoutException e) {

            e.printStackTrace();
        }
        // Attached even when loading failed or timed out; a tap reads whatever lb holds at that
        // moment.
        items_onclick();
    }

    public void items_onclick() {
        yuyanshu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A result of -1 from sugar_getAPNType is handled as no connection: only an error
                // toast is shown and nothing opens.
                if (zz_.sugar_getAPNType(context) != -1) {
                    if (b) {
                        ((Activity) context).finish();
                    }
                    // The position indexes lb directly, which holds because the adapter's rows are
                    // lb in the same order.
                    String s = lb.get(position).getId();
                    Intent it = new Intent();
                    it.setClass(context, DianDetailActivity.class);
                    // The detail screen gets the row's id under the key "fd_id".
                    it.putExtra("fd_id", s);
                    context.startActivity(it);
                    SugarConfig.animEntity a = SugarConfig.getAnim(0);
                    ((Activity) context).overridePendingTransition(a.getOne(), a.getTwo());
                    sx();
                } else {
                    zSugar.toast(context, context.getResources().getString(R.string.z_internet_error));
                }
            }
        });
    }

    /**
     * Redraws the rows from the list the adapter already holds, without requesting data again.
     */
    public void sx() {
        faShi.notifyDataSetChanged();
    }

    /**
     * Holds its list by reference. setLbadapter must be called before the list view asks for a
     * count, or getCount reads a null list; run_zz does this before setAdapter.
     */
    class FaShi extends BaseAdapter {
        private List<Brick> lbadapter;
        private Context context;
        private ViewHolder holder;

        public FaShi(Context context) {
            this.context = context;
        }

        public void setLbadapter(List<Brick> lbadapter) {
            this.lbadapter = lbadapter;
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
            // The row id is the position, not the Brick id; the click handler reads the Brick id
            // from lb instead.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row carries its ViewHolder as a tag, so findViewById runs only when a row
            // is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.listitem_gusseyoulike, null);
                holder.dian_pic = (ImageView) convertView.findViewById(R.id.dian_pic);
                holder.dian_name = (TextView) convertView.findViewById(R.id.dian_name);
                holder.dian_add = (TextView) convertView.findViewById(R.id.dian_add);
                holder.youhui_one = (TextView) convertView.findViewById(R.id.youhui_one);
                holder.youhui_two = (TextView) convertView.findViewById(R.id.youhui_two);
                holder.dian_distance = (TextView) convertView.findViewById(R.id.dian_distance);
                holder.rl_jiu= (RelativeLayout) convertView.findViewById(R.id.rl_jiu);
                holder.rl_cai= (RelativeLayout) convertView.findViewById(R.id.rl_cai);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Brick b = lbadapter.get(position);
            holder.dian_add.setText(b.getAddress());
            holder.dian_name.setText(b.getTitle());
            holder.youhui_one.setText(b.getB_bfname());
            holder.youhui_two.setText(b.getB_bfid());
            holder.dian_distance.setText(b.getB_jiage());
            // Visibility is set on every bind, because a recycled row keeps the state of its
            // previous item. An empty wine_discount hides rl_jiu and an empty dishes_discount
            // hides rl_cai, and both keep their space (INVISIBLE). An empty distance collapses its
            // view (GONE).
            if(b.getB_bfname().length()==0){
                holder.rl_jiu.setVisibility(View.INVISIBLE);
            }else {
                holder.rl_jiu.setVisibility(View.VISIBLE);
            }
            if(b.getB_bfid().length()==0){
                holder.rl_cai.setVisibility(View.INVISIBLE);
            }else {
                holder.rl_cai.setVisibility(View.VISIBLE);
            }
            if(b.getB_jiage().length()==0){
                holder.dian_distance.setVisibility(View.GONE);
            }else {
                holder.dian_distance.setVisibility(View.VISIBLE);
            }
            // Joins the root, a slash, the item's image name and the sourceConfig.tpfbl suffix;
            // for an image "a.jpg" the URL is URLPicRoot + "/a.jpg" + tpfbl.
            String URL=sourceConfig.URLPicRoot+"/"+b.getImage1()+sourceConfig.tpfbl;
            zSugar.loadImage(URL,holder.dian_pic,R.drawable.n_logo,R.drawable.n_logo, 250, 248);

            return convertView;
        }

        private class ViewHolder {
            public ImageView dian_pic;
            public TextView dian_name;
            public TextView dian_add;
            public TextView youhui_one;
            public TextView youhui_two;
            public TextView dian_distance;
            public RelativeLayout rl_jiu;
            public RelativeLayout rl_cai;
        }
    }


    //加载火奇
    public class LoadTask_sx extends AsyncTask<String, Void, List<Brick>> {
        /**
         * Built when the task object is created.
         */
        String url = sourceConfig.URLAll_User + sourceConfig.cnxh1;

        @Override
        protected List<Brick> doInBackground(String... params) {
            GuardServer gs = new GuardServerImpl();
            Map<String, String> map = new HashMap<>();
            // A local list that hides the outer field. It is filled in the callback and returned,
            // so the outer lb changes only in onPostExecute on the main thread.
            List<Brick> lb = new ArrayList<Brick>();
            try {
                map.put("jwtstr", gs.getJwt(context));
                // An empty stored value is sent as the literal "x" (and "y" for lat) instead of an
                // empty parameter.
                if (strlocationjingdu.equals("")) {
                    map.put("lon", "x");
                } else {
                    map.put("lon", strlocationjingdu);
                }
                if (strlocationweidu.equals("")) {
                    map.put("lat", "y");
                } else {
                    map.put("lat", strlocationweidu);
                }
                String s = zz_.sugar_HttpPost1(url, map);

                zz_.sugar_getJson_ONE(s, new ZhangZhen_.sugar_JsonCallback() {
                    @Override
                    public void sugar_getJSON(JSONObject json) throws JSONException {
                        Brick b = new Brick();
                        b.setMessage(json.getString("message"));
                        b.setCode(json.getString("code"));
                        // "data" is read as a string and parsed a second time into an object. Each
                        // element of its "list" array becomes one Brick.
                        String data = json.getString("data");
                        JSONTokener jsonTokener = new JSONTokener(data);
                        JSONObject jo_data = (JSONObject) jsonTokener.nextValue();
                        // A failure here ends the loop but keeps the rows already added. For
                        // example, if the third element lacks "distance", the first two are still
                        // returned.
                        try {
                            JSONArray list = jo_data.getJSONArray("list");
                            for (int m = 0; m < list.length(); m++) {
                                Brick b1 = new Brick();
                                JSONObject jo = list.getJSONObject(m);
                                b1.setTitle(jo.getString("name"));
                                String dizhi_one = jo.getString("district_name");
                                String dizhi_two = jo.getString("business_name");
                                // For example, district "A" and business "B" give the address
                                // "A｜B", using a full-width bar.
                                String dizhideng = dizhi_one + "｜" + dizhi_two;
                                b1.setB_bfname(jo.getString("wine_discount"));
                                b1.setB_bfid(jo.getString("dishes_discount"));
                                // The distance string is stored as b_jiage, and the adapter shows
                                // it in dian_distance.
                                b1.setB_jiage(jo.getString("distance"));
                                b1.setImage1(jo.getString("guide_image"));
                                b1.setAddress(dizhideng);
                                b1.setId(jo.getString("id"));
                                lb.add(b1);
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });

            } catch (Exception e) {
                // Any earlier failure, such as getting the token, the request or a null location,
                // is printed, and the list built so far (usually empty) is returned.
                e.printStackTrace();
            }
            return lb;
        }

        @Override
        protected void onPostExecute(List<Brick> lb1) {
            super.onPostExecute(lb1);
            // Clearing and refilling keeps the same list object, so the adapter and the click
            // handler keep pointing at the current rows.
            lb.clear();
            lb.addAll(lb1);
            faShi.setLbadapter(lb);
            faShi.notifyDataSetChanged();
        }
    }

}
