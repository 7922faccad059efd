/*
 * Shows a grid of ten Brick items built in memory, titled by index, and hands the start and end
 * date buttons to GuardServer.viewDate_StartEnd once init() has looked them up.
 */
package com.jalretor.akte.home.second;

import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;

import com.jalretor.akte.R;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.home.h_adapter.GreensComment_Adapter;

import java.util.ArrayList;
import java.util.List;

public class GreensComment_Activity extends Activity_Father {
	
	private  Button btn_start;
	private  Button btn_end;
	private GridView gridView;
	private GreensComment_Adapter adapter;
	public List<Brick> lb;
	GuardServer guardServer = new GuardServerImpl();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_second_greenscomment);
		houtui("菜品点赞");
		init();
		// Runs after init() because it receives btn_start and btn_end, which stay null until
		// init() finds them.
		guardServer.viewDate_StartEnd(this, btn_start, btn_end);
		date();
	}

	private void init() {
		gridView = (GridView) findViewById(R.id.gridView);
		btn_start = (Button) findViewById(R.id.btn_start);
		btn_end = (Button) findViewById(R.id.btn_end);
	}

	private void date() {
		adapter = new GreensComment_Adapter(this);
        lb = new ArrayList<Brick>();
        // Titles are the loop index as text, so the grid shows "0" through "9"; nothing is
        // fetched.
        for (int i = 0; i < 10; i++) {
            Brick b = new Brick();
            b.setTitle(""+i);
            lb.add(b);
        }
        adapter.setdata(lb);
        gridView.setAdapter(adapter);
	}


}
