/*
 * Shows one tab of the comment list in a swipe layout: pull-down refreshes, pull-up appends a
 * page, and each row shows a Brick's name. setData gives the adapter an empty list and starts
 * LoadTask_SecondPage with LOAD_FIRST. onRefresh and onLoad start the same task with LOAD_UP or
 * LOAD_DOWN after one second. The task posts the user id, the tab's status and a page index, and
 * parses the reply into Bricks in the background. onPostExecute then replaces or extends list and
 * stops the spinners. currentPage, shared by these calls, holds the next page to fetch.
 */
package com.jalretor.akte.sj.sj_201706051432;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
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

//全部评论界面
public class all_pl_list extends Activity implements SwipeRefreshLayout.OnRefreshListener, UD_RefreshLayout.OnLoadListener
{
    private ListView listView;
    private UD_RefreshLayout swipeLayout;
    private Context context = this;
    GuardServer guardServer = new GuardServerImpl();
    /**
     * Shared by the adapter and the row click handler. first, LOAD_FIRST and LOAD_UP replace it
     * with a new list, while LOAD_DOWN adds to it in place.
     */
    private List<Brick> list;
    private My_XiaoXi_Adapter adapter;
    private LinearLayout ll_qingdaobg, ll_tianyi;

    /**
     * These values are both task arguments and doInBackground results, alongside -1 (request or
     * parse failed) and -2 (no network), so all five must stay distinct.
     */
    private static final int LOAD_DOWN = 0x111;
    private static final int LOAD_UP = 0x110;
    private static final int LOAD_FIRST = 0;
    private RelativeLayout no_mess;
    /**
     * Next page for LOAD_DOWN. first moves it from 1 to 2, and LOAD_FIRST and LOAD_UP set it to 2,
     * so after page 1 is shown a pull-up asks for page 2.
     */
    private int currentPage = 1;
    ZhangZhen_ zhangZhenService = new ZhangZhen_Impl();
    /**
     * Replaced in onCreate by the "flag" extra, which all_pl_Activity sets to "1", "2" or "3", and
     * sent as the status field of every request.
     */
    private String status = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_pl_list);
        status = getIntent().getStringExtra("flag");
        no_mess = (RelativeLayout) findViewById(R.id.no_mess);
        ll_tianyi = (LinearLayout) findViewById(R.id.ll_tianyi);
        ll_qingdaobg = (LinearLayout) findViewById(R.id.ll_qingdaobg);
        swipeLayout = (UD_RefreshLayout) findViewById(R.id.swipe_container);
        listView = (ListView) findViewById(R.id.list);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        setData();
        setListener();
    }

    private void setData()
    {
        adapter = new My_XiaoXi_Adapter(all_pl_list.this);
        // first must run before the task starts, since it installs the list that getCount reads
        // until LOAD_FIRST delivers a page.
        first();
        new LoadTask_SecondPage().execute(LOAD_FIRST);
    }

    private void first()
    {
        // file_name is built from sourceConfig templates and passed with the cache path to
        // sugar_outputfile. Any exception from it is ignored, so the list setup below still runs.
        String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.wodeyouhui);
        try
        {
            zhangZhenService.sugar_outputfile(sourceConfig.PATH1 + sourceConfig.cache + file_name);
        }
        catch ( Exception e1 )
        {
        }
        try
        {
            list = new ArrayList<Brick>();
            adapter.setmList(list);
            // Moves currentPage from 1 to 2. The LOAD_FIRST result sets it to 2 as well.
            currentPage += 1;
            swipeLayout.setVisibility(View.VISIBLE);
            ll_tianyi.setVisibility(View.VISIBLE);
            // ll_tianyi is shown now and hidden after sourceConfig.lsttime milliseconds by a
            // Handler created on the main thread.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    ll_tianyi.setVisibility(View.GONE);
                }
            }, sourceConfig.lsttime);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    try
                    {
                        // If position falls outside list this throws, and the catch below ends the
                        // click without opening anything.
                        list.get(position).getId();

                        // A sugar_getAPNType result of -1 leads to the error toast. Any other
                        // value opens the detail screen.
                        if ( zhangZhenService.sugar_getAPNType(context) != -1 )
                        {
                            // 判断是否有网络连接
                            Intent intent = new Intent();
                            intent.setClass(all_pl_list.this, PingLun_detail_Activity.class);
                            startActivity(intent);
                            SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                            overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                        }
                        else
                        {
                            zSugar.toast(context, getResources().getString(R.string.z_internet_error));
                        }

                    }
                    catch ( Exception e )
                    {
                    }

                }
            });
        }
        catch ( Exception e1 )
        {
            e1.printStackTrace();
        }
    }

    private void setListener()
    {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadListener(this);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoad()
    {
        // The task starts one second after the pull. Posting it on the swipe layout means it is
        // created and executed on the main thread, as AsyncTask expects.
        swipeLayout.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                new LoadTask_SecondPage().execute(LOAD_DOWN);
            }
        }, 1000);

    }

    /**
     * 下拉刷新、异步
     */
    @Override
    public void onRefresh()
    {
        // Same one-second delay as onLoad. LOAD_UP fetches page 1 again and replaces the rows.
        swipeLayout.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                new LoadTask_SecondPage().execute(LOAD_UP);
            }
        }, 1000);
    }

    class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer>
    {
        /**
         * Set in doInBackground and read in onPostExecute. Each task instance has its own, so
         * overlapping loads do not share a page.
         */
        List<Brick> page;

        @Override
        protected Integer doInBackground(Integer... params)
        {
            // Stays -1 when the post or the parse throws, which onPostExecute treats as stopping
            // the spinners without a message.
            int re_value = -1;
            if ( zhangZhenService.sugar_getAPNType(context) != -1 )
            {
                try
                {
                    String json = "";
                    // Example: after the first load currentPage is 2, so a pull-up posts pageindex
                    // 2 and moves currentPage to 3. A refresh posts page 1 and resets currentPage
                    // to 2.
                    switch ( params[0] )
                    {
                        case LOAD_DOWN:
                            json = zhangZhenService.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.mycoupons, getYouHuiMap(currentPage, status, Get_User_Id_Name.get_User_ID(all_pl_list.this)));
                            // Reached only after the post returns. If the post throws, currentPage
                            // keeps its value and the next pull-up asks for the same page.
                            ++currentPage;
                            page = guardServer.wql_json_mycoupons(json);
                            re_value = LOAD_DOWN;
                            break;
                        case LOAD_FIRST:
                            json = zhangZhenService.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.mycoupons, getYouHuiMap(1, status, Get_User_Id_Name.get_User_ID(all_pl_list.this)));
                            page = guardServer.wql_json_mycoupons(json);
                            currentPage = 2;
                            re_value = LOAD_FIRST;
                            break;
                        case LOAD_UP:
                            json = zhangZhenService.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.mycoupons, getYouHuiMap(1, status, Get_User_Id_Name.get_User_ID(all_pl_list.this)));
                            currentPage = 2;
                            page = guardServer.wql_json_mycoupons(json);
                            re_value = LOAD_UP;
                            break;
                    }
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
            }
            else
            {
                re_value = -2;
            }
            return re_value;
        }

        @Override
        protected void onPostExecute(Integer result)
        {
            // Runs on the main thread, so list, the adapter and the views are changed here rather
            // than in doInBackground.
            switch ( result )
            {
                case -2:
                {
                    //关闭刷新
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    //网络异常
                    zSugar.toast(context, getResources().getString(R.string.z_internet_error));
                    break;
                }
                case -1:
                {
                    //关闭刷新
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    break;
                }
                case LOAD_FIRST:
                {
                    list = page;
                    adapter.setmList(list);
                    if ( list.size() == 0 )
                    {
                        no_mess.setVisibility(View.VISIBLE);
                        ll_qingdaobg.setVisibility(View.GONE);
                    }
                    else
                    {
                        no_mess.setVisibility(View.GONE);
                        ll_qingdaobg.setVisibility(View.VISIBLE);
                    }
                    // Unlike LOAD_UP, this case leaves the refresh and loading indicators as they
                    // are, since the initial load is not started by a swipe.
                    adapter.notifyDataSetChanged();
                    zSugar.log("第一次");
                    break;
                }
                case LOAD_UP:
                {
                    list = page;
                    adapter.setmList(list);
                    if ( list.size() == 0 )
                    {
                        no_mess.setVisibility(View.VISIBLE);
                        ll_qingdaobg.setVisibility(View.GONE);
                    }
                    else
                    {
                        no_mess.setVisibility(View.GONE);
                        ll_qingdaobg.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    // Stops the pull-down spinner that onRefresh left running.
                    swipeLayout.setRefreshing(false);
                    zSugar.log("下滑");
                    break;
                }
                // Appends the page to the current rows, which first load and refresh replace,
                // and resets the loading footer. The empty-state views are not touched when rows
                // are appended.
                case LOAD_DOWN:
                {
                    list.addAll(page);
                    adapter.setmList(list);
                    adapter.notifyDataSetChanged();
                    swipeLayout.setLoading(false);
                    zSugar.log("上滑");
                    break;
                }
                default:
                    break;

            }
        }
    }

    /**
     * Builds the form fields of each request: a token from getJwt, the user id, the tab status and
     * the page index as a decimal string, so page 2 gives "2". getJwt is the first call, so if it
     * throws the map comes back empty.
     */
    public Map<String, String> getYouHuiMap(int currentPage2, String status2, String webuser_id)
    {
        GuardServer gs = new GuardServerImpl();
        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("jwtstr", gs.getJwt(this));
            params.put("webuser_id", webuser_id);
            params.put("status", status2);
            params.put("pageindex", currentPage2 + "");

        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Shows mList, which setmList must supply before the ListView asks for a count. It holds the
     * same object as the activity's list, so rows added by LOAD_DOWN appear after
     * notifyDataSetChanged.
     */
    private class My_XiaoXi_Adapter extends BaseAdapter
    {
        ViewHolder holder = null;
        public Context context;
        public LayoutInflater layoutInflater;
        public List<Brick> mList;

        public My_XiaoXi_Adapter(Context context)
        {
            this.context = context;
            this.layoutInflater = LayoutInflater.from(context);
        }

        public void setmList(List<Brick> mList)
        {
            this.mList = mList;
        }

        @Override
        public int getCount()
        {
            return mList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The row id is the position, so the id passed to onItemClick equals position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Recycled rows reuse the ViewHolder stored as the view's tag, so findViewById runs
            // once per inflated row.
            if ( convertView == null )
            {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.item_pl_list, parent, false);
                holder.pl_nickname = (TextView) convertView.findViewById(R.id.pl_nickname);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            Brick model = mList.get(position);
            // Only the Brick's name is bound to the row.
            holder.pl_nickname.setText(model.getName());
            return convertView;
        }

        private class ViewHolder
        {
            public TextView pl_nickname;
        }
    }

}
