/*
 * Lets the user pick a business area and hands it back to the calling activity as a result.
 * onCreate starts device location through DW and, in parallel, loads the business grid for the
 * default district. Each location fix is saved to shared preferences and sent to the server by
 * LoadTask_DingWei, which labels the nearby area and makes the address text return it. Tapping the
 * district bar opens a popup filled by LoadTask_All_District; choosing a district updates
 * district_id and district_district_name and reloads the grid through LoadTask_GetBusiness.
 * Choosing a grid item or the located address finishes with an Intent carrying business_id,
 * business_name, business_latitude and business_longitude.
 */
package com.jalretor.akte.love_william.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.Adapter.All_district;
import com.jalretor.akte.gaiban_partOne.zhaofandian_Fragment_new;
import com.jalretor.akte.nescafes.DW;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YH_WeiZhi_XuanZe_Activity extends Activity_Father {
    private Context w_Context;
    private ImageView iv_sanjiao;
    private ProgressBar progressbar_login;
    private TextView adressTv;
    private LinearLayout adressIamgeid;
    /**
     * HTTP and preferences helper shared by all three background tasks and by the location
     * callback.
     */
    private ZhangZhen_ httpHelper = new ZhangZhen_Impl();

    /**
     * Read by the address-icon click; while it is false, a tap retries locating.
     */
    private boolean isSuccess;
    private DW locator;
    /**
     * Longitude and latitude of the latest fix, kept as strings. LoadTask_DingWei sends them, and
     * the address-text click puts them in the result. Both stay null until the first fix arrives.
     */
    private String strlocationjingdu, strlocationweidu;

    private RelativeLayout rl_district;
    private TextView tv_weizhi;

    /**
     * Popup list adapter; a new one is made each time the popup opens, and LoadTask_All_District
     * fills it.
     */
    private All_district districtAdapter;

    private List<Brick> all_district_List;
    private GridView gv_business;

    /**
     * Grid adapter for the selected district's business areas; it is created once in init and
     * refilled by LoadTask_GetBusiness.
     */
    private All_district businessAdapter;
    private List<Brick> businessList;

    /**
     * Default district sent to the business query until the user picks one in the popup. The name
     * labels the grid's leading "all" entry.
     */
    private String district_id = "5643898b4be1e3bc3c3cd7ff";
    private String district_district_name = "道里区";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_weizhi_xuanze);
        w_Context = this;
        houtui("切换地址");
        // init must run first, because the text update and both tasks use the views and adapter it
        // sets up.
        init();
        adressTv.setText("定位中....");
        // Locating and business loading run at the same time, so the grid first shows the default
        // district whatever the fix turns out to be.
        startLocating();
        new LoadTask_GetBusiness().execute();
    }

    /**
     * Builds a new DW locator with a callback and starts it with hello(); a retry from the address
     * icon therefore starts a fresh locator. The callback saves the fix, keeps the coordinates in
     * the fields and launches LoadTask_DingWei to resolve the nearby area.
     */
    private void startLocating() {
        locator = new DW(w_Context, new DW.RecordLocation() {
            @Override
            public void record(BDLocation location) {

                //经度
                String StrJingDu = String.valueOf(location.getLongitude());
                String StrWeiDu = String.valueOf(location.getLatitude());
                String StrSheng = String.valueOf(location.getProvince());
                String StrShi = String.valueOf(location.getCity());
                // Stored under "location" in this order: longitude at index 0, latitude at 1,
                // province at 2, city at 3.
                List<String> l = new ArrayList<String>();
                l.add(StrJingDu);
                l.add(StrWeiDu);
                l.add(StrSheng);
                l.add(StrShi);
                httpHelper.sugar_setSharedPreferencesEditor(w_Context,
                        "location", l);
                // These fields must be set before the task starts, because its doInBackground
                // reads them.
                strlocationjingdu = StrJingDu;
                strlocationweidu = StrWeiDu;
                new LoadTask_DingWei().execute();

            }
        });
        locator.hello();
    }


    private void init() {
        adressTv = (TextView) findViewById(R.id.adressid);
        progressbar_login = (ProgressBar) findViewById(R.id.progressbar_login);
        adressIamgeid = (LinearLayout) findViewById(R.id.adressIamgeid);

        adressIamgeid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With coarse-location permission, shows the spinner and hides the icon while
                // locating. Only LoadTask_DingWei.onPostExecute reverses this.
                if (!isSuccess) {
                    if (ContextCompat.checkSelfPermission(YH_WeiZhi_XuanZe_Activity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        progressbar_login.setVisibility(View.VISIBLE);
                        adressIamgeid.setVisibility(View.GONE);
                        startLocating();
                    }
                }
            }
        });

        rl_district = (RelativeLayout) findViewById(R.id.rl_district);
        tv_weizhi = (TextView) findViewById(R.id.tv_weizhi);

        iv_sanjiao = (ImageView) findViewById(R.id.iv_sanjiao);

        gv_business = (GridView) findViewById(R.id.gv_business);
        // An empty list is bound at once so the grid can render before LoadTask_GetBusiness
        // replaces the list.
        businessAdapter = new All_district();

        businessList = new ArrayList<>();
        businessAdapter.setmList(businessList);
        gv_business.setAdapter(businessAdapter);
        gv_business.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Brick fields are reused here: Img_desc carries latitude and Img_path carries
                // longitude. For the synthetic first entry these hold "x" and "y".
                String business_id = businessList.get(position).getId();
                String business_name = businessList.get(position).getName();
                String business_latitude = businessList.get(position).getImg_desc();
                String business_longitude = businessList.get(position).getImg_path();

                Intent intent = new Intent(YH_WeiZhi_XuanZe_Activity.this, zhaofandian_Fragment_new.class);
                intent.putExtra("business_id", business_id);
                intent.putExtra("business_name", business_name);
                intent.putExtra("business_latitude", business_latitude);
                intent.putExtra("business_longitude", business_longitude);
                // The extra keys match the ones set by the address-text click in LoadTask_DingWei,
                // so the caller reads both results the same way.
                setResult(RESULT_OK, intent);
                finish();
                // SugarConfig animation set 1 is applied right after finish so the closing
                // transition uses it.
                SugarConfig.animEntity animEntity = SugarConfig.getAnim(1);
                overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
            }
        });

        rl_district.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow turns down while the popup is open and turns back up only when a
                // district is chosen.
                iv_sanjiao.setBackgroundResource(R.drawable.sanjiao_down);
                showPopupWindow(v);
            }
        });
    }

    /**
     * Inflates the district list into a full-screen, focusable popup under the bar and binds a
     * fresh empty adapter. It then fetches all districts, so the list fills in after the popup is
     * already showing.
     */
    private void showPopupWindow(View anchor) {
        View mPopView = LayoutInflater.from(w_Context).inflate(R.layout.pop_district, null);

        final PopupWindow popupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        // A non-null background lets a focusable PopupWindow close on outside touches and on the
        // back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(rl_district);
        popupWindow.setTouchable(true);

        ListView all_district = (ListView) mPopView.findViewById(R.id.all_district);
        districtAdapter = new All_district();

        all_district_List = new ArrayList<>();
        districtAdapter.setmList(all_district_List);
        all_district.setAdapter(districtAdapter);
        all_district.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id and name are stored before LoadTask_GetBusiness starts, so that task
                // queries the new district and labels its "all" entry with the new name.
                district_id = all_district_List.get(position).getId();

                String district_name = all_district_List.get(position).getName();
                district_district_name = district_name;

                tv_weizhi.setText(district_name);

                iv_sanjiao.setBackgroundResource(R.drawable.sanjiao_up);

                popupWindow.dismiss();

                new LoadTask_GetBusiness().execute();
            }
        });

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false passes every touch on to the popup's normal handling.
                return false;
            }
        });
        popupWindow.showAsDropDown(anchor);

        new LoadTask_All_District().execute();
    }

    /**
     * Posts the jwt and district_id to the business-by-id endpoint and parses the reply into a
     * Brick whose getB_a() holds the areas. A failed request or parse gives null, and the grid
     * keeps its current list.
     */
    public class LoadTask_GetBusiness extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... p) {
            String url = sourceConfig.URLAll_User + sourceConfig.get_business_byid;
            Brick b200 = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<>();
                map.put("jwtstr", gs.getJwt(YH_WeiZhi_XuanZe_Activity.this));
                map.put("id", district_id);
                String json = httpHelper.sugar_HttpPost1(url, map);
                b200 = gs.wql_json_getbusiness(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b200;
        }

        @Override
        protected void onPostExecute(Brick brick) {
            super.onPostExecute(brick);
            if (brick == null) {
                return;
            }
            // Puts a synthetic whole-district entry first: its id is the district id, its name is
            // "全部" plus the district name, it has placeholder coordinates "x"/"y" and phone "-1".
            // With the default district the grid therefore starts with "全部道里区", followed by the
            // server's areas.
            List<Brick> lbsqtemp = brick.getB_a();
            Brick b = new Brick();
            b.setId(district_id);
            b.setName("全部" + district_district_name);
            b.setImg_desc("x");
            b.setImg_path("y");
            b.setPhone("-1");
            lbsqtemp.add(0, b);
            // The grid click handler reads positions from businessList, so businessList must point
            // to the same list the adapter shows.
            businessList = lbsqtemp;
            businessAdapter.setmList(businessList);
            businessAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Fetches every district using only the jwt. On success it swaps the popup adapter's list; the
     * item click indexes into all_district_List, which keeps the two aligned.
     */
    public class LoadTask_All_District extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... p) {
            String url = sourceConfig.URLAll_User + sourceConfig.all_district;
            Brick b200 = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<>();
                map.put("jwtstr", gs.getJwt(YH_WeiZhi_XuanZe_Activity.this));
                String json = httpHelper.sugar_HttpPost1(url, map);
                b200 = gs.wql_json_all_district(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b200;
        }

        @Override
        protected void onPostExecute(Brick brick) {
            super.onPostExecute(brick);
            if (brick == null) {
                return;
            }
            all_district_List = brick.getB_a();
            districtAdapter.setmList(all_district_List);
            districtAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the current coordinates and the jwt to the location endpoint; the parser also receives
     * the activity.
     */
    public class LoadTask_DingWei extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... p) {
            String url = sourceConfig.URLAll_User + sourceConfig.XuanZe_location;
            Brick b200 = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<>();
                map.put("longitude", strlocationjingdu);
                map.put("latitude", strlocationweidu);
                map.put("jwtstr", gs.getJwt(YH_WeiZhi_XuanZe_Activity.this));
                String json = httpHelper.sugar_HttpPost1(url, map);
                b200 = gs.wql_json_xuanze_location(json, YH_WeiZhi_XuanZe_Activity.this);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b200;
        }

        @Override
        protected void onPostExecute(Brick brick) {
            super.onPostExecute(brick);

            // The spinner and icon lines run first, so the UI is restored even when a later line
            // throws. A null brick or any other exception ends at the manual-selection prompt and
            // leaves biz_area_id empty.
            String biz_area_id = "";
            try {
                progressbar_login.setVisibility(View.GONE);
                adressIamgeid.setVisibility(View.VISIBLE);
                biz_area_id = brick.getImg_path();
                String StrsqID = biz_area_id;

                List<String> l = new ArrayList<String>();
                l.add(StrsqID);
                // When the server returns this particular place name, the label asks for manual
                // selection instead of showing "(附近)" plus the name.
                if (brick.getImg_desc().equals("北极村")) {
                    adressTv.setText("无法定位请手动选择");
                } else {
                    adressTv.setText("(附近)" + brick.getImg_desc());
                }
            } catch (Exception e) {
                adressTv.setText("无法定位请手动选择");
            }

            // An empty area id becomes "-1" in the result extra.
            if (biz_area_id.equals("")) {
                biz_area_id = "-1";
            }

            final String finalBiz_area_id = biz_area_id;
            // Tapping the address returns the nearby area. The name is the label text as shown,
            // for example "(附近)" plus the area name or the prompt, and the coordinates are the
            // device's own, not the area's.
            adressTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(YH_WeiZhi_XuanZe_Activity.this, zhaofandian_Fragment_new.class);
                    intent.putExtra("business_id", finalBiz_area_id);
                    intent.putExtra("business_name", adressTv.getText().toString());
                    intent.putExtra("business_latitude", strlocationweidu);
                    intent.putExtra("business_longitude", strlocationjingdu);
                    setResult(RESULT_OK, intent);
                    finish();
                    SugarConfig.animEntity animEntity = SugarConfig.getAnim(1);
                    overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                }
            });

        }
    }
}
