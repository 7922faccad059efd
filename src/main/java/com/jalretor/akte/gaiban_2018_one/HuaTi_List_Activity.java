/*
 * Shows a paged list of posts filtered by a flag id taken from the launching intent, with one of
 * three row layouts chosen by the post's img_desc value. onCreate calls init, which sets up the
 * views, installs an empty list so the adapter can draw at once, and starts a LoadTask_SecondPage
 * for the first page. The pull-to-refresh and load-more callbacks start the same task in a
 * different mode. The task fetches and parses in the background, and onPostExecute replaces or
 * extends the shared list. currentPage is shared between task runs and holds the page index the
 * next load-more will request.
 */
package com.jalretor.akte.gaiban_2018_one;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.view.wql_GridView;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;
import com.selvovel.sugar.view.UD_RefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HuaTi_List_Activity extends Activity_Father implements SwipeRefreshLayout.OnRefreshListener,
        UD_RefreshLayout.OnLoadListener {
    /**
     * Mode codes passed to LoadTask_SecondPage and returned from doInBackground. onPostExecute
     * also switches on -1 for a failed request and -2 for no network, so these codes must differ
     * from -1 and -2.
     */
    private static final int LOAD_DOWN=273;
    private static final int LOAD_UP=272;
    private static final int LOAD_FIRST=0;

    private UD_RefreshLayout swipeLayout;
    private ListView listView;
    /**
     * Shared by the activity and the adapter. getView reads this field directly, so it must hold
     * the same list the adapter was last given through setdata.
     */
    private List<Brick> list;
   private My_QK_Adapter adapter;

    private LinearLayout ll_tianyi;
    private RelativeLayout no_mess;
    private LinearLayout ll_qingdaobg;




    private Context context=HuaTi_List_Activity.this;
    GuardServer guardServer=new GuardServerImpl();


    /**
     * Page index for the next load-more. first() raises it from 1 to 2, and a first load or
     * refresh resets it to 2. Each load-more requests the current value and then adds one, so
     * after a refresh the next two load-mores ask for page 2 and then page 3.
     */
    private int currentPage=1;

    ZhangZhen_ sugarService = new ZhangZhen_Impl();
    /**
     * Sent to the server as the "flag" parameter. It is null if the intent carried no "flag_id"
     * extra.
     */
    private String flag_id="";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_huati_list);
        // Read before init so the first request started there already carries the flag.
        flag_id=getIntent().getStringExtra("flag_id");
        houtui("话题列表");
        init();
    }

    private void init(){
        no_mess=  (RelativeLayout)findViewById(R.id.no_mess);
        ll_tianyi= (LinearLayout) findViewById(R.id.ll_tianyi);
        ll_qingdaobg= (LinearLayout)findViewById(R.id.ll_qingdaobg);
        swipeLayout = (UD_RefreshLayout) findViewById(R.id.swipe_container);
        listView = (ListView)findViewById(R.id.list);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        //加载数据
        setData();
        setListener();
        // Tapping the empty-state view retries the first page.
        no_mess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LoadTask_SecondPage().execute(LOAD_FIRST);
            }
        });
    }

    /**
     * 数据加载
     */
    private void setData(){

        // The adapter must exist before first(), which gives it the initial empty list and
        // attaches it to the list view.
        adapter=new My_QK_Adapter(this);
        first();
        //获取第一页的数据
        new LoadTask_SecondPage().execute(LOAD_FIRST);
    }

    //只执行一次

    private void first() {
        // Builds a cache file name by putting sourceConfig.wodeqingke in place of "{0}" in the
        // sourceConfig.json_file template. Any failure of the following call is ignored.
        String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.wodeqingke);
        try {
            sugarService.sugar_outputfile(sourceConfig.PATH1 + sourceConfig.cache + file_name);
        } catch (Exception e) {

        }
        try {
            // An empty list is installed before any request, so getCount returns zero instead of
            // failing on a null list while the first page loads.
            list = new ArrayList<Brick>();
            adapter.setdata(list);
            // Raises currentPage from 1 to 2, the same value LOAD_FIRST sets when its result
            // arrives.
            currentPage++;
            swipeLayout.setVisibility(View.VISIBLE);
            // ll_tianyi is shown at start and hidden after sourceConfig.lsttime milliseconds,
            // whatever the load state is.
            ll_tianyi.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_tianyi.setVisibility(View.GONE);
                }
            }, sourceConfig.lsttime);

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Opens the detail screen for the tapped post, passing its id as "tz_id",
                        // only when the network check returns a value other than -1. Otherwise a
                        // network error toast is shown. The position indexes the shared list,
                        // which is the list the adapter displays.
                        if (sugarService.sugar_getAPNType(context) != -1) {
                            if (sugarService.sugar_getAPNType(HuaTi_List_Activity.this) != -1) {
                                    Intent intent = new Intent();
                                    intent.setClass(HuaTi_List_Activity.this, TieZi_Detail_Activity.class);
                                    intent.putExtra("tz_id", list.get(position).getSq_tz_id());
                                    startActivity(intent);
                                    SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                                    overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                            } else {
                                zSugar.toast(HuaTi_List_Activity.this, getResources().getString(R.string.z_internet_error));
                            }
                        } else {
                            zSugar.toast(context, getResources().getString(R.string.z_internet_error));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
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

    /**
     * 上滑刷新
     */
    @Override
    public void onLoad() {
        // Load-more waits one second, then starts the task in LOAD_DOWN mode. The layout's loading
        // state is cleared in onPostExecute.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                new LoadTask_SecondPage().execute(LOAD_DOWN);
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh starts the task in LOAD_UP mode after one second. That mode fetches page
        // 1 again and replaces the list.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                new LoadTask_SecondPage().execute(LOAD_UP);
            }
        }, 1000);
    }


    /**
     * Builds the POST parameters, with the page number sent as a string; for example, page 3 gives
     * "pageindex" = "3".
     */
    public Map<String, String> getMap(int page, String master_id) {
        Map<String, String> map = new HashMap<String, String>();
        new GuardServerImpl();
        try {
            map.put("webuser_id", master_id);
            map.put("flag", flag_id);
            map.put("pageindex", page + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Row adapter for the post list. It keeps its own reference to the list, but getView reads the
     * activity's list field, so both must refer to the same list.
     */
    private class My_QK_Adapter extends BaseAdapter {
        public Context context;
        public LayoutInflater layoutInflater;
        public List<Brick> mList;
        private My_QK2_Adapter adapter;
        private List<Brick> pic_list;

        public My_QK_Adapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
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
         * One holder field reused by every getView call. It is replaced on each call and is not
         * stored on the row view.
         */
        ViewHolder holder = null;


        private class ViewHolder {
            private ImageView iv_yitu;
            private wql_GridView gv_bottom_pic;
            public TextView tv_bottom_content,tv_bottom_name, tv_bottom_type, tv_bottom_fd;
            public TextView tv_bottom_sj;
            private CircleImageView iv_bottom_tx;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is not reused, because the
            // layout depends on img_desc. "0" uses a layout with only the shared fields, "1" adds
            // an ImageView filled from the first picture, and "2" adds a grid of all pictures.
            holder = new HuaTi_List_Activity.My_QK_Adapter.ViewHolder();
            if (list.get(position).getImg_desc().equals("0")) {
                convertView = LayoutInflater.from(HuaTi_List_Activity.this).inflate(R.layout.item_shequ_bottom_wutu, null);
            } else if (list.get(position).getImg_desc().equals("1")) {
                convertView = LayoutInflater.from(HuaTi_List_Activity.this).inflate(R.layout.item_shequ_bottom_yitu, null);
                holder.iv_yitu = (ImageView) convertView.findViewById(R.id.iv_yitu);
            } else if (list.get(position).getImg_desc().equals("2")) {
                convertView = LayoutInflater.from(HuaTi_List_Activity.this).inflate(R.layout.item_shequ_bottom_santu, null);

               /* 下面部分*/
                holder.gv_bottom_pic = (wql_GridView) convertView.findViewById(R.id.gv_bottom_pic);
            }

            /*公用部分*/
            holder.tv_bottom_content = (TextView) convertView.findViewById(R.id.tv_bottom_content);
            holder.tv_bottom_name = (TextView) convertView.findViewById(R.id.tv_bottom_name);
            holder.tv_bottom_type = (TextView) convertView.findViewById(R.id.tv_bottom_type);
            holder.iv_bottom_tx = (CircleImageView) convertView.findViewById(R.id.iv_bottom_tx);
            holder.tv_bottom_sj = (TextView) convertView.findViewById(R.id.tv_bottom_sj);
            holder.tv_bottom_fd = (TextView) convertView.findViewById(R.id.tv_bottom_fd);


            Brick us = list.get(position);
            holder.tv_bottom_content.setText(us.getSq_tz_content());
            holder.tv_bottom_name.setText(us.getSq_tz_webuser_name());
            //头像设置
            String tx_url = sourceConfig.URLPicRoot + "/" + us.getSq_tz_webuser_headimg() + "?w=" + 550 + "&h=" + 550 + "&p=" + 0;
            zSugar.loadImagePic_TouXiang(tx_url, holder.iv_bottom_tx, R.drawable.my_header, R.drawable.my_header, 250, 248);

            holder.tv_bottom_type.setText(us.getSq_tz_flag());
            holder.tv_bottom_sj.setText(us.getSq_tz_addtime());

            if (us.getImg_desc().equals("1")) {
                // Only the first entry of getB_a() is shown, so that list needs at least one entry
                // when img_desc is "1".
                String pic_url = sourceConfig.URLPicRoot + "/" + us.getB_a().get(0).getImage5() + "?w=" + 550 + "&h=" + 550 + "&p=" + 0;
                zSugar.loadImage(pic_url, holder.iv_yitu, R.drawable.n_logo, R.drawable.n_logo, 250, 248);
            } else if (us.getImg_desc().equals("2")) {
                // An empty picture list hides the grid instead of giving it an adapter.
                if (us.getB_a().size() != 0) {
                    holder.gv_bottom_pic.setVisibility(View.VISIBLE);

                    pic_list = us.getB_a();
                    // Each grid gets its own adapter built from that post's picture list. The
                    // pic_list and adapter fields keep only the most recent one.
                    adapter = new My_QK2_Adapter(HuaTi_List_Activity.this);
                    adapter.setdata(pic_list);
                    holder.gv_bottom_pic.setAdapter(adapter);
                } else {
                    holder.gv_bottom_pic.setVisibility(View.GONE);
                }
                // The grid is made non-clickable, unpressed and disabled, so it does not respond
                // to touches itself.
                holder.gv_bottom_pic.setClickable(false);
                holder.gv_bottom_pic.setPressed(false);
                holder.gv_bottom_pic.setEnabled(false);
            }

            return convertView;
        }



        /**
         * 多图gridview
         */
        private class My_QK2_Adapter extends BaseAdapter {
            public Context context;
            public LayoutInflater layoutInflater;
            public List<Brick> mList;
            ViewHolder holder = null;

            public My_QK2_Adapter(Context context) {
                this.context = context;
                layoutInflater = LayoutInflater.from(context);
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

            private class ViewHolder {
                public ImageView iv_pic;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Unlike the outer adapter, grid cells are reused. A new cell is inflated only
                // when convertView is null, and its holder is stored as the view's tag for later
                // calls.
                if (convertView == null) {
                    holder = new My_QK2_Adapter.ViewHolder();
                    LayoutInflater inflater = LayoutInflater.from(parent
                            .getContext());
                    convertView = inflater.inflate(R.layout.item_pic,
                            parent, false);
                    holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();

                }
                Brick model = mList.get(position);
                // Cell URL is the picture root, a slash, the picture's image path and the
                // sourceConfig.tpfbl suffix.
                String picUrL = sourceConfig.URLPicRoot + "/" + model.getImage5() + sourceConfig.tpfbl;
                zSugar.loadImage(picUrL, holder.iv_pic, R.drawable.n_logo, R.drawable.n_logo, 250, 248);
                return convertView;
            }
        }
    }

    /**
     * Fetches one page of posts for the flag. The mode passed to execute decides which page is
     * requested and is returned, so onPostExecute knows whether to replace or append. The parsed
     * page is held in the page field between the two steps.
     */
    class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {
        String url = sourceConfig.URLAll_User_test + sourceConfig.postbar_by_flag;
        List<Brick> page;

        @Override
        protected Integer doInBackground(Integer... params) {

            int ret = -1;
            // With no network the task returns -2 without sending a request.
            if (sugarService.sugar_getAPNType(context) != -1) {
                    String user_id_android = Get_User_Id_Name.get_User_ID(HuaTi_List_Activity.this);
                    // When sourceConfig.Fz_yhID is set, a fixed user id replaces the stored one.
                    if (sourceConfig.Fz_yhID) {
                        user_id_android = "5747bd310b05552c4c571810";
                    }
                    try {
                        String res = null;
                        switch (params[0]) {
                            case LOAD_FIRST:  //第一页
                                res = sugarService.sugar_HttpPost1(url, getMap(1, user_id_android));

                                page = guardServer.json_postbar_by_flag(res);
                                // Set after the first page so the next load-more asks for page 2.
                                currentPage = 2;
                                ret = LOAD_FIRST;
                                break;
                            case LOAD_UP:  //下滑
                                res = sugarService.sugar_HttpPost1(url, getMap(1, user_id_android));

                                currentPage = 2;
                                page = guardServer.json_postbar_by_flag(res);
                                ret = LOAD_UP;
                                break;
                            case LOAD_DOWN:
                                // Requests the current page, then advances the counter before
                                // parsing. For example, with currentPage at 2 it asks for page 2
                                // and leaves the counter at 3.
                                res = sugarService.sugar_HttpPost1(url, getMap(currentPage, user_id_android));
                                currentPage++;
                                page = guardServer.json_postbar_by_flag(res);
                                ret = LOAD_DOWN;
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while fetching or parsing returns -1, which only stops the
                        // refresh and loading indicators.
                        ret = -1;
                    }
            } else {
                ret = -2;
            }
            return ret;
        }

        @Override
        protected void onPostExecute(final Integer result) {
            // Runs on the main thread, so this is where the shared list and the views are changed.
            switch (result) {
                case LOAD_FIRST:
                    // First load and refresh replace the list and switch between the empty-state
                    // view and the content background. Only refresh also stops the refresh
                    // indicator.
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
                    zSugar.log("第一次");
                    break;
                case LOAD_UP:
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
                    break;
                case LOAD_DOWN:
                    // Load-more appends to the list the adapter already holds, so earlier rows
                    // keep their positions.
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
                    // No network also shows an error toast, while a failed request (-1) stops the
                    // indicators without a message.
                    zSugar.toast(context,getResources().getString(R.string.z_internet_error));
                    break;
            }
        }
    }
}
