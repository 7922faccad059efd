/*
 * Loads a restaurant's dish list from a server, lets the user set a discount price for each dish,
 * then collects campaign text, a discount figure and a start and end date and posts them along
 * with the changed prices. onActivityCreated calls hello, which binds the views, starts a
 * background load of the list and wires a two-step flow: step one is the list with a Next button,
 * step two is a form with an OK button. Edited prices build up in updataLB, keyed by dish id. That
 * map is shared by the row popup, the Next button, pinjie and the save task, and a successful save
 * clears it. Both AsyncTasks read the fragment's views and fields, so init must have run before
 * either task starts.
 */
package com.jalretor.akte.home.fragment;

import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.guard.WilliamServer;
import com.jalretor.akte.guard.WilliamServerImpl;
import com.jalretor.akte.home.h_adapter.GongCe_Adapter;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.jalretor.akte.view.AlertPop;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GongCe_Privilege_Greens_Fragment extends Fragment {
    public ListView lv_pt;

    /**
     * LOAD_FIRST is the only case LoadTask's switch handles. For LOAD_UP or LOAD_DOWN the switch
     * does nothing, and the task returns whatever youhuiBrick already holds.
     */
    public static final int LOAD_FIRST = 0;
    public static final int LOAD_UP = 272;
    public static final int LOAD_DOWN = 273;

    /**
     * The most recently parsed response. It is written by LoadTask on its background thread and by
     * first().
     */
    Brick youhuiBrick;
    public List<Brick> lb_a;
    public List<Brick> lb_a1;

    public GongCe_Adapter gongCe_adapter;

    public static GongCe_Privilege_Greens_Fragment instance = null;

    GuardServer guardServer = new GuardServerImpl();
    public WilliamServer cs = new WilliamServerImpl();
    public ZhangZhen_ zz_ = new ZhangZhen_Impl();

    public int cPage = 1;


    public Button btn_next;
    public Button btn_quxiao;
    public Button btn_ok;
    public Button btn_start;
    public Button btn_end;
    public LinearLayout ll_diyibu_a, ll_diyibu_b;


    public EditText cai6;
    public EditText cai62;
    public LinearLayout ll_zhekou;
    public LinearLayout ll_dierbu_a;
    /**
     * Maps each edited dish id to a Brick that carries only that id and the new price. A later
     * edit of the same dish replaces the earlier entry, so each dish appears at most once.
     */
    public Map<String, Brick> updataLB;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gongce_privilege_greens, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hello();

    }


    /**
     * Order matters here. init must run first because data and next_a use the views it finds, and
     * data creates updataLB before next_a installs the listeners that read it.
     */
    public void hello() {
        instance = this;
        init();
        data();
        next_a();
    }

    /**
     * getView is non-null here only because this runs from onActivityCreated, after onCreateView
     * has returned the inflated layout.
     */
    public void init() {
        lv_pt = (ListView) getView().findViewById(R.id.lv_pt);

        btn_next = (Button) getView().findViewById(R.id.btn_next);
        btn_quxiao = (Button) getView().findViewById(R.id.btn_quxiao);

        btn_ok = (Button) getView().findViewById(R.id.btn_ok);

        btn_start = (Button) getView().findViewById(R.id.btn_start);
        btn_end = (Button) getView().findViewById(R.id.btn_end);

        ll_diyibu_a = (LinearLayout) getView().findViewById(R.id.ll_diyibu_a);
        ll_diyibu_b = (LinearLayout) getView().findViewById(R.id.ll_diyibu_b);
        ll_dierbu_a = (LinearLayout) getView().findViewById(R.id.ll_dierbu_a);

        cai6 = (EditText) getView().findViewById(R.id.cai_editText);
        cai62 = (EditText) getView().findViewById(R.id.cai_editText62);

        ll_zhekou = (LinearLayout) getView().findViewById(R.id.ll_zhekou);


    }

    /**
     * The task's onPostExecute attaches the adapter and fills the step-two form from the loaded
     * response.
     */
    public void diyici() {
        new LoadTask().execute(LOAD_FIRST);
    }


    /**
     * The adapter is created before diyici starts the task, because the task's doInBackground
     * calls setdata on it.
     */
    public void data() {
        updataLB = new HashMap<String, Brick>();
        gongCe_adapter = new GongCe_Adapter(getActivity());

        diyici();

        // Tapping a row opens a popup prefilled with the row's id, title, original price and
        // current discount price, read straight from the row's TextViews.
        lv_pt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final TextView tv_id = (TextView) view.findViewById(R.id.tv_id);
                final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                final TextView tv_yuanjia = (TextView) view.findViewById(R.id.tv_yuanjia);
                final TextView tv_xianjia = (TextView) view.findViewById(R.id.tv_xianjia);
                final TextView tv_xj13579 = (TextView) view.findViewById(R.id.tv_xj13579);


                AlertPop alertPop = new AlertPop(getActivity());
                alertPop.initPopuWindow1(view, R.layout.pop_caipinyouhui, new AlertPop.APListener() {
                    @Override
                    public void ShiZiListener(View view, final PopupWindow popuWindow) {
                        Button btnqd = (Button) view.findViewById(R.id.button2);
                        Button btnqx = (Button) view.findViewById(R.id.button1);


                        final TextView tv_pop_id = (TextView) view.findViewById(R.id.tv_pop_id);
                        final TextView tv_pop_title = (TextView) view.findViewById(R.id.tv_pop_title);
                        final TextView tv_pop_yuanjia = (TextView) view.findViewById(R.id.tv_pop_yuanjia);

                        final EditText ed_pop_xianjia = (EditText) view.findViewById(R.id.ed_pop_xianjia);


                        tv_pop_id.setText(tv_id.getText());
                        tv_pop_title.setText(tv_title.getText());
                        tv_pop_yuanjia.setText(tv_yuanjia.getText());
                        ed_pop_xianjia.setText(tv_xianjia.getText());

                        btnqd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                zSugar.tiaoShi(getActivity(), "queding");
                                // Empty popup text means the discount is removed. Any other text
                                // is taken as the new price, without checking its format.
                                String stianj = ed_pop_xianjia.getText().toString();
                                tv_xj13579.getText().toString();


                                if (stianj.length() != 0) {

                                    // Strike-through is added to the row's paint flags and the
                                    // price kept in the row's item, so a rebound row shows it too.
                                    // The else branch clears both.
                                    tv_yuanjia.setPaintFlags(tv_yuanjia.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


                                    tv_xianjia.setText(ed_pop_xianjia.getText());
                                    ((Brick) parent.getItemAtPosition(position)).setB_xianjia(stianj);

                                    // For example, editing dish "7" to 12 and then to 10 leaves a
                                    // single entry for "7" holding 10.
                                    Brick b8 = new Brick();
                                    b8.setId(tv_id.getText().toString());
                                    b8.setB_xianjia(ed_pop_xianjia.getText().toString());

                                    updataLB.put(tv_id.getText().toString(), b8);

                                } else {

                                    if (updataLB.containsKey(tv_id.getText().toString())) {
                                        updataLB.remove(tv_id.getText().toString());
                                    }

                                    tv_yuanjia.setPaintFlags(tv_yuanjia.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                                    tv_xianjia.setText("");
                                    ((Brick) parent.getItemAtPosition(position)).setB_xianjia("");

                                }
                                // The popup closes on both branches, whether a price was set or
                                // cleared.
                                popuWindow.dismiss();


                            }
                        });
                        btnqx.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popuWindow.dismiss();
                            }
                        });
                    }
                });

            }
        });

    }

    /**
     * The checks run in order: content, discount, discount range, start date, end date. Only the
     * first failing check shows a toast. Pressing OK first resets both EditText backgrounds to
     * ed_bg, so only the field that failed this time keeps the ed_bg2 highlight.
     */
    public void dier() {
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cai6.setBackgroundResource(R.drawable.ed_bg);
                cai62.setBackgroundResource(R.drawable.ed_bg);

                String cai6a = cai6.getText().toString();
                String cai62b = cai62.getText().toString();
                String btn_startc = btn_start.getText().toString();
                String btn_endd = btn_end.getText().toString();

                if (cai6a.length() == 0) {
                    zSugar.toast(getActivity(), "请填写内容!");
                    cai6.setBackgroundResource(R.drawable.ed_bg2);
                } else if (cai62b.length() == 0) {
                    zSugar.toast(getActivity(), "请填写折扣!");
                    cai62.setBackgroundResource(R.drawable.ed_bg2);
                } else {
                    // The accepted range is 1 to 9 inclusive, so 0 and 10 are both rejected here.
                    int c12 = Integer.valueOf(cai62b);
                    if (c12 < 1 || c12 > 9) {
                        zSugar.toast(getActivity(), "折扣请填写1-10之间数字！");
                        cai62.setBackgroundResource(R.drawable.ed_bg2);
                    } else if (btn_startc.length() == 0) {
                        zSugar.toast(getActivity(), "请填选择开始时间!");
                    } else if (btn_endd.length() == 0) {
                        zSugar.toast(getActivity(), "请填选择结束时间!");
                    } else {
                        // The save task runs in the background, and its own onPostExecute
                        // reports the outcome.
                        new LoadTask_bc().execute();
                    }
                }

            }
        });
    }

    public void next_a() {
        // The start and end buttons are passed to guardServer before any click listener is
        // attached in this method.
        guardServer.viewDate_StartEnd(getActivity(), btn_start, btn_end);

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next is refused while no price has been edited. Otherwise each edit is logged,
                // both step-one layouts are hidden and the step-two form is shown.
                if (updataLB.size() == 0) {
                    zSugar.toast(getActivity(), zSugar.R_String(getActivity(), R.string.cai_tishi_a));
                } else {
                    Iterator<String> keys = updataLB.keySet().iterator();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        Brick value = updataLB.get(key);
                        zSugar.log(value.getId() + "-----" + value.getB_xianjia());


                    }

                    ll_diyibu_a.setVisibility(View.GONE);
                    ll_diyibu_b.setVisibility(View.GONE);

                    ll_dierbu_a.setVisibility(View.VISIBLE);
                }


            }
        });
        // Going back to step one does not clear updataLB, so any edits made so far survive into
        // the next attempt.
        btn_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ll_diyibu_a.setVisibility(View.VISIBLE);
                ll_diyibu_b.setVisibility(View.VISIBLE);

                ll_dierbu_a.setVisibility(View.GONE);
            }
        });

        dier();
    }

    // Builds a JSON object of the changed dish prices, keyed by dish id
    public String pinjie() {
        Iterator<String> keys = updataLB.keySet().iterator();
        // h counts entries already written, so a comma follows every entry but the last. With two
        // entries, h is 1 after the first, which is below 2, so a comma is added and h becomes 2.
        // After the second, 2 is not below 2, so no comma. An empty map gives "{}".
        int h = 1;
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        while (keys.hasNext()) {
            String key = keys.next();
            Brick value = updataLB.get(key);

            // The id is quoted but the price is inserted unquoted, exactly as typed. For example,
            // dish 7 at 12 and dish 9 at 8 give
            // {"7":{"discount_price":12},"9":{"discount_price":8}}.
            sb.append("\"" + value.getId() + "\":{\"discount_price\":" + value.getB_xianjia() + "}");

            if (h < updataLB.size()) {
                sb.append(",");
                h++;
            }

        }
        sb.append("}");
        String zz = sb.toString();
        zSugar.log(zz);

        return sb.toString();
    }

    /**
     * 请求有惠的Map
     */
    public Map<String, String> getYouhuiMap(String res_id) {
        // This local GuardServer hides the field of the same name. If getJwt throws, the later
        // puts are skipped as well, and an empty map is returned.
        GuardServer guardServer = new GuardServerImpl();
        Map<String, String> params = new HashMap<>();
        try {
            params.put("jwtstr", guardServer.getJwt(getActivity()));
            params.put("type", "1");
            params.put("restaurant_id", res_id);

        } catch (Exception e) {
            e.printStackTrace();

        }
        return params;
    }


    public void first() {
        // cacheJSON stays "" when reading the cache file throws. In that case the else branch
        // parses the empty string.
        String cacheJSON = "";
        // This builds the same cache file name that LoadTask writes, so this method reads back the
        // last response LoadTask saved.
        String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.youhui2);
        try {
            cacheJSON = zz_.sugar_outputfile(sourceConfig.PATH1 + sourceConfig.cache + file_name);
        } catch (Exception e) {

        }

        try {
            // Both branches parse and set the data the same way. The only difference is that the
            // first guards against an empty list before logging item 0.
            if (cacheJSON.length() > 0) {
                youhuiBrick = cs.getjson_youhui(cacheJSON);

                zSugar.log(youhuiBrick + "yyyyy");
                lb_a = youhuiBrick.getB_b();
                if (!lb_a.isEmpty()) zSugar.log(lb_a.get(0).getTitle() + "wwwww");

                gongCe_adapter.setdata(lb_a);


            } else {
                youhuiBrick = cs.getjson_youhui(cacheJSON);

                zSugar.log(youhuiBrick + "yyyyy");
                lb_a = youhuiBrick.getB_b();
                zSugar.log(lb_a.get(0).getTitle() + "wwwww");

                gongCe_adapter.setdata(lb_a);
            }
            // setAdapter is inside the same try, so any parse failure above also leaves the list
            // without this adapter.
            lv_pt.setAdapter(gongCe_adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the dish list in the background and hands it to the adapter. onPostExecute then
     * attaches the adapter and fills the step-two form from the response.
     */
    class LoadTask extends AsyncTask<Integer, Void, Brick> {

        @Override
        protected Brick doInBackground(Integer... params) {


            String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.youhui2);

            // When sugar_getAPNType returns -1, no request is made and null is returned, so
            // onPostExecute only reattaches the adapter and leaves the form empty.
            if (zz_.sugar_getAPNType(getActivity()) != -1) {


                try {
                    switch (params[0]) {
                        case LOAD_FIRST:
                            String json = null;
                            // The current user's id is sent as restaurant_id, along with the jwt
                            // and type "1" from getYouhuiMap.
                            json = zz_.sugar_HttpPost1(sourceConfig.URLAll + sourceConfig.youhui, getYouhuiMap(Get_User_Id_Name.get_User_ID(getActivity())));
                            zSugar.log(json + "XXXXX");

                            youhuiBrick = cs.getjson_youhui(json);

                            zSugar.log(youhuiBrick + "yyyyy");
                            lb_a = youhuiBrick.getB_b();
                            if (!lb_a.isEmpty()) zSugar.log(lb_a.get(0).getTitle() + "wwwww");


                            gongCe_adapter.setdata(lb_a);


                            // The response is cached only after parsing succeeds, so an
                            // unparsable one never replaces the cache. A reply with no items is
                            // cached too.
                            cPage = 2;
                            zz_.sugar_inputfile(json, sourceConfig.PATH1 + sourceConfig.cache + file_name);
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // If the request or the parsing threw, this returns whatever youhuiBrick held
                // before, which may be null.
                return youhuiBrick;
            }

            return null;

        }

        @Override
        protected void onPostExecute(Brick b) {
            // This runs on the UI thread each time, even when b is null, so the list shows
            // whatever setdata last received.
            lv_pt.setAdapter(gongCe_adapter);
            gongCe_adapter.notifyDataSetChanged();
            zSugar.log("第一次");
            if (b != null) {
                // The step-two form starts from the saved campaign. getDb_flag fills the content
                // field, getB_bfname fills the discount field, and the two times fill the date
                // buttons.
                cai6.setText(b.getDb_flag());
                cai62.setText(b.getB_bfname());
                btn_start.setText(b.getB_timeA());
                btn_end.setText(b.getB_timeB());
            }
        }
    }


    /**
     * Returns true or false from pd_Yao, false when the start date is after the end date, and null
     * when sugar_getAPNType returns -1 or an exception is thrown.
     */
    class LoadTask_bc extends AsyncTask<String, Void, Boolean> {


        @Override
        protected Boolean doInBackground(String... p) {
            Boolean b00 = null;


            if (zz_.sugar_getAPNType(getActivity()) != -1) {

                try {
                    // If the date comparison itself throws, the exception is only printed and the
                    // request is still sent.
                    if (!cs.bj_Data_StringAStringB(btn_start.getText().toString(), btn_end.getText().toString())) {
                        zSugar.log("开始时间不能大于结束时间");
                        b00 = false;
                        return b00;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    Map<String, String> params = new HashMap<>();
                    GuardServer guardServer = new GuardServerImpl();

                    params.put("jwtstr", guardServer.getJwt(getActivity()));
                    params.put("restaurant_id", Get_User_Id_Name.get_User_ID(getActivity()));

                    params.put("type", "1");

                    String neirong = cai6.getText().toString();
                    String zhekou = cai62.getText().toString();
                    // A date shown as Y年M月D日 is sent as Y-M-D: each 年 and 月 becomes a hyphen and 日
                    // is removed.
                    String kas = btn_start.getText().toString().replace("年", "-").replace("月", "-").replace("日", "");
                    String jies = btn_end.getText().toString().replace("年", "-").replace("月", "-").replace("日", "");


                    params.put("dishes_start_time", kas);
                    params.put("dishes_end_time", jies);
                    params.put("dishes_message", neirong);
                    params.put("dishes_discount", zhekou);
                    // redish carries the JSON text that pinjie builds from updataLB.
                    params.put("redish", pinjie());

                    //发送请求
                    String json = zz_.sugar_HttpPost1(
                            sourceConfig.URLAll + sourceConfig.updata_caipinjiushui, params);
                    //解析Json数据,如果成功获得数据成功则获得数据
                    b00 = guardServer.pd_Yao(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            return b00;


        }

        @Override
        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);

            // A null result counts as failure, the same as false.
            if (b != null && b) {
                zSugar.toast(getActivity(), "修改成功！");
                ll_diyibu_a.setVisibility(View.VISIBLE);
                ll_diyibu_b.setVisibility(View.VISIBLE);

                ll_dierbu_a.setVisibility(View.GONE);

                // After clearing, Next refuses again until a new price is edited. The list rows
                // still show the saved prices, since their items were updated when each popup was
                // confirmed.
                updataLB.clear();


            } else {
                try {
                    // The message is chosen by comparing the dates again. If the dates are in
                    // order, any failure, including a null result, shows the general failure
                    // toast. Otherwise the date-order message is shown.
                    if (cs.bj_Data_StringAStringB(btn_start.getText().toString(), btn_end.getText().toString())) {
                        zSugar.toast(getActivity(), "修改失败！");
                    } else {
                        zSugar.toast(getActivity(), "开始时间不能大于结束时间");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

    }
}
