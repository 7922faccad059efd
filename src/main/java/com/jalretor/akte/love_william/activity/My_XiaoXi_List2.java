/*
 * Shows a paged list of the user's messages of one type, fetched from the server, with
 * pull-to-refresh, load-more, and a selection mode for deleting messages. LoadTask_SecondPage
 * fetches rows on a worker thread, then on the UI thread either replaces list and the adapter's
 * mList or appends to them; currentPage holds the next page to request. The public methods
 * bianji_quxiao, quanxuan_qingchu and shanchu drive edit mode. They share str_id, the selected ids
 * each followed by "_", with the adapter's check icons and the bjonclick handler. A successful
 * delete leaves edit mode and reloads page 1, and onCreate and onResume each start a first-page
 * load.
 */
package com.jalretor.akte.love_william.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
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
import com.jalretor.akte.push_ts.Hallowmas;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;
import com.selvovel.sugar.view.UD_RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class My_XiaoXi_List2 extends Activity implements SwipeRefreshLayout.OnRefreshListener, UD_RefreshLayout.OnLoadListener {

    /**
     * Request code for pull-down refresh, which replaces the list with page 1. It is also returned
     * as a result code, so it must stay distinct from LOAD_FIRST, -1 and -2.
     */
    private static final int LOAD_UP = 0x110;

    /**
     * Request code for load-more, which appends the page at currentPage to the current list.
     */
    private static final int LOAD_DOWN = 0x111;

    private Intent inte;
    /**
     * Used by the click listeners and both AsyncTasks, where this would refer to the inner object.
     */
    private Context context = this;

    private My_XiaoXi_Adapter adapter;

    private LinearLayout ll_tianyi;
    private LinearLayout ll_qingdaobg;

    /**
     * Parses the list JSON in LoadTask_SecondPage.doInBackground.
     */
    GuardServer cs = new GuardServerImpl();
    private static final int LOAD_FIRST = 0;
    // false while the list is in edit (select/delete) mode
    boolean b_bjsc = true;

    private UD_RefreshLayout swipeLayout;
    private ListView listView;
    private RelativeLayout no_mess;
    private List<Brick> list;
    /**
     * Next page to request on load-more. Each first load or refresh sets it to 2, and each
     * load-more raises it by one: page 2 is requested, then it becomes 3.
     */
    private int currentPage = 1;
    /**
     * Network helper: sugar_getAPNType returning -1 is treated as offline everywhere, and
     * sugar_HttpPost1 performs the POSTs.
     */
    ZhangZhen_ zz_ = new ZhangZhen_Impl();
    private String flag = "1";

    /**
     * Selected ids, each terminated by "_", for example "12_3_". The adapter tests membership with
     * it, and shanchu strips the final "_" before sending.
     */
    StringBuffer str_id = new StringBuffer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_xiaoxi_list2);

        no_mess = (RelativeLayout) findViewById(R.id.no_mess);
        inte = getIntent();
        // Becomes the "type" parameter of every list request; getStringExtra gives null when the
        // extra is absent.
        flag = inte.getStringExtra("type");
        ll_tianyi = (LinearLayout) findViewById(R.id.ll_tianyi);
        ll_qingdaobg = (LinearLayout) findViewById(R.id.ll_qingdaobg);
        swipeLayout = (UD_RefreshLayout) findViewById(R.id.swipe_container);
        listView = (ListView) findViewById(R.id.list);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        // Must run after the views are bound, because first() uses swipeLayout, ll_tianyi and
        // listView.
        setData();
        setListener();
        // Built here and connected in onStart, which runs after onCreate, so client is non-null
        // there.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

    }

    /**
     * bj_adapter shows the check icons, and each row's check mark follows str_id. mList must be
     * set before the ListView queries getCount.
     */
    private class My_XiaoXi_Adapter extends BaseAdapter {

        public Context context;
        public LayoutInflater layoutInflater;
        public List<Brick> mList;
        /**
         * One holder field is shared across calls and reassigned on every getView, so it only ever
         * refers to the row being bound.
         */
        ViewHolder holder = null;
        /**
         * Edit mode flag; it controls only whether the check icon is visible, while the check
         * state is always drawn.
         */
        boolean bj_adapter = false;

        public void setBj_adapter(boolean bj_adapter) {
            this.bj_adapter = bj_adapter;
        }

        public void setmList(List<Brick> mList) {
            this.mList = mList;
        }

        public My_XiaoXi_Adapter(final Context context) {
            this.context = context;

            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Throws if mList is null, which is why first() sets an empty list before the adapter
            // is attached.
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A row is inflated only when no recycled view is offered; otherwise its holder is
            // read back from the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(parent
                        .getContext());
                convertView = inflater.inflate(R.layout.listitem_my_xiaoxi_list,
                        parent, false);

                holder.xiaoxi_zt = (TextView) convertView
                        .findViewById(R.id.xiaoxi_zt);
                holder.xiaoxi_dp_name = (TextView) convertView
                        .findViewById(R.id.xiaoxi_dp_name);
                holder.xiaoxi_content = (TextView) convertView
                        .findViewById(R.id.xiaoxi_content);
                holder.xiaoxi_time = (TextView) convertView
                        .findViewById(R.id.xiaoxi_time);
                holder.iv_xz = (ImageView) convertView.findViewById(R.id.iv_xz);
                holder.tv_xzzt = (TextView) convertView.findViewById(R.id.tv_xzzt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The check state is redrawn from str_id on every bind, so a row shows checked exactly
            // when its id will be deleted. tv_xzzt holds "1" for checked and "0" for unchecked;
            // bjonclick parses it as a number.
            if(("_" + str_id).contains("_" + mList.get(position).getId() + "_")){
                // Wrapping both sides in "_" matches whole ids only: with str_id "12_3_" the text
                // searched is "_12_3_", so id "2" looks for "_2_" and is not found, while "3" is.
                holder.iv_xz.setImageResource(R.drawable.ck_a);
                holder.tv_xzzt.setText("1");
            }else{
                holder.iv_xz.setImageResource(R.drawable.ck_b);
                holder.tv_xzzt.setText("0");
            }
            if(bj_adapter){
                holder.iv_xz.setVisibility(View.VISIBLE);
            }else{
                holder.iv_xz.setVisibility(View.GONE);
            }
            Brick model = mList.get(position);
            holder.xiaoxi_zt.setText(model.getPhotos_num() + "");// getPhotos_num: 1已读, 否则未读
            holder.xiaoxi_dp_name.setText(model.getTitle());
            holder.xiaoxi_content.setText(model.getConcern());
            holder.xiaoxi_time.setText(model.getB_timeA());

            // A value of 1 shows the read label in gray; any other value shows the unread label in
            // red, replacing the number set above.
            if (model.getPhotos_num() == 1) {
                holder.xiaoxi_zt.setText("已读");
                holder.xiaoxi_zt.setTextColor(getResources().getColor(R.color.gray));
            } else {
                holder.xiaoxi_zt.setText("未读");
                holder.xiaoxi_zt.setTextColor(getResources().getColor(R.color.red));

            }

            return convertView;
        }

        private class ViewHolder {
            private TextView xiaoxi_zt;
            public  TextView tv_xzzt;
            private TextView xiaoxi_dp_name;
            private TextView xiaoxi_content;
            private TextView xiaoxi_time;
            private ImageView iv_xz;
        }
    }

    /**
     * The adapter must exist before first() attaches it; the page-1 rows then arrive
     * asynchronously.
     */
    private void setData() {
        adapter = new My_XiaoXi_Adapter(this);
        first();
        new LoadTask_SecondPage().execute(LOAD_FIRST);
    }

    private void first() {
        // Calls sugar_outputfile with the cache path of this list's JSON file; any exception is
        // caught so the setup below still runs.
        String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.wodxiaoxi);
        try {
            zz_.sugar_outputfile(sourceConfig.PATH1 + sourceConfig.cache + file_name);
        } catch (Exception e) {
        }

        try {
            // Starts with an empty list so the ListView can query getCount before any data
            // arrives.
            list = new ArrayList<>();
            adapter.setmList(list);
            currentPage++;
            swipeLayout.setVisibility(View.VISIBLE);
            ll_tianyi.setVisibility(View.VISIBLE);
            // ll_tianyi is shown, then hidden after sourceConfig.lsttime milliseconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_tianyi.setVisibility(View.GONE);
                }
            }, sourceConfig.lsttime);
            listView.setAdapter(adapter);
            // The list starts in normal mode, where a tap opens a message.
            zconclick();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Normal-mode handler. Since setOnItemClickListener replaces any earlier listener, whichever
     * of zconclick and bjonclick ran last decides what a tap does.
     */
    private void zconclick() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String message_id = list.get(position).getId();
                    String ext = list.get(position).getImage1();
                    // Offline, only a toast is shown and no screen is opened.
                    if (zz_.sugar_getAPNType(context) == -1) {
                        zSugar.toast(context, getResources().getString(R.string.z_internet_error));
                    } else {
                        Intent intent = new Intent();
                        // A message whose getB_bbbb is true and whose getImage1 is non-empty opens
                        // the Intent built by Hallowmas.GetPullIntent from that value. Every other
                        // message opens My_XiaoXi_detail with its id.
                        if (list.get(position).getB_bbbb()) {
                            if (ext.equals("")) {
                                intent.setClass(My_XiaoXi_List2.this, My_XiaoXi_detail.class);
                                intent.putExtra("message_id", message_id);
                            } else {
                                try {
                                    intent = Hallowmas.GetPullIntent(context, ext);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            intent.setClass(My_XiaoXi_List2.this, My_XiaoXi_detail.class);
                            intent.putExtra("message_id", message_id);
                        }
                        startActivity(intent);
                        // overridePendingTransition has to follow startActivity to apply to that
                        // transition.
                        SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                        overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                    }
                } catch (Exception e) {
                }
            }

        });
    }
    /**
     * Edit-mode handler: toggles the tapped row in place and keeps str_id in step, without a full
     * redraw.
     */
    private void bjonclick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String id11 = list.get(position).getId();
                ImageView iv_xz=(ImageView)view.findViewById(R.id.iv_xz);
                TextView tv_xzzt=(TextView)view.findViewById(R.id.tv_xzzt);
                // The previous state is read from the hidden tv_xzzt, which getView always fills
                // with "0" or "1". A 1 becomes unchecked and is removed from str_id; a 0 becomes
                // checked and is appended.
                int zt=Integer.valueOf(tv_xzzt.getText().toString());
                tv_xzzt.setText(zt==1?"0":"1");
                iv_xz.setImageResource(zt==1?R.drawable.ck_b:R.drawable.ck_a);
                if(zt==1){
                    pinchuan(id11,false);
                }else{
                    pinchuan(id11,true);
                }
            }

        });
    }

    /**
     * Adds or removes "id_" in str_id. For example, removing "3" from "12_3_" replaces "3_" with
     * nothing and leaves "12_".
     */
    private void pinchuan(String messageId, boolean plus) {
        if (plus) {
            str_id.append(messageId);
            str_id.append("_");
        } else {
            String temp = str_id.toString();
            temp = temp.replace(messageId + "_", "");
            // The StringBuffer is emptied and refilled rather than replaced, because other methods
            // hold it through the field.
            str_id.delete(0, str_id.length());
            str_id.append(temp);
        }
    }

    private void setListener() {
        swipeLayout.setOnRefreshListener(this);
        // The load listener triggers load-more when the bottom of the list is reached.
        swipeLayout.setOnLoadListener(this);
    }

    @Override
    public void onLoad() {
        // In edit mode loading is refused and the spinner is stopped at once, so it does not keep
        // spinning with no task running.
        if (!b_bjsc) {
            zSugar.toast(this, "编辑状态不能加载列表");
            swipeLayout.setLoading(false);
        } else {
            // Waits 1000 ms, then starts the load.
            swipeLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new LoadTask_SecondPage().execute(LOAD_DOWN);
                }
            }, 1000);
        }
    }

    @Override
    public void onRefresh() {
        // Same edit-mode guard as onLoad, for the pull-down spinner.
        if (!b_bjsc) {
            zSugar.toast(this, "编辑状态不能刷新列表");
            swipeLayout.setRefreshing(false);
        } else {
            swipeLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new LoadTask_SecondPage().execute(LOAD_UP);
                }
            }, 1000);
        }
    }

    /**
     * Builds the POST parameters for a list page. If getJwt throws, the exception is printed and
     * the map is returned without the keys that had not yet been put.
     */
    public Map<String, String> getXiaoXiMap(int currentPage, String type, String webuser_id) {
        GuardServer gs = new GuardServerImpl();
        Map<String, String> params = new HashMap<String, String>();
        try {
            params.put("jwtstr", gs.getJwt(this));
            params.put("webuser_id", webuser_id);
            params.put("type", type);
            params.put("pageindex", currentPage + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Result codes: -2 means no network, -1 means an exception or an unknown request code,
     * otherwise the request code itself. The worker thread only fetches rows; the list and the
     * adapter's mList are replaced or appended to in onPostExecute, before notifyDataSetChanged.
     */
    class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {

        /**
         * Filled in doInBackground and read in onPostExecute; each task instance has its own rows.
         */
        private List<Brick> rows;

        @Override
        protected Integer doInBackground(Integer... params) {
            String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.wodxiaoxi);
            // Starts at -1, so an exception during the request or parse, or an unknown request
            // code, reports -1.
            int method = -1;
            if (zz_.sugar_getAPNType(context) == -1) {
                method = -2;
            } else {
                // In each branch below, a fixed user id is used in place of this one when
                // sourceConfig.Fz_yhID is true.
                String userId = Get_User_Id_Name.get_User_ID(My_XiaoXi_List2.this);
                try {
                    String json;
                    switch (params[0]) {
                        case LOAD_FIRST:// 初次加载
                            if(sourceConfig.Fz_yhID){
                                userId = "57396fd67c1f31a9cce960f8";

                            }
                            // A first load always asks for page 1 and resets currentPage to 2.
                            json = zz_.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.me_mymessage,
                                    getXiaoXiMap(1, flag, userId));
                            rows = cs.wql_json_me_mymessage(json);
                            currentPage = 2;
                            method = LOAD_FIRST;
                            break;
                        case LOAD_UP:// 下拉
                            if(sourceConfig.Fz_yhID){
                                userId = "57396fd67c1f31a9cce960f8";

                            }
                            json = zz_.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.me_mymessage,
                                    getXiaoXiMap(1, flag, userId));
                            currentPage = 2;
                            rows = cs.wql_json_me_mymessage(json);
                            method = LOAD_UP;
                            break;
                        case LOAD_DOWN:// 上滑
                            if(sourceConfig.Fz_yhID){
                                userId = "57396fd67c1f31a9cce960f8";

                            }
                            // Load-more requests the current page and then advances the counter.
                            json = zz_.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.me_mymessage,
                                    getXiaoXiMap(currentPage, flag, userId));
                            currentPage += 1;
                            rows = cs.wql_json_me_mymessage(json);
                            method = LOAD_DOWN;
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return method;

        }

        @Override
        protected void onPostExecute(Integer method) {
            // The error results only stop the spinners; -2 also shows the network toast.
            switch (method) {
                case -2:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    zSugar.toast(context, getResources().getString(R.string.z_internet_error));
                    break;
                case -1:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    break;
                case LOAD_FIRST:// 第一次加载
                    // The fetched rows replace the list. An empty result shows no_mess and hides
                    // ll_qingdaobg; otherwise the reverse.
                    list = rows;
                    adapter.setmList(list);
                    if (list.size() == 0) {
                        no_mess.setVisibility(View.VISIBLE);
                        ll_qingdaobg.setVisibility(View.GONE);
                    } else {
                        no_mess.setVisibility(View.GONE);
                        ll_qingdaobg.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    zSugar.log("第一次");
                    break;
                case LOAD_UP:// 下拉刷新
                    list = rows;
                    adapter.setmList(list);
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
                    break;
                case LOAD_DOWN:// 上拉加载更多
                    // Appends to the existing list, which the adapter already shares, so older
                    // rows stay and new ones follow them.
                    list.addAll(rows);
                    adapter.setmList(list);
                    adapter.notifyDataSetChanged();
                    swipeLayout.setLoading(false);
                    zSugar.log("上滑");
                    break;
            }
        }

    }

    /**
     * true enters edit mode: refresh and load are blocked, clicks select rows, and check icons are
     * enabled. false restores normal clicks. Neither branch redraws; rows change on their next
     * bind. str_id is not cleared here.
     */
    public void bianji_quxiao(boolean flag) {
        // b_bjsc is the inverse of flag: true means normal mode, where refresh and load are
        // allowed.
        b_bjsc = flag ? false : true;
        if (flag) {
            bjonclick();
            adapter.setBj_adapter(true);
        } else {
            adapter.setBj_adapter(false);
            zconclick();
        }
    }

    /**
     * true selects every loaded row by rebuilding str_id from list, so for ids a and b it becomes
     * "a_b_"; false empties str_id. The redraw then updates each row's icon and tv_xzzt, which
     * keeps bjonclick in step.
     */
    public void quanxuan_qingchu(boolean flag) {
        if (flag) {
            str_id.delete(0, str_id.length());
            for(int i = 0;i < list.size();i++){
                Brick bbb = list.get(i);
                pinchuan(bbb.getId(),true);
            }
        }else{
            str_id.delete(0, str_id.length());
        }
        adapter.notifyDataSetChanged();
    }

    public void shanchu() {
        // With nothing selected, only a toast is shown. Otherwise the trailing "_" is removed, so
        // "a_b_" is sent as "a_b" in a single delete request.
        String ss = str_id.toString();
        Log.d("EE", ss);
        if(ss.equals("")){
            zSugar.toast(My_XiaoXi_List2.this, "没有可删除数据");
        }else {
            ss = ss.substring(0,ss.length()-1);
            new LoadTask_deletemessage().execute(ss);
        }
    }

    /**
     * Sends the jwt, user id and joined message ids to the delete endpoint and parses the reply
     * into a Brick. It returns null when any step throws.
     */
    public class LoadTask_deletemessage extends AsyncTask<String, Void, Brick> {

        @Override
        protected Brick doInBackground(String... p) {
            Brick brick = null;
            String url = sourceConfig.URLAll + sourceConfig.deletemessage;
            String message_id = p[0];
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<String, String>();
                map.put("jwtstr", gs.getJwt(My_XiaoXi_List2.this));
                map.put("u_id", Get_User_Id_Name.get_User_ID(My_XiaoXi_List2.this));
                map.put("message_id", message_id);
                String json = zz_.sugar_HttpPost1(url, map);
                brick = gs.wql_json_deletemessage(json);

                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return brick;
        }

        @Override
        protected void onPostExecute(Brick brick) {
            super.onPostExecute(brick);
            // Success is a non-null Brick whose getImage5 is "1". On any other result nothing
            // changes, so edit mode and the selection stay as they were.
            if (brick != null && brick.getImage5().equals("1")) {
                b_bjsc = true;
                // Leaves edit mode, hides the check icons and clears the selection before the list
                // is reloaded.
                adapter.setBj_adapter(!b_bjsc);
                adapter.notifyDataSetChanged();
                str_id.delete(0, str_id.length());
                // The static reference to the hosting activity is null once that screen is closed.
                if (My_XiaoXi_Activity.my_xiaoXi_activity != null) My_XiaoXi_Activity.my_xiaoXi_activity.quxiao111();
                try {
                    // Restores the normal tap handler that bianji_quxiao(false) would otherwise
                    // install.
                    zconclick();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Reloads page 1 after deletion.
                new LoadTask_SecondPage().execute(LOAD_UP);
            }
        }
    }

    /**
     * Connected in onStart and disconnected in onStop.
     */
    private GoogleApiClient client;

    /**
     * Builds the App Indexing view action for this screen. A new instance is made on each call,
     * for both start and end.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("My_XiaoXi_List2 Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder("http://schema.org/ViewAction")
                .setObject(object)
                .setActionStatus("http://schema.org/CompletedActionStatus")
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        client.connect();
        // The indexing start call follows connect, and in onStop end precedes disconnect, so both
        // calls use a connected client.
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads page 1 when online; when offline it only shows a
        // toast.
        if (zz_.sugar_getAPNType(context) == -1) {
            zSugar.toast(this, getResources().getString(R.string.z_internet_error));
        } else {
            new LoadTask_SecondPage().execute(LOAD_FIRST);
        }
    }
}
