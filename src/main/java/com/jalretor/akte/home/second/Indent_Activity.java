/*
 * Shows a paged list of orders fetched by POST and filtered by a status and a type chosen in two
 * radio groups, and opens an order's detail screen on tap. The current filters live as text in
 * tv_value1 and tv_value2, and every load reads them back from there. first() fills the list from
 * a cached JSON file. LoadTask_SecondPage then fetches in the background: LOAD_FIRST and LOAD_UP
 * restart at page 1 and rewrite the cache, while LOAD_DOWN appends the next page. currentPage is
 * shared by first() and every task.
 */
package com.jalretor.akte.home.second;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.guard.WilliamServer;
import com.jalretor.akte.guard.WilliamServerImpl;
import com.jalretor.akte.home.dingzuo.DingZuo_F_XiangXi2_Activity;
import com.jalretor.akte.home.dingzuo.DingZuo_F_XiangXi_Activity;
import com.jalretor.akte.home.h_adapter.Indent_Adapter;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;
import com.selvovel.sugar.view.UD_RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*-----------------订单A-------------------*/
public class Indent_Activity extends Activity_Father implements
		SwipeRefreshLayout.OnRefreshListener,UD_RefreshLayout.OnLoadListener{
	/**
	 * The three mode codes also come back as doInBackground results, so they must stay distinct
	 * from the -1 and -2 error results that onPostExecute handles.
	 */
	private static final int LOAD_FIRST = 0;//第一次进去就刷新
	private static final int LOAD_UP = 272;//下拉刷新
	private static final int LOAD_DOWN = 273;//上拉加载刷新
	private UD_RefreshLayout swipeLayout;
	private ListView listView;
	private Indent_Adapter adapter;
	/**
	 * Rows the adapter shows. LOAD_DOWN appends to this list, while LOAD_FIRST and LOAD_UP replace
	 * it with the new page.
	 */
	private List<Brick> list;
	private RadioGroup rg_top1;
	private RadioGroup rg_top2;
	private LinearLayout ll_tianyi;
	private LinearLayout ll_qingdaobg;
	/**
	 * tv_value1 and tv_value2 hold the current status and type filters as text. Every load parses
	 * them with Integer.parseInt, so they must keep integer text.
	 */
	TextView tv_value1;
	TextView tv_value2;
	WilliamServer williamServer = new WilliamServerImpl();
	/**
	 * Next page to request. It starts at 1, becomes 2 after first() or after any LOAD_FIRST or
	 * LOAD_UP, and grows by one with each LOAD_DOWN.
	 */
	private int currentPage = 1;//当前页数
	ZhangZhen_ zhangZhen = new ZhangZhen_Impl();	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_second_indent);
		houtui("订单A");
		// init() must run before setData() and rgchuli(), which use swipeLayout, listView,
		// ll_tianyi and the radio groups that init() looks up.
		init();
		setData();
		rgchuli();
		setListener();
	}

	private void setData() {	
		adapter = new Indent_Adapter(this);
		first();	
        
		LoadTask_SecondPage lt = new LoadTask_SecondPage();
		// Status 0 and type -1 match the defaults that init() writes
		// into tv_value1 and tv_value2.
		lt.execute(LOAD_FIRST,0,-1);
	}
	private void setListener() {
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setOnLoadListener(this);
	}

	private void first() {
		String cacheJSON = "";
		// This is the same cache path that LOAD_FIRST and LOAD_UP write, so the screen shows the
		// last fetched first page right away.
		String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.dingdan2);		
		try {
			// If reading throws, cacheJSON stays empty and the empty-list branch below is taken.
			cacheJSON = zhangZhen.sugar_outputfile( sourceConfig.PATH1 + sourceConfig.cache + file_name);		
		} catch (Exception e) {
			e.getMessage();
		}
		try{
			if(cacheJSON.length() > 0){
				list = williamServer.getjson_dingdan_shop(cacheJSON);	
				adapter.setdata(list);
				// The cache stands for page 1, so the next page to request becomes 2. The
				// LOAD_FIRST task started right after resets currentPage and sets it again.
				++currentPage;			
				swipeLayout.setVisibility(View.VISIBLE);
				ll_tianyi.setVisibility(View.VISIBLE);
				
				// In both branches ll_tianyi is shown, then hidden again after
				// sourceConfig.lsttime milliseconds.
				new Handler().postDelayed(new Runnable() { 
				    public void run() { 
				    	ll_tianyi.setVisibility(View.GONE);
				    } 
				}, sourceConfig.lsttime);
				
			}else{
				list = new ArrayList<Brick>();
				adapter.setdata(list);
				++currentPage;					
				swipeLayout.setVisibility(View.VISIBLE);
				ll_tianyi.setVisibility(View.VISIBLE);
				
				new Handler().postDelayed(new Runnable() { 
				    public void run() { 
				    	ll_tianyi.setVisibility(View.GONE);
				    } 
				}, sourceConfig.lsttime);
				
			}
			listView.setAdapter(adapter);		
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try{	
			        // The order id and flag are read from the tapped row's own text views, not
			        // from list, so they reflect what the adapter bound to that row.
			        TextView tv_id = (TextView) view.findViewById(R.id.tv_id);
			        
					TextView tv_flag = (TextView) view.findViewById(R.id.tv_flag);
					// If the flag text is not an integer, Integer.valueOf throws and the empty
					// catch below drops the tap without feedback.
					int flag = Integer.valueOf(tv_flag.getText().toString());
					
					// When sugar_getAPNType returns -1, no screen is opened and the internet-error
					// toast is shown instead.
					if (zhangZhen.sugar_getAPNType(Indent_Activity.this)!= -1) {
					Intent intent = new Intent();
					// Flag 0 opens DingZuo222_Activity, flag 2 opens DingZuo_F_XiangXi_Activity,
					// and any other value opens DingZuo_F_XiangXi2_Activity. Each receives the id
					// under the key "id".
					switch(flag){
					case 0:intent.setClass(Indent_Activity.this,  DingZuo222_Activity.class);
							break;
					case 2:intent.setClass(Indent_Activity.this,  DingZuo_F_XiangXi_Activity.class);
							break;
					default:intent.setClass(Indent_Activity.this,  DingZuo_F_XiangXi2_Activity.class);
							break;
					}
			        Bundle mBundle = new Bundle();
			        mBundle.putString("id",tv_id.getText().toString());       
			        intent.putExtras(mBundle); 		        
			        startActivity(intent);
			        SugarConfig.animEntity anim = SugarConfig.getAnim(0);
			        overridePendingTransition(anim.getOne(),anim.getTwo());					
					} else {
						zSugar.toast(Indent_Activity.this, getResources()
								.getString(R.string.z_internet_error));
					}
				} catch (Exception e) {
				}	
			}
		});
		} catch (Exception e) {
			e.getMessage();
		}
	}

	private void rgchuli() {
		
		rg_top1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){  
			 @Override
			 public void onCheckedChanged(RadioGroup group, int checkedId) {
				 // Status filter: rb_a1, rb_a2 and rb_a3 store 0, 2 and 6. An unmatched id keeps
				 // the previous value.
				 if(checkedId==R.id.rb_a1){
					 tv_value1.setText("0");
				 }else if(checkedId==R.id.rb_a2){
					 tv_value1.setText("2");
				 }else if(checkedId==R.id.rb_a3){
					 tv_value1.setText("6");
				 }
				 // Any filter change reloads from page 1 with both current filters. For example,
				 // choosing rb_a2 and then rb_c sends status 2 and type 1.
				 LoadTask_SecondPage lt = new LoadTask_SecondPage();
				 lt.execute(LOAD_FIRST,
				 		Integer.parseInt(tv_value1.getText().toString()),
				 		Integer.parseInt(tv_value2.getText().toString())
				 		);
			 }		 
		});  	
		rg_top2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){  
			 @Override
			 public void onCheckedChanged(RadioGroup group, int checkedId) {
				 // Type filter: rb_a, rb_b and rb_c store -1, 0 and 1.
				 if(checkedId==R.id.rb_a){
					 tv_value2.setText("-1");
				 }else if(checkedId==R.id.rb_b){
					 tv_value2.setText("0");
				 }else if(checkedId==R.id.rb_c){
					 tv_value2.setText("1");
				 }
				 LoadTask_SecondPage lt = new LoadTask_SecondPage();
				 lt.execute(LOAD_FIRST,
				 		Integer.parseInt(tv_value1.getText().toString()),
				 		Integer.parseInt(tv_value2.getText().toString())
				 		);
			 }	 		 
		});  			
	}

	private void init() {
		swipeLayout = (UD_RefreshLayout) findViewById(R.id.swipe_container);
        listView = (ListView) findViewById(R.id.list);
        
		// 下滑刷新组件
		swipeLayout.setOnRefreshListener(this);

		// 设置颜色属性的时候一定要注意是引用了资源文件还是直接设置16进制的颜色，
		// 因为都是int值容易搞混
		// 设置下拉进度的主题颜色
		swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		
		Button btn_right = (Button) findViewById(R.id.btn_right);		
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText("全部订单");
		btn_right.setBackgroundResource(R.drawable.toumingtop);
		btn_right.setTextColor(Color.WHITE);
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(Indent_Activity.this,  All_Activity.class);//全部订单All_Activity			
				startActivity(intent);
				SugarConfig.animEntity anim = SugarConfig.getAnim(0);
				overridePendingTransition(anim.getOne(),anim.getTwo());	
			}
		});	
		
		rg_top1 = (RadioGroup) findViewById(R.id.rg_top1);
		rg_top2 = (RadioGroup) findViewById(R.id.rg_top2);
		ll_tianyi = (LinearLayout) findViewById(R.id.ll_tianyi);
		ll_qingdaobg = (LinearLayout) findViewById(R.id.ll_qingdaobg);
		tv_value1 = (TextView) findViewById(R.id.tv_value1);
		tv_value2 = (TextView) findViewById(R.id.tv_value2);	
		// These defaults must be in place before any load, because each load parses this text.
		tv_value1.setText("0");
		tv_value2.setText("-1");
	}

	@Override
	public void onLoad() {
		// After a 1000 ms delay, fetches the next page with the current filters and appends it.
		swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
            	LoadTask_SecondPage lt = new LoadTask_SecondPage();
            	lt.execute(LOAD_DOWN,
            			Integer.parseInt(tv_value1.getText().toString()),
            			Integer.parseInt(tv_value2.getText().toString())
            			);
            }
        }, 1000);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to this screen reloads page 1 at once, without the delay used for a swipe
		// refresh.
		LoadTask_SecondPage lt = new LoadTask_SecondPage();
		lt.execute(LOAD_UP,
				Integer.parseInt(tv_value1.getText().toString()),
				Integer.parseInt(tv_value2.getText().toString()));
	}

	@Override
	public void onRefresh() {
		// Swipe refresh: after 1000 ms, reloads page 1 with the current filters and replaces the
		// list.
		swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
            	LoadTask_SecondPage lt = new LoadTask_SecondPage();
            	lt.execute(LOAD_UP,
            			Integer.parseInt(tv_value1.getText().toString()),
            			Integer.parseInt(tv_value2.getText().toString())
            			);
            }
        }, 1000);
	}
	
	// 异步刷新和加载
	class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {
		List<Brick> page;
		/**
		 * params holds the mode code, the status filter and the type filter, in that order.
		 */
		@Override
		protected Integer doInBackground(Integer... params) {
			String json = "";
			String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.dingdan2);
			// When sugar_getAPNType returns -1, no request is made and -2 is returned, so
			// onPostExecute shows the internet-error toast.
			if (zhangZhen.sugar_getAPNType(Indent_Activity.this)!= -1) {			
			try {
				switch (params[0]) {
				case LOAD_UP:
					// Page 1 is requested and currentPage is left at 2. A later LOAD_DOWN then
					// asks for page 2 and leaves 3.
					currentPage = 1;
					json = zhangZhen.sugar_HttpPost1(sourceConfig.URLAll+sourceConfig.dingdan,getDingdanMap(currentPage,params[1],params[2]));
					++currentPage;
					page = williamServer.getjson_dingdan_shop(json);
					// The raw response is cached only after parsing succeeds. A parse exception
					// skips the write and the task returns -1.
					zhangZhen.sugar_inputfile(json,sourceConfig.PATH1 + sourceConfig.cache + file_name);
					return LOAD_UP;
				case LOAD_DOWN:
					// Uses currentPage as it stands and leaves the cache alone, so the cache keeps
					// holding page 1.
					json = zhangZhen.sugar_HttpPost1(sourceConfig.URLAll+sourceConfig.dingdan,getDingdanMap(currentPage,params[1],params[2]));
					++currentPage;
					page = williamServer.getjson_dingdan_shop(json);
					return LOAD_DOWN;
				case LOAD_FIRST:
					currentPage = 1;
					json = zhangZhen.sugar_HttpPost1(sourceConfig.URLAll+sourceConfig.dingdan,getDingdanMap(currentPage,params[1],params[2]));
					++currentPage;
					page = williamServer.getjson_dingdan_shop(json);
					zhangZhen.sugar_inputfile(json,sourceConfig.PATH1 + sourceConfig.cache + file_name);
					return LOAD_FIRST;
				}
			} catch (Exception e) {
				e.getMessage();
			}
			// Reached after an exception or an unknown mode code.
			return -1;
			} else {
				return -2;		
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			// LOAD_FIRST leaves both indicators untouched. -1 and -2 clear both indicators.
			switch (result) {
			case LOAD_DOWN:
				// Adds the new page after the rows already shown, then clears the load-more
				// indicator.
				list.addAll(page);
				adapter.setdata(list);
				adapter.notifyDataSetChanged();
				swipeLayout.setLoading(false);
				zSugar.log("上滑");
				break;
			case LOAD_UP:
				list = page;
				adapter.setdata(list);
				adapter.notifyDataSetChanged();
				swipeLayout.setRefreshing(false);
				zSugar.log("下滑");
				break;
			case LOAD_FIRST:
				list = page;
				adapter.setdata(list);
				adapter.notifyDataSetChanged();
				zSugar.log("第一次");
				break;
			case -1:
				swipeLayout.setRefreshing(false);
				swipeLayout.setLoading(false);
				break;
			case -2:
				swipeLayout.setRefreshing(false);
				swipeLayout.setLoading(false);
				zSugar.toast(Indent_Activity.this, getResources()
						.getString(R.string.z_internet_error));
				break;
			}
		}
	}
	
	/**
	 * 列表数据列表查询map
	 */
	public Map<String, String> getDingdanMap(int currentPage,int state,int type) {
		// Builds the POST parameters. For example, page 2, status 0 and type -1 give pageindex
		// "2", status "0" and type "-1", plus jwtstr and restaurant_id.
		GuardServer guardServer = new GuardServerImpl();
		Map<String, String> params = new HashMap<String, String>();
		// If a lookup throws, the map is returned holding only the entries put before it. getJwt
		// comes first, so its failure leaves the map empty.
		try {
			params.put("jwtstr",guardServer.getJwt(this));
			params.put("pageindex", String.valueOf(currentPage));
			params.put("status",String.valueOf(state));
			params.put("type",String.valueOf(type));
			params.put("restaurant_id",Get_User_Id_Name.get_User_ID(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}
}
