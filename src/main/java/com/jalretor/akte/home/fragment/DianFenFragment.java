/*
 * Shows members for the current user's ID, sent as restaurant_id, in two TabHost tabs labelled
 * online and offline members, each a paged, pull-to-refresh list backed by a server POST and a
 * JSON cache file. onActivityCreated binds the views, fills both lists from the cache files
 * through first(), starts page-1 requests for both, then wires the refresh, load-more, search and
 * button listeners. LoadTask_SecondPage feeds listView with user_tpye "0" and pages with
 * currentPage. LoadTask feeds onlineListView with user_tpye "1", and LoadTask01 feeds the same
 * adapter with nickname search results, the two sharing cPage. The pass flag picks which of those
 * two a pull or load-more on onlineRefreshLayout runs.
 */
package com.jalretor.akte.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.home.h_adapter.DianFenFragmentB_Adapter;
import com.jalretor.akte.home.h_adapter.DianFenFragment_Adapter;
import com.jalretor.akte.home.second.DianFenShang_Mess_Activity;
import com.jalretor.akte.home.second.DianFenXia_xx_Activity;
import com.jalretor.akte.home.second.XianSahngHuiYuan_Activity;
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

public class DianFenFragment extends Fragment {

    /**
     * Mode codes passed to every load task and returned from doInBackground to onPostExecute; they
     * must stay distinct from each other and from the -1 (request failed or unknown mode) and -2
     * (no network) results the tasks also return.
     */
    private static final int LOAD_UP = 272;
    private static final int LOAD_DOWN = 273;
    private static final int LOAD_FIRST = 0;

    /**
     * Supplies the JWT sent as jwtstr with every request and parses each response into a Brick
     * whose getB_b() is the row list and getB_jiage() the total shown in the count labels.
     */
    private GuardServer guardServer = new GuardServerImpl();

    private EditText editText7;
    private ImageView button15;
    private Button btn_hzc;
    private Button btn_xiaoxi;
    private Button btn_insert;
    private Button btn_delate;
    private Button btn_quxiao1;

    /**
     * Wraps onlineListView, which shows either the user_tpye "1" list or search results; its pull
     * and load-more listeners are set in init() and again in setListener().
     */
    private UD_RefreshLayout onlineRefreshLayout;
    /**
     * Wraps listView, the user_tpye "0" list, which only LoadTask_SecondPage fills from the
     * network.
     */
    private UD_RefreshLayout swipeLayout;

    /**
     * Backing list of adapter; first() sets it before any task can finish, page-1 results replace
     * it, LOAD_DOWN results are appended, and the delete-mode buttons pass it back with the new
     * wflag.
     */
    private List<Brick> list;
    private DianFenFragmentB_Adapter adapter;
    private TextView tv_count;
    private TextView tv_count20;
    private ListView listView;
    private ListView onlineListView;
    private LinearLayout ll_tianyi;
    private LinearLayout ll_qingdaobg;
    private LinearLayout ll_a1;
    private LinearLayout ll_a2;
    private LinearLayout ll_zhaonaA;
    private LinearLayout ll_zhaonaB;

    /**
     * Shared by the user_tpye "1" list and the search results: whichever of LoadTask and
     * LoadTask01 finished last decides which list it shows.
     */
    private DianFenFragment_Adapter adap_a;
    /**
     * Backing list of adap_a outside a search; LoadTask replaces it on page 1 and appends to it on
     * LOAD_DOWN, while LoadTask01 leaves it untouched.
     */
    private List<Brick> onlineList;
    /**
     * LOAD_FIRST and LOAD_UP runs of LoadTask01 replace this, and LOAD_DOWN appends to it. It
     * starts empty, so a load-more after a search whose first request failed has a list.
     */
    private List<Brick> searchResultList = new ArrayList<>();
    /**
     * Set from the clicked row by both item-click listeners; its text is sent on as the "zis"
     * extra.
     */
    private TextView tv_id;
    /**
     * Next page index for onlineRefreshLayout, shared by LoadTask and LoadTask01: page-1 loads set
     * it to 2 and each LOAD_DOWN posts its value and then adds one, so after two load-mores it is
     * 4.
     */
    private int cPage = 1;
    /**
     * True while search results are shown; set by the search button, cleared by btn_hzc and the
     * editor send action, and read by the onlineRefreshLayout listeners registered in
     * setListener().
     */
    private boolean pass = false;
    /**
     * Next page index for LoadTask_SecondPage, kept by the same rules as cPage.
     */
    private int currentPage = 1;


    /**
     * Delete-mode flag passed with every setdata call on adapter, so reloads of listView keep the
     * current mode.
     */
    public boolean wflag = false;


    /**
     * Reports the network type (-1 is treated as no connection throughout), posts requests, and
     * reads and writes the cache files.
     */
    private ZhangZhen_ sugarHelper = new ZhangZhen_Impl();





    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dianfener1, container, false);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        //初始化Tabhost
        TabHost th = (TabHost) getView().findViewById(R.id.tabhost);
        // TabHost.setup() must run before addTab when the TabHost comes from a layout rather than
        // a TabActivity.
        th.setup();
        th.addTab(th.newTabSpec("tab1")
                .setIndicator("线上会员", null)
                .setContent(R.id.tab1));

        th.addTab(th.newTabSpec("tab2")
                .setIndicator("线下会员", null)
                .setContent(R.id.tab2));

        // init() must come first because first(), called from setData(), writes to the views it
        // binds; setListener() then registers both layouts' refresh listeners again, the online
        // ones now checking pass.
        init();//初始化控件
        setData();
        setListener();
        Onclick();


    }


    /**
     * Wires the search box, the search and reset buttons, the two activity-launching buttons and
     * the delete-mode toggle; it runs after setData(), so adapter already exists when the toggle
     * buttons use it.
     */
    private void Onclick() {
        editText7.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for plain IME actions, so the key code is only read when an event
                // came with the action; any other action returns false so the default handling
                // still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Send or Enter acts like btn_hzc: it ends the search by clearing the text and
                    // reloading page 1 of the unfiltered list.
                    pass = false;
                    editText7.setText("");
                    btn_hzc.setVisibility(View.GONE);

                    new LoadTask().execute(new Integer[]{LOAD_FIRST});
                    return true;
                }
                return false;
            }
        });


        btn_hzc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pass = false;
                editText7.setText("");
                btn_hzc.setVisibility(View.GONE);

                new LoadTask().execute(new Integer[]{LOAD_FIRST});

            }
        });


        btn_xiaoxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens DianFenShang_Mess_Activity with flag "1" and the current user ID as fdID.
                Intent intent = new Intent();
                intent.setClass(getActivity(), DianFenShang_Mess_Activity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("flag", "1");
                mBundle.putString("fdID", Get_User_Id_Name.get_User_ID(getActivity()));


                intent.putExtras(mBundle);
                startActivity(intent);

                // Transition pair 0 from SugarConfig is applied right after startActivity, where
                // overridePendingTransition has to be called to take effect.
                SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(0);
                getActivity().overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());

            }
        });


        button15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection no search is attempted and only the z_internet_error toast
                // shows.
                int type = sugarHelper.sugar_getAPNType(getActivity());
                if (type != -1) {
                    String tj = editText7.getText().toString();
                    // An empty box gives a prompt instead of a request, so this button never
                    // starts LoadTask01 with an empty nickname.
                    if (tj.length() == 0) {
                        zSugar.tiaoShi(getActivity(), "请输入搜索条件");
                    } else {
                        // Hides the keyboard using the clicked view's window token before the
                        // results load.
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);


                        // pass must be set before any later pull or load-more so those run
                        // LoadTask01; btn_hzc becomes the way back to the full list.
                        pass = true;
                        btn_hzc.setVisibility(View.VISIBLE);
                        new LoadTask01().execute(new Integer[]{LOAD_FIRST});
                    }
                } else {
                    zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                }
            }
        });


        btn_insert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens DianFenXia_xx_Activity with flag "1" and no "zis" extra, unlike the row
                // click, which sends flag "0" and the row's ID.
                Intent intent = new Intent();
                intent.setClass(getActivity(), DianFenXia_xx_Activity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("flag", "1");
                mBundle.putString("fdID", Get_User_Id_Name.get_User_ID(getActivity()));


                intent.putExtras(mBundle);
                startActivity(intent);

                SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(0);
                getActivity().overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());

            }
        });


        // Switches the adapter to wflag mode (each row gets its delete button) and swaps the button bars.
        btn_delate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wflag = true;
                adapter.setdata(list, wflag);
                adapter.notifyDataSetChanged();

                ll_zhaonaA.setVisibility(View.GONE);
                ll_zhaonaB.setVisibility(View.VISIBLE);
            }
        });


        btn_quxiao1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves delete mode: rows are rebuilt with wflag false and the normal button bar
                // comes back.
                wflag = false;
                adapter.setdata(list, wflag);
                adapter.notifyDataSetChanged();

                ll_zhaonaA.setVisibility(View.VISIBLE);
                ll_zhaonaB.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Registers both layouts' pull and load-more listeners; each waits 1000 ms before starting its
     * task, and that task's onPostExecute stops the matching indicator.
     */
    private void setListener() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        new LoadTask_SecondPage().execute(LOAD_UP);
                    }
                }, 1000);
            }
        });
        swipeLayout.setOnLoadListener(new UD_RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                swipeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // LOAD_DOWN fetches the page at currentPage and appends it. Only this
                        // mode and the -1/-2 results call setLoading(false).
                        new LoadTask_SecondPage().execute(LOAD_DOWN);
                    }
                }, 1000);
            }
        });


        onlineRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onlineRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pull-to-refresh reloads the search results while a search is shown
                        // (pass), else the unfiltered user_tpye "1" list.
                        if (pass) {
                            new LoadTask01().execute(LOAD_UP);
                        } else {
                            new LoadTask().execute(LOAD_UP);
                        }
                    }
                }, 1000);
            }
        });
        onlineRefreshLayout.setOnLoadListener(new UD_RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                onlineRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more follows the same pass choice, so both search pages and
                        // unfiltered pages advance the shared cPage.
                        if (pass) {
                            new LoadTask01().execute(LOAD_DOWN);
                        } else {
                            new LoadTask().execute(LOAD_DOWN);
                        }
                    }
                }, 1000);
            }
        });
    }


    /**
     * Binds the views and sets both layouts' colors and first pull listeners, which always run the
     * unfiltered loads. It relies on getView(), so it can only run once onCreateView has returned
     * the layout.
     */
    private void init() {

        editText7 = (EditText) getView().findViewById(R.id.editText7);
        button15 = (ImageView) getView().findViewById(R.id.button15);
        btn_hzc = (Button) getView().findViewById(R.id.btn_hzc);
        btn_xiaoxi = (Button) getView().findViewById(R.id.btn_xiaoxi);
        btn_insert = (Button) getView().findViewById(R.id.btn_insert);
        btn_delate = (Button) getView().findViewById(R.id.btn_delate);
        btn_quxiao1 = (Button) getView().findViewById(R.id.btn_quxiao1);
        tv_count = (TextView) getView().findViewById(R.id.tv_count);
        tv_count20 = (TextView) getView().findViewById(R.id.tv_count20);
        ll_zhaonaA = (LinearLayout) getView().findViewById(R.id.ll_zhaonaA);
        ll_zhaonaB = (LinearLayout) getView().findViewById(R.id.ll_zhaonaB);


        swipeLayout = (UD_RefreshLayout) getView().findViewById(R.id.swipe_containerB);
        listView = (ListView) getView().findViewById(R.id.listB);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        new LoadTask_SecondPage().execute(LOAD_UP);
                    }
                }, 1000);
            }
        });
        // The pull indicator cycles through these four colors.
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        ll_tianyi = (LinearLayout) getView().findViewById(R.id.ll_tianyiB);
        ll_qingdaobg = (LinearLayout) getView().findViewById(R.id.ll_qingdaobgB);


        //线上用户
        onlineRefreshLayout = (UD_RefreshLayout) getView().findViewById(R.id.swipe_container);
        onlineListView = (ListView) getView().findViewById(R.id.list);
        onlineRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onlineRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        new LoadTask().execute(LOAD_UP);
                    }
                }, 1000);
            }
        });
        onlineRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        ll_a1 = (LinearLayout) getView().findViewById(R.id.ll_tianyi);
        ll_a2 = (LinearLayout) getView().findViewById(R.id.ll_qingdaobg);

    }


    /**
     * Creates both adapters, fills them from cache in first(), then requests page 1 of both lists;
     * first() runs before the tasks start, so list and onlineList are set before any onPostExecute
     * can append to them.
     */
    private void setData() {


        adap_a = new DianFenFragment_Adapter(getActivity());
        adapter = new DianFenFragmentB_Adapter(getActivity());


        first();


        new LoadTask().execute(LOAD_FIRST);

        new LoadTask_SecondPage().execute(LOAD_FIRST);

    }





    Brick memberPageBrick;
    Brick userTypeOneBrick;
    Brick searchBrick;
    /**
     * Fills both lists from the JSON cached by the last page-1 load, so rows can show before the
     * network answers. For each list it reads the cache file, parses it with the same parser its
     * task uses, installs the adapter and row-click listener, and advances the page counter from 1
     * to 2 whether or not a cache existed.
     */
    private void first() {

        // 离线集合化
        String cacheJSON = "";
        // The file name is sourceConfig.json_file with "{0}" replaced by allmembers0, the same
        // name LoadTask_SecondPage writes page 1 to.
        String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.allmembers0);
        try {
            // A failed read leaves cacheJSON empty, which takes the empty-list branch below.
            cacheJSON = sugarHelper.sugar_outputfile(sourceConfig.PATH1 + sourceConfig.cache + file_name);
        } catch (Exception e) {

        }

        try {
            if (cacheJSON.length() > 0) {
                Brick b;
                b = guardServer.json_dianfen01(cacheJSON);
                tv_count.setText("共计：" + b.getB_jiage() + "人");
                this.list = b.getB_b();
                adapter.setdata(b.getB_b(), wflag);
                // Page 1 counts as already shown, so a load-more before the first network result
                // asks for page 2; LOAD_FIRST later sets 2 again.
                this.currentPage++;
                swipeLayout.setVisibility(View.VISIBLE);
                ll_tianyi.setVisibility(View.VISIBLE);
                // ll_tianyi shows for sourceConfig.lsttime milliseconds and is then hidden.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_tianyi.setVisibility(View.GONE);
                    }
                }, sourceConfig.lsttime);
            } else {
                this.list = new ArrayList<>();
                adapter.setdata(this.list, wflag);
                this.currentPage++;
                swipeLayout.setVisibility(View.VISIBLE);
                ll_tianyi.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_tianyi.setVisibility(View.GONE);
                    }
                }, sourceConfig.lsttime);
            }
            listView.setAdapter(adapter);


            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The ID comes from the row view's tv_id text, not from list by position.
                        tv_id = (TextView) view.findViewById(R.id.tv_id);
                        int type = sugarHelper.sugar_getAPNType(getActivity());
                        if (type != -1) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), DianFenXia_xx_Activity.class);
                            Bundle mBundle = new Bundle();


                            mBundle.putString("flag", "0");
                            mBundle.putString("fdID", Get_User_Id_Name.get_User_ID(getActivity()));
                            mBundle.putString("zis", tv_id.getText().toString());


                            intent.putExtras(mBundle);
                            startActivity(intent);

                            SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(0);
                            getActivity().overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());

                            zSugar.tiaoShi(getActivity(), "00000000000");
                        } else {
                            zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                        }
                    } catch (Exception e) {
                        // Any exception in the click, such as a row without tv_id, is caught and
                        // dropped, so the click then does nothing.
                        e.getMessage();
                    }

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }


        //离线集合化
        String cj_a = "";
        // Same steps for the online list, using allmembers1, json_dianfen1, adap_a, onlineList and
        // cPage.
        String fn_a = sourceConfig.json_file.replace("{0}", sourceConfig.allmembers1);
        try {
            cj_a = sugarHelper.sugar_outputfile(sourceConfig.PATH1 + sourceConfig.cache + fn_a);
        } catch (Exception e) {

        }
        try {
            if (cj_a.length() > 0) {
                Brick b;
                b = guardServer.json_dianfen1(cj_a);
                tv_count20.setText("共计：" + b.getB_jiage() + "人");
                this.onlineList = b.getB_b();
                adap_a.setdata(onlineList);
                this.cPage++;
                onlineRefreshLayout.setVisibility(View.VISIBLE);
                ll_a1.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_a1.setVisibility(View.GONE);
                    }
                }, sourceConfig.lsttime);
            } else {
                this.onlineList = new ArrayList<>();
                adap_a.setdata(this.onlineList);
                this.cPage++;
                onlineRefreshLayout.setVisibility(View.VISIBLE);
                ll_a1.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_a1.setVisibility(View.GONE);
                    }
                }, sourceConfig.lsttime);
            }
            onlineListView.setAdapter(adap_a);


            // Unlike the offline list, this opens XianSahngHuiYuan_Activity and has no try/catch
            // around the launch.
            onlineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    tv_id = (TextView) view.findViewById(R.id.tv_id);
                    int type = sugarHelper.sugar_getAPNType(getActivity());
                    if (type != -1) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), XianSahngHuiYuan_Activity.class);
                        Bundle mBundle = new Bundle();


                        mBundle.putString("flag", "0");
                        mBundle.putString("fdID", Get_User_Id_Name.get_User_ID(getActivity()));
                        mBundle.putString("zis", tv_id.getText().toString());


                        intent.putExtras(mBundle);
                        startActivity(intent);

                        SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(0);
                        getActivity().overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());

                        zSugar.tiaoShi(getActivity(), "00000000000");
                    } else {
                        zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onResume() {
        zSugar.log("onResume");
        super.onResume();
    }





    /**
     * Loads the user_tpye "0" member pages into listView. doInBackground posts to allmembers11
     * with the JWT and user ID, parses into memberPageBrick and page, and returns the mode or a
     * failure code. onPostExecute then replaces or extends list and stops the indicator, and page
     * 1 is also cached for first().
     */
    class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {
        /**
         * Rows from this run's response, handed from doInBackground to onPostExecute; still null
         * when the request failed.
         */
        List<Brick> page;

        @Override
        protected Integer doInBackground(Integer... params) {

            String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.allmembers0);


            int type = sugarHelper.sugar_getAPNType(getActivity());
            if (type != -1) {
                try {

                    Map<String, String> params1 = new HashMap<>();
                    params1.put("jwtstr", guardServer.getJwt(getActivity()));
                    params1.put("user_tpye", "0");
                    params1.put("restaurant_id", Get_User_Id_Name.get_User_ID(getActivity()));


                    String json;
                    // A mode other than the three constants matches no case and falls through to
                    // return -1.
                    switch (params[0]) {
                        case LOAD_FIRST://第一次请求刷新
                            params1.put("pageindex", "1");
                            json = sugarHelper.sugar_HttpPost1(sourceConfig.URLAll + sourceConfig.allmembers11, params1);

                            memberPageBrick = guardServer.json_dianfen01(json);
                            page = memberPageBrick.getB_b();
                            // Page 1 is loaded, so the next load-more asks for page 2.
                            currentPage = 2;

                            // Written only after parsing succeeds, since a parse exception jumps
                            // to the catch; first() reads this file on the next start.
                            sugarHelper.sugar_inputfile(json, sourceConfig.PATH1 + sourceConfig.cache + file_name);
                            return LOAD_FIRST;
                        case LOAD_UP://下滑刷新
                            params1.put("pageindex", "1");
                            json = sugarHelper.sugar_HttpPost1(sourceConfig.URLAll + sourceConfig.allmembers11, params1);


                            currentPage = 2;
                            memberPageBrick = guardServer.json_dianfen01(json);
                            page = memberPageBrick.getB_b();

                            sugarHelper.sugar_inputfile(json, sourceConfig.PATH1 + sourceConfig.cache + file_name);
                            return LOAD_UP;
                        case LOAD_DOWN://上滑翻页
                            // Posts the current index and then advances it: with currentPage at 2,
                            // this requests page 2 and leaves 3 for the next load-more.
                            params1.put("pageindex", "" + currentPage);
                            json = sugarHelper.sugar_HttpPost1(sourceConfig.URLAll + sourceConfig.allmembers11, params1);
                            currentPage++;

                            memberPageBrick = guardServer.json_dianfen01(json);
                            page = memberPageBrick.getB_b();
                            return LOAD_DOWN;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when the post, the parse or the cache write throws.
                return -1;
            } else {
                // -2 means sugar_getAPNType reported -1; no request is made.
                return -2;
            }
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // memberPageBrick is a fragment field, so after a failure the label keeps the total
            // from the last parsed response.
            if (memberPageBrick != null) {
                tv_count.setText("共计：" + memberPageBrick.getB_jiage() + "人");
            }
            switch (integer) {
                case LOAD_FIRST:
                    // LOAD_FIRST comes from setData() with no spinner running, so unlike LOAD_UP
                    // it has nothing to stop.
                    list = page;
                    adapter.setdata(list, wflag);
                    adapter.notifyDataSetChanged();
                    zSugar.log("第一次");
                    break;
                case LOAD_UP:
                    list = page;
                    adapter.setdata(list, wflag);
                    adapter.notifyDataSetChanged();
                    swipeLayout.setRefreshing(false);
                    zSugar.log("下滑");
                    break;
                case LOAD_DOWN:
                    // Appends to the same list object the adapter already holds, then passes it
                    // again with the current wflag.
                    list.addAll(page);
                    adapter.setdata(list, wflag);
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
                    zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                    break;
            }
        }
    }





    /**
     * Loads the user_tpye "1" member pages into onlineListView through adap_a. It keeps the same
     * modes, failure codes and page-1 caching as LoadTask_SecondPage, but uses cPage, the
     * allmembers1 cache file, json_dianfen1 and userTypeOneBrick. It runs on startup, on leaving a
     * search, and on pulls or load-mores while pass is false.
     */
    class LoadTask extends AsyncTask<Integer, Void, Integer> {
        List<Brick> page;

        @Override
        protected Integer doInBackground(Integer... params) {

            String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.allmembers1);

            int type = sugarHelper.sugar_getAPNType(getActivity());
            if (type != -1) {
                try {
                    Map<String, String> params1 = new HashMap<>();
                    params1.put("jwtstr", guardServer.getJwt(getActivity()));
                    params1.put("user_tpye", "1");
                    params1.put("restaurant_id", Get_User_Id_Name.get_User_ID(getActivity()));


                    String json;
                    switch (params[0]) {
                        case LOAD_FIRST://第一次请求刷新
                            params1.put("pageindex", "1");
                            json = sugarHelper.sugar_HttpPost1(sourceConfig.URLAll + sourceConfig.allmembers11, params1);

                            userTypeOneBrick = guardServer.json_dianfen1(json);
                            page = userTypeOneBrick.getB_b();
                            cPage = 2;


                            // Refreshes the allmembers1 cache that first() reads.
                            sugarHelper.sugar_inputfile(json, sourceConfig.PATH1 + sourceConfig.cache + file_name);
                            return LOAD_FIRST;
                        case LOAD_UP://下滑刷新
                            params1.put("pageindex", "1");
                            json = sugarHelper.sugar_HttpPost1(sourceConfig.URLAll + sourceConfig.allmembers11, params1);
                            cPage = 2;
                            userTypeOneBrick = guardServer.json_dianfen1(json);
                            page = userTypeOneBrick.getB_b();

                            sugarHelper.sugar_inputfile(json, sourceConfig.PATH1 + sourceConfig.cache + file_name);


                            return LOAD_UP;
                        case LOAD_DOWN://上滑翻页
                            // cPage is also reset by LoadTask01; leaving a search reloads page 1
                            // here first, so this asks for the unfiltered list's next page.
                            params1.put("pageindex", "" + cPage);
                            json = sugarHelper.sugar_HttpPost1(sourceConfig.URLAll + sourceConfig.allmembers11, params1);
                            cPage++;

                            userTypeOneBrick = guardServer.json_dianfen1(json);
                            page = userTypeOneBrick.getB_b();
                            return LOAD_DOWN;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return -1;
            } else {
                return -2;
            }
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // Puts back the unfiltered total that LoadTask01 cleared.
            if (userTypeOneBrick != null) {
                tv_count20.setText("共计：" + userTypeOneBrick.getB_jiage() + "人");
            }
            switch (integer) {
                case LOAD_FIRST:
                    // Rebinding onlineList to adap_a also ends any search display.
                    onlineList = page;
                    adap_a.setdata(onlineList);
                    adap_a.notifyDataSetChanged();
                    zSugar.log("第一次");
                    break;
                case LOAD_UP:
                    onlineList = page;
                    adap_a.setdata(onlineList);
                    adap_a.notifyDataSetChanged();
                    onlineRefreshLayout.setRefreshing(false);
                    zSugar.log("下滑");
                    break;
                case LOAD_DOWN:
                    onlineList.addAll(page);
                    adap_a.setdata(onlineList);
                    adap_a.notifyDataSetChanged();
                    onlineRefreshLayout.setLoading(false);
                    zSugar.log("上滑");
                    break;
                case -1:
                    onlineRefreshLayout.setRefreshing(false);
                    onlineRefreshLayout.setLoading(false);
                    break;
                case -2:
                    onlineRefreshLayout.setRefreshing(false);
                    onlineRefreshLayout.setLoading(false);
                    zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                    break;
            }
        }
    }


    /**
     * Searches members by the text in editText7, sent as nickname to serch_dainfen, and shows the
     * results in adap_a in place of onlineList. It uses the same modes and failure codes and
     * shares cPage with LoadTask, but parses with json_dianfen120 into searchBrick and writes no
     * cache file.
     */
    class LoadTask01 extends AsyncTask<Integer, Void, Integer> {
        List<Brick> page;

        @Override
        protected Integer doInBackground(Integer... params) {


            int type = sugarHelper.sugar_getAPNType(getActivity());
            if (type != -1) {
                try {

                    Map<String, String> params1 = new HashMap<>();
                    params1.put("jwtstr", guardServer.getJwt(getActivity()));
                    // The text is read when the task runs, so a pull or load-more uses whatever
                    // the box holds at that moment, not the text of the original search.
                    params1.put("nickname", editText7.getText().toString());
                    params1.put("restaurant_id", Get_User_Id_Name.get_User_ID(getActivity()));


                    String json;
                    switch (params[0]) {
                        case LOAD_FIRST://第一次请求刷新
                            params1.put("pageindex", "1");
                            json = sugarHelper.sugar_HttpPost1(sourceConfig.URLAll + sourceConfig.serch_dainfen, params1);

                            searchBrick = guardServer.json_dianfen120(json);
                            page = searchBrick.getB_b();
                            // Resets the shared cPage, so paging now follows the search.
                            cPage = 2;

                            return LOAD_FIRST;
                        case LOAD_UP://下滑刷新
                            params1.put("pageindex", "1");
                            json = sugarHelper.sugar_HttpPost1(sourceConfig.URLAll + sourceConfig.serch_dainfen, params1);
                            cPage = 2;

                            searchBrick = guardServer.json_dianfen120(json);
                            page = searchBrick.getB_b();
                            return LOAD_UP;
                        case LOAD_DOWN://上滑翻页
                            params1.put("pageindex", "" + cPage);
                            json = sugarHelper.sugar_HttpPost1(sourceConfig.URLAll + sourceConfig.serch_dainfen, params1);
                            cPage++;

                            searchBrick = guardServer.json_dianfen120(json);
                            page = searchBrick.getB_b();
                            return LOAD_DOWN;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return -1;
            } else {
                return -2;
            }
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // The total label is cleared on every result, failures included; search results show
            // no total.
            tv_count20.setText("");
            switch (integer) {
                case LOAD_FIRST:
                    // searchResultList replaces the adapter's list, while onlineList keeps the
                    // unfiltered rows until LoadTask reloads them.
                    searchResultList = page;
                    adap_a.setdata(searchResultList);
                    adap_a.notifyDataSetChanged();
                    zSugar.log("第一次");
                    break;
                case LOAD_UP:
                    searchResultList = page;
                    adap_a.setdata(searchResultList);
                    adap_a.notifyDataSetChanged();
                    onlineRefreshLayout.setRefreshing(false);
                    zSugar.log("下滑");
                    break;
                case LOAD_DOWN:
                    searchResultList.addAll(page);
                    adap_a.setdata(searchResultList);
                    adap_a.notifyDataSetChanged();
                    onlineRefreshLayout.setLoading(false);
                    zSugar.log("上滑");
                    break;
                case -1:
                    onlineRefreshLayout.setRefreshing(false);
                    onlineRefreshLayout.setLoading(false);
                    break;
                case -2:
                    onlineRefreshLayout.setRefreshing(false);
                    onlineRefreshLayout.setLoading(false);
                    zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                    break;
            }
        }
    }



    /**
     * Posts an idlist to delete_xia_hy with the JWT, parses the reply with json_insert_dianfen,
     * and logs whether its message was "success". The Brick result is null when there is no
     * network or when the request or parse threw.
     */
    class LoadTask_delete extends AsyncTask<Integer, Void, Brick> {
        Brick b = null;

        @Override
        protected Brick doInBackground(Integer... params) {

            int type = sugarHelper.sugar_getAPNType(getActivity());
            if (type != -1) {
                try {

                    Map<String, String> params1 = new HashMap<>();
                    params1.put("jwtstr", guardServer.getJwt(getActivity()));
                    params1.put("idlist", "573544abfb98a417c4876d0f");


                    String json = sugarHelper.sugar_HttpPost1(sourceConfig.URLAll + sourceConfig.delete_xia_hy, params1);

                    b = guardServer.json_insert_dianfen(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return b;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Brick b) {
            // The count label is cleared before the result is checked.
            tv_count20.setText("");
            // no result without network or after a failed request
            if (b == null) {
                return;
            }
            // Any message other than "success" is logged as a failure.
            if (b.getMessage().equals("success")) {

                zSugar.log(b.getMessage() + "删除成功");
            } else {
                zSugar.log(b.getMessage() + "删除失败");
            }
        }
    }
}
