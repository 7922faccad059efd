/*
 * Turns JSON handed to sugar_getJson_ONE callbacks into Model objects for the shop list, shop
 * detail, menu, cart totals, orders, addresses and settlement. Each method creates a final result
 * (a Model or a list), passes s and an anonymous callback to sugarServer.sugar_getJson_ONE, and
 * returns that same result, which the callback fills from the JSONObject it is given. Nested
 * values (menu_count, dada, order_info, first_addr and the type blocks) are read as text and
 * parsed again with JSONTokener. Parse failures are caught inside each callback: some are passed
 * to Bug_GC.HUISHOU, some clear success, and others are ignored. In every case the fields read
 * before the failure stay set.
 */
package com.jalretor.akte.waimai.activity.guard;

import android.content.Context;

import com.jalretor.akte.bug.Bug_GC;
import com.jalretor.akte.waimai.waimai_entity.Model;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class waimai_GuardServerImpl implements waimai_GuardServer
{	
	/**
	 * One sugarServer per waimai_GuardServerImpl instance, shared by every parsing method below.
	 */
	ZhangZhen_ sugarServer = new ZhangZhen_Impl();
	
	@Override
	public String getJwt(Context mContext) throws Exception
	{
		// Returns the same literal for every Context, without any lookup.
		return "YOUR_JWT_TOKEN";
	}

	@Override
	public List<Model> getjson_waimai_list(String s, final Context mContext) throws Exception
	{
		// Returned after sugar_getJson_ONE returns, holding whatever items the callback has added;
		// it stays empty if none are added.
		final List<Model> list = new ArrayList<Model>();
		sugarServer.sugar_getJson_ONE(s, new ZhangZhen_.sugar_JsonCallback()
		{

			@Override
			public void sugar_getJSON(JSONObject jsonObject) throws JSONException
			{
				try
				{
					JSONArray array = jsonObject.getJSONArray("take_out_list");
					// An item is appended only after all its fields parse, so a bad key stops the
					// loop and keeps the earlier items. For example, if item 2 of 5 lacks
					// "is_open", the list holds items 0 and 1 only.
					for (int i = 0; i < array.length(); i++)
					{
						Model m = new Model();
						JSONObject item = array.getJSONObject(i);

						m.setXiaohongdian(item.getBoolean("xiaohongdian"));
						m.setName(item.getString("name"));
						// max_charge is read with getInt while min_charge below is read as a
						// string; getInt throws if the value cannot be coerced to a number.
						m.setMax_charge(item.getInt("max_charge"));
						m.setWomaiguo(item.getBoolean("womaiguo"));
						m.setGuide_image(item.getString("guide_image"));
						m.setIs_open(item.getBoolean("is_open"));
						m.setDistance_sort(item.getString("distance_sort"));
						m.set_id(item.getString("_id"));
						m.setMin_charge(item.getString("min_charge"));
						m.setIn_range(item.getBoolean("in_range"));
						// shipping_fee goes in as an int through setShipping_fee_, unlike the
						// other replies, which store it as a string through setShipping_fee.
						m.setShipping_fee_(item.getInt("shipping_fee"));
						m.setRestaurant_id(item.getString("restaurant_id"));
						m.setPrivilege1(item.getString("privilege1"));
						m.setPrivilege2(item.getString("privilege2"));
						m.setPrivilege3(item.getString("privilege3"));

						// privilege is required: a missing array aborts the whole list at this
						// item. Its entries become child Models stored with setB_a.
						JSONArray a_a = item.getJSONArray("privilege");
						List<Model> b_a = new ArrayList<Model>();
						for (int i_a = 0; i_a < a_a.length(); i_a++)
						{
							Model m_a = new Model();
							JSONObject b_obj = a_a.getJSONObject(i_a);

							// Each privilege entry needs all four keys, and type and condition
							// must coerce to int.
							m_a.setInfo(b_obj.getString("info"));
							m_a.setAward(b_obj.getString("award"));
							m_a.setType(b_obj.getInt("type"));
							m_a.setCondition(b_obj.getInt("condition"));

							b_a.add(m_a);
						}
						m.setB_a(b_a);

						list.add(m);
					}
				}
				catch (Exception e)
				{
					// Called with s and the exception message; the partly filled list is still
					// returned below.
					Bug_GC.HUISHOU(s,e.getMessage(),mContext);// 回收
				}

			}
		});
		return list;
	}

	@Override
	public Model getjson_waimai_check_youhui(String s, final Context mContext) throws Exception
	{
		final Model model = new Model();
		sugarServer.sugar_getJson_ONE(s, new ZhangZhen_.sugar_JsonCallback()
		{

			@Override
			public void sugar_getJSON(JSONObject jsonObject) throws JSONException
			{
				try
				{
					// Errors end in the empty catch, so each field read before a missing key stays
					// set and the rest keep Model's defaults.
					model.setGuide_image(jsonObject.getString("guide_image"));
					model.setPhotos_num(jsonObject.getInt("photos_num"));
					model.setName(jsonObject.getString("name"));
					model.setAddress(jsonObject.getString("address"));
					model.setMin_charge(jsonObject.getString("min_charge"));
					model.setShipping_fee(jsonObject.getString("shipping_fee"));
					// shipping_time is stored in the add_time field.
					model.setAdd_time(jsonObject.getString("shipping_time"));
					model.setPrivilege1(jsonObject.getString("privilege1"));
					model.setPrivilege2(jsonObject.getString("privilege2"));
					model.setPrivilege3(jsonObject.getString("privilege3"));
					// the shop's phone, for Check_detail_Activity's dial button
					model.setPhone(jsonObject.getString("phone"));
				}
				catch (Exception e)
				{}

			}
		});
		return model;
	}

	@Override
	public Model getjson_waimai_menu_list(String s, final Context mContext) throws Exception
	{
		final Model result = new Model();
		// Holds one Model per menu category; each one carries its dishes in Le1.
		final List<Model> leftList = new ArrayList<>();

		sugarServer.sugar_getJson_ONE(s, new ZhangZhen_.sugar_JsonCallback()
		{

			@Override
			public void sugar_getJSON(JSONObject jsonObject) throws JSONException
			{
				try
				{
					// The text of menu_count is parsed again into a JSONObject. If the value is
					// not an object, the cast throws ClassCastException, which the catch below
					// also handles.
					String s_menu_count = jsonObject.getString("menu_count");// 1
																				// jsonObject----------------->JSONObject_menu_count
					JSONTokener jsonTokener_menu_count = new JSONTokener(s_menu_count);// ----------jsonObject_menu_count
					// --------------->jsonObject_menu_count
					JSONObject jsonObject_menu_count = (JSONObject) jsonTokener_menu_count.nextValue();

					result.setTaps(jsonObject_menu_count.getString("taps"));
					result.setShipping_taps(jsonObject_menu_count.getString("shipping_taps"));
					result.setDishs_num(jsonObject_menu_count.getInt("dishs_num"));
					result.setShipping_fee_taps(jsonObject_menu_count.getString("shipping_fee_taps"));
					result.setShipping_fee(jsonObject_menu_count.getString("shipping_fee"));
					result.setDiscount_fee(jsonObject_menu_count.getString("discount_fee"));
					result.setTotal(jsonObject_menu_count.getString("total"));

					// restaurant_info is parsed again the same way, and its name, guide_image,
					// phone and status go on result itself.
					String s_restaurant_info = jsonObject.getString("restaurant_info");// 2
																						// jsonObject----------------->JSONObject_restaurant_info
					JSONTokener jsonTokener_restaurant_info = new JSONTokener(s_restaurant_info);// ----------jsonObject_restaurant_info
																									// --------------->jsonObject_restaurant_info
					JSONObject jsonObject_restaurant_info = (JSONObject) jsonTokener_restaurant_info.nextValue();

					result.setName(jsonObject_restaurant_info.getString("name"));
					result.setGuide_image(jsonObject_restaurant_info.getString("guide_image"));
					result.setPhone(jsonObject_restaurant_info.getString("phone"));
					result.setStatus(jsonObject_restaurant_info.getString("status"));

					JSONArray JsonArray0 = jsonObject.getJSONArray("menu");

					for (int i = 0; i < JsonArray0.length(); i++)
					{
						Model leftModel = new Model();
						JSONObject JsonObject0 = JsonArray0.getJSONObject(i);
						leftModel.setName(JsonObject0.getString("name"));
						leftModel.setFlag(JsonObject0.getString("flag"));
						// Only the first category gets B true. With an empty menu, no category is
						// created at all.
						if (i == 0)
						{
							leftModel.setB(true);
						}
						else
						{
							leftModel.setB(false);
						}
						List<Model> rightList = new ArrayList<>();

						JSONArray JsonArray1 = JsonObject0.getJSONArray("list");

						for (int j = 0; j < JsonArray1.length(); j++)
						{
							Model rightModel = new Model();
							JSONObject JsonObject1 = JsonArray1.getJSONObject(j);
							// A dish's key is "id", while shops and orders use "_id"; both are
							// stored through set_id.
							rightModel.set_id(JsonObject1.getString("id"));
							rightModel.setMeals_fee(JsonObject1.getString("meals_fee"));
							rightModel.setName(JsonObject1.getString("name"));
							rightModel.setNum(JsonObject1.getInt("num"));
							rightModel.setPrice(JsonObject1.getString("price"));
							rightModel.setDiscount_price(JsonObject1.getString("discount_price"));
							rightModel.setIs_discount(JsonObject1.getBoolean("is_discount"));
							rightModel.setIs_recommend(JsonObject1.getBoolean("is_recommend"));
							rightModel.setGuide_image(JsonObject1.getString("guide_image"));
							rightModel.setType_(JsonObject1.getString("type"));
							// Each dish starts with Shuliang "0", whatever num the reply gives.
							rightModel.setShuliang("0");
							rightList.add(rightModel);
						}

						leftModel.setLe1(rightList);
						leftList.add(leftModel);
						// setB_a runs on every pass with the same leftList, so a dish failing in
						// category 3 still leaves categories 0 to 2 on result. An empty menu never
						// calls it.
						result.setB_a(leftList);
					}

				}
				catch (Exception e)
				{
					Bug_GC.HUISHOU(s,e.getMessage(),mContext);// 回收
				}
			}
		});
		return result;
	}

	@Override
	public Model wql_json_dish_menu_count(String s, final Context mContext) throws Exception
	{
		final Model result = new Model();
		sugarServer.sugar_getJson_ONE(s, new ZhangZhen_.sugar_JsonCallback()
		{

			@Override
			public void sugar_getJSON(JSONObject jsonObject) throws JSONException
			{
				try
				{
					// Reads the same keys as the menu_count block in getjson_waimai_menu_list,
					// plus success. A failure is ignored, and later fields keep their defaults.
					result.setIs_success(jsonObject.getBoolean("success"));
					result.setTaps(jsonObject.getString("taps"));
					result.setShipping_taps(jsonObject.getString("shipping_taps"));
					result.setDishs_num(jsonObject.getInt("dishs_num"));
					result.setShipping_fee_taps(jsonObject.getString("shipping_fee_taps"));
					result.setShipping_fee(jsonObject.getString("shipping_fee"));
					result.setDiscount_fee(jsonObject.getString("discount_fee"));
					result.setTotal(jsonObject.getString("total"));
				}
				catch (Exception e)
				{}
			}
		});
		return result;
	}

	@Override
	public List<Model> getjson_my_order_list(String s, final Context mContext) throws Exception
	{
		final List<Model> list = new ArrayList<Model>();
		sugarServer.sugar_getJson_ONE(s, new ZhangZhen_.sugar_JsonCallback()
		{

			@Override
			public void sugar_getJSON(JSONObject jsonObject) throws JSONException
			{
				try
				{
					// order_list is required. Without it the callback goes straight to the catch
					// and the list stays empty.
					JSONArray array = jsonObject.getJSONArray("order_list");
					for (int i = 0; i < array.length(); i++)
					{
						Model m = new Model();
						JSONObject item = array.getJSONObject(i);

						m.setUsername(item.getString("username"));
						m.setStatus(item.getString("status"));
						m.setTotal(item.getString("total"));
						m.setOut_of_pocket(item.getString("out_of_pocket"));
						m.setDiscount_fee(item.getString("discount_fee"));
						m.set_id(item.getString("_id"));
						m.setShipping_address(item.getString("shipping_address"));
						m.setShipping_time(item.getString("shipping_time"));
						m.setShipping_fee(item.getString("shipping_fee"));
						m.setArrived_time(item.getString("arrived_time"));
						m.setAdd_time(item.getString("add_time"));
						m.setGuide_image(item.getString("guide_image"));
						m.setRestaurant_name(item.getString("restaurant_name"));
						m.setRestaurant_id(item.getString("restaurant_id"));

						// 骑手
						String s_a = item.getString("dada");
						// dada holds the courier data as JSON text and is parsed into its own
						// object.
						JSONTokener jsonTokener_a = new JSONTokener(s_a);
						JSONObject jsonObject_a = (JSONObject) jsonTokener_a.nextValue();

						// Info carries the courier's order_status string.
						m.setInfo(jsonObject_a.getString("order_status"));
						// courier name and mobile are read only for statuses other than 0, 1, 5 and 7
						String str_status = jsonObject_a.getString("order_status");
						// Example: order_status "3" stores dm_name in Lat and dm_mobile in Lon,
						// while "5" leaves both unset. getString coerces a numeric status, so 5
						// and "5" compare the same.
						if (!(str_status.equals("0") || str_status.equals("1") || str_status.equals("5")
								|| str_status.equals("7")))
						{
							m.setLat(jsonObject_a.getString("dm_name"));
							m.setLon(jsonObject_a.getString("dm_mobile"));
						}
						list.add(m);
					}
				}
				catch (Exception e)
				{
					Bug_GC.HUISHOU(s,e.getMessage(),mContext);// 回收
				}
			}
		});
		return list;
	}

	@Override
	public Model getjson_my_order_info(String s, final Context mContext) throws Exception
	{
		final Model result = new Model();
		sugarServer.sugar_getJson_ONE(s, new ZhangZhen_.sugar_JsonCallback()
		{

			@Override
			public void sugar_getJSON(JSONObject jsonObject) throws JSONException
			{
				try
				{
					// message is set before order_info is parsed, so it survives a failure anywhere
					// below; such a failure clears success (see the catch at the end).
					result.setIs_success(jsonObject.getBoolean("success"));
					result.setMessage(jsonObject.getString("message"));
					// order_info is parsed again from its text, and every key read from it here is
					// required.
					String s_a = jsonObject.getString("order_info");
					JSONTokener jsonTokener_a = new JSONTokener(s_a);
					JSONObject JsonObject_a = (JSONObject) jsonTokener_a.nextValue();
					result.setRestaurant_name(JsonObject_a.getString("restaurant_name"));
					result.setRestaurant_id(JsonObject_a.getString("restaurant_id"));
					result.setGuide_image(JsonObject_a.getString("guide_image"));
					result.setStatus(JsonObject_a.getString("status"));
					result.setOut_of_pocket(JsonObject_a.getString("out_of_pocket"));
					result.setTotal(JsonObject_a.getString("total"));
					result.setPeople_num(JsonObject_a.getString("people_num"));
					result.setShipping_time(JsonObject_a.getString("shipping_time"));
					result.setArrived_time(JsonObject_a.getString("arrived_time"));
					result.setUsername(JsonObject_a.getString("username"));
					result.setPhone(JsonObject_a.getString("phone"));
					result.setRemarks(JsonObject_a.getString("remarks"));
					result.setAdd_time(JsonObject_a.getString("add_time"));
					result.setShipping_fee(JsonObject_a.getString("shipping_fee"));
					result.setDiscount_fee(JsonObject_a.getString("discount_fee"));
					result.setWebuser_id(JsonObject_a.getString("webuser_id"));
					result.setShipping_address(JsonObject_a.getString("shipping_address"));
					result.set_id(JsonObject_a.getString("_id"));
					// reserve is read with getInt, so a value that cannot be coerced ends parsing
					// here and clears success.
					result.setReserve(JsonObject_a.getInt("reserve"));
					// all_meals_fee goes into Allmeals_fee.
					result.setAllmeals_fee(JsonObject_a.getString("all_meals_fee"));
					result.setConsignee(JsonObject_a.getString("consignee"));
					result.setRestaurant_phone(JsonObject_a.getString("restaurant_phone"));

					// Dishes are stored before the discount blocks. Each discount block is optional:
					// a missing or malformed one leaves only its own fields unset.
					JSONArray array = JsonObject_a.getJSONArray("dishs");
					List<Model> b_a = new ArrayList<Model>();
					for (int i = 0; i < array.length(); i++)
					{
						Model m_a = new Model();
						JSONObject item = array.getJSONObject(i);

						m_a.setName(item.getString("name"));
						m_a.setMeals_fee(item.getString("meals_fee"));
						m_a.setPrice(item.getString("price"));
						m_a.setDiscount_price(item.getString("discount_price"));
						m_a.setNum(item.getInt("num"));
						m_a.set_id(item.getString("id"));

						b_a.add(m_a);
					}
					result.setB_a(b_a);

					// Reached only if every required key and dish parsed; a failure above skips
					// all discount fields.
					readDiscounts(JsonObject_a, result);
				}
				catch (Exception e)
				{
					// A required key is missing or mistyped, so the fields after it are unset: the
					// reply is not taken as a success.
					result.setIs_success(false);
				}
			}
		});
		return result;
	}

	@Override
	public Model getjson_getaddr(String s, final Context mContext) throws Exception
	{
		final Model result = new Model();
		sugarServer.sugar_getJson_ONE(s, new ZhangZhen_.sugar_JsonCallback()
		{

			@Override
			public void sugar_getJSON(JSONObject jsonObject) throws JSONException
			{
				try
				{
					// success and message are set first, so a bad address later keeps them while
					// B_a stays unset.
					result.setIs_success(jsonObject.getBoolean("success"));
					result.setMessage(jsonObject.getString("message"));

					JSONArray a_a = jsonObject.getJSONArray("addr_list");
					List<Model> b_a = new ArrayList<Model>();
					for (int i_a = 0; i_a < a_a.length(); i_a++)
					{
						Model m_a = new Model();
						JSONObject b_obj = a_a.getJSONObject(i_a);

						m_a.setName(b_obj.getString("name"));
						m_a.setLon(b_obj.getString("lon"));
						m_a.setPhone(b_obj.getString("phone"));
						m_a.setLat(b_obj.getString("lat"));
						m_a.setAddr_detail(b_obj.getString("addr_detail"));
						m_a.set_id(b_obj.getString("id"));
						m_a.setAddr(b_obj.getString("addr"));
						// in_range is optional per address. If it is absent, only add_in_range
						// stays unset and the address is still added.
						try
						{
							m_a.setAdd_in_range(b_obj.getBoolean("in_range"));
						}
						catch (Exception e)
						{}

						b_a.add(m_a);
					}
					// Example: with three addresses and the second missing "lat", B_a stays unset,
					// because setB_a runs only after the loop finishes.
					result.setB_a(b_a);
				}
				catch (Exception e)
				{}
			}
		});
		return result;
	}

	@Override
	public Model getjson_setaddr(String s, final Context mContext) throws Exception
	{
		final Model result = new Model();
		sugarServer.sugar_getJson_ONE(s, new ZhangZhen_.sugar_JsonCallback()
		{

			@Override
			public void sugar_getJSON(JSONObject jsonObject) throws JSONException
			{
				try
				{
					// Only success and message are read. A missing success leaves message unset,
					// and the empty catch hides the error.
					result.setIs_success(jsonObject.getBoolean("success"));
					result.setMessage(jsonObject.getString("message"));
				}
				catch (Exception e)
				{}
			}
		});
		return result;
	}

	@Override
	public Model getjson_settlement_info(String s, final Context mContext) throws Exception
	{
		final Model result = new Model();
		sugarServer.sugar_getJson_ONE(s, new ZhangZhen_.sugar_JsonCallback()
		{

			@Override
			public void sugar_getJSON(JSONObject jsonObject) throws JSONException
			{
				try
				{
					result.setIs_success(jsonObject.getBoolean("success"));
					result.setMessage(jsonObject.getString("message"));

					// first_addr
					try
					{
						String s_a = jsonObject.getString("first_addr");
						JSONTokener jsonTokener_a = new JSONTokener(s_a);
						JSONObject jsonObject_a = (JSONObject) jsonTokener_a.nextValue();

						result.setAdd_name(jsonObject_a.getString("name"));
						result.setAdd_lon(jsonObject_a.getString("lon"));
						result.setAdd_phone(jsonObject_a.getString("phone"));
						result.setAdd_lat(jsonObject_a.getString("lat"));
						result.setAdd_in_range(jsonObject_a.getBoolean("in_range"));
						result.setAdd_addr_detail(jsonObject_a.getString("addr_detail"));
						result.setAdd_id(jsonObject_a.getString("id"));
						result.setAdd_addr(jsonObject_a.getString("addr"));
					}
					catch (Exception e)
					{}

					// order_info is required, unlike first_addr. It carries the keys of
					// getjson_my_order_info plus shipping_time_num, is_open and the start and end
					// times.
					String s_b = jsonObject.getString("order_info");
					JSONTokener jsonTokener_b = new JSONTokener(s_b);
					JSONObject jsonObject_b = (JSONObject) jsonTokener_b.nextValue();
					result.setRestaurant_name(jsonObject_b.getString("restaurant_name"));
					result.setRestaurant_id(jsonObject_b.getString("restaurant_id"));
					result.setGuide_image(jsonObject_b.getString("guide_image"));
					result.setStatus(jsonObject_b.getString("status"));
					result.setOut_of_pocket(jsonObject_b.getString("out_of_pocket"));
					result.setTotal(jsonObject_b.getString("total"));
					result.setPeople_num(jsonObject_b.getString("people_num"));
					result.setShipping_time(jsonObject_b.getString("shipping_time"));
					result.setArrived_time(jsonObject_b.getString("arrived_time"));
					result.setUsername(jsonObject_b.getString("username"));
					result.setPhone(jsonObject_b.getString("phone"));
					result.setRemarks(jsonObject_b.getString("remarks"));
					result.setAdd_time(jsonObject_b.getString("add_time"));
					result.setShipping_fee(jsonObject_b.getString("shipping_fee"));
					result.setDiscount_fee(jsonObject_b.getString("discount_fee"));
					result.setWebuser_id(jsonObject_b.getString("webuser_id"));
					result.setShipping_address(jsonObject_b.getString("shipping_address"));
					result.set_id(jsonObject_b.getString("_id"));
					result.setReserve(jsonObject_b.getInt("reserve"));
					result.setAllmeals_fee(jsonObject_b.getString("all_meals_fee"));
					// shipping_time_num and is_open are typed reads, so a value that cannot be
					// coerced aborts the rest and clears success.
					result.setShipping_time_num(jsonObject_b.getInt("shipping_time_num"));
					result.setIs_open(jsonObject_b.getBoolean("is_open"));
					result.setConsignee(jsonObject_b.getString("consignee"));
					result.setStart_time(jsonObject_b.getString("start_time"));
					result.setEnd_time(jsonObject_b.getString("end_time"));
					result.setStart_timetuple(jsonObject_b.getString("start_timetuple"));
					result.setEnd_timetuple(jsonObject_b.getString("end_timetuple"));

					JSONArray array = jsonObject_b.getJSONArray("dishs");
					List<Model> b_a = new ArrayList<Model>();
					for (int i = 0; i < array.length(); i++)
					{
						Model m_a = new Model();
						JSONObject item = array.getJSONObject(i);

						m_a.setName(item.getString("name"));
						m_a.setMeals_fee(item.getString("meals_fee"));
						m_a.setPrice(item.getString("price"));
						m_a.setDiscount_price(item.getString("discount_price"));
						m_a.setNum(item.getInt("num"));
						m_a.set_id(item.getString("id"));

						b_a.add(m_a);
					}
					result.setB_a(b_a);

					// Same optional discount parsing as getjson_my_order_info, run only after the
					// dishes have parsed.
					readDiscounts(jsonObject_b, result);
				}
				catch (Exception e)
				{
					// A required key is missing or mistyped, so the fields after it are unset: the
					// reply is not taken as a success.
					result.setIs_success(false);
				}
			}
		});
		return result;
	}

	/**
	 * Reads the order's discount blocks (type3, type1, type2) into result. Each block is optional:
	 * a missing or malformed one leaves only its own fields unset.
	 */
	private static void readDiscounts(JSONObject order, Model result)
	{
		// type3
		try
		{
			// Fields within a block are set in order. For example, a type3 with info but no type
			// sets only Info_jian before the catch. type3 fills Info_jian, Type_jian, Award and
			// Condition.
			String s_type3 = order.getString("type3");
			JSONTokener jsonTokener_type3 = new JSONTokener(s_type3);
			JSONObject jsonObject_type3 = (JSONObject) jsonTokener_type3.nextValue();

			result.setInfo_jian(jsonObject_type3.getString("info"));
			result.setType_jian(jsonObject_type3.getInt("type"));
			result.setAward(jsonObject_type3.getString("award"));
			result.setCondition(jsonObject_type3.getInt("condition"));
		}
		catch (Exception e)
		{}

		// type1
		try
		{
			String s_type1 = order.getString("type1");
			JSONTokener JsonTokener_type1 = new JSONTokener(s_type1);
			JSONObject jsonObject_type1 = (JSONObject) JsonTokener_type1.nextValue();

			// type1 fills the plain Info and Type fields.
			result.setInfo(jsonObject_type1.getString("info"));
			result.setType(jsonObject_type1.getInt("type"));
		}
		catch (Exception e)
		{}

		// type2
		try
		{
			String s_type2 = order.getString("type2");
			JSONTokener JsonTokener_type2 = new JSONTokener(s_type2);
			JSONObject jsonObject_type2 = (JSONObject) JsonTokener_type2.nextValue();

			// type2 fills Info_zhe and Type_zhe.
			result.setInfo_zhe(jsonObject_type2.getString("info"));
			result.setType_zhe(jsonObject_type2.getInt("type"));
		}
		catch (Exception e)
		{}
	}

}
