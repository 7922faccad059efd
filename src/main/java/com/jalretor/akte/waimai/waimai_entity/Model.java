/*
 * Holds one record of strings, numbers, flags and lists behind getter and setter pairs, with no
 * logic beyond storing and returning values. The same class is reused for nested entries: four
 * fields hold lists of Model, so one instance can carry child records of its own type. Callers
 * fill it through the setters and read it back through the getters. Nothing is validated or
 * derived here, so parsing the string amounts or coordinates is left to callers.
 */
package com.jalretor.akte.waimai.waimai_entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only the implicit no-arg constructor, so every instance starts with the defaults shown below
 * and is filled in through setters.
 */
public class Model {

	/**
	 * Most string fields start as the empty string, so their getters return "" rather than null
	 * until set; the setters accept null and store it as given.
	 */
	private String name = "", guide_image = "", distance_sort = "",award = "",info = "",lon = "",lat = "",addr_detail = "",addr = "",info_jian = "",info_zhe = "",message = "",arrived_time = "";
	private String restaurant_name = "",shipping_time = "",remarks = "",people_num = "",webuser_id = "",end_time = "",start_time = "",start_timetuple = "",end_timetuple = "";
	/**
	 * shipping_fee is the one field on this line without an initializer, so it stays null until
	 * setShipping_fee is called, while the others start empty. type_ here is a String, separate
	 * from the int type declared below.
	 */
	private String shipping_fee, restaurant_id = "", privilege1 = "", privilege2 = "", privilege3 = "",username = "",shipping_address = "",_id = "",status = "",add_time = "",phone = "",address = "",taps = "",shipping_taps = "",type_ = "";
	private String shipping_fee_taps = "", flag = "",Shuliang = "",consignee = "",restaurant_phone = "",add_name = "",add_lon = "",add_phone = "",add_lat = "",add_addr_detail = "",add_id = "",add_addr = "";
	/**
	 * None of these eight strings is initialized, so each getter returns null until its setter
	 * runs, and callers that parse or concatenate them must handle that case. They are text, not
	 * numbers, so any arithmetic needs a parse first.
	 */
	private String meals_fee, price, discount_price, discount_fee, total,out_of_pocket,min_charge,allmeals_fee;
	/**
	 * Primitive fields default to 0 and are never null. shipping_fee_ (int) and shipping_fee
	 * (String) are separate values, as are type (int) and type_ (String); setting one leaves the
	 * other unchanged.
	 */
	private int reserve,condition,num, photos_num, dishs_num, type, type_jian, type_zhe,shipping_fee_,shipping_time_num;
	/**
	 * All booleans on this and the next two lines start false. Four of them are read through
	 * getters named is_success(), is_discount(), is_recommend() and is_open() rather than the
	 * isXxx form used for the rest, so callers must use those exact names.
	 */
	private boolean xiaohongdian, is_open,is_success,in_range,add_in_range;
	private boolean is_recommend, is_discount;
	private boolean b,womaiguo;
	/**
	 * max_charge is a float while min_charge is a String, so the two bounds cannot be compared
	 * without parsing min_charge first; max_charge defaults to 0.0f.
	 */
	private float max_charge;
	
	/**
	 * le1 has no initializer, so getLe1 returns null until setLe1 is called, unlike the three
	 * lists below.
	 */
	private List<Model> le1;
	/**
	 * b_b, b_a and b_c start as empty ArrayLists, so their getters return a list that can be added
	 * to straight away. Each instance gets its own lists, so entries added to one Model do not
	 * appear in another.
	 */
	private List<Model> b_b = new ArrayList<Model>();
	private List<Model> b_a = new ArrayList<Model>();
	private List<Model> b_c = new ArrayList<Model>();

	public String getStart_timetuple() {
		return start_timetuple;
	}

	public void setStart_timetuple(String start_timetuple) {
		this.start_timetuple = start_timetuple;
	}

	public String getEnd_timetuple() {
		return end_timetuple;
	}

	public void setEnd_timetuple(String end_timetuple) {
		this.end_timetuple = end_timetuple;
	}

	/**
	 * Returns the int shipping_fee_, not the String read by getShipping_fee.
	 */
	public int getShipping_fee_() {
		return shipping_fee_;
	}

	public void setShipping_fee_(int shipping_fee_) {
		this.shipping_fee_ = shipping_fee_;
	}

	public String getRestaurant_phone() {
		return restaurant_phone;
	}

	public void setRestaurant_phone(String restaurant_phone) {
		this.restaurant_phone = restaurant_phone;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public int getShipping_time_num() {
		return shipping_time_num;
	}

	public void setShipping_time_num(int shipping_time_num) {
		this.shipping_time_num = shipping_time_num;
	}

	public String getAdd_name() {
		return add_name;
	}

	public void setAdd_name(String add_name) {
		this.add_name = add_name;
	}

	public String getAdd_lon() {
		return add_lon;
	}

	public void setAdd_lon(String add_lon) {
		this.add_lon = add_lon;
	}

	public String getAdd_phone() {
		return add_phone;
	}

	public void setAdd_phone(String add_phone) {
		this.add_phone = add_phone;
	}

	public String getAdd_lat() {
		return add_lat;
	}

	public void setAdd_lat(String add_lat) {
		this.add_lat = add_lat;
	}

	public String getAdd_addr_detail() {
		return add_addr_detail;
	}

	public void setAdd_addr_detail(String add_addr_detail) {
		this.add_addr_detail = add_addr_detail;
	}

	public boolean isAdd_in_range() {
		return add_in_range;
	}

	public void setAdd_in_range(boolean add_in_range) {
		this.add_in_range = add_in_range;
	}

	public String getAdd_id() {
		return add_id;
	}

	public void setAdd_id(String add_id) {
		this.add_id = add_id;
	}

	public String getAdd_addr() {
		return add_addr;
	}

	public void setAdd_addr(String add_addr) {
		this.add_addr = add_addr;
	}

	public String getAllmeals_fee() {
		return allmeals_fee;
	}

	public void setAllmeals_fee(String allmeals_fee) {
		this.allmeals_fee = allmeals_fee;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getAddr_detail() {
		return addr_detail;
	}

	public void setAddr_detail(String addr_detail) {
		this.addr_detail = addr_detail;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getInfo_jian() {
		return info_jian;
	}

	public void setInfo_jian(String info_jian) {
		this.info_jian = info_jian;
	}

	public int getType_jian() {
		return type_jian;
	}

	public void setType_jian(int type_jian) {
		this.type_jian = type_jian;
	}

	public String getInfo_zhe() {
		return info_zhe;
	}

	public void setInfo_zhe(String info_zhe) {
		this.info_zhe = info_zhe;
	}

	public int getType_zhe() {
		return type_zhe;
	}

	public void setType_zhe(int type_zhe) {
		this.type_zhe = type_zhe;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getWebuser_id() {
		return webuser_id;
	}

	public void setWebuser_id(String webuser_id) {
		this.webuser_id = webuser_id;
	}

	public int getReserve() {
		return reserve;
	}

	public void setReserve(int reserve) {
		this.reserve = reserve;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getPeople_num() {
		return people_num;
	}

	public void setPeople_num(String people_num) {
		this.people_num = people_num;
	}

	public String getShipping_time() {
		return shipping_time;
	}

	public void setShipping_time(String shipping_time) {
		this.shipping_time = shipping_time;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getOut_of_pocket() {
		return out_of_pocket;
	}

	public void setOut_of_pocket(String out_of_pocket) {
		this.out_of_pocket = out_of_pocket;
	}

	public String getShipping_address() {
		return shipping_address;
	}

	public void setShipping_address(String shipping_address) {
		this.shipping_address = shipping_address;
	}

	public String getArrived_time() {
		return arrived_time;
	}

	public void setArrived_time(String arrived_time) {
		this.arrived_time = arrived_time;
	}

	public String getRestaurant_name() {
		return restaurant_name;
	}

	public void setRestaurant_name(String restaurant_name) {
		this.restaurant_name = restaurant_name;
	}

	public String getPrivilege1() {
		return privilege1;
	}

	public void setPrivilege1(String privilege1) {
		this.privilege1 = privilege1;
	}

	public String getPrivilege2() {
		return privilege2;
	}

	public void setPrivilege2(String privilege2) {
		this.privilege2 = privilege2;
	}

	public String getPrivilege3() {
		return privilege3;
	}

	public void setPrivilege3(String privilege3) {
		this.privilege3 = privilege3;
	}

	public boolean is_success() {
		return is_success;
	}

	public void setIs_success(boolean is_success) {
		this.is_success = is_success;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes show up in this
	 * Model; null when never set.
	 */
	public List<Model> getLe1() {
		return le1;
	}

	/**
	 * Stores the caller's list reference as is; later changes to that list are seen through
	 * getLe1.
	 */
	public void setLe1(List<Model> le1) {
		this.le1 = le1;
	}

	public String getShuliang() {
		return Shuliang;
	}

	/**
	 * The parameter is lowercase shuliang while the field is Shuliang, so the plain assignment
	 * reaches the field without needing this.
	 */
	public void setShuliang(String shuliang) {
		Shuliang = shuliang;
	}

	public String getType_() {
		return type_;
	}

	public void setType_(String type_) {
		this.type_ = type_;
	}

	public boolean isB() {
		return b;
	}

	public void setB(boolean b) {
		this.b = b;
	}

	public boolean is_discount() {
		return is_discount;
	}

	public void setIs_discount(boolean is_discount) {
		this.is_discount = is_discount;
	}

	/**
	 * May return null, since meals_fee has no initializer.
	 */
	public String getMeals_fee() {
		return meals_fee;
	}

	public void setMeals_fee(String meals_fee) {
		this.meals_fee = meals_fee;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public boolean is_recommend() {
		return is_recommend;
	}

	public void setIs_recommend(boolean is_recommend) {
		this.is_recommend = is_recommend;
	}

	public String getDiscount_price() {
		return discount_price;
	}

	public void setDiscount_price(String discount_price) {
		this.discount_price = discount_price;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public int getDishs_num() {
		return dishs_num;
	}

	public void setDishs_num(int dishs_num) {
		this.dishs_num = dishs_num;
	}

	public String getDiscount_fee() {
		return discount_fee;
	}

	public void setDiscount_fee(String discount_fee) {
		this.discount_fee = discount_fee;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getTaps() {
		return taps;
	}

	public void setTaps(String taps) {
		this.taps = taps;
	}

	public String getShipping_taps() {
		return shipping_taps;
	}

	public void setShipping_taps(String shipping_taps) {
		this.shipping_taps = shipping_taps;
	}

	public String getShipping_fee_taps() {
		return shipping_fee_taps;
	}

	public void setShipping_fee_taps(String shipping_fee_taps) {
		this.shipping_fee_taps = shipping_fee_taps;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getPhotos_num() {
		return photos_num;
	}

	public void setPhotos_num(int photos_num) {
		this.photos_num = photos_num;
	}

	/**
	 * Returns null until set, since shipping_fee has no initializer, whereas getShipping_fee_
	 * returns 0 by default.
	 */
	public String getShipping_fee() {
		return shipping_fee;
	}

	public void setShipping_fee(String shipping_fee) {
		this.shipping_fee = shipping_fee;
	}

	public String getRestaurant_id() {
		return restaurant_id;
	}

	public void setRestaurant_id(String restaurant_id) {
		this.restaurant_id = restaurant_id;
	}

	/**
	 * Returns the live list, so adding to the result changes this Model's contents; it starts
	 * empty and is null only if setB_b(null) is called.
	 */
	public List<Model> getB_b() {
		return b_b;
	}

	/**
	 * Replaces the list reference, dropping the one created with the instance; setB_a and setB_c
	 * behave the same way.
	 */
	public void setB_b(List<Model> b_b) {
		this.b_b = b_b;
	}

	public List<Model> getB_a() {
		return b_a;
	}

	public void setB_a(List<Model> b_a) {
		this.b_a = b_a;
	}

	public List<Model> getB_c() {
		return b_c;
	}

	public void setB_c(List<Model> b_c) {
		this.b_c = b_c;
	}

	public boolean isXiaohongdian() {
		return xiaohongdian;
	}

	public void setXiaohongdian(boolean xiaohongdian) {
		this.xiaohongdian = xiaohongdian;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the float bound, 0.0f when never set; compare it with getMin_charge only after
	 * parsing that string.
	 */
	public float getMax_charge() {
		return max_charge;
	}

	public void setMax_charge(float max_charge) {
		this.max_charge = max_charge;
	}

	public boolean isWomaiguo() {
		return womaiguo;
	}

	public void setWomaiguo(boolean womaiguo) {
		this.womaiguo = womaiguo;
	}

	public String getGuide_image() {
		return guide_image;
	}

	public void setGuide_image(String guide_image) {
		this.guide_image = guide_image;
	}

	public boolean is_open() {
		return is_open;
	}

	public void setIs_open(boolean is_open) {
		this.is_open = is_open;
	}

	public String getDistance_sort() {
		return distance_sort;
	}

	public void setDistance_sort(String distance_sort) {
		this.distance_sort = distance_sort;
	}

	public int getCondition() {
		return condition;
	}

	public void setCondition(int condition) {
		this.condition = condition;
	}

	public String getAward() {
		return award;
	}

	public void setAward(String award) {
		this.award = award;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * The accessor pair for the _id field uses the names get_id and set_id; the field starts as an
	 * empty string.
	 */
	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	/**
	 * Returns null until set, since min_charge has no initializer.
	 */
	public String getMin_charge() {
		return min_charge;
	}

	public void setMin_charge(String min_charge) {
		this.min_charge = min_charge;
	}

	/**
	 * Reads in_range, which is separate from add_in_range read by isAdd_in_range; both default to
	 * false.
	 */
	public boolean isIn_range() {
		return in_range;
	}

	public void setIn_range(boolean in_range) {
		this.in_range = in_range;
	}

}
