/*
 * Lists ten placeholder menu entries. The right header button opens UpDataGreensDetail_Activity,
 * and tapping any row opens UpDataGreensUpdate_Activity, both using animation pair 0. init must
 * run before duoduo, because duoduo uses the ListView that init binds.
 */
package com.jalretor.akte.home.second;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.jalretor.akte.R;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.home.h_adapter.UpDataGreens_Adapter;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改菜谱
 */
public class UpDataGreens_Activity  extends Activity_Father {
	private ListView lv_xgcd;
	private Button btn_right;
	public List<Brick> lb;
	private UpDataGreens_Adapter upDataGreens_adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second_upadtagreens);
		houtui("修改菜单");
		init();
		duoduo();
	}

	private void init() {
		btn_right=(Button)findViewById(R.id.btn_right);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText("添加");
		// Turns the shared header button into a white "添加" action with a transparent background.
		btn_right.setBackgroundResource(R.drawable.toumingtop);
		btn_right.setTextColor(Color.WHITE);
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zSugar.tiaoShi(UpDataGreens_Activity.this,"添加菜单");
				Intent intent = new Intent();
				intent.setClass(UpDataGreens_Activity.this, UpDataGreensDetail_Activity.class);
				startActivity(intent);
				SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(0);
				overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());
			}
		});
		lv_xgcd=(ListView)findViewById(R.id.lv_xgcd);
	}

	private void duoduo() {
		upDataGreens_adapter=new UpDataGreens_Adapter(this);
		lb=new ArrayList<Brick>();
		// Titles alternate by parity: i=0 gives "点菜0", i=1 gives "订座1", continuing through i=9 for
		// ten rows in all.
		for(int i=0;i<10;i++){
			Brick b=new Brick();
			if(i%2==0){
				b.setTitle("点菜"+i);
			}else{
				b.setTitle("订座"+i);
			}
			lb.add(b);
		}
		// The list is handed to the adapter before the adapter is attached, so the first layout
		// already has all ten rows.
		upDataGreens_adapter.setLb(lb);
		lv_xgcd.setAdapter(upDataGreens_adapter);
		lv_xgcd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(UpDataGreens_Activity.this, UpDataGreensUpdate_Activity.class);
				startActivity(intent);
				SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(0);
				overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());
			}
		});
	}
}
