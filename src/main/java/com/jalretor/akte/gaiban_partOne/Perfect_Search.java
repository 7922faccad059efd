/*
 * Runs a search screen with three sources: hot tags fetched from the server, a search history kept
 * in a local SQLite table named records, and paged server results in a pull-to-refresh list. A
 * search starts from the button, a history row or a hot tag. Each one puts the term in et_search,
 * hides the history scroll view, shows the results container and runs LoadTask_SecondPage with
 * LOAD_FIRST. The button and tag paths also store the term in history if it is new. The list
 * field, adapter2 and currentPage are shared between the UI handlers and the paging task. Typing
 * in the box re-filters the history list through queryData.
 */
package com.jalretor.akte.gaiban_partOne;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.activity.DianDetailActivity;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.SugarConfig.animEntity;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;
import com.selvovel.sugar.view.UD_RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索
 * 
 */
public class Perfect_Search extends FragmentActivity implements
		SwipeRefreshLayout.OnRefreshListener, UD_RefreshLayout.OnLoadListener {
	/**
	 * A result of -1 from sugar_getAPNType is treated everywhere in this class as no network, and
	 * leads to an error toast instead of a request.
	 */
	public ZhangZhen_ zz_ = new ZhangZhen_Impl();// sugar
	private LinearLayout ll_qingdaobg;
	private FlowLayout hotFlagViewGroup;
	private MyListView hf_seachhistory;// 搜索记录
	private LinearLayout ll_tianyi, iv_finish_this, clear_record;
	private EditText et_search;
	private ImageView iv_clear;
	private Button btn_seacher;
	private ScrollView sc_view;
	private UD_RefreshLayout swipeLayout;
	private ListView listView;
	private List<Brick> list;
	private sousuo_Adapter adapter2;
	/**
	 * These three codes are both the task argument and the task result, so they must stay distinct
	 * from the error results -1 and -2 used in onPostExecute.
	 */
	private static final int LOAD_DOWN = 273;
	private static final int LOAD_UP = 272;
	private static final int LOAD_FIRST = 0;
	/**
	 * Created during field initialisation with this activity as context; insertData, deleteData,
	 * queryData and hasData all read or write the records table through it.
	 */
	private RecordSQLiteOpenHelper helper = new RecordSQLiteOpenHelper(this);
	/**
	 * Holds the current history cursor adapter, which queryData replaces on every call.
	 */
	private BaseAdapter adapter;
	private SQLiteDatabase db;
	/**
	 * Hot-tag entries from LoadTask_Page; the phone field of each entry becomes the tag's text.
	 */
	private List<Brick> datas;
	GuardServer guardServer = new GuardServerImpl();
	private RelativeLayout no_mess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.perfect_search);
		if(zz_.sugar_getAPNType(this)!=-1){
			// The hot-tag task runs in the background. onPostExecute is posted back to this
			// thread, so it runs only after onCreate returns and initData has set
			// hotFlagViewGroup.
			new LoadTask_Page().execute();
		}else{
			zSugar.toast(Perfect_Search.this, getResources().getString(R.string.pull_to_refresh_network_error));
		}
		// initData must run before queryData, because queryData sets its adapter on
		// hf_seachhistory, which initData looks up; queryData("") builds the pattern "%%" and so
		// lists every record.
		initData();
		queryData("");
	}

	private void initData() {
		iv_finish_this = (LinearLayout) findViewById(R.id.iv_finish_this);
		iv_finish_this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();// 退出
				animEntity anim = SugarConfig.getAnim(1);
				overridePendingTransition(anim.getOne(), anim.getTwo());
			}
		});
		clear_record= (LinearLayout) findViewById(R.id.clear_record);
		hotFlagViewGroup = (FlowLayout) findViewById(R.id.hf_flag);
		hf_seachhistory = (MyListView) findViewById(R.id.hf_seachhistory);
		hf_seachhistory.setFocusable(false);
		btn_seacher = (Button) findViewById(R.id.btn_seacher);
		et_search = (EditText) findViewById(R.id.et_search);
		sc_view = (ScrollView) findViewById(R.id.sc_view);
		ll_qingdaobg = (LinearLayout) findViewById(R.id.ll_qingdaobg);
		iv_clear = (ImageView) findViewById(R.id.iv_clear);
		no_mess = (RelativeLayout) findViewById(R.id.no_mess);// 暂无结果
		ll_tianyi = (LinearLayout) findViewById(R.id.ll_tianyi);
		ll_qingdaobg = (LinearLayout) findViewById(R.id.ll_qingdaobg);
		swipeLayout = (UD_RefreshLayout) findViewById(R.id.swipe_container);
		listView = (ListView) findViewById(R.id.list);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_red_light, android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		// setData must come after the lookups of swipeLayout, ll_tianyi and listView, because
		// first() uses all three.
		setData();
		setListener();
		// The results container starts hidden so the history and hot-tag scroll view is what
		// shows.
		ll_qingdaobg.setVisibility(View.GONE);
		et_search.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            // Every edit re-filters history by substring, for example typing "ab" lists the
            // records containing "ab"; setText calls from the history, tag and clear handlers also
            // trigger this.
            public void afterTextChanged(Editable s) {
                String tempName = et_search.getText().toString();
                queryData(tempName);
            }
        });
		hf_seachhistory.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The term comes from the row's text view, which queryData's adapter binds to the
				// name column; it is not inserted again because it is already in history.
				TextView textView = (TextView) view.findViewById(R.id.text);
				String name= textView.getText().toString();
				et_search.setText(name);
				et_search.setSelection(et_search.getText().length());
				et_search.getSelectionStart();
				if(zz_.sugar_getAPNType(Perfect_Search.this)!=-1){
					sc_view.setVisibility(View.GONE);
					ll_qingdaobg.setVisibility(View.VISIBLE);
					iv_clear.setVisibility(View.VISIBLE);
					/*** 更新数据 **/
					// LOAD_FIRST replaces the results with the first page.
					new LoadTask_SecondPage().execute(LOAD_FIRST);
					// The button stays disabled while results are shown; only the iv_clear handler
					// enables it again.
					btn_seacher.setEnabled(false);
				}else{
					zSugar.toast(
							Perfect_Search.this,
							getResources().getString(
									R.string.pull_to_refresh_network_error));
				}
			}
		});
		btn_seacher.setOnClickListener(new OnClickListener() {// 点击搜索按钮

					@Override
					public void onClick(View v) {
						if(zz_.sugar_getAPNType(Perfect_Search.this)!=-1){
							// Only an exactly empty box is rejected here, while the history entry
							// and hasData use the trimmed text.
							if(et_search.getText().toString().equals("")){
								zSugar.toast(Perfect_Search.this, "搜索条件不能为空");
							}else{
								// 隐藏键盘
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
								// The term is inserted only when hasData finds no matching record,
								// and then queryData("") reloads the history so the new entry
								// appears first (newest id first).
								boolean hasData = hasData(et_search.getText().toString().trim());
								if (!hasData) {
									insertData(et_search.getText().toString().trim());
									queryData("");
								} 
								if(zz_.sugar_getAPNType(Perfect_Search.this)!=-1){
									sc_view.setVisibility(View.GONE);
									ll_qingdaobg.setVisibility(View.VISIBLE);
									iv_clear.setVisibility(View.VISIBLE);
									/*** 更新数据 **/
									new LoadTask_SecondPage().execute(LOAD_FIRST);
									btn_seacher.setEnabled(false);
								}else{
									zSugar.toast(
											Perfect_Search.this,
											getResources().getString(
													R.string.pull_to_refresh_network_error));
								}
							}
						}else{
							zSugar.toast(
									Perfect_Search.this,
									getResources().getString(
											R.string.pull_to_refresh_network_error));
						}	
					}
				});

		iv_clear.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {// 清空搜索框
						// Resets to the history view, and list.clear empties the same list object
						// the adapter holds, so notifying shows an empty result list.
						sc_view.setVisibility(View.VISIBLE);
						ll_qingdaobg.setVisibility(View.GONE);
						iv_clear.setVisibility(View.GONE);
						no_mess.setVisibility(View.GONE);
						et_search.setText("");
						btn_seacher.setEnabled(true);
						list.clear();
						adapter2.notifyDataSetChanged();
					}
				});
		clear_record.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {// 清空搜索历史记录
				// History is deleted only when the positive button is pressed; the negative button
				// just dismisses.
				new AlertDialog.Builder(Perfect_Search.this).setTitle("温馨提示").setMessage("您确定要清空所有搜索历史吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {

					    @Override

					    public void onClick(DialogInterface dialog, int which) {

					        // 删除所有搜索历史

					        deleteData();
					        // Reloads the history list, which is empty after deleteData.
					        queryData("");
					    }

					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					    @Override

					    public void onClick(DialogInterface dialog, int which) {

					        dialog.dismiss();

					    }

					}).show();
			}
		});

	}

	private void setData() {// 首次加载界面

		// The adapter has to exist before first(), because first() calls adapter2.setdata.
		adapter2 = new sousuo_Adapter(this);
		first();

	}

	private void first() {

		try {
			// Starting with an empty list keeps getCount at 0 until the first load hands over real
			// data.
			list = new ArrayList<Brick>();
			adapter2.setdata(list);
			// Moves currentPage from 1 to 2; LOAD_FIRST and LOAD_UP set it to 2 again anyway, so
			// the first load-more always asks for page 2.
			currentPage++;
			swipeLayout.setVisibility(View.VISIBLE);
			ll_tianyi.setVisibility(View.VISIBLE);
			/*** 来 一段动画 */
			Handler hand = new Handler();
			// ll_tianyi is shown above and hidden again after sourceConfig.lsttime milliseconds.
			hand.postDelayed(new Runnable() {
				@Override
				public void run() {
					ll_tianyi.setVisibility(View.GONE);
				}
			}, sourceConfig.lsttime);
			listView.setAdapter(adapter2);// 设置适配器
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {// 信息详情
					try {
						// position indexes the list field, which is the same object the adapter
						// holds after each load; any exception while opening the detail screen is
						// swallowed.
						String fd_id = list.get(position).getId();
						if(zz_.sugar_getAPNType(Perfect_Search.this)!=-1){
							Intent intent = new Intent();
							intent.setClass(Perfect_Search.this, DianDetailActivity.class);
							intent.putExtra("fd_id", fd_id);
							zSugar.tiaoShi(Perfect_Search.this, fd_id);
							startActivity(intent);
							animEntity anim = SugarConfig.getAnim(0);
							overridePendingTransition(anim.getOne(), anim.getTwo());
						}else{
							zSugar.toast(Perfect_Search.this, getResources().getString(R.string.z_internet_error));
						}
					} catch (Exception e) {
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***** 下拉刷新控件设置监听 ***/
	private void setListener() {
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setOnLoadListener(this);
	}

	/**
	 * Waits 1000 ms, then appends the next page through LOAD_DOWN.
	 */
	public void onLoad() {// 上拉
		swipeLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				new LoadTask_SecondPage().execute(LOAD_DOWN);
			}
		}, 1000);
	}

	/**
	 * Waits 1000 ms, then replaces the results with page 1 through LOAD_UP.
	 */
	public void onRefresh() {// 下拉
		swipeLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				new LoadTask_SecondPage().execute(LOAD_UP);
			}
		}, 1000);
	}

	public class LoadTask_Page extends

	AsyncTask<String, Void, Brick> {

		@Override
		protected Brick doInBackground(String... params) {

			// The hot-tag request is posted with an empty parameter map.
			String url = sourceConfig.URLAll_User + sourceConfig.search_log;

			Brick re = null;

			try {
				GuardServer guardServer = new GuardServerImpl();
				Map<String, String> map = new HashMap<String, String>();// 封装参数和值
				String str = zz_.sugar_HttpPost1(url, map);
				// If the request or parsing throws, re stays null, and onPostExecute then adds no
				// tags.
				re = guardServer.json_search_log(str);
				zSugar.log(str);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return re;
		}

		@Override
		protected void onPostExecute(Brick result) {

			super.onPostExecute(result);
			// 请求失败时没有热门标签
			if (result == null) {
				return;
			}
			datas = result.getB_a();
			for (int i = 0; i < datas.size(); i++) {

				// Inflating with the flow layout as parent but without attaching gives the tag the
				// parent's layout params; addView then attaches it.
				final TextView tv = (TextView) LayoutInflater.from(

				Perfect_Search.this).inflate(R.layout.hotflag,

				hotFlagViewGroup, false);

				tv.setText(datas.get(i).getPhone());
				hotFlagViewGroup.addView(tv);

				tv.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String tempName1 = tv.getText().toString();
						// Tags of 10 or more characters put only their first 9 characters into the
						// box; a 12-character tag shows 9. History gets the full tag text in
						// tempName1, but the request sends the box text through getMap, which is
						// the 9-character form.
						if(tv.getText().toString().length()>=10){
							String cc = tv.getText().toString().substring(0, 9);
							et_search.setText(cc);
							et_search.setSelection(cc.length());
						}else{
							et_search.setText(tv.getText());
							et_search.setSelection(tv.getText().length());
						}
						
						 //执行sql查询--判断记录是否存在?--如果存在那么忽略，不存在则插入到数据库
						boolean hasData = hasData(tempName1);
						if (!hasData) {
							insertData(tempName1);
							queryData("");
						} 
						if(zz_.sugar_getAPNType(Perfect_Search.this)!=-1){
							sc_view.setVisibility(View.GONE);
							ll_qingdaobg.setVisibility(View.VISIBLE);
							iv_clear.setVisibility(View.VISIBLE);
							/*** 更新数据 **/
							new LoadTask_SecondPage().execute(LOAD_FIRST);
							btn_seacher.setEnabled(false);
						}else{
							zSugar.toast(
									Perfect_Search.this,
									getResources().getString(
											R.string.pull_to_refresh_network_error));
						}
						
					}
				});

			}

		}
	}

	/**
	 * Renders search results and highlights the current query inside each title; setdata must be
	 * called before the list lays out, because getCount reads mList.
	 */
	private class sousuo_Adapter extends BaseAdapter {
		public List<Brick> mList;
		ViewHolder holder = null;
		public Context context;
		public LayoutInflater layoutInflater;
		public sousuo_Adapter(Context context) {
			this.context = context;
			layoutInflater = LayoutInflater.from(context);
		}
		public void setdata(List<Brick> mList) {
			this.mList = mList;
		}
		@Override
		public int getCount() {
			return mList.size();
		}
		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				convertView = inflater.inflate(R.layout.chaidao, parent, false);
				holder.tv_sousuotitle = (TextView) convertView.findViewById(R.id.tv_sousuotitle);
				holder.tv_sousuoid = (TextView) convertView.findViewById(R.id.tv_sousuoid);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Brick model = mList.get(position);
			// The query goes into the font template, then every occurrence of the query in the
			// title is replaced by that markup. For example, query "ab" and title "xaby" give
			// "x<font ...>ab</font>y", which zSugar.html renders.
			String sb = s_geShi.replace("!{}!", et_search.getText().toString());
			String cc = model.getTitle().replace(et_search.getText().toString(), sb);
			holder.tv_sousuotitle.setText(zSugar.html(cc));
			holder.tv_sousuoid.setText(model.getId());
			return convertView;
		}
		private class ViewHolder {
			public TextView tv_sousuotitle,tv_sousuoid;
		}

	}
	
	/**
	 * Font markup for the highlighted query; the placeholder !{}! is replaced by the search text
	 * in getView.
	 */
	private String s_geShi = "<font size=\"3\" face=\"arial\" color=\"#feb71d\">!{}!</font>";
	
	/**
	 * Builds the results request parameters: the JWT from guardServer, the current box text and
	 * the page index. If getJwt throws, the map is returned without the remaining entries.
	 */
	public Map<String, String> getMap(int index,String b_id) {
		GuardServer guardServer = new GuardServerImpl();
		Map<String, String> map = new HashMap<String, String>();// 封装参数和值
		try {
				map.put("jwtstr", guardServer.getJwt(Perfect_Search.this));
				map.put("str", et_search.getText().toString());
				map.put("pageindex", String.valueOf(index));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	
	/**
	 * Number of the next page that a load-more asks for; LOAD_FIRST and LOAD_UP set it to 2 and
	 * LOAD_DOWN advances it.
	 */
	private int currentPage = 1;

	/**
	 * Fetches one page of results; the argument picks the request kind, and the result is that
	 * same kind on success, -1 on an exception or unknown kind, or -2 when there is no network.
	 */
	class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {// 访问服务器
		private List<Brick> loaded;
		@Override
		protected Integer doInBackground(Integer... params) {
			// The result list is parsed in the background and handed to the adapter in
			// onPostExecute on the UI thread, where notifyDataSetChanged also runs.
			if(zz_.sugar_getAPNType(Perfect_Search.this)!=-1){
				try {
					String jsonStr = "";
					switch (params[0]) {// 根据不同请求加载不同数据
					case LOAD_FIRST:
						jsonStr = zz_.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.syss, getMap(1, ""));
						loaded = guardServer.json_sousuo(jsonStr);
						// Page 1 has just been fetched, so the next load-more asks for page 2.
						// Trace: FIRST fetches page 1 and sets 2, DOWN fetches page 2 and sets 3,
						// UP fetches page 1 and sets 2.
						currentPage = 2;
						return LOAD_FIRST;
					case LOAD_DOWN:// 加载更多
						jsonStr = zz_.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.syss, getMap(currentPage, ""));
						loaded = guardServer.json_sousuo(jsonStr);
						// The increment runs only after the request and parsing succeed, so a
						// failed load-more asks for the same page next time.
						currentPage++;
						return LOAD_DOWN;
					case LOAD_UP:// 刷新
						jsonStr = zz_.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.syss, getMap(1, ""));
						currentPage = 2;
						loaded = guardServer.json_sousuo(jsonStr);
						return LOAD_UP;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached when the request or parsing throws, or when the argument matches no
				// case.
				return -1;	
			}else{
				return -2;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {// 更新 UI层
			switch (result) {
			// Error results only stop the refresh and loading indicators and leave the current list as it is.
			case -2:// 网络问题
				swipeLayout.setRefreshing(false);   
				swipeLayout.setLoading(false);
				zSugar.toast(Perfect_Search.this,
						getResources().getString(R.string.z_internet_error));
				break;
			case -1:// 数据问题
				swipeLayout.setRefreshing(false);
				swipeLayout.setLoading(false);
				break;
			case LOAD_FIRST:// 第一步
				// The parsed list replaces the old one and is handed to the adapter, so the list
				// field and the adapter share it; no_mess is shown instead of the results when the
				// page is empty.
				list = loaded;
				adapter2.setdata(list);
				if (list.size()!=0) {
					ll_qingdaobg.setVisibility(View.VISIBLE);
					no_mess.setVisibility(View.GONE);
				}else{
					ll_qingdaobg.setVisibility(View.GONE);
					no_mess.setVisibility(View.VISIBLE);
				}
				adapter2.notifyDataSetChanged();
				zSugar.log("第一次");
				break;
			case LOAD_DOWN:// 加载更多
				// The adapter holds this same list object, so appending and notifying is enough to
				// show the new rows.
				list.addAll(loaded);
				adapter2.notifyDataSetChanged();
				// The loading state ends after a load-more.
				swipeLayout.setLoading(false);
				zSugar.log("上滑");
				break;
			case LOAD_UP:// 刷新
				// Same replacement as LOAD_FIRST, and it also ends the pull-down refresh
				// indicator.
				list = loaded;
				adapter2.setdata(list);
				if (list.size()!=0) {
					ll_qingdaobg.setVisibility(View.VISIBLE);
					no_mess.setVisibility(View.GONE);
				}else{
					ll_qingdaobg.setVisibility(View.GONE);
					no_mess.setVisibility(View.VISIBLE);
				}
				adapter2.notifyDataSetChanged();
				swipeLayout.setRefreshing(false);
				zSugar.log("下滑");
				break;
			}
		}

	}
	/**
	 * Parameterized insert of a single record; the writable database is opened and closed on each
	 * call.
	 */
	private void insertData(String tempName) {// 插入搜索历史
		db = helper.getWritableDatabase();//获取一个可写的数据库
		db.execSQL("insert into records(name) values(?)", new Object[] { tempName });
		db.close();
	}

	private void queryData(String tempName) {// 查询搜索历史
		// Substring match with the term bound as a LIKE pattern, newest first by id; id is aliased
		// to _id because CursorAdapter requires a column with that name.
		Cursor cursor = helper.getReadableDatabase().rawQuery("select id as _id,name from records where name like ? order by id desc ", new String[] { "%" + tempName + "%" });
		// changeCursor(null) closes the previous adapter's cursor before a new adapter replaces
		// it.
		if (adapter != null) {
			((CursorAdapter) adapter).changeCursor(null);
		}
		// FLAG_REGISTER_CONTENT_OBSERVER makes the adapter watch the cursor for content changes.
		adapter = new SimpleCursorAdapter(this, R.layout.hotflag_,
				cursor, new String[] { "name" }, new int[] { R.id.text },
				CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		hf_seachhistory.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	//定义一个删除记录的方法  
    private void deleteData(){  
        // Removes every row of records with no condition, then closes the database.
        db = helper.getWritableDatabase();  
        //删除表records中的所有数据  
        db.execSQL("delete from records");  
        db.close();
    }

	private boolean hasData(String tempName) {//判断记录是否存在
		// Runs the query held in string resource str_check with the term bound to its parameter,
		// and reports true when at least one row comes back; try-with-resources closes the cursor
		// on every path.
		try (Cursor cursor = helper.getReadableDatabase().rawQuery(this.getString(R.string.str_check), new String[] { tempName })) {
			if (cursor.moveToNext()) {
				return true;
			}
			return false;
		}
	}
}
