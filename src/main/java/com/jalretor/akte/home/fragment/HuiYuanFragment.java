/*
 * Shows a paged list of Brick records from the server, with pull-to-refresh and load-more.
 * onActivityCreated looks up the views, creates the adapter, shows page 1 from a cache file at
 * once through first(), then starts a LOAD_FIRST fetch. Refresh (LOAD_UP) and load-more
 * (LOAD_DOWN) each start LoadTask_SecondPage after a one-second delay. currentPage and list are
 * shared: the task reads and advances currentPage in the background, and onPostExecute replaces or
 * extends list on the UI thread. Tapping a row opens DingZuo222_Activity with the id shown in that
 * row.
 */
package com.jalretor.akte.home.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.guard.WilliamServer;
import com.jalretor.akte.guard.WilliamServerImpl;
import com.jalretor.akte.home.h_adapter.Indent_Adapter;
import com.jalretor.akte.home.second.DingZuo222_Activity;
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

public class HuiYuanFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        UD_RefreshLayout.OnLoadListener {
    /**
     * These values are both the request type passed to the task and the result code it returns, so
     * they must stay distinct from the failure codes -1 and -2.
     */
    private final static int LOAD_FIRST = 0;
    private final static int LOAD_UP = 272;
    private final static int LOAD_DOWN = 273;
    private WilliamServer dataServer = new WilliamServerImpl();
    private LinearLayout ll_tianyi, ll_qingdaobg;
    /**
     * Next page number to request; each successful fetch leaves it one past the page just loaded.
     */
    private int currentPage = 1;
    private List<Brick> list;
    private Indent_Adapter adapter;
    private UD_RefreshLayout swipeLayout;
    private ListView listView;
    private ZhangZhen_ sugarService = new ZhangZhen_Impl();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_huodong, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        init();
        setData();
        setListener();
    }


    private void init() {
        this.swipeLayout = (UD_RefreshLayout) getView().findViewById(R.id.swipe_container);
        this.listView = (ListView) getView().findViewById(R.id.list);
        this.swipeLayout.setOnRefreshListener(this);
        // Colors cycled by the refresh spinner.
        this.swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        this.ll_tianyi = (LinearLayout) getView().findViewById(R.id.ll_tianyi);
        this.ll_qingdaobg = (LinearLayout) getView().findViewById(R.id.ll_qingdaobg);

    }

    private void setData() {
        adapter = new Indent_Adapter(getActivity());
        first();
        // Only params[0] is read; the other values are ignored.
        new LoadTask_SecondPage().execute(LOAD_FIRST, 0, -1);
    }

    private void setListener() {
        this.swipeLayout.setOnRefreshListener(this);
        this.swipeLayout.setOnLoadListener(this);
    }


    private void first() {
        String cacheJSON = "";
        // Replaces "{0}" in the json_file template with dingdan2; the task writes its cache under
        // the same name, so the two paths must stay in step.
        String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.dingdan2);
        try {
            cacheJSON = sugarService.sugar_outputfile(sourceConfig.PATH1
                    + sourceConfig.cache + file_name);
        } catch (Exception e) {
            // A failed read leaves cacheJSON empty, which takes the empty-list branch below.
            e.getMessage();
        }
        try {
            // Both branches show the list and ll_tianyi, hide ll_tianyi after sourceConfig.lsttime
            // ms, and move currentPage from 1 to 2; LOAD_FIRST later resets it to 1 before
            // fetching.
            if (cacheJSON.length() > 0) {
                list = dataServer.getjson_dingdan_shop(cacheJSON);
                adapter.setdata(list);
                currentPage++;
                swipeLayout.setVisibility(View.VISIBLE);
                ll_tianyi.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_tianyi.setVisibility(View.GONE);
                    }
                }, sourceConfig.lsttime);

            } else {
                list = new ArrayList<Brick>();
                adapter.setdata(list);
                currentPage++;
                swipeLayout.setVisibility(View.VISIBLE);
                ll_tianyi.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_tianyi.setVisibility(View.GONE);
                    }
                }, sourceConfig.lsttime);
            }
            // The adapter is attached only here, after it already holds the cached or empty list.
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    try {
                        // The id comes from the tapped row's tv_id view, that is, from what the
                        // adapter rendered, not from list.
                        TextView tv_id = (TextView) view.findViewById(R.id.tv_id);

                        // The detail screen opens only while a connection is reported; otherwise
                        // the network-error toast is shown.
                        if (sugarService.sugar_getAPNType(getActivity()) != -1) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(),
                                    DingZuo222_Activity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putString("id", tv_id.getText().toString());
                            intent.putExtras(mBundle);
                            startActivity(intent);
                            SugarConfig.animEntity ae = SugarConfig.getAnim(0);
                            getActivity().overridePendingTransition(ae.getOne(), ae.getTwo());
                            zSugar.tiaoShi(getActivity(), "00000000000");
                        } else {
                            zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                        }
                    } catch (Exception e) {
                    }

                }
            });
        } catch (Exception e1) {
            e1.getMessage();
        }
    }

    /**
     * Builds the POST form for one page, for example pageindex "2", status "0", type "-1". If
     * fetching the JWT or user id throws, the map holds only the entries put before the exception.
     */
    public Map<String, String> getDingdanMap(int currentPage, int state,
                                             int type) {
        GuardServer gs = new GuardServerImpl();
        Map<String, String> params = new HashMap<String, String>();
        try {
            params.put("jwtstr", gs.getJwt(getActivity()));
            params.put("pageindex", String.valueOf(currentPage));
            params.put("status", String.valueOf(state));
            params.put("type", String.valueOf(type));
            params.put("restaurant_id", Get_User_Id_Name.get_User_ID(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }


    @Override
    public void onLoad() {
        // The load starts after 1000 ms; onPostExecute clears the load-more indicator, including
        // on failure.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                new LoadTask_SecondPage().execute(LOAD_DOWN);
            }
        }, 1000);
    }

    /**
     * After one second this starts LOAD_UP, which starts again from page 1; onPostExecute stops
     * the refresh spinner.
     */
    @Override
    public void onRefresh() {
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                new LoadTask_SecondPage().execute(LOAD_UP);
            }
        }, 1000);
    }


    /**
     * page carries the parsed records from doInBackground to onPostExecute, so each execution
     * needs its own task instance.
     */
    class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {
        List<Brick> page;

        @Override
        protected Integer doInBackground(Integer... params) {
            String json;
            String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.dingdan2);
            // -1 means no network connection
            if (sugarService.sugar_getAPNType(getActivity()) == -1) {
                // Returns before touching currentPage or the cache, so a later retry requests the
                // same page.
                return -2;
            }
            try {
                switch (params[0]) {
                    case LOAD_FIRST:
                        // LOAD_FIRST and LOAD_UP do the same background work: request page 1, set
                        // currentPage to 2, parse, and overwrite the cache file. They differ only
                        // in what onPostExecute does with the spinner.
                        currentPage = 1;
                        json = sugarService.sugar_HttpPost1(sourceConfig.URLAll
                                + sourceConfig.dingdan, getDingdanMap(
                                currentPage, 0, -1));
                        // The increment happens before parsing, so if parsing or the cache write
                        // throws, currentPage has still advanced even though the task returns -1.
                        currentPage++;
                        page = dataServer.getjson_dingdan_shop(json);
                        sugarService.sugar_inputfile(json,
                                sourceConfig.PATH1 + sourceConfig.cache
                                        + file_name);
                        return LOAD_FIRST;
                    case LOAD_UP:
                        currentPage = 1;
                        json = sugarService.sugar_HttpPost1(sourceConfig.URLAll
                                + sourceConfig.dingdan, getDingdanMap(
                                currentPage, 0, -1));
                        currentPage++;
                        page = dataServer.getjson_dingdan_shop(json);
                        sugarService.sugar_inputfile(json,
                                sourceConfig.PATH1 + sourceConfig.cache
                                        + file_name);
                        return LOAD_UP;
                    case LOAD_DOWN:
                        // Load-more requests currentPage; onPostExecute appends the page to the
                        // list. The cache is not written, so it only ever holds page 1. The list
                        // must already exist; first() always creates it.
                        json = sugarService.sugar_HttpPost1(sourceConfig.URLAll
                                + sourceConfig.dingdan, getDingdanMap(
                                currentPage, 0, -1));
                        // For example, after a refresh currentPage is 2: page 2 is requested and
                        // currentPage becomes 3.
                        currentPage++;
                        page = dataServer.getjson_dingdan_shop(json);
                        return LOAD_DOWN;
                    default:
                        return -1;
                }
            } catch (Exception e) {
                // Any failure falls through to -1, which stops both indicators.
                e.getMessage();
            }
            return -1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the UI thread, so list and adapter are changed only here, never in the
            // background.
            switch (result) {
                case LOAD_FIRST:
                    // The new first page replaces the whole list. LOAD_FIRST does not stop any
                    // indicator because none was started for it.
                    list = page;
                    adapter.setdata(list);
                    adapter.notifyDataSetChanged();
                    zSugar.log("第一次");
                    break;
                case LOAD_UP:
                    list = page;
                    adapter.setdata(list);
                    adapter.notifyDataSetChanged();
                    swipeLayout.setRefreshing(false);
                    zSugar.log("下滑");
                    break;
                case -1:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    break;
                // No connection stops both indicators and shows the same network-error toast as
                // the row click.
                case -2:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                    break;
                case LOAD_DOWN:
                    // Appends the fetched page to the list already shown, then hands the grown
                    // list back to the adapter.
                    list.addAll(page);
                    adapter.setdata(list);
                    adapter.notifyDataSetChanged();
                    swipeLayout.setLoading(false);
                    zSugar.log("上滑");
                    break;
                default:
                    break;
            }
        }
    }
}
