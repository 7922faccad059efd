/*
 * Shows a swipe-to-refresh, load-more list of Brick entries that wql_json_coupons parses from
 * server JSON, with a disk cache of the first page so the list can fill before the network
 * answers. onCreateView fills the list from the cache through first(), then the fragment-level
 * LoadTask_SecondPage fetches page 1 again. Pull-to-refresh refetches page 1, and load-more
 * fetches currentPage and appends it. The fragment's list field is the same object the adapter
 * shows, so every task changes list and then calls notifyDataSetChanged. A row tap opens one of
 * two detail activities, and the follow button posts a toggle through the adapter's own task,
 * which writes the returned concern value back into that row.
 */
package com.jalretor.akte.love_william.fragment.content_fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.activity.DianDetailActivity;
import com.jalretor.akte.love_william.activity.FaXian_All_Detail_Activity;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;
import com.selvovel.sugar.view.UD_RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ZXYH_All_Fragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,UD_RefreshLayout.OnLoadListener {
    /**
     * Shown only when a first-page or refresh result is empty; ll_qingdaobg takes the opposite
     * visibility.
     */
    private RelativeLayout no_mess;
    private LinearLayout ll_qingdaobg;
    /**
     * Made visible by first() and hidden again after sourceConfig.lsttime milliseconds.
     */
    private LinearLayout ll_tianyi;
    private UD_RefreshLayout swipeLayout;
    private ListView listView;
    private ZXYH_All_Adapter adapter;
    /**
     * Shared with the adapter via setdata, so appending to it or replacing an element changes what
     * the ListView shows once notified.
     */
    private List<Brick> list;
    /**
     * These values double as the task's return codes, which onPostExecute switches on.
     */
    private static final int LOAD_UP=272;
    private static final int LOAD_DOWN=273;
    private static final int LOAD_FIRST = 0;//第一次加载
    GuardServer guardServer = new GuardServerImpl();
    /**
     * Next page index for load-more. first() moves it from 1 to 2, LOAD_FIRST and LOAD_UP reset it
     * to 2, and each LOAD_DOWN adds one.
     */
    private int currentPage = 1;
    ZhangZhen_ netService = new ZhangZhen_Impl();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zxyh_all, container, false);
        no_mess = (RelativeLayout)view.findViewById(R.id.no_mess);
        ll_tianyi = (LinearLayout)view.findViewById(R.id.ll_tianyi);
        ll_qingdaobg = (LinearLayout)view.findViewById(R.id.ll_qingdaobg);
        swipeLayout = (UD_RefreshLayout) view.findViewById(R.id.swipe_container);
        listView = (ListView) view.findViewById(R.id.list);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Order matters: first() creates list and attaches the adapter, which LOAD_DOWN's
        // list.addAll and the adapter's getCount both need.
        setData();
        setListener();
        return view;
    }

    private void setData() {
        adapter =new ZXYH_All_Adapter(getActivity());
        first();
        // This LoadTask_SecondPage is the fragment-level task, not the adapter's.
        new LoadTask_SecondPage().execute(LOAD_FIRST);
    }

    /**
     * Reads the cached raw JSON for page 1 from the same path the fetch task writes to. A missing
     * or unreadable file leaves cacheJSON empty, so an empty list is shown instead.
     */
    private void first() {
        String cacheJSON="";
        String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.zhuanxiangyouhui1);
        // Any failure to read the file is ignored, and cacheJSON stays "".
        try {
            cacheJSON=netService.sugar_outputfile(sourceConfig.PATH1+sourceConfig.cache+file_name);
        }catch (Exception e){

        }

        try {
            if(cacheJSON.length()>0){
                list = guardServer.wql_json_coupons(cacheJSON);
                adapter.setdata(list);
                // The cached page counts as page 1, so currentPage becomes 2 and the first
                // load-more asks for page 2.
                currentPage ++ ;
                swipeLayout.setVisibility(View.VISIBLE);
                ll_tianyi.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_tianyi.setVisibility(View.GONE);
                    }
                }, sourceConfig.lsttime);
            }else{
                // With no cache the adapter still needs a non-null list, because getCount calls
                // mList.size().
                list = new ArrayList<Brick>();
                adapter.setdata(list);
                currentPage ++ ;
                swipeLayout.setVisibility(View.VISIBLE);
                ll_tianyi.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_tianyi.setVisibility(View.GONE);
                    }
                }, sourceConfig.lsttime);
            }
            // The adapter is attached only here, after setdata, so getCount never runs on a null
            // mList.
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    try {
                        // A sugar_getAPNType result of -1 is treated as offline and gets the
                        // network-error toast instead of navigation.
                        if (netService.sugar_getAPNType(getActivity()) != -1) {
                            String fd_id = list.get(position).getId();
                            // Rows with an empty getImage3 open DianDetailActivity and all others
                            // open FaXian_All_Detail_Activity. Both receive the row id as the
                            // "fd_id" extra and use animation 0.
                            if (list.get(position).getImage3().equals("")) {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), DianDetailActivity.class);
                                intent.putExtra("fd_id", fd_id);
                                startActivity(intent);
                                SugarConfig.animEntity anim = SugarConfig.getAnim(0);
                                getActivity().overridePendingTransition(anim.getOne(), anim.getTwo());
                                zSugar.tiaoShi(getActivity(), "00000000000");
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), FaXian_All_Detail_Activity.class);
                                intent.putExtra("fd_id", fd_id);
                                startActivity(intent);
                                SugarConfig.animEntity anim = SugarConfig.getAnim(0);
                                getActivity().overridePendingTransition(anim.getOne(), anim.getTwo());
                                zSugar.tiaoShi(getActivity(), "00000000000");
                            }
                        } else {
                            zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                        }
                    }catch (Exception e){

                    }

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The refresh listener was set in onCreateView already. This adds the load-more listener that
     * triggers onLoad.
     */
    private void setListener() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadListener(this);
    }

    @Override
    public void onLoad() {
        // Waits 1000 ms before starting a LOAD_DOWN fetch, which appends the next page.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                new LoadTask_SecondPage().execute(LOAD_DOWN);
            }
        }, 1000);
    }


    @Override
    public void onRefresh() {
        // Waits 1000 ms before starting a LOAD_UP fetch, which replaces the list with page 1 and
        // stops the refresh spinner.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                new LoadTask_SecondPage().execute(LOAD_UP);
            }
        }, 1000);
    }

    /**
     * Binds Brick rows to listitem_zxyh_all2 views and owns the follow-toggle task. mList must be
     * set through setdata before the adapter is attached to a ListView.
     */
    private class ZXYH_All_Adapter extends BaseAdapter {
        public Context context;
        public LayoutInflater layoutInflater;
        public List<Brick> mList;
        /**
         * Reused scratch field; getView reassigns it on every call from a new holder or the
         * recycled view's tag, so it carries no state between rows.
         */
        ViewHolder holder = null;

        public ZXYH_All_Adapter(Context context) {
            this.context = context;
            this.layoutInflater = LayoutInflater.from(context);
        }

        public void setdata(List<Brick> mList) {
            this.mList = mList;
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

        /**
         * Inflates a row only when convertView is null and otherwise reuses the ViewHolder stored
         * in its tag. Every field is set on every call, so recycled rows do not keep old values.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Brick brick = mList.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.listitem_zxyh_all2, parent, false);
                holder.fx_all_dian_name = (TextView) convertView.findViewById(R.id.fx_all_dian_name);
                holder.fx_all_dian_pic = (ImageView) convertView.findViewById(R.id.fx_all_dian_pic);
                holder.kind_1 = (TextView) convertView.findViewById(R.id.kind_1);
                holder.kind_2 = (TextView) convertView.findViewById(R.id.kind_2);
                holder.kind_3 = (TextView) convertView.findViewById(R.id.kind_3);
                holder.kind_4 = (TextView) convertView.findViewById(R.id.kind_4);
                holder.tv_guanzhu = (TextView) convertView.findViewById(R.id.tv_guanzhu);
                holder.is_guanzhu = (LinearLayout) convertView.findViewById(R.id.is_guanzhu);
                holder.rl_qiang = (RelativeLayout) convertView.findViewById(R.id.rl_qiang);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Brick model = mList.get(position);
            holder.fx_all_dian_name.setText(model.getName());
            holder.kind_1.setText(model.getB_timeA());
            holder.kind_2.setText(model.getImage2());
            // An empty getImage3 hides the rl_qiang block and kind_4. Otherwise kind_4 shows the
            // remaining count from getPhone, e.g. "3" gives "仅剩3份", while "" or "0" gives "已抢光".
            if (model.getImage3().equals("")) {
                holder.rl_qiang.setVisibility(View.GONE);
                holder.kind_4.setVisibility(View.GONE);
                holder.kind_3.setText("");
            } else {
                holder.rl_qiang.setVisibility(View.VISIBLE);
                holder.kind_4.setVisibility(View.VISIBLE);
                holder.kind_3.setText(model.getImage3());
                if (model.getPhone().equals("") || model.getPhone().equals("0")) {
                    holder.kind_4.setText("已抢光");
                } else {
                    holder.kind_4.setText("仅剩" + model.getPhone() + "份");
                }
            }

            // The follow area is hidden when get_User_ID returns "-1". Otherwise a concern of "0"
            // shows "关注" and any other value shows "已关注".
            if (Get_User_Id_Name.get_User_ID(getActivity()).equals("-1")) {
                holder.is_guanzhu.setVisibility(View.GONE);
            } else {
                holder.is_guanzhu.setVisibility(View.VISIBLE);
                if (model.getConcern().equals("0")) {
                    holder.tv_guanzhu.setText("关注");
                } else {
                    holder.tv_guanzhu.setText("已关注");
                }
            }
            // Image URL is URLPicRoot + "/" + img_path + tpfbl, with n_logo passed for both
            // drawable arguments.
            String picurl = sourceConfig.URLPicRoot + "/" + model.getImg_path() + sourceConfig.tpfbl;
            zSugar.loadImage(picurl, holder.fx_all_dian_pic, R.drawable.n_logo, R.drawable.n_logo, 250, 248);
            // Copies the position into a final local so the click listener and login callback
            // start the toggle for this exact row.
            final int sI = position;
            holder.is_guanzhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   zSugar.log(""+sI);
                    // Offline is checked before login is asked for. The toggle task starts only
                    // inside the runjx callback that pblogin is given.
                    if (netService.sugar_getAPNType(getActivity()) != -1) {
                        Get_User_Id_Name.pblogin(getActivity(), new Get_User_Id_Name.Login_hd() {
                            @Override
                            public void runjx(String userid) {
                                new LoadTask_SecondPage(sI).execute();
                            }
                        });
                    } else {
                        zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                    }
                }
            });
            return convertView;
        }

        /**
         * Builds the follow request's form fields. An exception from getJwt is caught before any
         * put, so the map comes back empty in that case.
         */
        public Map<String, String> getDingdanMap(String fdid) {
            GuardServer gs = new GuardServerImpl();
            Map<String, String> params = new HashMap<String, String>();
            try {
                params.put("jwtstr", gs.getJwt(context));
                params.put("restaurant_id", fdid);
                // When sourceConfig.Fz_yhID is set, a fixed literal id is sent instead of the
                // current user's id; the fragment's fetch task does the same.
                if(sourceConfig.Fz_yhID){
                    params.put("webuser_id","573feadf7c1fa8a326a9c03c");
                }else{
                    params.put("webuser_id", Get_User_Id_Name.get_User_ID(getActivity()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return params;
        }

        // Toggles the follow state of the item at si and returns the new concern value
        class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {
            /**
             * Row index in mList whose follow state is toggled.
             */
            public int si =0;
            /**
             * Stays 0 when offline, when the request fails or when "concern" cannot be read, so
             * onPostExecute treats all of those as 0.
             */
            int concernState =0;
            public  LoadTask_SecondPage(Integer position){
                this.si = position;
            }
            @Override
            protected Integer doInBackground(Integer... params) {
                if (netService.sugar_getAPNType(context) != -1) {
                    try {
                        Brick b = mList.get(si);
                        // Posts restaurant_id and webuser_id to URLAll_User + guanzhu. The reply's
                        // "data" field is a JSON string that is parsed again to reach the integer
                        // "concern".
                        String people_jsondata = netService.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.guanzhu, getDingdanMap(b.getId()));
                        new Brick();
                        netService.sugar_getJson_ONE(people_jsondata, new ZhangZhen_.sugar_JsonCallback() {
                            @Override
                            public void sugar_getJSON(JSONObject object) throws JSONException {
                                String data = object.getString("data");
                                JSONTokener jsonParser1 = new JSONTokener(data);
                                JSONObject arg=(JSONObject) jsonParser1.nextValue();
                                try {
                                    concernState = arg.getInt("concern");
                                } catch (Exception e) {
                                }
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // Returns the value the callback set, which relies on sugar_getJson_ONE calling
                // the callback before it returns.
                return concernState;
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);
                // 0 toasts "已取消关注" and any other value toasts "关注成功".
                if(integer.intValue() == 0) {
                    zSugar.toast(getActivity(),"已取消关注");
                }else{
                    zSugar.toast(getActivity(),"关注成功");
                }
                // Writes the value back as a string, e.g. 1 becomes "1", which getView then shows
                // as "已关注". si indexes list, the same object as mList.
                Brick b = list.get(si);
                b.setConcern(""+integer);
                list.set(si,b);
                adapter.setdata(list);
                adapter.notifyDataSetChanged();
            }
        }


        private class ViewHolder {
            TextView fx_all_dian_name;
            TextView kind_1;
            TextView kind_2;
            TextView kind_3;
            TextView kind_4;
            TextView tv_guanzhu;
            ImageView fx_all_dian_pic;
            public LinearLayout is_guanzhu;
            RelativeLayout rl_qiang;
        }
    }
    /**
     * Form fields for one page of the list; pageindex is the given page as a string, e.g. 3 gives
     * "3".
     */
    public Map<String, String> getMap(int currentPage, String type, String webuser_id) {
        GuardServer gs=new GuardServerImpl();
        Map<String, String> params = new HashMap<String, String>();
        try {
            params.put("jwtstr", gs.getJwt(getActivity()));
            params.put("webuser_id", webuser_id);
            params.put("type", "1");
            params.put("pageindex", currentPage + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Runs after every onCreateView as well as on each return to the foreground, so page 1 is
     * fetched again each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        new LoadTask_SecondPage().execute(LOAD_FIRST);
    }
    /**
     * Fragment-level fetch task. The Integer argument picks LOAD_FIRST, LOAD_UP or LOAD_DOWN, and
     * the result is that same code, -1 for a failure or an unmatched code, or -2 when offline. The
     * parsed rows wait in page until onPostExecute.
     */
    class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs in that order.
         */
        List<Brick> page;

        @Override
        protected Integer doInBackground(Integer... integers) {
            // Stays -1 when an exception is thrown or when integers[0] matches no case.
            int requestResult = -1;
            String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.zhuanxiangyouhui1);
            if (netService.sugar_getAPNType(getActivity()) != -1) {
                String webuser_id = Get_User_Id_Name.get_User_ID(getActivity());
                // Same fixed-id override as getDingdanMap.
                if (sourceConfig.Fz_yhID) {
                    webuser_id = "573feadf7c1fa8a326a9c03c";
                }
                // Any exception here returns -1, so the UI only stops the refresh spinner and
                // clears the load-more state; list is left as it was.
                try {
                    switch (integers[0]) {
                        // Always fetches page 1 and leaves currentPage at 2 for the next
                        // load-more. The raw JSON goes to the same cache file first() reads, but
                        // only when it parsed to at least one row, so an empty reply keeps the
                        // last non-empty cache.
                        case LOAD_FIRST:
                            String people_jsondata = netService.sugar_HttpPost1(sourceConfig.URLAll_User+sourceConfig.coupons, getMap(1, "1", webuser_id));
                            page = guardServer.wql_json_coupons(people_jsondata);
                            currentPage = 2;
                            if(page.size() != 0){
                                netService.sugar_inputfile(people_jsondata, sourceConfig.PATH1 + sourceConfig.cache + file_name);
                            }
                            return LOAD_FIRST;
                        // Same request and cache rule as LOAD_FIRST. The difference is in
                        // onPostExecute, which also stops the refresh spinner.
                        case LOAD_UP:
                            people_jsondata = netService.sugar_HttpPost1(sourceConfig.URLAll_User+sourceConfig.coupons, getMap(1, "1", webuser_id));
                            currentPage = 2;
                            page = guardServer.wql_json_coupons(people_jsondata);
                            if(page.size() != 0){
                                netService.sugar_inputfile(people_jsondata, sourceConfig.PATH1 + sourceConfig.cache + file_name);
                            }
                            return LOAD_UP;
                        case LOAD_DOWN:
                            // Requests currentPage before incrementing it; onPostExecute appends
                            // the new rows to the existing list rather than replacing it.
                            people_jsondata = netService.sugar_HttpPost1(sourceConfig.URLAll_User+sourceConfig.coupons, getMap(currentPage, "1", webuser_id));
                            currentPage++;
                            page = guardServer.wql_json_coupons(people_jsondata);
                            return LOAD_DOWN;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // No network: no request is made and page stays as it was.
                requestResult =-2;
            }
            return requestResult;
        }

        @Override
        protected void onPostExecute(Integer requestResult) {
            // -2 and -1 only stop the refresh spinner and clear the load-more state; -2 also shows
            // the network-error toast.
            switch (requestResult) {
                case -2: {
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    zSugar.toast(getActivity(),getResources().getString(R.string.z_internet_error));
                }
                break;
                case -1: {
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                }
                break;
                // Replaces list with the fetched page. Unlike LOAD_UP and LOAD_DOWN it stops
                // neither the refresh nor the load-more indicator.
                case LOAD_FIRST: {
                    list = page;
                    adapter.setdata(list);
                    // An empty first page shows no_mess in place of ll_qingdaobg.
                    if (list.size() == 0) {
                        no_mess.setVisibility(View.VISIBLE);
                        ll_qingdaobg.setVisibility(View.GONE);
                    } else {
                        no_mess.setVisibility(View.GONE);
                        ll_qingdaobg.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    zSugar.log("第一次");
                }
                break;
                // Pull-to-refresh result: replaces list with page 1, sets the empty-state views
                // the same way as LOAD_FIRST, then stops the spinner.
                case LOAD_UP: {
                    list = page;
                    adapter.setdata(list);
                    if (list.size() == 0) {
                        no_mess.setVisibility(View.VISIBLE);
                        ll_qingdaobg.setVisibility(View.GONE);
                    } else {
                        no_mess.setVisibility(View.GONE);
                        ll_qingdaobg.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    swipeLayout.setRefreshing(false);
                    zSugar.log("下滑");
                }
                break;
                // Appends to the existing list object in place, so the adapter's mList grows with
                // it. list is non-null here because first() always sets it before any task is
                // started.
                case LOAD_DOWN:
                    list.addAll(page);
                    adapter.setdata(list);
                    adapter.notifyDataSetChanged();
                    swipeLayout.setLoading(false);
                    zSugar.log("上滑");
                    break;
            }
        }
    }
}
