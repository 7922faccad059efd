/*
 * Shows the liquor-offer list. onCreate looks up the views, hands the start and end buttons to
 * GuardServer.viewDate_StartEnd, sets the title, and binds the list. init() must run before
 * viewDate_StartEnd, which would otherwise receive null buttons. The rows are ten Brick objects
 * built locally.
 */
package com.jalretor.akte.home.second;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.jalretor.akte.R;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.home.h_adapter.Liquor_Adapter;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：酒类优惠
 */

public class Liquor_Activity extends Activity_Father {
    private ListView lv_jlyh;
    /**
     * Public, and it is the same list instance that is handed to the adapter in duoduo().
     */
    public List<Brick> lb;
    private Liquor_Adapter liquor_adapter;
    private Button btn_start,btn_end;
    private Button btn_right;
    /**
     * A new GuardServerImpl is made for each activity instance, and this class uses it only in
     * onCreate.
     */
    GuardServer gs=new GuardServerImpl();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_liquor);
        init();
        gs.viewDate_StartEnd(this,btn_start,btn_end);
        houtui("酒类优惠");
        duoduo();
    }

    private void init() {
        btn_right= (Button)findViewById(R.id.btn_right);
        btn_right.setText("保存");
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setBackgroundResource(R.drawable.toumingtop);
        btn_right.setTextColor(Color.WHITE);
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zSugar.tiaoShi(Liquor_Activity.this,"保存");
            }
        });
        btn_start=(Button)findViewById(R.id.btn_start);
        btn_end=(Button)findViewById(R.id.btn_end);
        lv_jlyh=(ListView)findViewById(R.id.lv_jlyh);
    }


    /**
     * 绑定数据源
     */
    private void duoduo(){
        liquor_adapter = new Liquor_Adapter(this);
        lb = new ArrayList<>();
        // Builds ten rows whose titles alternate by parity: even i gives 点菜 plus the index (点菜0,
        // 点菜2 …) and odd i gives 订座 (订座1, 订座3 …).
        for (int i = 0; i < 10; i++) {
            Brick b = new Brick();
            if (i % 2 == 0) {
                b.setTitle("点菜" + i);
            } else {
                b.setTitle("订座" + i);
            }
            lb.add(b);
        }
        liquor_adapter.setLb(lb);
        lv_jlyh.setAdapter(liquor_adapter);
        // The item listener is empty, so tapping a row does nothing.
        lv_jlyh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

    }
}
