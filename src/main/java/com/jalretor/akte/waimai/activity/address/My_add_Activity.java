/*
 * Shows the signed-in user's saved addresses, loaded from the server, and lets the user create,
 * edit or delete them or, depending on the "flag" extra, pick one and return it to the caller.
 * onCreate reads the extras, init builds the views and click handlers, and LoadTask_my_addlist
 * posts the request and swaps the returned list into the adapter. Deleting goes from the row's
 * confirm dialog through the shared addr_id field into LoadTask_del, which hides the loading
 * overlay and then reloads the list. Each action that touches the network first checks
 * sugar_getAPNType and shows a toast instead when it returns -1.
 */
package com.jalretor.akte.waimai.activity.address;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.father.Activity_Father;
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

public class My_add_Activity extends Activity_Father {
    private Intent intent;
    private Button btn_add_create;
    private LinearLayout loadingLayout;
    /**
     * Network helper used for the connectivity check, the HTTP post and shared-preference reads; a
     * result of -1 from sugar_getAPNType is treated as no connection throughout.
     */
    private ZhangZhen_ network = new ZhangZhen_Impl();

    private ListView lv_my_add;
    private My_add_Adapter adapter;

    /**
     * Replaced by the server's list on each successful load; the item click listeners index into
     * this field, so it must stay the same object the adapter holds.
     */
    private List<Model> list_add;
    /**
     * Taken from the "flag" extra; "yes" and "kakaka" each install a different item click handler,
     * and any other value leaves rows unclickable. "yes" also adds location and restaurant
     * parameters to the list request.
     */
    private String flag = "";
    /**
     * Set by the delete confirmation just before LoadTask_del starts, and read by that task's
     * background thread as the id to delete.
     */
    private String addr_id = "";

    /**
     * Sent as restaurant_id only when flag is "yes" and sourceConfig.Fz_fdID is false.
     */
    private String fd_id = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_add);
        // Publishes this activity through the static instance field so other code can reach it,
        // for example to call shuaxin.
        instance = this;
        intent = getIntent();
        flag = intent.getStringExtra("flag");
        try {
            fd_id = intent.getStringExtra("fd_id");
        } catch (Exception e){
        }
        houtui("我的地址");
        // init must run before the load task is started, because the task's onPostExecute writes
        // into the adapter that init creates.
        init();

        if (network.sugar_getAPNType(My_add_Activity.this) != -1) {
            new LoadTask_my_addlist().execute();
        } else {
            zSugar.toast(My_add_Activity.this,
                    getResources().getString(R.string.z_internet_error));
        }
    }

    /**
     * Public entry point that repeats the startup load with the same connectivity check, so an
     * outside caller can refresh the list.
     */
    public void shuaxin() {
        if (network.sugar_getAPNType(My_add_Activity.this) != -1) {
            new LoadTask_my_addlist().execute();
        } else {
            zSugar.toast(My_add_Activity.this,
                    getResources().getString(R.string.z_internet_error));
        }
    }

    private void init() {
        loadingLayout = (LinearLayout) findViewById(R.id.wushiyi);
        // An empty click listener makes the overlay clickable, so it consumes taps and keeps them
        // from reaching the list and buttons underneath while a delete is running.
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        btn_add_create = (Button) findViewById(R.id.btn_add_create);
        // Opens the editor in create mode: flag "dadada" and every field empty, while the row's
        // edit button sends "tututu" with that address's values. Animation 0 is used for going
        // forward and 1 for leaving this screen.
        btn_add_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (network.sugar_getAPNType(My_add_Activity.this) != -1) {
                    Intent intent = new Intent();
                    intent.setClass(My_add_Activity.this, Create_new_add_Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "dadada");
                    bundle.putString("name", "");
                    bundle.putString("phone", "");
                    bundle.putString("lon", "");
                    bundle.putString("lat", "");
                    bundle.putString("addr", "");
                    bundle.putString("addr_detail", "");
                    bundle.putString("id", "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                    overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                } else {
                    zSugar.toast(My_add_Activity.this,
                            getResources().getString(R.string.z_internet_error));
                }
            }
        });

        lv_my_add = (ListView) findViewById(R.id.lv_my_add);
        adapter = new My_add_Adapter();
        list_add = new ArrayList<>();

        // The adapter starts out sharing the empty list, so getCount returns 0 until the first
        // load finishes.
        adapter.setmList(list_add);
        lv_my_add.setAdapter(adapter);
        // The caller must supply the flag extra, because equals is called on it directly.
        if (flag.equals("yes")) {
            lv_my_add.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (network.sugar_getAPNType(My_add_Activity.this) != -1) {
                        // In "yes" mode only addresses whose isAdd_in_range is true can be chosen;
                        // the others just show a toast and the screen stays open.
                        if (!(list_add.get(position).isAdd_in_range())) {
                            zSugar.toast(My_add_Activity.this, "不在范围内");
                        } else {
                            Intent mIntent = new Intent();
                            mIntent.putExtra("sh_id", list_add.get(position).get_id());
                            mIntent.putExtra("sh_name", list_add.get(position).getName());
                            mIntent.putExtra("sh_phone", list_add.get(position).getPhone());
                            // The street address and detail are joined with no separator, so "Main
                            // St" and "Room 5" become "Main StRoom 5".
                            mIntent.putExtra("sh_add", list_add.get(position).getAddr() + list_add.get(position).getAddr_detail());
                            mIntent.putExtra("sh_lon", list_add.get(position).getLon());
                            mIntent.putExtra("sh_lat", list_add.get(position).getLat());
                            // Result code 1000 is what callers in "yes" mode receive, while
                            // "kakaka" mode returns RESULT_OK with the same sh_* extras.
                            setResult(1000, mIntent);
                            finish();
                            SugarConfig.animEntity animEntity = SugarConfig.getAnim(1);
                            overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                        }
                    } else {
                        zSugar.toast(My_add_Activity.this,
                                getResources().getString(R.string.z_internet_error));
                    }
                }
            });
        } else if (flag.equals("kakaka")) {
            // Same result extras as "yes" mode but without the range check, so any listed address
            // can be returned.
            lv_my_add.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (network.sugar_getAPNType(My_add_Activity.this) != -1) {
                        Intent mIntent = new Intent();
                        mIntent.putExtra("sh_id", list_add.get(position).get_id());
                        mIntent.putExtra("sh_name", list_add.get(position).getName());
                        mIntent.putExtra("sh_phone", list_add.get(position).getPhone());
                        mIntent.putExtra("sh_add", list_add.get(position).getAddr() + list_add.get(position).getAddr_detail());
                        mIntent.putExtra("sh_lon", list_add.get(position).getLon());
                        mIntent.putExtra("sh_lat", list_add.get(position).getLat());
                        setResult(RESULT_OK, mIntent);
                        finish();
                        SugarConfig.animEntity animEntity = SugarConfig.getAnim(1);
                        overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                    } else {
                        zSugar.toast(My_add_Activity.this,
                                getResources().getString(R.string.z_internet_error));
                    }
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The check runs only on API level 24 and above, and it repeats on every onStart. After
        // the user comes back from the settings screen, onStart runs again, so the dialog
        // reappears if GPS is still off.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N
                && !mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(My_add_Activity.this);
            dialog.setMessage("请打开GPS定位！");
            dialog.setPositiveButton("去设置",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface paramDialogInterface, int whichButton) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 0);
                            paramDialogInterface.dismiss();
                        }
                    });
            dialog.show();
        }
    }

    /**
     * Row adapter over the address list; setmList must be called before the adapter is attached,
     * since getCount reads mList directly.
     */
    private class My_add_Adapter extends BaseAdapter {
        Context context;
        List<Model> mList;
        /**
         * Holds whichever row holder was bound last; it is reassigned at the start of every
         * getView call.
         */
        private ViewHolder holder = null;

        public void setmList(List<Model> mList) {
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
            // Uses the position as the id, which is enough because rows are always looked up by
            // position.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated and its views are cached in a ViewHolder tag only when there
            // is no recycled view; recycled rows reuse the cached views.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.listitem_my_add, parent, false);

                holder.tv_add_username = (TextView) convertView.findViewById(R.id.tv_add_username);
                holder.tv_add_phone = (TextView) convertView.findViewById(R.id.tv_add_phone);
                holder.tv_add_detail = (TextView) convertView.findViewById(R.id.tv_add_detail);
                holder.btn_edit = (Button) convertView.findViewById(R.id.btn_edit);
                holder.btn_del = (Button) convertView.findViewById(R.id.btn_del);

                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            // Declared final so the edit and delete listeners capture this row's Model. The
            // listeners are attached again on every bind, so a recycled row acts on its current
            // item.
            final Model model = mList.get(position);

            holder.tv_add_username.setText(model.getName());
            holder.tv_add_phone.setText(model.getPhone());
            holder.tv_add_detail.setText(model.getAddr() + model.getAddr_detail());

            holder.btn_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (network.sugar_getAPNType(My_add_Activity.this) != -1) {
                        Intent intent = new Intent();
                        intent.setClass(My_add_Activity.this, Create_new_add_Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("flag", "tututu");
                        bundle.putString("name", model.getName());
                        bundle.putString("phone", model.getPhone());
                        bundle.putString("lon", model.getLon());
                        bundle.putString("lat", model.getLat());
                        bundle.putString("addr", model.getAddr());
                        bundle.putString("addr_detail", model.getAddr_detail());
                        bundle.putString("id", model.get_id());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                        overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                    } else {
                        zSugar.toast(My_add_Activity.this,
                                getResources().getString(R.string.z_internet_error));
                    }
                }
            });
            holder.btn_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (network.sugar_getAPNType(My_add_Activity.this) != -1) {
                        // Deletion only starts after the user confirms in this dialog; cancelling
                        // just dismisses it.
                        new android.support.v7.app.AlertDialog.Builder(My_add_Activity.this).setTitle("温馨提示")
                                .setMessage("您确定要删除地址吗？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The id has to be stored in the field before the task
                                        // starts, because LoadTask_del reads it from there rather
                                        // than from parameters.
                                        addr_id = model.get_id();
                                        // The overlay shown here is hidden in
                                        // LoadTask_del.onPostExecute whatever the outcome.
                                        loadingLayout.setVisibility(View.VISIBLE);
                                        new LoadTask_del().execute();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    } else {
                        zSugar.toast(My_add_Activity.this,
                                getResources().getString(R.string.z_internet_error));
                    }
                }
            });
            return convertView;
        }

        private class ViewHolder {
            private TextView tv_add_username;
            private TextView tv_add_phone;
            private TextView tv_add_detail;
            private Button btn_edit;
            private Button btn_del;
        }
    }

    /**
     * Fetches the user's addresses from the getaddr endpoint in the background and, on success,
     * replaces the list shown; a null or failed result leaves the current list in place.
     */
    public class LoadTask_my_addlist extends AsyncTask<String, Void, Model> {

        @Override
        protected Model doInBackground(String... params) {
            String url = waimai_config.URLAll_waimai + waimai_config.getaddr;
            Model model = null;
            try {
                waimai_GuardServer mServer = new waimai_GuardServerImpl();
                Map<String, String> param = new HashMap<String, String>();
                param.put("webuser_id", Get_User_Id_Name.get_User_ID(My_add_Activity.this));
                // Location is read from the "location" preferences at indexes 0 and 1 and sent as
                // lon and lat. If either value is empty, both are left out and the request is
                // still sent.
                if (flag.equals("yes")) {
                    String strlocationjingdu = network.sugar_getSharedPreferences(
                            My_add_Activity.this, "location", 0);
                    String strlocationweidu = network.sugar_getSharedPreferences(
                            My_add_Activity.this, "location", 1);
                    if (strlocationjingdu.equals("") || strlocationweidu.equals("")) {
                        zSugar.toast(My_add_Activity.this, "获取位置信息失败");
                    } else {
                        param.put("lon", strlocationjingdu);
                        param.put("lat", strlocationweidu);
                    }
                    // When Fz_fdID is set, a fixed restaurant id is sent instead of the fd_id
                    // extra.
                    if (sourceConfig.Fz_fdID){
                        param.put("restaurant_id", "57329e300c1d9b2f4c85f8e6");
                    } else {
                        param.put("restaurant_id", fd_id);
                    }
                }
                // Any exception from the post or from parsing leaves model null, which
                // onPostExecute reports as a network error.
                String temp = network.sugar_HttpPost1(url, param);
                model = mServer.getjson_getaddr(temp, My_add_Activity.this);
                zSugar.log(temp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return model;
        }

        @Override
        protected void onPostExecute(Model model) {
            super.onPostExecute(model);
            if (model == null) {
                zSugar.toast(My_add_Activity.this,
                        getResources().getString(R.string.z_internet_error));
                return;
            }
            if (model.is_success()) {
                // The field is reassigned before being handed to the adapter, so the click
                // listeners and the rows read the same list.
                list_add = model.getB_a();
                adapter.setmList(list_add);
                adapter.notifyDataSetChanged();
            } else {
                // On failure the server's message is shown and the old list stays on screen.
                zSugar.toast(My_add_Activity.this, model.getMessage());
            }
        }
    }

    /**
     * Deletes the address held in addr_id through the del_addr endpoint, then reloads the whole
     * list instead of removing the row locally.
     */
    public class LoadTask_del extends AsyncTask<String, Void, Model> {

        @Override
        protected Model doInBackground(String... params) {
            String url1 = waimai_config.URLAll_waimai + waimai_config.del_addr;
            Model model = null;
            try {
                waimai_GuardServer mServer = new waimai_GuardServerImpl();
                Map<String, String> param = new HashMap<String, String>();
                param.put("webuser_id", Get_User_Id_Name.get_User_ID(My_add_Activity.this));
                param.put("addr_id", addr_id);
                String temp = network.sugar_HttpPost1(url1, param);
                model = mServer.getjson_setaddr(temp, My_add_Activity.this);
                zSugar.log(temp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return model;
        }

        @Override
        protected void onPostExecute(Model model) {
            super.onPostExecute(model);
            // The overlay is hidden first, so it comes down on success, on failure and on a null
            // result.
            loadingLayout.setVisibility(View.GONE);
            if (model == null) {
                zSugar.toast(My_add_Activity.this,
                        getResources().getString(R.string.z_internet_error));
                return;
            }
            // The server's message is shown whether or not the delete succeeded; only on success
            // is the list fetched again.
            zSugar.toast(My_add_Activity.this, model.getMessage());
            if (model.is_success()) {
                new LoadTask_my_addlist().execute();
            }
        }
    }

    /**
     * Set in onCreate to the current activity, so it refers to the latest instance created.
     */
    public static My_add_Activity instance = null;
}
