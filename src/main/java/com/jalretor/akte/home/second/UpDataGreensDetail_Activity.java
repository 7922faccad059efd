package com.jalretor.akte.home.second;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalretor.akte.R;
import com.jalretor.akte.father.Activity_Father;
import com.selvovel.sugar.tool.zSugar;

/**
 * 添加菜品（修改菜单）：填写菜名、价格、优惠价。服务器没有修改菜品的接口，保存时只做提示。
 */
public class UpDataGreensDetail_Activity extends Activity_Father {
	private EditText et_cm, et_jg, et_yhj;
	private Button btn_save;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatagreens_detail);
		houtui("添加菜品");
		et_cm = (EditText) findViewById(R.id.et_cm);
		et_jg = (EditText) findViewById(R.id.et_jg);
		et_yhj = (EditText) findViewById(R.id.et_yhj);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (et_cm.getText().toString().equals("") || et_jg.getText().toString().equals("")) {
					zSugar.toast(UpDataGreensDetail_Activity.this, "请填写完整信息");
				} else {
					zSugar.toast(UpDataGreensDetail_Activity.this, "暂不支持在线修改菜单，请联系客服");
				}
			}
		});
	}
}
