/*
 * Lists takeout shops page by page in a swipe-to-refresh list. Each LoadTask_waimai posts the user
 * id, the stored location and a page number in the background and parses the reply. On the main
 * thread it then replaces the rows for page 1 or appends them for later pages. The loading flag is
 * set when a task is created and cleared when a page comes back, which stops scrolling to the end
 * from starting a second load. An empty page leaves the flag set, so paging stops until a page-1
 * load brings rows. Tapping a row checks the network, then the login, before opening the detail
 * screen.
 */
package com.jalretor.akte.waimai.activity.waimai_list;

import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.jalretor.akte.waimai.activity.guard.waimai_GuardServer;
import com.jalretor.akte.waimai.activity.guard.waimai_GuardServerImpl;
import com.jalretor.akte.waimai.activity.waimai_config.waimai_config;
import com.jalretor.akte.waimai.waimai_entity.Model;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 找外卖：外卖店列表（/take_out/take_out_list/），点一行进 WaiMai_detail_Activtiy
 */
public class WaiMaiFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private waimai_GuardServer guardServer = new waimai_GuardServerImpl();
    private ZhangZhen_ sugarServer = new ZhangZhen_Impl();
    private SwipeRefreshLayout swipeLayout;
    private ListView listView;
    private TextView no_mess;
    /**
     * Rows the adapter shows; changed only in onPostExecute, on the main thread.
     */
    private List<Model> list = new ArrayList<Model>();
    private WaiMaiAdapter adapter;
    /**
     * Last page that loaded; the next scroll to the end asks for currentPage + 1.
     */
    private int currentPage = 1;
    /**
     * True while a task is pending, and also after a page came back empty.
     */
    private boolean loading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waimai_list, container, false);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        listView = (ListView) view.findViewById(R.id.list);
        no_mess = (TextView) view.findViewById(R.id.no_mess);
        adapter = new WaiMaiAdapter();
        listView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, final int i, long l) {
                // A result of -1 is handled as no network, and then only the error toast shows.
                if (sugarServer.sugar_getAPNType(getActivity()) != -1) {
                    // The detail screen is opened inside the runjx callback handed to pblogin,
                    // with the user id it passes.
                    Get_User_Id_Name.pblogin(getActivity(), new Get_User_Id_Name.Login_hd() {
                        @Override
                        public void runjx(String userid) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), WaiMai_detail_Activtiy.class);
                            // The row index i is read when the callback runs, from the list as it
                            // is at that time.
                            intent.putExtra("fd_id", list.get(i).getRestaurant_id());
                            startActivity(intent);
                            SugarConfig.animEntity anim = SugarConfig.getAnim(0);
                            getActivity().overridePendingTransition(anim.getOne(), anim.getTwo());
                        }
                    });
                } else {
                    zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible; totalItemCount > 0 keeps an empty list from
                // asking for page 2, and the loading check stops repeat tasks while onScroll keeps
                // firing during one scroll.
                if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    new LoadTask_waimai(currentPage + 1).execute();
                }
            }
        });
        // First load when the view is created; pull-to-refresh and onResume start the same page-1
        // load.
        new LoadTask_waimai(1).execute();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 外卖详情里点过菜后回来刷新（红点、起送）
        if (waimai_config.is_push) {
            // Cleared before the reload so later resumes do not load again.
            waimai_config.is_push = false;
            new LoadTask_waimai(1).execute();
        }
    }

    @Override
    public void onRefresh() {
        new LoadTask_waimai(1).execute();
    }

    class LoadTask_waimai extends AsyncTask<String, Void, List<Model>> {
        private int page;

        LoadTask_waimai(int page) {
            this.page = page;
            // Set on the main thread before execute, so an onScroll right after sees it and starts
            // no second task.
            loading = true;
        }

        @Override
        protected List<Model> doInBackground(String... params) {
            List<Model> result = null;
            try {
                Map<String, String> map = new HashMap<String, String>();
                map.put("webuser_id", Get_User_Id_Name.get_User_ID(getActivity()));
                // lon and lat are entries 0 and 1 stored under location in SharedPreferences.
                map.put("lon", sugarServer.sugar_getSharedPreferences(getActivity(), "location", 0));
                map.put("lat", sugarServer.sugar_getSharedPreferences(getActivity(), "location", 1));
                map.put("pageindex", page + "");
                String json = sugarServer.sugar_HttpPost1(waimai_config.URLAll_waimai + waimai_config.take_out_list, map);
                zSugar.log(json);
                // Any exception, from the post or the parse, leaves result null, which
                // onPostExecute reports as a network error.
                result = guardServer.getjson_waimai_list(json, getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<Model> result) {
            // The fragment may have been detached while the request ran; its views and resources
            // are then left alone.
            if (getActivity() == null) {
                return;
            }
            swipeLayout.setRefreshing(false);
            if (result == null) {
                // Cleared so the next scroll to the end can try the same page again.
                loading = false;
                zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                return;
            }
            // Page 1 comes from the first load, refresh or resume and replaces the rows; other
            // pages are appended.
            if (page == 1) {
                list.clear();
            }
            list.addAll(result);
            // Moves forward only after a success: with page 3 loaded, the next request is for page
            // 4.
            currentPage = page;
            adapter.notifyDataSetChanged();
            no_mess.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            // An empty page keeps loading true, which stops page requests until a page-1 load
            // returns rows.
            loading = result.size() == 0;
        }
    }

    private class WaiMaiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Views are looked up by findViewById on every bind; no holder is kept.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_waimai_list, parent, false);
            }
            Model model = list.get(position);
            ((TextView) convertView.findViewById(R.id.tv_wm_name)).setText(model.getName());
            ((TextView) convertView.findViewById(R.id.tv_wm_qisong)).setText(
                    "起送¥" + model.getMin_charge() + "  配送¥" + model.getShipping_fee_());
            ((TextView) convertView.findViewById(R.id.tv_wm_distance)).setText(model.getDistance_sort());
            TextView tv_wm_status = (TextView) convertView.findViewById(R.id.tv_wm_status);
            // A closed shop shows the resting label even when it is also out of range; the text is
            // cleared otherwise because rows are reused.
            if (!model.is_open()) {
                tv_wm_status.setText("休息中");
            } else if (!model.isIn_range()) {
                tv_wm_status.setText("超出配送范围");
            } else {
                tv_wm_status.setText("");
            }
            StringBuilder youhui = new StringBuilder();
            // Each entry of getB_a adds its info text followed by a space.
            for (Model m : model.getB_a()) {
                youhui.append(m.getInfo()).append(" ");
            }
            ((TextView) convertView.findViewById(R.id.tv_wm_youhui)).setText(youhui.toString());
            // Set in both cases so a reused row does not keep another shop's dot.
            convertView.findViewById(R.id.iv_wm_hongdian).setVisibility(model.isXiaohongdian() ? View.VISIBLE : View.GONE);
            // Image URL: picture root, a slash, the guide image path, then the tpfbl suffix from
            // sourceConfig.
            String picUrL = sourceConfig.URLPicRoot + "/" + model.getGuide_image() + sourceConfig.tpfbl;
            zSugar.loadImage(picUrL, (ImageView) convertView.findViewById(R.id.iv_wm_pic), R.drawable.n_logo, R.drawable.n_logo, 250, 248);
            return convertView;
        }
    }
}
