/*
 * Edits an existing coupon: the launching Intent's extras fill two dropdowns, four date buttons
 * and the text fields, and the save button checks the input and posts it in the background. The
 * form closes when the server reports success. onCreate calls the setup steps in a fixed order.
 * init() must come first because it reads the extras and binds the views. date() builds the
 * dropdown adapters before last() selects entries in them, and lingtian() fills empty dates with
 * today before the buttons show them. When the category is "3" and williamServer's check of the
 * display start date against today returns true, the form becomes a read-only summary.
 */
package com.jalretor.akte.home.youhui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.date.DateTimePickDialogUtil;
import com.jalretor.akte.entity.SpinnerItem;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.guard.WilliamServer;
import com.jalretor.akte.guard.WilliamServerImpl;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改优惠页面
 */
public class TianJiaYouHui_Activity extends Activity_Father {
    /**
     * editText holds the amount for rules 1 to 3, et_sz holds the content for offer types 1 and 2,
     * ed_nr holds it for type 3, and ed_shuliang holds the quantity.
     */
    public EditText  editText, et_sz, ed_shuliang, ed_nr;
    /**
     * These "" defaults last only until init() overwrites them with values from the extras.
     */
    public String qxy = "", timea = "", timeb = "" , neirong = "", guize = "", jiage = "";
    private Intent inte;
    public int zzflag;
    public CheckBox cb_xz;
    private Spinner mySpinner;      //优惠形式下拉列表
    private Spinner spinner1;      //使用规则下拉列表
    private Spinner spinner2;
    public TextView tv_jxz, tv_youhuiname,tv_youhuinameID;
    private LinearLayout ll_shuijiao;
    private Button btn_right;
    private Button btn_start, btn_end, btn_start2, btn_end2;
    private String str_date1;
    /**
     * Only one of these rows is visible at a time, chosen by the offer type: jiantao for types 1
     * and 2, jiaju for type 3, and neither for the placeholder.
     */
    public TableRow jiantao, jiaju;
    /**
     * A value of -1 means the quantity is unlimited, both when read from the extras and when sent
     * on save.
     */
    public int num;
    /**
     * The display start and end dates in "yyyy年MM月dd日" form, shown on btn_start and btn_end and
     * used to seed their pickers.
     */
    public String dg_a_id = "", dg_b_id = "";
    /**
     * Offer-type code "1", "2" or "3"; last() uses it as a spinner position, which lines up
     * because position 0 is the placeholder.
     */
    public String yhxs = "";
    /**
     * The coupon's "id" extra, sent unchanged as coupons_id.
     */
    public String couponId = "";

    /**
     * Performs the HTTP POST inside LoadTask_Page01.
     */
    public ZhangZhen_ zz_ = new ZhangZhen_Impl() ;
    WilliamServer  williamServer = new WilliamServerImpl() ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tianjiadianfenyouhui);
        init();
        houtui("修改优惠");
        date();
        lingtian();
        OnClick();
        last();
        tijiao();
        // Today is formatted the same way as the date buttons, so the comparison sees strings of
        // one shape.
        if(qxy.equals("3")) {
            long time = System.currentTimeMillis();
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
            java.util.Date d1 = new Date(time);
            String str_date = format.format(d1);
            // 正在进行中的
            try {
                if (williamServer.bj_Data_StringAStringB(dg_a_id, str_date)) {
                    showOngoingOffer();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Swaps the title, hides save and writes every field as one multi-line text. A yhxs outside
     * "1" to "3" leaves the type label empty, and num -1 is shown as unlimited.
     */
    public void showOngoingOffer() {
        houtui("优惠进行中");
        btn_right.setVisibility(View.GONE);
        String yhxsText = "";
        if(yhxs.equals("1")){
            yhxsText = "代金券";
        } else if(yhxs.equals("2")){
            yhxsText = "折扣";
        }else if(yhxs.equals("3")){
            yhxsText = "实物类";
        }
        String messageStr = "优惠形式："	 + yhxsText + "\n内容：" + neirong + "\n展示时间：\n" + dg_a_id + "至" + dg_b_id + "\n优惠数量："
                + (num == -1 ? "不限制" : (num + ""))  + "\n有效期：\n" + timea + "至" + timeb + "\n使用规则："+ guize;
        tv_jxz.setText(messageStr);

    }

    /**
     * Moves the loaded values into the widgets. This needs the adapters from date() and the
     * defaults from lingtian() to be in place already.
     */
    public void last() {
        int discountTypeIndex = 0;
        // A null or non-numeric yhxs throws here and is swallowed, so the index stays 0 and the
        // placeholder is selected.
        try{
             discountTypeIndex = Integer.valueOf(yhxs);
        }catch (Exception ee){}
        mySpinner.setSelection(discountTypeIndex);
        // This mirrors the offer-type listener. For example, yhxs "3" selects 实物类 and shows jiaju
        // with the content in ed_nr, while "1" or "2" put the content in et_sz.
        switch (discountTypeIndex){
            case 0:
                jiantao.setVisibility(View.GONE);
                jiaju.setVisibility(View.GONE);
                break;
            case 3:
                jiantao.setVisibility(View.GONE);
                jiaju.setVisibility(View.VISIBLE);
                ed_nr.setText(neirong);
                break;
            default:
                jiantao.setVisibility(View.VISIBLE);
                jiaju.setVisibility(View.GONE);
                et_sz.setText(neirong);
                break;
        }
        //设置使用规则
        if (guize.equals("0")) {
            spinner1.setSelection(1);
        } else if (guize.equals("1")) {
            spinner1.setSelection(2);
            editText.setText(jiage);
        } else if (guize.equals("2")) {
            spinner1.setSelection(3);
            editText.setText(jiage);
        }else if (guize.equals("3")) {
            spinner1.setSelection(4);
            editText.setText(jiage);
        }
        if (num == -1) {
            cb_xz.setChecked(true);
            ed_shuliang.setVisibility(View.GONE);
        } else {
            cb_xz.setChecked(false);
            ed_shuliang.setVisibility(View.VISIBLE);
            ed_shuliang.setText(num+"");
        }
        // The listener is attached after setChecked, and the initial visibility is set by hand
        // just above.
        cb_xz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    ed_shuliang.setVisibility(View.GONE);
                } else {
                    ed_shuliang.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Reads the extras first so that every later setup step sees the loaded values. zz and num
     * fall back to 0 when their keys are missing.
     */
    private void init() {
        inte = getIntent();
        Bundle bundle = inte.getExtras();
        qxy = bundle.getString("leibie");
        neirong = bundle.getString("neirong");
        timea = bundle.getString("timea");
        timeb = bundle.getString("timeb");
        guize = bundle.getString("guize");
        jiage = bundle.getString("jiage");
        zzflag = bundle.getInt("zz");
        num = bundle.getInt("num");
        dg_a_id = bundle.getString("dg_a_id");
        dg_b_id = bundle.getString("dg_b_id");
        yhxs = bundle.getString("yhxs");
        couponId =  bundle.getString("id");

        mySpinner = (Spinner) findViewById(R.id.spinner);
        spinner1 = (Spinner) findViewById(R.id.spinner1);
        spinner2 = (Spinner) findViewById(R.id.spinner2);
        tv_jxz = (TextView) findViewById(R.id.tv_jxz);
        ll_shuijiao = (LinearLayout) findViewById(R.id.ll_shuijiao);
        tv_youhuinameID = (TextView) findViewById(R.id.tv_youhuinameID);
        btn_start = (Button) findViewById(R.id.btn_start);
        btn_end = (Button) findViewById(R.id.btn_end);
        btn_start2 = (Button) findViewById(R.id.btn_start2);
        btn_end2 = (Button) findViewById(R.id.btn_end2);
        btn_right = (Button) findViewById(R.id.btn_right);
        // The right-hand title button becomes the save button, with white text on a transparent
        // background.
        btn_right.setText("保存");
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setBackgroundResource(R.drawable.toumingtop);
        btn_right.setTextColor(0xFFFFFFFF);

        tv_youhuiname = (TextView) findViewById(R.id.tv_youhuiname);
        jiantao = (TableRow) findViewById(R.id.jiantao);
        jiaju = (TableRow) findViewById(R.id.jiaju);
        editText = (EditText) findViewById(R.id.editText);
        cb_xz = (CheckBox) findViewById(R.id.cb_xz);
        ed_shuliang = (EditText) findViewById(R.id.ed_shuliang);
        et_sz = (EditText) findViewById(R.id.et_sz);
        ed_nr = (EditText) findViewById(R.id.ed_nr);
    }

    public void tijiao() {
        btn_right.setOnClickListener(btn_tj);
    }

    /**
     * The checks run in screen order. The first failure shows a toast and returns, so no request
     * is sent until every field passes.
     */
    public View.OnClickListener btn_tj = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            String restaurant_id = Get_User_Id_Name.get_User_ID(TianJiaYouHui_Activity.this);  //餐厅ID
            String coupons_id = couponId ;   // 优惠ID
            // The ID comes from the selected SpinnerItem; the placeholder's "-1" stops the save
            // here.
            int typeId = Integer.valueOf(((SpinnerItem)mySpinner.getSelectedItem()).getID()) ;
            String type = "" + typeId ;//优惠形式
            if (typeId == -1) {
                zSugar.toast(TianJiaYouHui_Activity.this,"请选择优惠形式");
                return;
            }
            String content  ; //优惠内容
            // Type 3 reads ed_nr and every other type reads et_sz, matching the row last() or the
            // listener made visible.
            switch (typeId){
                case 3:
                    content = ed_nr.getText().toString();
                    break;
                default:
                    content = et_sz.getText().toString() ;
                    break;
            }
            if (content.length() == 0) {
                zSugar.toast(TianJiaYouHui_Activity.this,"请输入优惠内容");
                return ;
            }
            String showtime_start =  btn_start.getText().toString(); //优惠展示开始时间
            String showtime_end = btn_end.getText().toString(); //优惠展示结束时间
            if (showtime_start.length() == 0 || showtime_end.length() == 0) {
                zSugar.toast(TianJiaYouHui_Activity.this,"请选择优惠展示时间");
                return ;
            }
            String shuliang ;   //优惠数量
            // A checked box sends "-1" for unlimited. Otherwise the raw text is sent without being
            // parsed as a number.
            if (cb_xz.isChecked()) {
                shuliang = "-1";
            } else {
                shuliang = ed_shuliang.getText().toString();
            }
            if (shuliang.length() == 0) {
                zSugar.toast(TianJiaYouHui_Activity.this,"请填写优惠数量");
                return ;
            }
            String indate_start = btn_start2.getText().toString(); //优惠有效期开始时间
            String indate_end = btn_end2.getText().toString();//优惠有效期结束时间
            if (indate_start.length() == 0 || indate_end.length() == 0) {
                zSugar.toast(TianJiaYouHui_Activity.this,"请选择优惠有效时间");
                return ;
            }
            int ruleId = Integer.valueOf(((SpinnerItem)spinner1.getSelectedItem()).getID()) ;
            String rule = "" ;  //使用规则
            String money = "" ; //金额
            if (ruleId == -1) {
                zSugar.toast(TianJiaYouHui_Activity.this,"请选择使用规则");
                return ;
            } else {
                // Rule 0 sets money to "0" so the amount check passes with no input. The rule
                // stays empty only if the ID falls outside 0 to 3.
                switch (ruleId){
                    case 0:
                        rule = "" + ruleId ;
                        money = "0";
                        break;
                    case 1:
                        rule = "" + ruleId  ;
                        money = editText.getText().toString();
                        break;
                    case 2:
                        rule = "" + ruleId  ;
                        money = editText.getText().toString();
                        break;
                    case 3:
                        rule = "" + ruleId  ;
                        money = editText.getText().toString();
                        break;
                }
                if (rule.length() == 0) {
                    zSugar.toast(TianJiaYouHui_Activity.this,"请选择使用规则");
                    return ;
                } else {
                    if (money.length() == 0) {
                        zSugar.toast(TianJiaYouHui_Activity.this,"请填写金额");
                        return ;
                    } else {
                        // The eleven arguments are positional, and their order must match the
                        // params indices read in doInBackground.
                        new LoadTask_Page01().execute(restaurant_id, coupons_id, type, showtime_start, showtime_end, shuliang, content,
                                indate_start, indate_end, rule, money);
                    }
                }
            }
        }
    };

    /***********************************************************************************************
     * 修改优惠
     */
    public class LoadTask_Page01 extends AsyncTask<String, Void, Boolean> {
        /**
         * Stays null when the request throws, which onPostExecute treats as failure.
         */
        Boolean result = null;

        @Override
        protected Boolean doInBackground(String... params) {

            // Joins the base address with the path of the edit endpoint.
            String url = sourceConfig.URLAll + sourceConfig.xiugaidianfenyouhui;

            try {
                GuardServer guardServer = new GuardServerImpl()  ;


                // 参数放在键值对中
                Map<String, String> map = new HashMap<String, String>();
                // A token from GuardServer is sent with the form fields.
                map.put("jwtstr", guardServer.getJwt(TianJiaYouHui_Activity.this) );
                map.put("restaurant_id", params[0] );
                map.put("coupons_id", params[1] );
                map.put("type", params[2] );
                // Removes the Chinese date markers, so "yyyy年MM月dd日" becomes "yyyy-MM-dd" before
                // sending; the same is done for the other three dates.
                String startText = params[3].replace("年","-").replace("月","-").replace("日","");
                String endText = params[4].replace("年","-").replace("月","-").replace("日","");
                map.put("showtime_start", startText);
                map.put("showtime_end", endText );
                map.put("num", params[5] );
                map.put("content", params[6] );
                String inDateStartText = params[7].replace("年","-").replace("月","-").replace("日","");
                String inDateEndText = params[8].replace("年","-").replace("月","-").replace("日","");
                map.put("indate_start", inDateStartText);
                map.put("indate_end", inDateEndText);
                map.put("rule", params[9] );
                map.put("money", params[10] );

                // 走HTTP
                String json = zz_.sugar_HttpPost1(url, map);
                // The boolean that pd_Yao returns for the response body becomes the task's result.
                result = guardServer.pd_Yao(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);
            // A null or false result only shows a toast, so the form stays open for another try.
            if(s != null && s){   // 修改成功
                zSugar.toast(TianJiaYouHui_Activity.this,"修改成功！");
                TianJiaYouHui_Activity.this.finish();
                // The exit animation from SugarConfig entry 1 is applied right after finish().
                SugarConfig.animEntity animEntity = SugarConfig.getAnim(1);
                TianJiaYouHui_Activity.this.overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
            } else { // 修改失败
                zSugar.toast(TianJiaYouHui_Activity.this,"修改失败！");
            }
        }
    }

    /**
     * Fills any empty date with today in "yyyy年MM月dd日" form, then shows the four values on their
     * buttons. dg_a_id and dg_b_id are also checked for null.
     */
    private void lingtian() {
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        java.util.Date d1 = new Date(time);
        str_date1 = format.format(d1);
        if (timea.length() == 0) {
            timea = str_date1;
        } if(timeb.length() == 0){
            timeb = str_date1;
        } if(dg_a_id == null){
            dg_a_id = str_date1 ;
        } else if(dg_a_id.length() == 0){
            dg_a_id = str_date1 ;
        } if(dg_b_id == null){
            dg_b_id = str_date1 ;
        } else if(dg_b_id.length() == 0){
            dg_b_id = str_date1 ;
        }
        btn_start.setText(dg_a_id);
        btn_end.setText(dg_b_id);

        btn_start2.setText(timea);
        btn_end2.setText(timeb);
    }

    /**
     * Each picker is seeded with its field plus a fixed " 10:10" time and writes its result into
     * its own button. These fields are not reassigned after lingtian(), so a picker reopens from
     * the loaded value rather than from the button's current text.
     */
    private void OnClick() {
        btn_start2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                        TianJiaYouHui_Activity.this, timea + " 10:10", timea, true);
                dateTimePicKDialog.dateTimePicKDialog(btn_start2);
            }
        });
        btn_end2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                        TianJiaYouHui_Activity.this, timeb + " 10:10", timeb, true);
                dateTimePicKDialog.dateTimePicKDialog(btn_end2);
            }
        });
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                        TianJiaYouHui_Activity.this, dg_a_id + " 10:10", dg_a_id, true);
                dateTimePicKDialog.dateTimePicKDialog(btn_start);
            }
        });
        btn_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                        TianJiaYouHui_Activity.this, dg_b_id + " 10:10", dg_b_id, true);
                dateTimePicKDialog.dateTimePicKDialog(btn_end);
            }
        });
    }
    /**
     * Builds both dropdowns and shows qxy as the coupon name. In the offer-type list each position
     * equals its ID; in the rule list each ID is its position minus one.
     */
    private void date() {
        tv_youhuiname.setText(qxy);
        //第一个下拉列表
        List<SpinnerItem> list = new ArrayList<>();
        SpinnerItem spinnerItem = new SpinnerItem("-1", "--请选择--");
        list.add(spinnerItem);
        SpinnerItem spinnerItem1 = new SpinnerItem("1", "代金券");
        list.add(spinnerItem1);
        SpinnerItem spinnerItem2 = new SpinnerItem("2", "折扣");
        list.add(spinnerItem2);
        SpinnerItem spinnerItem3 = new SpinnerItem("3", "实物类");
        list.add(spinnerItem3);
        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<>(this, R.layout.tv, list);
        mySpinner.setAdapter(adapter);
        mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                zSugar.log("Spinner1: position=" + position + " id=" + id);
                // This switches on position rather than on the item ID; the two agree only because
                // the list order is fixed above.
                switch (position){
                    case 0:
                        jiantao.setVisibility(View.GONE);
                        jiaju.setVisibility(View.GONE);
                        break;
                    case 3:
                        jiantao.setVisibility(View.GONE);
                        jiaju.setVisibility(View.VISIBLE);
                        break;
                    default:
                        jiantao.setVisibility(View.VISIBLE);
                        jiaju.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //第二个下拉列表
        final List<SpinnerItem> lista = new ArrayList<>();
        SpinnerItem spinnerItema = new SpinnerItem("-1", "--请选择--");
        lista.add(spinnerItema);
        SpinnerItem spinnerItem1a = new SpinnerItem("0", "无门槛");
        lista.add(spinnerItem1a);
        SpinnerItem spinnerItem2a = new SpinnerItem("1", "全品");
        lista.add(spinnerItem2a);
        SpinnerItem spinnerItem3a = new SpinnerItem("2", "菜品");
        lista.add(spinnerItem3a);
        SpinnerItem spinnerItem4a = new SpinnerItem("3", "酒类");
        lista.add(spinnerItem4a);
        ArrayAdapter<SpinnerItem> adaptera = new ArrayAdapter<>(this, R.layout.tv, lista);
        spinner1.setAdapter(adaptera);
        // ll_shuijiao starts out visible until spinner1 reports a selection.
        ll_shuijiao.setVisibility(View.VISIBLE);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 2 to 4 are the rules that read an amount from editText, so the row is
                // shown only for them. INVISIBLE keeps its space in the layout for the placeholder
                // and 无门槛.
                if (position > 1) {
                    ll_shuijiao.setVisibility(View.VISIBLE);
                } else {
                    ll_shuijiao.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
