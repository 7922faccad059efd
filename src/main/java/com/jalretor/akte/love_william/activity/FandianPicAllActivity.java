/*
 * Shows a restaurant's pictures in a grid and opens the tapped one in ShowBigPictrue. onCreate
 * reads fd_id and flag from the launching intent, starts one of two background loads, then wires
 * the grid to a FandianPicAllAdapter backed by pic_list. Each load posts a request and then, on
 * the main thread, either swaps the parsed list into pic_list and the adapter or hides the grid
 * and shows the no_mess view. The click listener reads pic_list at tap time, so it hands over
 * whichever list the last successful load installed.
 */
package com.jalretor.akte.love_william.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.Adapter.FandianPicAllAdapter;
import com.jalretor.akte.love_william.utils.SerializableMap;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FandianPicAllActivity extends Activity_Father {

    private GridView gv_fandianpic_all;

    /**
     * Network helper used both for the background POST requests and for the connectivity check
     * made before a picture is opened.
     */
    ZhangZhen_ zhangZhen = new ZhangZhen_Impl();

    private FandianPicAllAdapter mFandianPicAllAdapter;

    /**
     * Picture list shown by the grid; a successful load replaces the reference outright rather
     * than adding to the existing list.
     */
    List<Brick> pic_list;
    private Intent inte;
    private RelativeLayout progressBar2;
    private RelativeLayout no_mess;
    /**
     * Picture type sent to the server; onCreate overwrites it with the intent's flag extra, where
     * the value 4 selects the menu-picture request.
     */
    private String flag="1";
    /**
     * Restaurant id from the intent, sent as restaurant_id unless sourceConfig.Fz_fdID is set.
     */
    private String fd_id="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fandianpicall);
        no_mess= (RelativeLayout) findViewById(R.id.no_mess);
        progressBar2= (RelativeLayout) findViewById(R.id.progressBar2);
        inte=getIntent();
        fd_id=inte.getStringExtra("fd_id");
        flag=inte.getStringExtra("flag");
        if(flag.equals("4")){
            // onPostExecute is posted to this same main thread, so it runs only after onCreate
            // returns, when the adapter below exists.
            new LoadTask_pic_menu_all().execute();
        }else{
            // Any other flag goes to the restaurant-picture request, which passes flag through
            // unchanged as the type.
            new LoadTask_Pic().execute();
        }
        pic_list = new ArrayList<>();

        gv_fandianpic_all= (GridView) findViewById(R.id.fandianpic_all_gv);
        mFandianPicAllAdapter=new FandianPicAllAdapter();
        pic_list = new ArrayList<>();
        // Until a load finishes, the grid shows this empty list, so no item can be tapped before
        // data arrives.
        mFandianPicAllAdapter.setmList(pic_list);
        gv_fandianpic_all.setAdapter(mFandianPicAllAdapter);

        gv_fandianpic_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When sugar_getAPNType returns -1, the internet-error string is toasted and
                // nothing opens.
                if (zhangZhen.sugar_getAPNType(FandianPicAllActivity.this) != -1) {
                    Intent intent = new Intent();
                    intent.setClass(FandianPicAllActivity.this,
                            ShowBigPictrue.class);
                    // The whole list and the tapped position travel together in one
                    // SerializableMap under the key list; position indexes pic_list because the
                    // adapter was given that same list.
                    SerializableMap myMap = new SerializableMap();
                    myMap.setList(pic_list);
                    myMap.setPo(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", myMap);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // The transition pair comes from SugarConfig.getAnim(0) and is applied right
                    // after startActivity so that it covers this launch.
                    SugarConfig.animEntity entity = SugarConfig.getAnim(0);
                    overridePendingTransition(entity.getOne(), entity.getTwo());
                } else {
                    zSugar.toast(FandianPicAllActivity.this, getResources().getString(R.string.z_internet_error));
                }
            }
        });

    }

    /**
     * Menu-picture load, used only when flag is 4; it always sends type 4 and parses the reply
     * with wql_json_pic_menu_all.
     */
    public class LoadTask_pic_menu_all extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... params) {
            String url = sourceConfig.URLAll_User + sourceConfig.pic_menu;
            Brick result = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<>();
                map.put("jwtstr", gs.getJwt(FandianPicAllActivity.this));
                // With sourceConfig.Fz_fdID set, the intent's fd_id is ignored and a fixed literal
                // id is sent instead.
                if(sourceConfig.Fz_fdID){
                    map.put("restaurant_id", "57329e300c1d9b2f4c85f8e6");
                }else{
                    map.put("restaurant_id", fd_id);
                }
                map.put("type", "4");
                String json = zhangZhen.sugar_HttpPost1(url, map);
                // Parsing happens before logging, so a parse exception skips the log and the catch
                // leaves result null.
                result = gs.wql_json_pic_menu_all(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Brick brick) {
            super.onPostExecute(brick);
            // a failed request yields no result; show the empty state then
            if (brick == null || brick.getB_a().size() == 0) {
                progressBar2.setVisibility(View.GONE);
                no_mess.setVisibility(View.VISIBLE);
                gv_fandianpic_all.setVisibility(View.GONE);
            } else {
                gv_fandianpic_all.setVisibility(View.VISIBLE);
                progressBar2.setVisibility(View.GONE);
                no_mess.setVisibility(View.GONE);
                // Replaces the field rather than copying into it, so the click listener, which
                // reads the field, passes the newly loaded list.
                pic_list=brick.getB_a();
                mFandianPicAllAdapter.setmList(pic_list);
                mFandianPicAllAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Restaurant-picture load for every flag other than 4; it parses the reply with
     * wql_json_fandian_pic.
     */
    public class LoadTask_Pic extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... params) {
            String url = sourceConfig.URLAll_User + sourceConfig.fandian_pic;
            Brick result = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<>();
                map.put("jwtstr", gs.getJwt(FandianPicAllActivity.this));
                if(sourceConfig.Fz_fdID){
                    map.put("restaurant_id", "57329e300c1d9b2f4c85f8e6");
                }else{
                    map.put("restaurant_id", fd_id);
                }
                map.put("type", flag);
                // Only page 1 is requested, and nothing here loads further pages.
                map.put("pageindex", "1");
                String json = zhangZhen.sugar_HttpPost1(url, map);
                result = gs.wql_json_fandian_pic(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Brick brick) {
            super.onPostExecute(brick);
            // a failed request yields no result; show the empty state then
            if (brick == null || brick.getB_a().size() == 0) {
                progressBar2.setVisibility(View.GONE);
                no_mess.setVisibility(View.VISIBLE);
                gv_fandianpic_all.setVisibility(View.GONE);
            } else {
                gv_fandianpic_all.setVisibility(View.VISIBLE);
                progressBar2.setVisibility(View.GONE);
                no_mess.setVisibility(View.GONE);
                pic_list=brick.getB_a();
                mFandianPicAllAdapter.setmList(pic_list);
                mFandianPicAllAdapter.notifyDataSetChanged();
            }
        }
    }
}
