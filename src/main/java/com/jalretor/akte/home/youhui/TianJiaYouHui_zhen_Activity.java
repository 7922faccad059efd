/*
 * Screen for adding a discount offer: onCreate binds the views, fills two spinners with fixed
 * options, seeds four date buttons with today's date and wires their pickers, then attaches the
 * save handler. On save, btn_tj checks the fields one at a time (offer type, content, display
 * dates, quantity, validity dates, usage rule, amount) and shows a toast for the first one that is
 * missing. If all are present, it hands eleven positional strings to LoadTask_Page01. That task
 * posts them with a JWT and either closes the screen or reports failure. init must run before the
 * other setup calls because they all use the view fields it assigns.
 */
package com.jalretor.akte.home.youhui;

import android.content.Intent;
import android.graphics.Color;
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
 * 美食家-主页-优惠管理-优惠详情-添加菜点优惠
 *
 */
public class TianJiaYouHui_zhen_Activity extends Activity_Father {
    public TextView tv_youhuiname;// 优惠name
    public TextView tv_youhuinameID;// 优惠ID
    /**
     * Shown in tv_youhuiname by date(); it starts empty.
     */
    public String qxy = "";// 优惠名称
    public EditText et_sz;// 数值
    /**
     * Seed value for the display-start picker; lingtian replaces it with today's date when empty,
     * and the same applies to timeb, dg_a_id and dg_b_id.
     */
    public String timea = "";// 展示_开始时间
    public String timeb = "";// 展示_结束时间
    public String neirong = "";// 优惠内容
    public EditText ed_nr;// 优惠内容
    public String guize = "";// 规则
    public String jiage = "";// 价格
    public EditText ed_shuliang;// 优惠数量
    public CheckBox cb_xz;// 不限勾选
    public String dg_a_id = "";// 领取有效期开始时间
    public String dg_b_id = "";// 领取有效期结束时间
    private Button btn_start2;// 开始时间
    private Button btn_end2;// 结束时间
    private Button btn_start;// 开始时间
    private Button btn_end;// 结束时间
    private String str_date1;// 当前时间
    public TableRow jiantao;// 数值行
    public TableRow jiaju;// 内容行
    public EditText editText;// 编辑框
    private LinearLayout ll_shuijiao;
    private Spinner mySpinner;// 优惠形式
    private Spinner spinner1;// 使用规则
    private Spinner spinner2;
    public String yhxs = "";// 优惠形式
    public String id_2 = "";
    /**
     * HTTP client used by LoadTask_Page01 to post the form.
     */
    public ZhangZhen_ zz_ = new ZhangZhen_Impl();// httpclient
    private Button btn_right;// 头部右边按钮
    public int num;
    private Intent inte;

    /**
     * Setup order matters: init assigns the widgets, date fills the spinners, lingtian writes
     * today's date into the date buttons, and only then do OnClick and tijiao attach listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tianjiadianfenyouhui);
        init();
        houtui("添加优惠");
        date();
        lingtian();
        OnClick();
        tijiao();
    }

    /**
     * 提交
     */
    public void tijiao() {
        btn_right.setOnClickListener(btn_tj);
    }

    // 提交
    public View.OnClickListener btn_tj = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 商家ID
            String restaurant_id = Get_User_Id_Name.get_User_ID(TianJiaYouHui_zhen_Activity.this);// 商家ID
            // 优惠形式
            int mySpinnerID = Integer.valueOf(((SpinnerItem) mySpinner.getSelectedItem()).getID());// 获取选择出来的优惠形式
            String type = mySpinnerID + "";// 优惠形式
            if (mySpinnerID == -1) {
                zSugar.toast(TianJiaYouHui_zhen_Activity.this, "请选择优惠形式");
            } else {
                String content;// 优惠内容
                // Physical offers (id 3) take free text from ed_nr; vouchers (1) and discounts (2)
                // take the number in et_sz. This matches the row the mySpinner listener makes
                // visible.
                switch (mySpinnerID) {
                    case 3:// 实物
                        content = ed_nr.getText().toString();
                        break;
                    default:
                        content = et_sz.getText().toString();
                        break;
                }

                if (content.length() == 0) {
                    zSugar.toast(TianJiaYouHui_zhen_Activity.this, "请输入优惠内容");
                } else {
                    String showtime_start = btn_start.getText().toString();// 展示开始时间
                    String showtime_end = btn_end.getText().toString();// 展示结束时间

                    // lingtian pre-fills both buttons, so this only fails if their text was
                    // emptied after setup.
                    if (showtime_start.length() == 0 || showtime_end.length() == 0) {
                        zSugar.toast(TianJiaYouHui_zhen_Activity.this, "请选择优惠展示时间");
                    } else {
                        // 不限
                        String quantity;// 数量
                        // Ticking the unlimited box sends "-1" as the quantity. This also passes
                        // the empty check below even though ed_shuliang is hidden and may be
                        // blank.
                        if (cb_xz.isChecked()) {
                            quantity = "-1";
                        } else {
                            quantity = ed_shuliang.getText().toString();// 数量
                        }

                        if (quantity.length() == 0) {
                            zSugar.toast(TianJiaYouHui_zhen_Activity.this, "请填写优惠数量");
                        } else {
                            String indate_start = btn_start2.getText().toString();// 领取有效期开始
                            String indate_end = btn_end2.getText().toString();// 领取有效期结束

                            if (indate_start.length() == 0 || indate_end.length() == 0) {
                                zSugar.toast(TianJiaYouHui_zhen_Activity.this, "请选择优惠有效时间");
                            } else {
                                // Same placeholder rule as the offer type: id -1 means no usage
                                // rule was selected.
                                int spinner1ID = Integer.valueOf(((SpinnerItem) spinner1.getSelectedItem()).getID());// 获取选择出来的ID
                                // 规则
                                String rule = "";
                                String money = "";
                                if (spinner1ID == -1) {
                                    zSugar.toast(TianJiaYouHui_zhen_Activity.this, "请选择使用规则");
                                } else {

                                    // Rule 0 (no threshold) sends money "0" without reading any
                                    // input; rules 1 to 3 take the threshold amount from editText.
                                    switch (spinner1ID) {
                                        case 0:// 无门槛
                                            rule = spinner1ID + "";
                                            money = "0";
                                            break;
                                        case 1:// 全品
                                            rule = spinner1ID + "";
                                            money = editText.getText()
                                                    .toString();
                                            break;
                                        case 2:// 菜品
                                            rule = spinner1ID + "";
                                            money = editText.getText()
                                                    .toString();
                                            break;
                                        case 3:// 酒类
                                            rule = spinner1ID + "";
                                            money = editText.getText()
                                                    .toString();
                                            break;
                                    }
                                    // rule stays empty only for an id outside 0 to 3, which the
                                    // list built in date() does not contain.
                                    if (rule.length() == 0) {
                                        zSugar.toast(TianJiaYouHui_zhen_Activity.this, "请选择使用规则");
                                    } else {
                                        if (money.length() == 0) {
                                            zSugar.toast(TianJiaYouHui_zhen_Activity.this, "请填写金额");
                                        } else {
                                            // Positional order is read by index in doInBackground;
                                            // slot 1 is an empty string that the task never reads.
                                            new LoadTask_Page01()
                                                    .execute(restaurant_id, "", type, showtime_start, showtime_end, quantity, content, indate_start, indate_end, rule, money);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    };


    /*
     * 初始化控件
     */
    private void init() {
        mySpinner = (Spinner) findViewById(R.id.spinner);
        spinner1 = (Spinner) findViewById(R.id.spinner1);
        spinner2 = (Spinner) findViewById(R.id.spinner2);
        ll_shuijiao = (LinearLayout) findViewById(R.id.ll_shuijiao);
        tv_youhuinameID = (TextView) findViewById(R.id.tv_youhuinameID);
        btn_start = (Button) findViewById(R.id.btn_start);
        btn_end = (Button) findViewById(R.id.btn_end);
        btn_start2 = (Button) findViewById(R.id.btn_start2);
        btn_end2 = (Button) findViewById(R.id.btn_end2);
        btn_right = (Button) findViewById(R.id.btn_right);
            // The header's right button is restyled here to act as the save button that tijiao
            // binds to btn_tj.
            btn_right.setText("保存");
            btn_right.setVisibility(View.VISIBLE);
            btn_right.setBackgroundResource(R.drawable.toumingtop);
            btn_right.setTextColor(Color.WHITE);
        tv_youhuiname = (TextView) findViewById(R.id.tv_youhuiname);
        jiantao = (TableRow) findViewById(R.id.jiantao);
        jiaju = (TableRow) findViewById(R.id.jiaju);
        editText = (EditText) findViewById(R.id.editText);
        cb_xz = (CheckBox) findViewById(R.id.cb_xz);
        ed_shuliang = (EditText) findViewById(R.id.ed_shuliang);
        // 数值
        et_sz = (EditText) findViewById(R.id.et_sz);
        // 内容
        ed_nr = (EditText) findViewById(R.id.ed_nr);

        // Hides the quantity input while the unlimited box is ticked, since the value sent is then
        // "-1" rather than the field's text.
        cb_xz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ed_shuliang.setVisibility(View.GONE);
                } else {
                    ed_shuliang.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /*
     * 加载数据
     */
    private void date() {
        // 优惠名称
        tv_youhuiname.setText(qxy);// 优惠名称

        // The placeholder sits at position 0 and ids 1 to 3 sit at positions 1 to 3, so position
        // and id agree; the listener below relies on this by switching on position.
        List<SpinnerItem> list = new ArrayList<SpinnerItem>();
        SpinnerItem tianjia = new SpinnerItem("-1", "--请选择--");
        list.add(tianjia);
        SpinnerItem voucherItem = new SpinnerItem("1", "代金券");
        list.add(voucherItem);
        SpinnerItem discountItem = new SpinnerItem("2", "折扣");
        list.add(discountItem);
        SpinnerItem physicalItem = new SpinnerItem("3", "实物类");
        list.add(physicalItem);

        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(this, R.layout.tv, list);
        mySpinner.setAdapter(adapter);
        mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                zSugar.log("Spinner1: position=" + position + " id=" + id);
                // Position 0 (placeholder) hides both rows; 3 (physical) shows only the
                // text-content row jiaju; 1 and 2 show only the numeric row jiantao.
                switch (position) {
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


        // Here positions are shifted by one from ids: position 1 holds rule 0, and positions 2 to
        // 4 hold rules 1 to 3.
        List<SpinnerItem> lista = new ArrayList<SpinnerItem>();
        SpinnerItem tianjiaa = new SpinnerItem("-1", "--请选择--");
        lista.add(tianjiaa);
        SpinnerItem noThresholdItem = new SpinnerItem("0", "无门槛");
        lista.add(noThresholdItem);
        SpinnerItem allGoodsItem = new SpinnerItem("1", "全品");
        lista.add(allGoodsItem);
        SpinnerItem dishItem = new SpinnerItem("2", "菜品");
        lista.add(dishItem);
        SpinnerItem drinkItem = new SpinnerItem("3", "酒类");
        lista.add(drinkItem);


        ArrayAdapter<SpinnerItem> adaptera = new ArrayAdapter<SpinnerItem>(this, R.layout.tv, lista);
        spinner1.setAdapter(adaptera);

        ll_shuijiao.setVisibility(View.VISIBLE);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position > 1 covers rules 1 to 3, the ones that read an amount from editText.
                // The placeholder and the no-threshold rule make ll_shuijiao INVISIBLE, so it
                // keeps its space in the layout.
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

    /*
     * 监听
     */
    private void OnClick() {
        // Each picker is seeded from its own field plus a fixed " 10:10" time and writes its
        // choice into the button it was given. The button text, not the field, is what btn_tj
        // later reads.
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击弹出选择时间
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(TianJiaYouHui_zhen_Activity.this, timea + " 10:10", timea, true);
                dateTimePicKDialog.dateTimePicKDialog(btn_start);
            }
        });

        btn_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击弹出选择时间
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(TianJiaYouHui_zhen_Activity.this, timeb + " 10:10", timeb, true);
                dateTimePicKDialog.dateTimePicKDialog(btn_end);
            }
        });

        btn_start2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击弹出选择时间
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(TianJiaYouHui_zhen_Activity.this, dg_a_id + " 10:10", dg_a_id, true);
                dateTimePicKDialog.dateTimePicKDialog(btn_start2);
            }
        });

        btn_end2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击弹出选择时间
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(TianJiaYouHui_zhen_Activity.this, dg_b_id + " 10:10", dg_b_id, true);
                dateTimePicKDialog.dateTimePicKDialog(btn_end2);
            }
        });
    }

    /*
     * 领取当前时间
     */
    private void lingtian() {
        // 创建一个Date实例，表示当前时间
        // 领系统时间
        long sysTime = System.currentTimeMillis();// 毫秒
        // 转化时间格式
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日");
        Date dt1 = new Date(sysTime);
        // Formats today as "yyyy年MM月dd日". LoadTask_Page01 later turns this pattern into
        // "yyyy-MM-dd" by replacing 年 and 月 with dashes and dropping 日.
        str_date1 = sdf1.format(dt1);

        // 如果传过来是空时
        if (timea.length() == 0) {
            timea = str_date1;
        }
        // 如果传过来是空时
        if (timeb.length() == 0) {
            timeb = str_date1;
        }
        // 如果传过来是空时
        if (dg_a_id == null) {
            dg_a_id = str_date1;
        } else if (dg_a_id.length() == 0) {
            dg_a_id = str_date1;
        }
        // 如果传过来是空时
        if (dg_b_id == null) {
            dg_b_id = str_date1;
        } else if (dg_b_id.length() == 0) {
            dg_b_id = str_date1;
        }
        // Writing into the buttons is what makes them non-empty when btn_tj first checks them.
        btn_start.setText(timea);
        btn_end.setText(timeb);

        btn_start2.setText(dg_a_id);
        btn_end2.setText(dg_b_id);
    }

    /**
     * 异步类 提交
     */
    public class LoadTask_Page01 extends AsyncTask<String, Void, Boolean> {
        /**
         * Stays null if any step below throws, and onPostExecute treats null as a failure.
         */
        Boolean saveResult = null;

        @Override
        protected Boolean doInBackground(String... params) {
            // Endpoint is the base URL joined with the path for this add-offer form, both from
            // sourceConfig.
            String url = sourceConfig.URLAll + sourceConfig.tianjiadianfenyouhui;// 接口
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> params2 = new HashMap<String, String>();
                // A JWT from GuardServer is sent with every request next to the form fields.
                params2.put("jwtstr",gs.getJwt(TianJiaYouHui_zhen_Activity.this));
                params2.put("restaurant_id", params[0]);
                params2.put("type", params[2]);
                // Converts the displayed Chinese date to dashed form, e.g. "yyyy年MM月dd日" becomes
                // "yyyy-MM-dd". Text without those characters passes through unchanged.
                String showtime_start = params[3].replace("年", "-").replace("月", "-").replace("日", "");// 展示开始时间
                String showtime_end = params[4].replace("年", "-").replace("月", "-").replace("日", "");// 展示结束时间
                params2.put("showtime_start", showtime_start);
                params2.put("showtime_end", showtime_end);
                // The quantity goes out under the key "num"; it is "-1" when unlimited was ticked.
                params2.put("num", params[5]);
                params2.put("content", params[6]);

                String indate_start = params[7].replace("年", "-").replace("月", "-").replace("日", "");// 领取有效期开始
                String indate_end = params[8].replace("年", "-").replace("月", "-").replace("日", "");// 领取有效期结束
                params2.put("indate_start", indate_start);
                params2.put("indate_end", indate_end);
                params2.put("rule", params[9]);
                params2.put("money", params[10]);

                // Blocking POST on the background thread; pd_Yao then turns the JSON reply into
                // the Boolean result.
                String json = zz_.sugar_HttpPost1(url, params2);
                saveResult = gs.pd_Yao(json);

                zSugar.log( json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return saveResult;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the UI thread, so the toasts and finish below are allowed here.
            super.onPostExecute(result);
            // 请求异常时结果为null，按失败处理
            if (result != null && result) {
                zSugar.toast(TianJiaYouHui_zhen_Activity.this, "保存成功！");
                // finish comes first, then overridePendingTransition applies animation set 1 to
                // the closing screen.
                finish();//销毁当前界面
                SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(1);
                TianJiaYouHui_zhen_Activity.this.overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());
            }else{
                // Shown both for a false reply and for a null result after an exception; the
                // screen stays open so the user can retry.
                zSugar.toast(TianJiaYouHui_zhen_Activity.this, "保存失败！");
            }

        }
    }
}
