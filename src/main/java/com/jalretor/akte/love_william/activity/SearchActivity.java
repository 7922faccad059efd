/*
 * Runs a paged keyword search and shows the hits in a pull-to-refresh list. The search button, a
 * pull-down refresh and a pull-up load each start LoadTask_SecondPage with a mode code. The task
 * posts the token, the current input text and a page number to the search endpoint off the main
 * thread, then parses the reply into Brick items. Its onPostExecute then replaces or extends the
 * list that the activity and the adapter share. The adapter highlights the typed text inside each
 * title, and tapping a row opens DianDetailActivity with that row's id.
 */
package com.jalretor.akte.love_william.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.selvovel.sugar.view.UD_RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends Activity_Father implements SwipeRefreshLayout.OnRefreshListener, UD_RefreshLayout.OnLoadListener {
    private Context context = this;
    private ListView listView;
    private sousuo_Adapter adapter;
    private UD_RefreshLayout swipeLayout;
    GuardServer guardServer = new GuardServerImpl();
    /**
     * Same object the adapter holds after each setdata call, so item-click positions index the
     * rows on screen. LOAD_UP swaps it for the fetched page and LOAD_DOWN appends into it.
     */
    private List<Brick> list;
    private RelativeLayout no_mess;//搜索的时候没有结果时的特殊页面
    private Button btn_sousuo;//搜索的实现按钮
    private LinearLayout ll_qingdaobg;
    /**
     * The !{}! marker is replaced with the typed text in getView, giving the font tag that wraps
     * each match in a title.
     */
    private String s_geShi = "<font size=\"3\" face=\"arial\" color=\"#feb71d\">!{}!</font>";//用来设置字符串中某些字体为高亮的格式
    private EditText et_ss;//搜索输入框
    private LinearLayout ll_tianyi;//小标题页面的容器

    /**
     * The mode codes go into the task and come back as its flag, so they must stay distinct from
     * -1 (request failed or no mode matched) and -2 (no network), which onPostExecute also
     * switches on.
     */
    private static final int LOAD_FIRST = 0;//用来表示第一次加载
    private static final int LOAD_UP = 272;//用来表示下拉加载
    private static final int LOAD_DOWN = 273;//用来表示上拉加载
    /**
     * Next page a pull-up asks for. first() raises it from 1 to 2, LOAD_UP resets it to 2 after
     * fetching page 1, and LOAD_DOWN requests it and then adds one. So after a search, the first
     * two pull-ups fetch pages 2 and 3.
     */
    private int currentPage = 1;
    ZhangZhen_ sugarService = new ZhangZhen_Impl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        et_ss = (EditText) findViewById(R.id.et_ss);
        no_mess = (RelativeLayout) findViewById(R.id.no_mess);
        btn_sousuo = (Button) findViewById(R.id.btn_sousuo);
        houtui("");
        // Back closes the screen, hides the soft keyboard still tied to the input box, and plays
        // animation pair 1 from SugarConfig.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_ss.getWindowToken(), 0);
                SugarConfig.animEntity animEntity  = SugarConfig.getAnim(1);
                overridePendingTransition(animEntity.getOne(), animEntity.getTwo());

            }
        });

        ll_tianyi = (LinearLayout) findViewById(R.id.ll_tianyi);

        ll_qingdaobg = (LinearLayout) findViewById(R.id.ll_qingdaobg);
        swipeLayout = (UD_RefreshLayout) findViewById(R.id.swipe_container);
        listView = (ListView) findViewById(R.id.list);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // setData must run before any load so the adapter already holds a non-null list when the
        // ListView first asks for its count.
        setData();
        setListener();
        // Stays hidden until a search with text is made; a search that returns no rows hides it
        // again in onPostExecute.
        ll_qingdaobg.setVisibility(View.GONE);//设置轻岛小背景
        //搜索按钮的监听事件
        btn_sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sss = et_ss.getText().toString();
                // Only non-empty text starts a search. It runs as LOAD_UP, so it fetches page 1,
                // replaces the list and resets paging just like a pull-down refresh. An empty box
                // only shows a toast and sends nothing.
                if (sss.length() != 0){
                    ll_qingdaobg.setVisibility(View.VISIBLE);
                    //这是隐藏键盘 因为搜索按钮点击后键盘消失
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_ss.getWindowToken(), 0);
                    //这是异步获取跟随搜索按钮的列表信息
                    new LoadTask_SecondPage().execute(LOAD_UP);
                }else {
                    zSugar.toast(SearchActivity.this, "搜索条件不能为空");
                }
            }
        });
    }
    private void setData() {
        adapter = new sousuo_Adapter(this);
        first();
    }

    private void first() {
        try {
            // Starts with an empty list, so no rows show until the first search; no request is
            // made here.
            list = new ArrayList<>();
            adapter.setdata(list);
            // Moves the page counter from 1 to 2 before anything is loaded.
            currentPage++;
            swipeLayout.setVisibility(View.VISIBLE);
            ll_tianyi.setVisibility(View.VISIBLE);
            //这是用来让纯文字页面显示特定的时间后就不显示
            Handler handler = new Handler();
            // ll_tianyi is shown above and hidden again after sourceConfig.lsttime milliseconds by
            // a runnable posted to this thread's handler.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_tianyi.setVisibility(View.GONE);
                }
            }, sourceConfig.lsttime);

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Any exception in the tap handler is swallowed, so a failed lookup or launch
                    // leaves the screen as it is.
                    try {
                        // Reads the id from the activity's list, the same object the adapter draws
                        // from, so the position matches the tapped row.
                        String fd_id = list.get(position).getId();
                        // A return of -1 is handled as no connection: the detail screen is not
                        // opened and the network error string is toasted instead.
                        if(sugarService.sugar_getAPNType(context) != -1){
                            Intent intent = new Intent();
                            intent.setClass(SearchActivity.this, DianDetailActivity.class);
                            intent.putExtra("fd_id", fd_id);
                            zSugar.tiaoShi(SearchActivity.this, fd_id);
                            SearchActivity.this.startActivity(intent);
                            SugarConfig.animEntity animEntity  = SugarConfig.getAnim(0);
                            overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                        }else {
                            zSugar.toast(context,getResources().getString(R.string.z_internet_error));
                        }
                    }catch (Exception ex){
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setListener() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadListener(this);
    }


    @Override
    public void onLoad() {
        // Pull-up load: after a one-second delay on the layout's queue, fetches the page held in
        // currentPage and appends it. The loading indicator is cleared in onPostExecute.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                new LoadTask_SecondPage().execute(LOAD_DOWN);
            }
        }, 1000);

    }

    @Override
    public void onRefresh() {

        // Pull-down refresh waits one second, then reloads page 1 for the current input text and
        // replaces the list.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                new LoadTask_SecondPage().execute(LOAD_UP);
            }
        }, 1000);
    }

    /**
     * The body holds the token under jwtstr, the live input text under str and the page under
     * pageindex. If getJwt throws, no key is added and an empty map is sent.
     */
    public Map<String, String> getMap(int currentPage, String str) {
        GuardServer gs = new GuardServerImpl();
        Map<String, String> params = new HashMap<>();
        try {
            params.put("jwtstr", gs.getJwt(this));
            // The text is read from the input box at call time, so a refresh or pull-up searches
            // whatever the box holds then. This view read runs on the task's background thread.
            params.put("str", et_ss.getText().toString());
            // The page parameter shadows the field, so the value sent is the caller's argument: 1
            // for LOAD_FIRST and LOAD_UP, and the field's current value for LOAD_DOWN.
            params.put("pageindex", String.valueOf(currentPage));
        }catch (Exception e){
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Each instance executes once. The mode goes in as params[0] and the same code comes back as
     * the flag, with the parsed rows kept in page for onPostExecute.
     */
    class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {
        List<Brick> page;

        @Override
        protected Integer doInBackground(Integer... params) {
            // -1 stays as the result when the request or parsing throws, or when the mode matches
            // no case, so onPostExecute only stops the indicators.
            Integer flag = -1;
            if (sugarService.sugar_getAPNType(context)!= -1) {
                try {
                    String json;
                    switch (params[0]) {
                        case LOAD_FIRST:
                            //发生网络请求，解析
                            json = sugarService.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.syss,getMap(1, ""));
                            page = guardServer.json_sousuo(json);
                            currentPage = 2;
                            flag = LOAD_FIRST;
                            break;
                        case LOAD_DOWN:
                            //加载下一页并追加到现有列表
                            json = sugarService.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.syss,getMap(currentPage, ""));
                            // Example: with currentPage at 3, this requests page 3 and leaves 4
                            // for the next pull-up.
                            currentPage++;
                            page = guardServer.json_sousuo(json);
                            flag = LOAD_DOWN;
                            break;
                        case LOAD_UP:
                            //清空原有页面刷新
                            json = sugarService.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.syss,getMap(1, ""));
                            // Resets paging so the next pull-up asks for page 2.
                            currentPage = 2;
                            page = guardServer.json_sousuo(json);
                            flag = LOAD_UP;
                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                // -2 marks no connection; no request is sent.
                flag = -2;
            }
            return flag;
        }

        @Override
        protected void onPostExecute(Integer flag) {
            // LOAD_FIRST and LOAD_UP switch between the results background and no_mess, depending
            // on whether the list is empty. LOAD_DOWN only ends the loading indicator. -1 and -2
            // end the refresh and loading indicators, and -2 also shows a toast.
            switch (flag) {
                case LOAD_FIRST:
                    // Assigning page to list and passing it to the adapter keeps both on one
                    // object for later appends and taps.
                    list = page;
                    adapter.setdata(list);
                    if (list.size() != 0) {
                        //显示真正的布局
                        ll_qingdaobg.setVisibility(View.VISIBLE);//设置轻岛小背景
                        no_mess.setVisibility(View.GONE);
                    } else {
                        ll_qingdaobg.setVisibility(View.GONE);//设置轻岛小背景
                        no_mess.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    zSugar.log("第一次");
                    break;
                case LOAD_UP:
                    list = page;
                    adapter.setdata(list);
                    if (list.size() != 0) {
                        //显示真正的布局
                        ll_qingdaobg.setVisibility(View.VISIBLE);//设置轻岛小背景
                        no_mess.setVisibility(View.GONE);
                    } else {
                        ll_qingdaobg.setVisibility(View.GONE);//设置轻岛小背景
                        no_mess.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    swipeLayout.setRefreshing(false);
                    zSugar.log("下滑");
                    break;
                case LOAD_DOWN:
                    // Appends into the object the adapter already holds. notifyDataSetChanged then
                    // redraws the list with the new rows at the end.
                    list.addAll(page);
                    adapter.setdata(list);
                    adapter.notifyDataSetChanged();
                    swipeLayout.setLoading(false);
                    zSugar.log("上滑");
                    break;

                case -1:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    break;
                case -2:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    zSugar.toast(context, getResources().getString(R.string.z_internet_error));
                    break;

            }

        }
    }
    /**
     * Rows use the ViewHolder pattern: an inflated row keeps its two TextViews in its tag, so a
     * recycled row skips findViewById.
     */
    private class sousuo_Adapter extends BaseAdapter {
        public Context context;
        public LayoutInflater layoutInflater;
        public List<Brick> mList;
        ViewHolder holder = null;

        public void setdata(List<Brick> list) {
            this.mList = list;
        }

        public sousuo_Adapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // mList must be set through setdata before the adapter is attached, or this throws a
            // NullPointerException.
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.chaidao, parent, false);
                holder.tv_sousuotitle = (TextView) convertView.findViewById(R.id.tv_sousuotitle);
                holder.tv_sousuoid = (TextView) convertView.findViewById(R.id.tv_sousuoid);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Brick model = mList.get(position);

            /*标题中与搜索词相同的部分高亮显示*/
            String str = s_geShi.replace("!{}!", et_ss.getText().toString());
            String str11 = model.getTitle().replace(et_ss.getText().toString(), str);
            holder.tv_sousuotitle.setText(zSugar.html(str11));
            // The id shown under the title is the same one sent as fd_id when the row is tapped.
            holder.tv_sousuoid.setText(model.getId());
            return convertView;
        }

        private class ViewHolder {
            public TextView  tv_sousuoid,tv_sousuotitle;
        }

    }
}
