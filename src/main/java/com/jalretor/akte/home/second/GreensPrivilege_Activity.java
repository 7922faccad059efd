/*
 * Shows a list of ten Brick rows built in memory through GreensPrivilege_Adapter, passes the start
 * and end date buttons to GuardServer.viewDate_StartEnd, and adds a header button labelled "保存".
 * onCreate runs init() first because the date call and duoduo() both use views that init() looks
 * up. The list is filled once and not reloaded.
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
import com.jalretor.akte.home.h_adapter.GreensPrivilege_Adapter;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.List;

/*----菜品优惠---*/
public class GreensPrivilege_Activity extends Activity_Father{
	private GreensPrivilege_Adapter greensPrivilege_adapter;
	private ListView lv_cpyh;
	public List<Brick> lb;
	private Button btn_start;
	private Button btn_end;
	private Button btn_right;
	GuardServer guardServer = new GuardServerImpl();	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_second_greensprivilege);	
		init();
		guardServer.viewDate_StartEnd(this,btn_start,btn_end);
		houtui("菜品优惠");
		duoduo();
	}

	private void init() {
		// The shared header button is made visible and restyled here, with white text on the
		// toumingtop background. Its click only passes "保存" to zSugar.tiaoShi.
		btn_right = (Button) findViewById(R.id.btn_right); 
		btn_right.setText("保存");
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.toumingtop);
		btn_right.setTextColor(Color.WHITE);
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zSugar.tiaoShi(GreensPrivilege_Activity.this, "保存");	
			}
		});
		
		
		lv_cpyh = (ListView) findViewById(R.id.lv_cpyh);
		
		btn_start = (Button) findViewById(R.id.btn_start);
		btn_end = (Button) findViewById(R.id.btn_end);
		
		lv_cpyh = (ListView) findViewById(R.id.lv_cpyh);
	}

	private void duoduo() {
		greensPrivilege_adapter = new GreensPrivilege_Adapter(this);
		lb = new ArrayList<Brick>();
        // Even indexes get "点菜" and odd ones get "订座", each followed by the index, so the rows
        // read 点菜0, 订座1, 点菜2 … 订座9.
        for (int i = 0; i < 10; i++) {
            Brick b = new Brick();
            if(i%2 == 0){
            	b.setTitle("点菜"+i);
            }else{
            	b.setTitle("订座"+i);
            }
            lb.add(b);
        }
		greensPrivilege_adapter.setLb(lb);
		lv_cpyh.setAdapter(greensPrivilege_adapter);
		lv_cpyh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {	
			}
		});
	}
}
