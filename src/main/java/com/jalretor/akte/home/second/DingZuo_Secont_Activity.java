/*
 * Shows one booking for the staff to accept or reject. onCreate finds the views, sets the title
 * through houtui, attaches the button handlers and fills the fixed text. It then copies the
 * seat-category arrays into lists and passes them to View_ZhangQi, which draws its picker inside
 * ll_zhangqi. Accepting reads the picker's response() and opens DingZuo_Third_Activity. Rejecting
 * closes this screen and DingZuo222_Activity through that class's static instance field.
 */
package com.jalretor.akte.home.second;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.view.View_ZhangQi;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.List;

public class DingZuo_Secont_Activity extends Activity_Father {

    /**
     * Set in onCreate so other screens can reach the running instance, as this class does with
     * DingZuo222_Activity.instance.
     */
    public static DingZuo_Secont_Activity instance = null;
    private Button ben_jd;
    private Button btn_judan, btn_ddh;
    private Context context;
    //2,3 点菜部分
    private TextView tv_sj, tv_cp, tv_khxq;
    private LinearLayout ll_zhangqi;
    private View_ZhangQi view_zhangQi;

    ZhangZhen_ zhangZhen = new ZhangZhen_Impl();

    private List<String> idsyi, idser, yiji1, erji1;
    /**
     * yiji and yijiid are parallel arrays: the name at index i goes with the id at the same index.
     */
    String[] yiji = {"大厅", "2-4人包", "10人包"};
    String[] yijiid = {"200", "201", "202"};
    /**
     * Each erji entry holds the comma-joined sub-entries of the yiji entry at the same index, and
     * erjiid holds their ids in the same order; index 1 pairs "春,夏,秋,冬" with "309,310,311,312".
     */
    String[] erji = {"大厅安排", "春,夏,秋,冬", "狗剩,狗蛋,旺财,虎子,威廉"};
    String[] erjiid = {"300", "309,310,311,312", "313,314,315,316,317"};

    /**
     * Holds one RadioButton list for each yiji entry, in yiji order; only ll_zhangqi_layout fills
     * it.
     */
    private List<List<RadioButton>> lr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_dingzuo_second);
        context = this;
        instance = this;

        //查找
        init();
        houtui("订座C");
        //点击事件
        OnClick();
        //数据
        date();

        // The arrays are copied into Lists for View_ZhangQi.hello; each loop reads the id array at
        // the name array's indexes, so each pair must have equal lengths.
        idsyi = new ArrayList<String>();
        idser = new ArrayList<String>();
        yiji1 = new ArrayList<String>();
        erji1 = new ArrayList<String>();
        for (int i = 0; i < yiji.length; i++) {
            yiji1.add(yiji[i]);
            idsyi.add(yijiid[i]);
        }
        for (int i = 0; i < erji.length; i++) {
            erji1.add(erji[i]);
            idser.add(erjiid[i]);
        }
        view_zhangQi = new View_ZhangQi(this, ll_zhangqi);
        view_zhangQi.hello(idsyi, idser, yiji1, erji1, "");
    }

    private void ll_zhangqi_layout() {
        lr = new ArrayList<List<RadioButton>>();
        ll_zhangqi = (LinearLayout) findViewById(R.id.ll_zhangqi);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int[] wh = zhangZhen.sugar_get_width_height_zz1(this);
        // Each first-level button is a third of wh[0] wide.
        LinearLayout.LayoutParams paramsW = new LinearLayout.LayoutParams(wh[0] / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsW.setMargins(5, 0, 0, 5);
        RadioGroup rg_main = new RadioGroup(this);
        rg_main.setLayoutParams(params);
        rg_main.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < yiji.length; i++) {
            Button btn = new Button(this);
            // Buttons get ids 100, 110, 120 and radio buttons get i*10+k, so i=2, k=4 gives 24;
            // the two ranges stay apart while there are fewer than ten groups and ten sub-entries
            // each.
            btn.setId(i * 10 + 100);
            btn.setText("" + btn.getId());
            btn.setLayoutParams(paramsW);
            btn.setTextColor(0xFFFFFFFF);
            rg_main.addView(btn);
            String[] str = erji[i].split(",");
            List<RadioButton> radioButtons = new ArrayList<RadioButton>();
            for (int k = 0; k < str.length; k++) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.rb, null);
                radioButton.setLayoutParams(params1);
                radioButton.setId(i * 10 + k);
                radioButtons.add(radioButton);
                radioButton.setText("" + radioButton.getId());
                rg_main.addView(radioButton);
            }
            lr.add(radioButtons);
        }
        ll_zhangqi.addView(rg_main);

    }


    private void init() {
        ben_jd = (Button) findViewById(R.id.ben_jd);
        btn_judan = (Button) findViewById(R.id.btn_judan);
        btn_ddh = (Button) findViewById(R.id.btn_ddh);

        //2,3 点菜
        tv_sj = (TextView) findViewById(R.id.tv_sj);
        tv_cp = (TextView) findViewById(R.id.tv_cp);
        tv_khxq = (TextView) findViewById(R.id.tv_khxq);
        ll_zhangqi = (LinearLayout) findViewById(R.id.ll_zhangqi);

    }

    private void OnClick() {
        btn_ddh.setOnClickListener(new View.OnClickListener() {//打电话
            @Override
            public void onClick(View view) {
                // ACTION_CALL places the call directly instead of opening the dialer, which on
                // Android needs the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13000000000"));
                startActivity(intent);
            }
        });
        btn_judan.setOnClickListener(new View.OnClickListener() {//拒单
            @Override
            public void onClick(View view) {
                zSugar.tiaoShi(DingZuo_Secont_Activity.this, "拒单");
                // Finishes the earlier booking screen as well, so rejecting returns past both;
                // this needs DingZuo222_Activity.instance to be set.
                DingZuo222_Activity.instance.finish();
                DingZuo_Secont_Activity.this.finish();
            }
        });
        ben_jd.setOnClickListener(new View.OnClickListener() {//按钮接单
            @Override
            public void onClick(View view) {
                // The picker's response string is only shown through zSugar.tiaoShi; the Intent
                // below carries no extras.
                String str = view_zhangQi.response();
                zSugar.tiaoShi(DingZuo_Secont_Activity.this, str);
                Intent intent = new Intent();
                intent.setClass(DingZuo_Secont_Activity.this, DingZuo_Third_Activity.class);
                startActivity(intent);
                // Animation pair 0 is used when opening a screen; the other screens use pair 1
                // when finishing.
                SugarConfig.animEntity anim = SugarConfig.getAnim(0);
                overridePendingTransition(anim.getOne(), anim.getTwo());
            }
        });
    }

    /**
     * 添加数据
     */
    private void date() {
        tv_khxq.setText("客户需求：2016年04月09日  18：00 10人就餐，KTV10人包房");
        tv_cp.setText("菜品：总计1000元，美食地图优惠10元，赠送餐盘一盘。");
        tv_sj.setText("座位选择\n2016年04月09日");

    }


}
