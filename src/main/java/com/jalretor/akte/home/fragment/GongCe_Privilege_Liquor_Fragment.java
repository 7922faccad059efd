/*
 * Loads the restaurant's offer record of type "2" in the background, fills the inherited list
 * adapter and the text and date fields from the reply, and caches the raw JSON on storage. diyici
 * starts LoadTask with 0, which posts the map from getYouhuiMap, parses the reply into b200 and
 * sets lb_a and cPage before onPostExecute copies fields into the views. dier wires btn_ok to a
 * field check and then LoadTask_bc, which posts the edited values with the same type "2". On a
 * successful save the step layouts are switched back and updataLB is cleared.
 */
package com.jalretor.akte.home.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.selvovel.sugar.tool.zSugar;

import java.util.HashMap;
import java.util.Map;

public class GongCe_Privilege_Liquor_Fragment extends
        GongCe_Privilege_Greens_Fragment {

    /**
     * The last parsed reply of LoadTask, kept between loads.
     */
    Brick b200;

    // 第一次获取界面数据

    @Override
    public Map<String, String> getYouhuiMap(String res_id) {
        // getJwt runs first inside the try, so if it throws, nothing is put and an empty map is
        // returned and still sent.
        GuardServer gs = new GuardServerImpl();
        Map<String, String> params = new HashMap<String, String>();
        try {
            params.put("jwtstr", gs.getJwt(getActivity()));
            // The same type value is sent by LoadTask_bc, so loading and saving address the same
            // kind of record.
            params.put("type", "2");
            params.put("restaurant_id", res_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void init() {
        super.init();
        // Hidden after the inherited init has run, so this screen shows no ll_zhekou row.
        ll_zhekou.setVisibility(View.GONE);
    }

    @Override
    public void diyici() {
        // The argument selects the only case in LoadTask's switch; any value other than 0 sends no
        // request.
        new LoadTask().execute(0);

    }

    @Override
    public void dier() {
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both fields are reset to the normal background on every click, so only a field
                // that fails this round is marked.
                cai6
                        .setBackgroundResource(R.drawable.ed_bg);
                cai62.setBackgroundResource(R.drawable.ed_bg);
                String cai6a = cai6.getText()
                        .toString();
                String btn_startc = btn_start.getText()
                        .toString();
                String btn_endd = btn_end.getText().toString();
                // Checks run in order (content, start, end) and stop at the first failure; only an
                // empty cai6 gets the ed_bg2 background, and cai62 is never checked.
                if (cai6a.length() == 0) {
                    zSugar.toast(getActivity(), "请填写内容!");
                    cai6
                            .setBackgroundResource(R.drawable.ed_bg2);
                } else if (btn_startc.length() == 0) {
                    zSugar.toast(getActivity(), "请填选择开始时间!");
                } else if (btn_endd.length() == 0) {
                    zSugar.toast(getActivity(), "请填选择结束时间!");
                } else {
                    new LoadTask_bc().execute();
                }
            }
        });
    }

    class LoadTask_bc extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            // b00 stays null when there is no network or the post throws; onPostExecute treats
            // null like false.
            Boolean b00 = null;
            if (zz_
                    .sugar_getAPNType(getActivity()) != -1) {
                try {
                    // A false result from this check returns false before any request is made; if
                    // the check throws, the exception is logged and the save still proceeds.
                    if (!cs.bj_Data_StringAStringB(btn_start.getText().toString(), btn_end.getText().toString())) {
                        zSugar.log("开始时间不能大于结束时间");
                        b00 = false;
                        return b00;
                    }
                } catch (Exception e1) {

                    e1.printStackTrace();
                }
                try {

                    Map<String, String> params1 = new HashMap<String, String>();
                    GuardServer gs = new GuardServerImpl();
                    params1.put("jwtstr",
                            gs.getJwt(getActivity()));
                    params1.put("restaurant_id",
                            Get_User_Id_Name
                                    .get_User_ID(getActivity()));
                    params1.put("type", "2");

                    String neirong = cai6.getText()
                            .toString();
                    String zhekou = cai62.getText().toString();
                    // Turns the button text from the yyyy年MM月dd日 form into yyyy-MM-dd by replacing
                    // the three unit characters.
                    String kas = btn_start.getText().toString()
                            .replace("年", "-").replace("月", "-")
                            .replace("日", "");
                    String jies = btn_end.getText().toString()
                            .replace("年", "-").replace("月", "-")
                            .replace("日", "");

                    params1.put("wine_start_time", kas);
                    params1.put("wine_end_time", jies);
                    params1.put("wine_message", neirong);
                    params1.put("wine_discount", zhekou);
                    // The redish value is built by the inherited pinjie().
                    params1.put("redish", pinjie());

                    String json = zz_.sugar_HttpPost1(
                            sourceConfig.URLAll
                                    + sourceConfig.updata_caipinjiushui,
                            params1);

                    b00 = gs.pd_Yao(json);

                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
            return b00;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);
            // The null check keeps a null result from being unboxed.
            if (b != null && b) {
                zSugar.toast(getActivity(), "修改成功！");

                // Only a true result switches back to the first-step layout and empties updataLB.
                ll_diyibu_a.setVisibility(View.VISIBLE);
                ll_diyibu_b.setVisibility(View.VISIBLE);
                ll_dierbu_a.setVisibility(View.GONE);
                updataLB.clear();
            } else {
                try {
                    // The check is run again to choose the message, so a null result from no
                    // network shows the save-failed toast when the dates pass the check.
                    if (cs.bj_Data_StringAStringB(btn_start.getText()
                            .toString(), btn_end.getText().toString())) {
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

    class LoadTask extends AsyncTask<Integer, Void, Brick> {

        @Override
        protected Brick doInBackground(Integer... arg0) {
            // The cache file name fills the {0} slot of json_file with youhui3.
            String file_name = sourceConfig.json_file.replace("{0}",
                    sourceConfig.youhui3);
            // Without network the task returns null, so onPostExecute leaves the fields as they
            // are.
            if (zz_
                    .sugar_getAPNType(getActivity()) != -1) {
                try {
                    switch (arg0[0]) {
                        case 0:
                            String json = zz_.sugar_HttpPost1(
                                    sourceConfig.URLAll + sourceConfig.youhui,
                                    getYouhuiMap(Get_User_Id_Name
                                            .get_User_ID(getActivity())));
                            zSugar.log(json + "XXXXX");
                            b200 = cs
                                    .getjson_youhui_jiu(json);
                            zSugar.log(b200 + "yyyyy");
                            // The title of the first entry is logged only when lb_a is not empty.
                            lb_a = b200.getB_b();
                            if (!lb_a.isEmpty()) zSugar.log(lb_a.get(0).getTitle() + "wwwww");
                            gongCe_adapter.setdata(lb_a);
                            // cPage becomes 2 only after the reply has been parsed and handed to
                            // the adapter.
                            cPage = 2;
                            // The cache write comes last, so a parse or adapter failure above
                            // skips it.
                            zz_.sugar_inputfile(json,
                                    sourceConfig.PATH1 + sourceConfig.cache
                                            + file_name);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If anything above threw, b200 keeps whatever it held before, and that value is
                // returned.
                return b200;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Brick b) {
            // The adapter is attached and refreshed even when b is null.
            lv_pt.setAdapter(gongCe_adapter);
            gongCe_adapter.notifyDataSetChanged();
            zSugar.log("第一次");
            if (b != null) {
                // Mapping: getDb_flag goes to cai6, getB_bfname to cai62, and the two times to the
                // start and end buttons.
                cai6.setText(b.getDb_flag());
                cai62.setText(b.getB_bfname());
                btn_start.setText(b.getB_timeA());
                btn_end.setText(b.getB_timeB());
            }
        }
    }
}
