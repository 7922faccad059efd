/*
 * Builds the form for adding a shop-follower offer. onCreate loads the layout and sets the title,
 * then fills three spinners, puts the current time on four date buttons and connects those buttons
 * to date-time pickers. The fields str_date and str_date1 are written once in lingtian() and then
 * shared by every picker. The title-bar save button passes the activity and its label to
 * zSugar.tiaoShi and reads none of the form.
 */
package com.jalretor.akte.home.second;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.jalretor.akte.R;
import com.jalretor.akte.date.DateTimePickDialogUtil;
import com.jalretor.akte.entity.SpinnerItem;
import com.jalretor.akte.father.Activity_Father;
import com.selvovel.sugar.tool.zSugar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能：店粉优惠设置
 */

public class Insert_DianFen_Activity extends Activity_Father {
    /**
     * mySpinner gets the voucher-kind list, spinner1 the threshold list whose choice toggles
     * ll_shuijiao, and spinner2 the channel list. All three are filled in date().
     */
    private Spinner mySpinner,spinner1,spinner2;
    /**
     * Both hold the same formatted current time from lingtian(), and every DateTimePickDialogUtil
     * built in OnClick() receives both.
     */
    private String str_date,str_date1;
    private Button btn_start,btn_end,btn_start2,btn_end2;
    private Button btn_right;
    private LinearLayout ll_shuijiao;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_dianfen);
        houtui("添加店粉优惠");
        // init() must run first, because date(), lingtian() and OnClick() all dereference the view
        // fields it assigns; any of them run earlier would throw a NullPointerException.
        init();
        date();
        lingtian();
        OnClick();
    }

    private void init() {
        mySpinner = (Spinner) findViewById(R.id.spinner);
        spinner1 = (Spinner) findViewById(R.id.spinner1);
        spinner2 = (Spinner) findViewById(R.id.spinner2);
        ll_shuijiao=(LinearLayout)findViewById(R.id.ll_shuijiao);
        btn_start= (Button)findViewById(R.id.btn_start);
        btn_end= (Button)findViewById(R.id.btn_end);
        btn_start2= (Button)findViewById(R.id.btn_start2);
        btn_end2= (Button)findViewById(R.id.btn_end2);

        btn_right= (Button)findViewById(R.id.btn_right);
        // The shared title-bar button is reused here as a white save button with a transparent
        // background.
        btn_right.setText("保存");
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setBackgroundResource(R.drawable.toumingtop);
        btn_right.setTextColor(Color.WHITE);
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zSugar.tiaoShi(Insert_DianFen_Activity.this,"保存");
            }
        });

    }

    /**
     * 选择开始时间，结束时间默认是系统的时间
     */
    private void lingtian() {
        // One timestamp is formatted as year, month and day with unit characters, then a 24-hour
        // HH:mm time. Both strings come from the same Date, so they are identical.
        long time=System.currentTimeMillis();
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date d1 = new Date(time);
        str_date = format1.format(d1);
        str_date1= format1.format(d1);

        // All four buttons start with the same text, so each start/end pair begins with equal
        // values.
        btn_start.setText(str_date1);
        btn_end.setText(str_date1);

        btn_start2.setText(str_date1);
        btn_end2.setText(str_date1);
    }

    private void OnClick(){
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on every tap from the fixed str_date and str_date1. The
                // last argument is false here, while ShopComment_Activity passes true together
                // with a date-only string.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil
                        (Insert_DianFen_Activity.this, str_date,str_date1,false);
                dateTimePicKDialog.dateTimePicKDialog(btn_start);
            }
        });
        btn_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil
                        (Insert_DianFen_Activity.this, str_date,str_date1,false);
                dateTimePicKDialog.dateTimePicKDialog(btn_end);
            }
        });
        btn_start2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil
                        (Insert_DianFen_Activity.this, str_date, str_date1,false);
                dateTimePicKDialog.dateTimePicKDialog(btn_start2);
            }
        });
        btn_end2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil
                        (Insert_DianFen_Activity.this, str_date, str_date1,false);
                dateTimePicKDialog.dateTimePicKDialog(btn_end2);
            }
        });

    }

    /**
     * 代金券的种类
     */
    private void date() {
        // Each list begins with a placeholder whose code is -1. Position 0 therefore means nothing
        // is chosen, and real options start at position 1 with codes counting from 0.
        List<SpinnerItem> list = new ArrayList<>();
        SpinnerItem spinnerItem=new SpinnerItem("-1","--请选择--");
        list.add(spinnerItem);
        SpinnerItem spinnerItem1=new SpinnerItem("0","代金券");
        list.add(spinnerItem1);
        SpinnerItem spinnerItem2=new SpinnerItem("1","折扣");
        list.add(spinnerItem2);
        SpinnerItem spinnerItem3=new SpinnerItem("2","实物类");
        list.add(spinnerItem3);
        ArrayAdapter<SpinnerItem> adapter=new ArrayAdapter<SpinnerItem>(this, R.layout.tv, list);
        mySpinner.setAdapter(adapter);

        //适用门槛
        List<SpinnerItem> lista = new ArrayList<>();
        SpinnerItem spinnerSelect=new SpinnerItem("-1","--请选择--");
        lista.add(spinnerSelect);
        SpinnerItem spinnerItem1a=new SpinnerItem("0","无门槛");
        lista.add(spinnerItem1a);
        SpinnerItem spinnerItem2a=new SpinnerItem("1","全品");
        lista.add(spinnerItem2a);
        SpinnerItem spinnerItem3a=new SpinnerItem("2","菜品");
        lista.add(spinnerItem3a);
        SpinnerItem spinnerItem4a=new SpinnerItem("3","酒类");
        lista.add(spinnerItem4a);
        ArrayAdapter<SpinnerItem> adaptera=new ArrayAdapter<SpinnerItem>(this,R.layout.tv, lista);
        spinner1.setAdapter(adaptera);
        // Made visible before any selection event; after that the listener below sets visibility
        // from the selected position.
        ll_shuijiao.setVisibility(View.VISIBLE);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 is the selected position. Position 0 is the placeholder and 1 is 无门槛, so
                // only positions 2 to 4 (全品, 菜品, 酒类) show ll_shuijiao; for example, picking 菜品
                // gives arg2 = 3 and VISIBLE. INVISIBLE keeps the layout's space reserved.
                if(arg2>1){
                    ll_shuijiao.setVisibility(View.VISIBLE);
                }else{
                    ll_shuijiao.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        //投放渠道
        List<SpinnerItem> listb = new ArrayList<>();
        SpinnerItem spinnerItemb=new SpinnerItem("-1","--请选择--");
        listb.add(spinnerItemb);
        SpinnerItem spinnerItem1b=new SpinnerItem("0","关注即享");
        listb.add(spinnerItem1b);
        SpinnerItem spinnerItem2b=new SpinnerItem("1","抢优惠");
        listb.add(spinnerItem2b);
        SpinnerItem spinnerItem3b=new SpinnerItem("2","新粉优惠");
        listb.add(spinnerItem3b);
        ArrayAdapter<SpinnerItem> adapterb=new ArrayAdapter<SpinnerItem>(this,R.layout.tv, listb);
        // The channel spinner gets no listener, and nothing in this class reads its selection.
        spinner2.setAdapter(adapterb);


    }
}
