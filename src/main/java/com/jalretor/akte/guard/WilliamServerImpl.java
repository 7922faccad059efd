/*
 * Turns JSON responses from a server into Brick objects and lists, and also fills a pair of date
 * buttons and reads the current Wi-Fi SSID. Each parse method hands the raw text and a callback to
 * the shared ZhangZhen_ instance. The callback reads the "message", "code" and "data" envelope,
 * turns "data" back into an object with a JSONTokener, and copies named keys into Brick setters,
 * often reusing one setter for unrelated values. The methods then return the object they created,
 * so its fields hold only what the callback wrote before the call returned.
 */
package com.jalretor.akte.guard;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Button;

import com.jalretor.akte.bug.Bug_GC;
import com.jalretor.akte.date.DateTimePickDialogUtil;
import com.jalretor.akte.entity.Brick;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WilliamServerImpl implements WilliamServer {

	/**
	 * Full date-and-time text of the moment lingtian last ran; both picker listeners read this
	 * field at click time, so a later lingtian call changes what earlier buttons pass on.
	 */
	private String str_date;
	/**
	 * Date-only text from the same moment as str_date, shown on both buttons and also passed to
	 * the picker.
	 */
	private String str_date1;
	/**
	 * One parser shared by every parse method in this class; each call gives it a fresh anonymous
	 * callback, so no parse state is kept between calls except what the callbacks write into their
	 * own Bricks and lists.
	 */
	ZhangZhen_ jsonServer=new ZhangZhen_Impl();
	@Override
	public void viewDate_StartEnd(Context context, Button startButton,
			Button endButton) {
		// Delegates to lingtian, which puts today's date on both buttons and attaches the pickers;
		// context must be an Activity for the later clicks to work.
		WilliamServerImpl.this.lingtian(context,startButton, endButton);
	}

	@Override
	public String wifiName(Context context) throws Exception{
		// 获取WifiManager  
		WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		wifiMgr.getWifiState();
		// getConnectionInfo is read right away; the result of the getWifiState call above is not
		// used.
		WifiInfo wifiInfo = wifiMgr.getConnectionInfo();  
		// Null is returned when no WifiInfo is available; otherwise the SSID text is returned as
		// the platform gives it, with no trimming.
		String wifiId = wifiInfo != null ? wifiInfo.getSSID() : null;  
		return wifiId;
	}

	//登录json解析
	@Override																			
	public Brick jx_yz(String json) throws Exception {
		// The returned Brick is filled only inside the callback below; the method returns it right
		// after the parser call, so if the callback did not run, only the defaults of a new Brick
		// remain.
		Brick b=new Brick();
		jsonServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {

			@Override
			public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
				b.setMessage(jsonObject.getString("message"));
				b.setCode(jsonObject.getString("code"));
				// The "data" value is read as text and then parsed again, so both a nested object
				// and a string holding object JSON end up as a JSONObject; a non-object value
				// makes the cast below throw ClassCastException.
				String dataStr=jsonObject.getString("data");
				JSONTokener jsonTokener1=new JSONTokener(dataStr);
				JSONObject jsonObject1=(JSONObject)jsonTokener1.nextValue();
				// A "jwt" key means the token is stored and B_bbbb is forced to true; without it,
				// getString throws and the catch reads "auto" instead.
				try{
					String jwt=jsonObject1.getString("jwt");
					b.setJWT(jwt);
					b.setB_bbbb(true);
				}catch (Exception e){
					// 没有jwt时读取auto标志
					boolean auto=jsonObject1.getBoolean("auto");
					b.setB_bbbb(auto);
				}
			}
		});
		return b;
	}
	//jwt
	@Override
	public String getJwt(Context context) throws Exception{
		// Reads the stored "jwt" preference through the shared parser helper; the third argument 0
		// is passed through unchanged.
		return jsonServer.sugar_getSharedPreferences(context, "jwt", 0);
	}
	/*
	 * 获取地图餐馆信息
	 */
	@Override
	public List<Brick> getjson_dingdan_new(
			final String json, final Context context)
			throws Exception {
		 // List returned to the caller; the callback appends one Brick per "list" entry, and b
		 // holds only the envelope message and code, which are not returned.
		 List<Brick> lb=new ArrayList<Brick>();
		 final Brick b=new Brick();
     	jsonServer.sugar_getJson_ONE(json,new ZhangZhen_.sugar_JsonCallback() {
			
     		@Override
			public void sugar_getJSON(JSONObject jsonObject)
					throws JSONException {
     			b.setMessage(jsonObject.getString("message"));
    			b.setCode(jsonObject.getString("code"));
    			String dataStr=jsonObject.getString("data");
				JSONTokener jsonTokener1=new JSONTokener(dataStr);
				JSONObject jsonObjectw=(JSONObject)jsonTokener1.nextValue();
				// One try covers the whole loop: the first missing or mistyped key in any entry
				// sends the raw json and the error text to Bug_GC.HUISHOU, and the list keeps the
				// entries added before that one.
				try {
					
					JSONArray j=jsonObjectw.getJSONArray("list");
					for(int i=0;i<j.length();i++){
						Brick b1=new Brick();
				    	 JSONObject s=j.getJSONObject(i);
				    	 // "campaign" is optional: a missing or non-boolean value falls back to
				    	 // false instead of ending the parse.
				    	 try {
							b1.setB_bbbb(s.getBoolean("campaign"));
						} catch (Exception e) {
							b1.setB_bbbb(false);
						}
				    	 b1.setB_bbbb(false);
				    	 b1.setRenjun(s.getDouble("expend"));
				    	 b1.setPingfen(s.getDouble("score"));
				    	 b1.setIs_take_out(s.getBoolean("is_take_out"));
				    	 b1.setTitle(s.getString("name"));
				    	 b1.setId(s.getString("id"));
				    	 b1.setCoupons_content(s.getString("kind2"));//满减
				    	 b1.setB_bfid(s.getString("kind1"));//优惠
				    	 b1.setB_jiage(s.getString("kind3"));//折扣
				    	 b1.setWine_discount(s.getString("wine_discount"));
				    	 b1.setDishes_discount(s.getString("dishes_discount"));
				    	 b1.setDb_flag(s.getString("liansuo"));
				    	 b1.setImage5(s.getString("district_id"));
				    	 b1.setImage3(s.getString("concern"));
				    	 // "distance" is kept as text and stored through setB_gx_url, not as a
				    	 // number.
				    	 String s2=s.getString("distance");
				    	 b1.setImage2(s.getString("guide_image"));
				    	 b1.setImage4(s.getString("restaurant_discount"));
				    	 b1.setB_gx_url(s2);
				    	 // District and business names are joined with "|" into one field, so "A"
				    	 // and "B" become "A|B"; a reader must split on the first "|" and a name
				    	 // containing "|" makes the split ambiguous.
				    	 String qjiasq=s.getString("district_name")+"|"+s.getString("business_name");
				    	 b1.setImage1(qjiasq);
				    	 b1.setMap_dishes_type(s.getString("dishes_type"));
				    	 b1.setZc1(s.getBoolean("zc1"));
				    	 b1.setZc2(s.getBoolean("zc2"));
				    	 b1.setTsmxc(s.getBoolean("tsmxc"));
				    	 b1.setTd(s.getBoolean("td"));
				    	 // Both "dis_list1" and "dis_list2" are required arrays of {tips,
				    	 // content}; an empty array gives an empty list, not null.
				    	 JSONArray j12=s.getJSONArray("dis_list1");
				    	 List<Brick> lb12=new ArrayList<Brick>();
				    	 for(int w=0;w<j12.length();w++){
				    		 Brick b12=new Brick();
				    		 JSONObject s1=j12.getJSONObject(w);
				    		 b12.setMap_tips(s1.getString("tips"));
				    		 b12.setMap_content(s1.getString("content"));
				    		 lb12.add(b12);
				    	 }
				    	 // Dish offers go in B_a and drink offers (dis_list2) in B_b, the same
				    	 // slots the screens read for this restaurant list.
				    	 b1.setB_a(lb12);//菜品优惠
				    	 JSONArray j13=s.getJSONArray("dis_list2");
				    	 List<Brick> lb13=new ArrayList<Brick>();
				    	 for(int w=0;w<j13.length();w++){
				    		 Brick b12=new Brick();
				    		 JSONObject s1=j13.getJSONObject(w);
				    		 b12.setMap_tips(s1.getString("tips"));
				    		 b12.setMap_content(s1.getString("content"));
				    		 lb13.add(b12);
				    	 }
				    	 b1.setB_b(lb13);//酒水优惠
				    	 lb.add(b1);
				     } 
				} catch (Exception e) {
						Bug_GC.HUISHOU(json, e.getMessage(),context);
				}
			}
		});
		return lb;
		}
	/*
	 * 年月日选择器
	 */
	private void lingtian(final Context context, final Button startButton, final Button endButton) {
		// Both texts come from one currentTimeMillis reading, so the two formats always describe
		// the same minute.
		long time = System.currentTimeMillis();
		// The patterns use the year/month/day characters as literals, so bj_Data_StringAStringB
		// can parse back the date-only text set on the buttons.
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		SimpleDateFormat format2 = new SimpleDateFormat("yyyy年MM月dd日");
		Date d1 = new Date(time);
		str_date = format1.format(d1);
		str_date1 = format2.format(d1);
		startButton.setText(str_date1);
		endButton.setText(str_date1
				);
		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new dialog is built on each click with the fields' current values; the cast
				// throws ClassCastException if the context passed to lingtian is not an Activity.
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil((Activity) context, str_date, str_date1,true);
				dateTimePicKDialog.dateTimePicKDialog(startButton);
			}
		});
		endButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil((Activity) context, str_date, str_date1,true);
				dateTimePicKDialog.dateTimePicKDialog(endButton);
			}
		});
	}

	@Override
	public List<Brick> getjson_dingdan(String json,final Context context)
			throws Exception {
		 // Same flow as getjson_dingdan_new, but each entry reads fewer keys: no rating, spend,
		 // flags or offer sub-lists.
		 List<Brick> lb=new ArrayList<Brick>();
		 final Brick b=new Brick();
     	jsonServer.sugar_getJson_ONE(json,new ZhangZhen_.sugar_JsonCallback() {
			
			@Override
			public void sugar_getJSON(JSONObject jsonObject)
					throws JSONException {
				b.setMessage(jsonObject.getString("message"));
    			b.setCode(jsonObject.getString("code"));
    			String dataStr=jsonObject.getString("data");
				JSONTokener jsonTokener1=new JSONTokener(dataStr);
				JSONObject object=(JSONObject)jsonTokener1.nextValue();
				// A missing key in any entry stops the loop; the raw json and error text go to
				// Bug_GC.HUISHOU and the list keeps the earlier entries.
				try {
					JSONArray j=object.getJSONArray("list");
					for(int i=0;i<j.length();i++){
						Brick b1=new Brick();
				    	 JSONObject s=j.getJSONObject(i);
				    	 try {
								b1.setB_bbbb(s.getBoolean("campaign"));
							} catch (Exception e) {
								b1.setB_bbbb(false);
							}
				    	 b1.setIs_take_out(s.getBoolean("is_take_out"));
				    	 b1.setTitle(s.getString("name"));
				    	 b1.setId(s.getString("id"));
				    	 b1.setCoupons_content(s.getString("kind2"));//满减
				    	 b1.setB_bfid(s.getString("kind1"));//优惠
				    	 b1.setB_jiage(s.getString("kind3"));//折扣
				    	 b1.setWine_discount(s.getString("wine_discount"));
				    	 b1.setDishes_discount(s.getString("dishes_discount"));
				    	 b1.setDb_flag(s.getString("liansuo"));
				    	 b1.setImage5(s.getString("district_id"));
				    	 b1.setImage3(s.getString("concern"));
				    	 String s2=s.getString("distance");
				    	 b1.setImage2(s.getString("guide_image"));
				    	 b1.setImage4(s.getString("restaurant_discount"));
				    	 b1.setB_gx_url(s2);
				    	 String qjiasq=s.getString("district_name")+"|"+s.getString("business_name");
				    	 b1.setImage1(qjiasq);
				    	 lb.add(b1);
				     } 
				} catch (Exception e) {
					Bug_GC.HUISHOU(json, e.getMessage(),context);
				}
			}
		});
		return lb;
	}

	@Override
	public List<Brick> getjson_dingdan_shop(String json) throws Exception {
		// The envelope message and code are not read here; only "data.list" is used.
		final List<Brick> lb=new ArrayList<Brick>();
		jsonServer.sugar_getJson_ONE(json,new ZhangZhen_.sugar_JsonCallback() {
			@Override
			public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
				// No try surrounds this parse, so any missing key, including "data" or "list",
				// leaves the callback as a JSONException, unlike the other list parsers that catch
				// it.
				JSONObject object=(JSONObject)new JSONTokener(jsonObject.getString("data")).nextValue();
				JSONArray j=object.getJSONArray("list");
				for(int i=0;i<j.length();i++){
					Brick b1=new Brick();
					JSONObject s=j.getJSONObject(i);
					b1.setTitle(s.getString("username"));
					b1.setId(s.getString("id"));
					// "numpeople", "status" and "type" must be integers or integer-like text;
					// JSONObject.getInt throws on anything else.
					b1.setB_peo(s.getInt("numpeople"));
					b1.setB_timeA(s.getString("preset_time"));
					b1.setB_timeB(s.getString("add_time"));
					b1.setFlag(s.getInt("status"));
					b1.setB_type(s.getInt("type"));
					lb.add(b1);
				}
			}
		});
		return lb;
	}

	@Override
	public List<Brick> getjson_xiaoxi(String json) throws Exception {
		 List<Brick> lb=new ArrayList<Brick>();
		 final Brick b=new Brick();
     	jsonServer.sugar_getJson_ONE(json,new ZhangZhen_.sugar_JsonCallback() {
			
			@Override
			public void sugar_getJSON(JSONObject jsonObject)
					throws JSONException {
				b.setMessage(jsonObject.getString("message"));
    			b.setCode(jsonObject.getString("code"));
    			String dataStr=jsonObject.getString("data");
				JSONTokener jsonTokener1=new JSONTokener(dataStr);
				JSONObject object=(JSONObject)jsonTokener1.nextValue();
				// Errors in the loop are caught and dropped with no report, so a bad entry
				// silently shortens the list to the entries before it.
				try {
					JSONArray j=object.getJSONArray("list");
					for(int i=0;i<j.length();i++){
						Brick b1=new Brick();
				    	 JSONObject s=j.getJSONObject(i);
				    	 b1.setTitle(s.getString("title"));
				    	 b1.setId(s.getString("id"));
				    	 b1.setFlag(s.getInt("status"));
				    	 b1.setB_timeA(s.getString("add_time"));
				    	 lb.add(b1);
				     } 
				} catch (Exception e) {
						e.getMessage();
				}
			}
		});
		return lb;
	}

	@Override
	public Brick getjson_dingdan_detail(String json) throws Exception {
		 // Not used; the nested lists are built inside the callback instead.
		 List<Brick> lb=new ArrayList<Brick>();
		 final Brick b=new Brick();
     	jsonServer.sugar_getJson_ONE(json,new ZhangZhen_.sugar_JsonCallback() {
			
			@Override
			public void sugar_getJSON(JSONObject jsonObject)
					throws JSONException {
				b.setMessage(jsonObject.getString("message"));
    			b.setCode(jsonObject.getString("code"));
    			String dataStr=jsonObject.getString("data");
				JSONTokener jsonTokener1=new JSONTokener(dataStr);
				// Here "data" is the order itself, not a wrapper holding a "list".
				JSONObject s=(JSONObject)jsonTokener1.nextValue();
				try {
				    	 b.setTitle(s.getString("username"));
				    	 b.setId(s.getString("id"));
				    	 b.setB_peo(s.getInt("numpeople"));
				    	 b.setB_timeA(s.getString("preset_time"));
				    	 b.setDb_phone(s.getString("phone"));
				    	 b.setB_bbbb(s.getBoolean("is_room"));
				    	 // After this line the Brick's message holds the order's "demand" text,
				    	 // replacing the envelope message set above.
				    	 b.setMessage(s.getString("demand"));
				    	 b.setDg_a_id(s.getString("deposit"));//在线支付的定金
				    	 b.setDg_b_id(s.getString("total"));//理论应收的定金
				    	 b.setB_bfid(s.getString("dis_message"));//优惠描述
				    	 // The booking time is stored in B_bfname as well as in B_timeA.
				    	 b.setB_bfname(s.getString("preset_time"));
				    	 // Each dish and drink line keeps its name, count in B_peo and discounted
				    	 // price text in B_xianjia.
				    	 JSONArray j12=s.getJSONArray("preset_dishs");
				    	 List<Brick> lb12=new ArrayList<Brick>();
				    	 for(int w=0;w<j12.length();w++){
				    		 Brick b12=new Brick();
				    		 JSONObject s1=j12.getJSONObject(w);
				    		 b12.setTitle(s1.getString("name"));
				    		 b12.setB_peo(s1.getInt("num"));
				    		 b12.setB_xianjia(s1.getString("discount_price"));
				    		 lb12.add(b12);
				    	 }//确定菜品
				    	 JSONArray j13=s.getJSONArray("preset_wine");
				    	 List<Brick> lb13=new ArrayList<Brick>();
				    	 for(int w=0;w<j13.length();w++){
				    		 Brick b13=new Brick();
				    		 JSONObject s2=j13.getJSONObject(w);
				    		 b13.setTitle(s2.getString("name"));
				    		 b13.setB_peo(s2.getInt("num"));
				    		 b13.setB_xianjia(s2.getString("discount_price"));
				    		 lb13.add(b13);
				    	 }//确定酒水
				    	 // Drinks end up in B_a and dishes in B_b; a missing key anywhere before
				    	 // this point skips both assignments, and the catch drops the error.
				    	 b.setB_a(lb13);
				    	 b.setB_b(lb12);
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});
		return b;
	}

	@Override
	public Brick getjson_dianfen(String json) throws Exception {
		Brick b=new Brick();
		jsonServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
			
			@Override
			public void sugar_getJSON(JSONObject jsonObject)
					throws JSONException {
				// Only the envelope message is kept; code and data are ignored.
				b.setMessage(jsonObject.getString("message"));
			}
		});
		return b;
	}

	@Override
	public Brick getjson_CanWei(String json) throws Exception {
		// Result tree: b14.B_b holds one Brick per group size, each group's B_b holds its rooms,
		// and each room's B_b holds its bookings.
		final Brick b14=new Brick();
		final List<Brick> lb=new ArrayList<Brick>();
		jsonServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
			// Field of the callback object, reset to a new list for each group before rooms are
			// added, so groups never share a room list.
			List<Brick> lb2;
			@Override
			public void sugar_getJSON(JSONObject jsonObject)
					throws JSONException {
				b14.setMessage(jsonObject.getString("message"));
				b14.setCode(jsonObject.getString("code"));
				String dataStr=jsonObject.getString("data");
				JSONTokener jsonTokener1=new JSONTokener(dataStr);
				JSONObject jsonObjectw=(JSONObject)jsonTokener1.nextValue();
				try {
					
					JSONArray j=jsonObjectw.getJSONArray("list");
					for(int i=0;i<j.length();i++){
						Brick b1=new Brick();
				    	 JSONObject s=j.getJSONObject(i);
				    	// The group size "room_people_num" is kept as text in the title.
				    	b1.setTitle(s.getString("room_people_num"));
				    	JSONArray er=s.getJSONArray("room_count");
				    	lb2=new ArrayList<Brick>();
				    	for(int ier=0;ier<er.length();ier++){
				    		Brick b2=new Brick();
				    		JSONObject s2=er.getJSONObject(ier);
				    		b2.setTitle(s2.getString("room_name"));
				    		b2.setId(s2.getString("room_id"));
				    		JSONArray san=s2.getJSONArray("orderinfo");
				    		List<Brick> lb3=new ArrayList<Brick>();
				    		for(int isan=0;isan<san.length();isan++){
				    			Brick b3=new Brick();
				    			JSONObject s3=san.getJSONObject(isan);
				    			// Each booking keeps its time as title, its id and its head count
				    			// in B_peo.
				    			b3.setTitle(s3.getString("preset_time"));
				    			b3.setId(s3.getString("id"));
				    			b3.setB_peo(s3.getInt("numpeople"));
				    			lb3.add(b3);
				    		}
				    		b2.setB_b(lb3);
				    		lb2.add(b2);
				    	}
				    	b1.setB_b(lb2);
				    	 lb.add(b1);
				     } 
				} catch (Exception e) {
						e.getMessage();
				}
				// Runs after the try, so b14 gets the list even when the parse stopped partway; it
				// then holds only the groups completed before the failing key.
				b14.setB_b(lb);
			}
		});
		return b14;
	}

	@Override
	public Brick getjson_TongJi(String json) throws Exception {
		// Statistics are stored in whatever Brick fields are free, mainly as text; callers must
		// read them back through the same setters used here.
		Brick b=new Brick();
		jsonServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
			
			@Override
			public void sugar_getJSON(JSONObject jsonObject)
					throws JSONException {
				b.setMessage(jsonObject.getString("message"));
    			b.setCode(jsonObject.getString("code"));
    			String dataStr=jsonObject.getString("data");
				JSONTokener jsonTokener1=new JSONTokener(dataStr);
				JSONObject s=(JSONObject)jsonTokener1.nextValue();
				try {
					b.setTitle(s.getString("allcount"));
					b.setB_gx_url(s.getString("yatotal"));
					b.setB_gx_version(s.getString("wmtotal"));
					b.setB_gx_describe(s.getString("yanumpeople"));
					b.setB_jiage(s.getString("mnumpeople"));
					b.setB_xianjia(s.getString("atotal"));
					b.setB_timeA(s.getString("mcount"));//本月
					b.setB_timeB(s.getString("anumpeople"));
					b.setDg_a_id(s.getString("aytotal"));
					b.setDg_b_id(s.getString("ycount"));//预订总数
					// After this line, message holds "ymtotal" and, on the next line, code holds
					// "wytotal", so the envelope values set above are lost when every key is
					// present.
					b.setMessage(s.getString("ymtotal"));//已完成金额
					b.setCode(s.getString("wytotal"));
					b.setDb_id(s.getString("amtotal"));
					b.setDb_name(s.getString("yytotal"));
					b.setDb_phone(s.getString("watotal"));
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});
		return b;
	}

	@Override
	public boolean bj_Data_StringAStringB(String startDate, String endDate) throws Exception {
		// Both strings must match the date-only pattern set on the buttons; any other text makes
		// parse throw ParseException, which the method passes to its caller.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日");
		Date d0 = sdf.parse(startDate);
		Date d1 = sdf.parse(endDate);	
		long l1=d0.getTime();   
        long l2=d1.getTime();
		// Compares epoch milliseconds, so a start equal to the end returns true and only a start
		// after the end returns false.
		if(l1<=l2){
			return true;
		}
		return false;
	}
	
	@Override
	public Brick getjson_youhui(String json) throws Exception {
		Brick b13=new Brick();
		// Collects the dish offers from "dishs_list"; it is attached to b13 after the try, so a
		// partial list is kept on failure.
		List<Brick> lb=new ArrayList<Brick>();
		jsonServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
			
			@Override
			public void sugar_getJSON(JSONObject jsonObject)
					throws JSONException {
				b13.setMessage(jsonObject.getString("message"));
    			b13.setCode(jsonObject.getString("code"));
    			String dataStr=jsonObject.getString("data");
				JSONTokener jsonTokener1=new JSONTokener(dataStr);
				JSONObject jsonObjectw=(JSONObject)jsonTokener1.nextValue();
				try {
					
					JSONArray j=jsonObjectw.getJSONArray("dishs_list");
					for(int i=0;i<j.length();i++){
						Brick b1=new Brick();
						JSONObject s=j.getJSONObject(i);
						b1.setTitle(s.getString("name"));//菜品名称
						b1.setId(s.getString("dish_id"));//菜品id
						// Per the existing note, type 1 marks a special price and 2 a discount;
						// the value is stored without checking.
						b1.setB_type(s.getInt("type"));//1:特价 2：折扣
						b1.setB_jiage(s.getString("price"));
						b1.setB_xianjia(s.getString("discount_price"));
						lb.add(b1);
					}
					// "dishes_discount" is parsed a second time from text, the same way as "data",
					// so both a nested object and a JSON string are accepted.
					String a2=jsonObjectw.getString("dishes_discount");
					JSONTokener jsonTokener2=new JSONTokener(a2);
					JSONObject s2=(JSONObject)jsonTokener2.nextValue();
					// These four keys are read only when every dish entry parsed; an earlier
					// failure leaves them unset.
					b13.setB_bfname(s2.getString("discount"));//最后的折扣
					b13.setDb_flag(s2.getString("message"));//文本
					b13.setB_timeA(s2.getString("start_time"));//开始日期
					b13.setB_timeB(s2.getString("end_time"));//截止日期
					
				} catch (Exception e) {
					e.getMessage();
				}
				b13.setB_b(lb);
				
			}
		});
		return b13;
	}

	@Override
	public Brick getjson_youhui_jiu(String json) throws Exception {
		Brick b13=new Brick();
		// Same layout as getjson_youhui, but reads "wine_list" and "wine_discount"; the items
		// still use the "dish_id" key.
		List<Brick> lb=new ArrayList<Brick>();
		jsonServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
			
			@Override
			public void sugar_getJSON(JSONObject jsonObject)
					throws JSONException {
				b13.setMessage(jsonObject.getString("message"));
    			b13.setCode(jsonObject.getString("code"));
    			String dataStr=jsonObject.getString("data");
				JSONTokener jsonTokener1=new JSONTokener(dataStr);
				JSONObject jsonObjectw=(JSONObject)jsonTokener1.nextValue();
				try {
					
					JSONArray j=jsonObjectw.getJSONArray("wine_list");
					for(int i=0;i<j.length();i++){
						Brick b1=new Brick();
						JSONObject s=j.getJSONObject(i);
						b1.setTitle(s.getString("name"));//菜品名称
						b1.setId(s.getString("dish_id"));//菜品id
						b1.setB_type(s.getInt("type"));//1:特价 2：折扣
						b1.setB_jiage(s.getString("price"));
						b1.setB_xianjia(s.getString("discount_price"));
						lb.add(b1);
					}
					// Read only after all wine entries parsed; a failure in the list skips this
					// summary block.
					String a2=jsonObjectw.getString("wine_discount");
					JSONTokener jsonTokener2=new JSONTokener(a2);
					JSONObject s2=(JSONObject)jsonTokener2.nextValue();
					b13.setB_bfname(s2.getString("discount"));//最后的折扣
					b13.setDb_flag(s2.getString("message"));//文本
					b13.setB_timeA(s2.getString("start_time"));//开始日期
					b13.setB_timeB(s2.getString("end_time"));//截止日期
					
				} catch (Exception e) {
					e.getMessage();
				}
				b13.setB_b(lb);
				
			}
		});
		return b13;
	}
	@Override
	public Brick getjson_qt_youhui(String json) throws Exception {
		Brick b=new Brick();
		jsonServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
			
			@Override
			public void sugar_getJSON(JSONObject jsonObject)
					throws JSONException {
				b.setMessage(jsonObject.getString("message"));
    			b.setCode(jsonObject.getString("code"));
    			String dataStr=jsonObject.getString("data");
				JSONTokener jsonTokener1=new JSONTokener(dataStr);
				// "data" here is a single object holding the offer period, text and id.
				JSONObject s=(JSONObject)jsonTokener1.nextValue();
				try {
					
					b.setB_timeA(s.getString("start_time"));
					b.setB_timeB(s.getString("end_time"));
					// Replaces the envelope message with the offer's own message text once this
					// line is reached.
					b.setMessage(s.getString("message"));
					b.setDb_id(s.getString("id"));
				} catch (Exception e) {
						e.getMessage();
				}
			}
		});
		return b;
	}
	@Override
	public Brick getjson_dianfenyouhui(String json) throws Exception {
		final Brick b14=new Brick();
		jsonServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
			
			@Override
			public void sugar_getJSON(JSONObject jsonObject)
					throws JSONException {
				b14.setMessage(jsonObject.getString("message"));
				b14.setCode(jsonObject.getString("code"));
				String dataStr=jsonObject.getString("data");
				JSONTokener jsonTokener1=new JSONTokener(dataStr);
				JSONObject jsonObjectw=(JSONObject)jsonTokener1.nextValue();
				// Unlike most methods here, no try surrounds these reads, so a single missing key,
				// for example "cross-claim", ends the callback with a JSONException, and the
				// fields after it stay unset.
				b14.setTitle(jsonObjectw.getString("content"));
				b14.setB_timeA(jsonObjectw.getString("indate_start"));
				b14.setB_timeB(jsonObjectw.getString("indate_end"));
				b14.setB_bfname(jsonObjectw.getString("rule"));
				b14.setB_gx_version(jsonObjectw.getString("rulename"));
				b14.setB_jiage(jsonObjectw.getString("money"));
				b14.setDg_a_id(jsonObjectw.getString("showtime_start"));
				b14.setDg_b_id(jsonObjectw.getString("showtime_end"));
				b14.setB_xianjia(jsonObjectw.getString("type"));
				// "num" is the only integer here; every other value is kept as text, including
				// "type" and "money".
				b14.setB_peo(jsonObjectw.getInt("num"));
				b14.setId(jsonObjectw.getString("id"));
				b14.setB_gx_describe(jsonObjectw.getString("cross-claim"));
			}
		});
		return b14;
	}

	@Override
	public Brick getjson_dianfenyouhui2(String json) throws Exception {
		final Brick b13=new Brick();
		final List<Brick> lb=new ArrayList<Brick>();
		jsonServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
			
			@Override
			public void sugar_getJSON(JSONObject jsonObject)
					throws JSONException {
				b13.setMessage(jsonObject.getString("message"));
				b13.setCode(jsonObject.getString("code"));
				String dataStr=jsonObject.getString("data");
				JSONTokener jsonTokener1=new JSONTokener(dataStr);
				JSONObject object=(JSONObject)jsonTokener1.nextValue();
				try {
					// Same fields as getjson_dianfenyouhui, read for each entry of "data.list",
					// plus "status" stored as text in B_bfid.
					JSONArray j=object.getJSONArray("list");
					for(int i=0;i<j.length();i++){
						Brick b1=new Brick();
				    	 JSONObject s=j.getJSONObject(i);
				    	b1.setTitle(s.getString("content"));
				    	b1.setB_timeA(s.getString("indate_start"));
				    	b1.setB_timeB(s.getString("indate_end"));
						b1.setB_bfname(s.getString("rule"));
						b1.setB_gx_version(s.getString("rulename"));
						b1.setB_jiage(s.getString("money"));
						b1.setDg_a_id(s.getString("showtime_start"));
						b1.setDg_b_id(s.getString("showtime_end"));
						b1.setB_xianjia(s.getString("type"));
						b1.setB_peo(s.getInt("num"));
						b1.setId(s.getString("id"));
						b1.setB_bfid(s.getString("status"));
				    	 lb.add(b1);
				     } 
				} catch (Exception e) {
					e.getMessage();
				}
				// The list is attached even when an entry fails; it then holds only the entries
				// parsed before the failure.
				b13.setB_b(lb);
			}
		});
		return b13;
	}

	@Override
	public Brick getjson_fandiantype(String json) throws Exception {
		// Not used by this method; the three lists are built inside the callback.
		final List<Brick> lb=new ArrayList<Brick>();
		final Brick b=new Brick();
     	jsonServer.sugar_getJson_ONE(json,new ZhangZhen_.sugar_JsonCallback() {
			
			@Override
			public void sugar_getJSON(JSONObject jsonObject)
					throws JSONException {
				b.setMessage(jsonObject.getString("message"));
    			b.setCode(jsonObject.getString("code"));
    			String dataStr=jsonObject.getString("data");
				JSONTokener jsonTokener1=new JSONTokener(dataStr);
				JSONObject s=(JSONObject)jsonTokener1.nextValue();
				try {
					
					
					// All three arrays ("fenlei", "youhui", "baofang") must be present; the first
					// missing one ends the try, and none of the three lists is attached to b.
					JSONArray j11=s.getJSONArray("fenlei");
					List<Brick> lb11=new ArrayList<Brick>();
					for(int i=0;i<j11.length();i++){
						Brick b11=new Brick();
				    	 JSONObject s1=j11.getJSONObject(i);
				    	b11.setTitle(s1.getString("name"));
				    	b11.setId(s1.getString("id"));
				    	lb11.add(b11);
					}
					JSONArray j12=s.getJSONArray("youhui");
					List<Brick> lb12=new ArrayList<Brick>();
					for(int i=0;i<j12.length();i++){
						Brick b12=new Brick();
					    JSONObject s2=j12.getJSONObject(i);
				    	b12.setTitle(s2.getString("name"));
				    	b12.setId(s2.getString("id"));
				    	lb12.add(b12);
					}
					JSONArray j13=s.getJSONArray("baofang");
					List<Brick> lb13=new ArrayList<Brick>();
					for(int i=0;i<j13.length();i++){
						Brick b13=new Brick();
					    JSONObject s3=j13.getJSONObject(i);
				    	b13.setTitle(s3.getString("name"));
				    	b13.setId(s3.getString("id"));
				    	lb13.add(b13);
					}
					// Slot mapping: "baofang" to B_a, "fenlei" to B_c and "youhui" to B_b; callers
					// must read them from these slots.
					b.setB_a(lb13);
					b.setB_c(lb11);
					b.setB_b(lb12);
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});
		return b;
	}

}
