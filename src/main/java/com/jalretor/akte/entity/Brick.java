/*
 * Holds one record as private fields with plain get/set pairs, plus two public boolean fields; no
 * method does more than store or return a value. Text fields start as "", numeric fields at 0,
 * flags at false, and list and nested Brick fields at null. Four List<Brick> fields and two Brick
 * fields let one instance carry a tree of further Bricks, which Java serialization writes out with
 * it. With no serialVersionUID declared, Java derives one from the class shape, so adding,
 * removing or retyping a field makes previously serialized Bricks fail to load with
 * InvalidClassException.
 */
package com.jalretor.akte.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The bean every parser fills and every screen reads. Text starts empty, so a screen can read a text
 * field that its reply did not carry; a list stays null until a parser sets it.
 */
public class Brick implements Serializable {
    /**
     * A String field starts as "", so its getter returns an empty string until a setter runs;
     * passing null to the setter replaces that default and the getter then returns null.
     */
    private String address = "";
    /**
     * List fields get no initial value and stay null until their setter runs, so a reader must
     * null-check before iterating or calling size().
     */
    private List<Brick> b_a;
    private List<Brick> b_b;
    /**
     * A boolean field starts false, so an unset flag cannot be told apart from one explicitly set
     * to false.
     */
    private boolean b_bbbb;
    private String b_bfid = "";
    private String b_bfname = "";
    private List<Brick> b_c;
    private List<Brick> b_d;
    /**
     * b_gx_describe, b_gx_url and b_gx_version are all Strings; comparing b_gx_version values with
     * compareTo orders by characters, so "10" sorts before "9", and a numeric comparison needs
     * parsing first.
     */
    private String b_gx_describe = "";
    private String b_gx_url = "";
    private String b_gx_version = "";
    private String b_jiage = "";
    /**
     * b_peo is an int, so it reads 0 until set, and a caller holding text must convert it first:
     * Integer.parseInt("4") gives 4, while a non-numeric string throws before setB_peo is reached.
     */
    private int b_peo;
    private String b_phone = "";
    private String b_pic = "";
    private String b_sex = "";
    /**
     * b_timeA and b_timeB are plain text; nothing here checks or parses their format.
     */
    private String b_timeA = "";
    private String b_timeB = "";
    /**
     * Reads 0 until setB_type runs, the same as an explicit 0.
     */
    private int b_type;
    private String b_xianjia = "";
    /**
     * A nested Brick, null until set; serializing this Brick writes brick_a and everything below
     * it, and Java serialization writes a Brick met twice only once, so cycles do not loop there.
     */
    private Brick brick_a;
    /**
     * Same as brick_a: null until set and written with this Brick when serialized.
     */
    private Brick brick_b;
    private boolean campaign;
    private String close_up = "";
    /**
     * code and the other String fields must be compared with equals, not ==, since == compares
     * references and a String passed to a setter need not be the same object as a literal.
     */
    private String code = "";
    private String concern = "";
    private String coupons_content = "";
    private String coupons_id = "";
    private String dan_count = "";
    private String dan_original_price = "";
    private String db_flag = "";
    private String db_id = "";
    private String db_name = "";
    private String db_phone = "";
    private String ddf = "";
    private String dg_a_id = "";
    private String dg_b_id = "";
    private String discovery_headimage = "";
    private String discovery_hui = "";
    private String discovery_restaurant_id = "";
    private String discovery_restaurant_name = "";
    private String discovery_summary = "";
    private String dishes_discount = "";
    private String dishes_type = "";
    private String fandian_id = "";
    /**
     * flag is an int while db_flag and sq_tz_flag are Strings, so they are compared differently:
     * flag == 1 versus "1".equals(db_flag).
     */
    private int flag;
    private String id = "";
    /**
     * Five separate image fields rather than a list: a reader checks each for "" on its own, and a
     * sixth image would need a new field and accessor pair.
     */
    private String image1 = "";
    private String image2 = "";
    private String image3 = "";
    private String image4 = "";
    private String image5 = "";
    private String img_desc = "";
    private String img_path = "";
    private boolean is_diancai;
    private boolean is_dingzuo;
    private boolean is_take_out;
    private String JWT = "";
    private String map_content = "";
    private String map_dishes_type = "";
    private String map_tips = "";
    private String message = "";
    private String name = "";
    /**
     * now_price, dan_original_price and the qingke_*_price fields are Strings, so arithmetic needs
     * parsing first: new BigDecimal("12.50") gives 12.50, while parsing the "" default throws
     * NumberFormatException.
     */
    private String now_price = "";
    private String open = "";
    private String phone = "";
    private int photos_num;
    /**
     * pingfen and renjun are doubles, starting at 0.0; setting them from text needs
     * Double.parseDouble, which accepts "4.5" but throws on the "" that String fields here start
     * with.
     */
    private double pingfen;
    private String qingke_name = "";
    private String qingke_new_price = "";
    private String qingke_old_price = "";
    private String qingke_people_num = "";
    private String qingke_pic = "";
    private String qingke_restaurant_id = "";
    private double renjun;
    private String restaurant_id = "";
    private String restaurant_url = "";
    private String room_name = "";
    private String room_type = "";
    private String share_title = "";
    private String share_url = "";
    private String shixiao_yuanyin = "";
    private String shuaka = "";
    private String sq_tz_addtime = "";
    private String sq_tz_content = "";
    private String sq_tz_flag = "";
    private String sq_tz_flag_id = "";
    private String sq_tz_id = "";
    private String sq_tz_webuser_headimg = "";
    private String sq_tz_webuser_name = "";
    private String sy_status = "";
    private String take_out_privilege = "";
    /**
     * td is public, so any class can read or write it directly; setTd writes the same field, and
     * no getter exists for it here.
     */
    public boolean td;
    private String td_baoming_id = "";
    private String td_headimage = "";
    private String td_hui = "";
    private String td_id = "";
    private String td_next_fd_add = "";
    private String td_next_fd_id = "";
    private String td_next_fd_name = "";
    private String td_summary = "";
    private String td_term = "";
    private String td_wq_headimage = "";
    private String td_wq_id = "";
    private String td_wq_name = "";
    private String td_wq_summary = "";
    private String td_wq_term = "";
    private String tese_content = "";
    private String tese_headimage = "";
    private String tese_hui = "";
    private String tese_restaurant_id = "";
    private String tese_restaurant_name = "";
    private String tingchechang = "";
    private String title = "";
    /**
     * tsmxc follows td: public field, setter only, so readers use the field itself.
     */
    public boolean tsmxc;
    private String user_bargain_id = "";
    private String weixin = "";
    private String wiFi = "";
    private String wine_discount = "";
    private String xiaoshi = "";
    private String xusk = "";
    private String yanyi = "";
    private String yf = "";
    private String yj = "";
    /**
     * zc1 and zc2 start false and are read through isZc1 and isZc2.
     */
    private boolean zc1;
    private boolean zc2;
    private String zhifubao = "";
    private String zj = "";
    private String zxyh_content = "";
    private String zxyh_headimage = "";
    private String zxyh_restaurant_id = "";
    private String zxyh_restaurant_name = "";

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this Brick; null when never set.
     */
    public List<Brick> getB_a() {
        return b_a;
    }

    /**
     * Keeps the caller's list reference; for the Brick to serialize, that list object must itself
     * be Serializable, as ArrayList is, or writeObject throws NotSerializableException.
     */
    public void setB_a(List<Brick> b_a) {
        this.b_a = b_a;
    }

    public List<Brick> getB_b() {
        return b_b;
    }

    public void setB_b(List<Brick> b_b) {
        this.b_b = b_b;
    }

    /**
     * getB_bbbb and isB_bbbb return the same field, so either name works.
     */
    public boolean getB_bbbb() {
        return b_bbbb;
    }

    public boolean isB_bbbb() {
        return b_bbbb;
    }

    public void setB_bbbb(boolean b_bbbb) {
        this.b_bbbb = b_bbbb;
    }

    public String getB_bfid() {
        return b_bfid;
    }

    public void setB_bfid(String b_bfid) {
        this.b_bfid = b_bfid;
    }

    public String getB_bfname() {
        return b_bfname;
    }

    public void setB_bfname(String b_bfname) {
        this.b_bfname = b_bfname;
    }

    public List<Brick> getB_c() {
        return b_c;
    }

    public void setB_c(List<Brick> b_c) {
        this.b_c = b_c;
    }

    public List<Brick> getB_d() {
        return b_d;
    }

    public void setB_d(List<Brick> b_d) {
        this.b_d = b_d;
    }

    public String getB_gx_describe() {
        return b_gx_describe;
    }

    public void setB_gx_describe(String b_gx_describe) {
        this.b_gx_describe = b_gx_describe;
    }

    public String getB_gx_url() {
        return b_gx_url;
    }

    public void setB_gx_url(String b_gx_url) {
        this.b_gx_url = b_gx_url;
    }

    public String getB_gx_version() {
        return b_gx_version;
    }

    public void setB_gx_version(String b_gx_version) {
        this.b_gx_version = b_gx_version;
    }

    /**
     * Returns "" until setB_jiage runs, and null only if null was passed in.
     */
    public String getB_jiage() {
        return b_jiage;
    }

    public void setB_jiage(String b_jiage) {
        this.b_jiage = b_jiage;
    }

    public int getB_peo() {
        return b_peo;
    }

    /**
     * Accepts any int, including negatives; nothing here bounds it.
     */
    public void setB_peo(int b_peo) {
        this.b_peo = b_peo;
    }

    public String getB_phone() {
        return b_phone;
    }

    public void setB_phone(String b_phone) {
        this.b_phone = b_phone;
    }

    public String getB_pic() {
        return b_pic;
    }

    public void setB_pic(String b_pic) {
        this.b_pic = b_pic;
    }

    public String getB_sex() {
        return b_sex;
    }

    public void setB_sex(String b_sex) {
        this.b_sex = b_sex;
    }

    public String getB_timeA() {
        return b_timeA;
    }

    public void setB_timeA(String b_timeA) {
        this.b_timeA = b_timeA;
    }

    public String getB_timeB() {
        return b_timeB;
    }

    public void setB_timeB(String b_timeB) {
        this.b_timeB = b_timeB;
    }

    public int getB_type() {
        return b_type;
    }

    public void setB_type(int b_type) {
        this.b_type = b_type;
    }

    public String getB_xianjia() {
        return b_xianjia;
    }

    public void setB_xianjia(String b_xianjia) {
        this.b_xianjia = b_xianjia;
    }

    /**
     * May return null; no nested Brick is created by default, so call chains like
     * getBrick_a().getName() need a null check.
     */
    public Brick getBrick_a() {
        return brick_a;
    }

    /**
     * Stores the reference, so a later change to the passed Brick shows through getBrick_a;
     * storing a Brick that contains this one forms a cycle, which a recursive walk over brick_a
     * and brick_b must guard against.
     */
    public void setBrick_a(Brick brick_a) {
        this.brick_a = brick_a;
    }

    public Brick getBrick_b() {
        return brick_b;
    }

    public void setBrick_b(Brick brick_b) {
        this.brick_b = brick_b;
    }

    /**
     * The only getter for campaign is isCampaign; it starts false.
     */
    public boolean isCampaign() {
        return campaign;
    }

    public void setCampaign(boolean campaign) {
        this.campaign = campaign;
    }

    public String getClose_up() {
        return close_up;
    }

    public void setClose_up(String close_up) {
        this.close_up = close_up;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getConcern() {
        return concern;
    }

    public void setConcern(String concern) {
        this.concern = concern;
    }

    public String getCoupons_content() {
        return coupons_content;
    }

    public void setCoupons_content(String coupons_content) {
        this.coupons_content = coupons_content;
    }

    public void setCoupons_id(String coupons_id) {
        this.coupons_id = coupons_id;
    }

    public String getDan_count() {
        return dan_count;
    }

    public void setDan_count(String dan_count) {
        this.dan_count = dan_count;
    }

    public String getDan_original_price() {
        return dan_original_price;
    }

    public void setDan_original_price(String dan_original_price) {
        this.dan_original_price = dan_original_price;
    }

    public String getDb_flag() {
        return db_flag;
    }

    public void setDb_flag(String db_flag) {
        this.db_flag = db_flag;
    }

    public String getDb_id() {
        return db_id;
    }

    public void setDb_id(String db_id) {
        this.db_id = db_id;
    }

    public String getDb_name() {
        return db_name;
    }

    public void setDb_name(String db_name) {
        this.db_name = db_name;
    }

    public String getDb_phone() {
        return db_phone;
    }

    public void setDb_phone(String db_phone) {
        this.db_phone = db_phone;
    }

    public String getDdf() {
        return ddf;
    }

    public void setDdf(String ddf) {
        this.ddf = ddf;
    }

    public String getDg_a_id() {
        return dg_a_id;
    }

    public void setDg_a_id(String dg_a_id) {
        this.dg_a_id = dg_a_id;
    }

    public String getDg_b_id() {
        return dg_b_id;
    }

    public void setDg_b_id(String dg_b_id) {
        this.dg_b_id = dg_b_id;
    }

    public String getDiscovery_headimage() {
        return discovery_headimage;
    }

    public void setDiscovery_headimage(String discovery_headimage) {
        this.discovery_headimage = discovery_headimage;
    }

    public String getDiscovery_hui() {
        return discovery_hui;
    }

    public void setDiscovery_hui(String discovery_hui) {
        this.discovery_hui = discovery_hui;
    }

    public String getDiscovery_restaurant_id() {
        return discovery_restaurant_id;
    }

    public void setDiscovery_restaurant_id(String discovery_restaurant_id) {
        this.discovery_restaurant_id = discovery_restaurant_id;
    }

    public String getDiscovery_restaurant_name() {
        return discovery_restaurant_name;
    }

    public void setDiscovery_restaurant_name(String discovery_restaurant_name) {
        this.discovery_restaurant_name = discovery_restaurant_name;
    }

    public String getDiscovery_summary() {
        return discovery_summary;
    }

    public void setDiscovery_summary(String discovery_summary) {
        this.discovery_summary = discovery_summary;
    }

    public String getDishes_discount() {
        return dishes_discount;
    }

    public void setDishes_discount(String dishes_discount) {
        this.dishes_discount = dishes_discount;
    }

    public String getDishes_type() {
        return dishes_type;
    }

    public void setDishes_type(String dishes_type) {
        this.dishes_type = dishes_type;
    }

    public void setFandian_id(String fandian_id) {
        this.fandian_id = fandian_id;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getId() {
        return id;
    }

    /**
     * id is a String, so an id like "007" keeps its leading zeros, which parsing to int would
     * drop.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getImage3() {
        return image3;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public String getImage4() {
        return image4;
    }

    public void setImage4(String image4) {
        this.image4 = image4;
    }

    public String getImage5() {
        return image5;
    }

    public void setImage5(String image5) {
        this.image5 = image5;
    }

    public String getImg_desc() {
        return img_desc;
    }

    public void setImg_desc(String img_desc) {
        this.img_desc = img_desc;
    }

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    /**
     * The accessor shares the field's name; Java keeps method and field names apart, so
     * is_diancai() returns what setIs_diancai stored.
     */
    public boolean is_diancai() {
        return is_diancai;
    }

    public void setIs_diancai(boolean is_diancai) {
        this.is_diancai = is_diancai;
    }

    public boolean is_dingzuo() {
        return is_dingzuo;
    }

    public void setIs_dingzuo(boolean is_dingzuo) {
        this.is_dingzuo = is_dingzuo;
    }

    public boolean is_take_out() {
        return is_take_out;
    }

    public void setIs_take_out(boolean is_take_out) {
        this.is_take_out = is_take_out;
    }

    public String getJWT() {
        return JWT;
    }

    public void setJWT(String JWT) {
        this.JWT = JWT;
    }

    public String getMap_content() {
        return map_content;
    }

    public void setMap_content(String map_content) {
        this.map_content = map_content;
    }

    public String getMap_dishes_type() {
        return map_dishes_type;
    }

    public void setMap_dishes_type(String map_dishes_type) {
        this.map_dishes_type = map_dishes_type;
    }

    public String getMap_tips() {
        return map_tips;
    }

    public void setMap_tips(String map_tips) {
        this.map_tips = map_tips;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNow_price(String now_price) {
        this.now_price = now_price;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * photos_num starts at 0, so an unset count and a count set to 0 look alike.
     */
    public int getPhotos_num() {
        return photos_num;
    }

    public void setPhotos_num(int photos_num) {
        this.photos_num = photos_num;
    }

    public double getPingfen() {
        return pingfen;
    }

    /**
     * No range check: any double, including negatives, infinities or NaN, is stored as given.
     */
    public void setPingfen(double pingfen) {
        this.pingfen = pingfen;
    }

    public String getQingke_name() {
        return qingke_name;
    }

    public void setQingke_name(String qingke_name) {
        this.qingke_name = qingke_name;
    }

    public String getQingke_new_price() {
        return qingke_new_price;
    }

    public void setQingke_new_price(String qingke_new_price) {
        this.qingke_new_price = qingke_new_price;
    }

    public String getQingke_old_price() {
        return qingke_old_price;
    }

    public void setQingke_old_price(String qingke_old_price) {
        this.qingke_old_price = qingke_old_price;
    }

    public String getQingke_people_num() {
        return qingke_people_num;
    }

    public void setQingke_people_num(String qingke_people_num) {
        this.qingke_people_num = qingke_people_num;
    }

    public String getQingke_pic() {
        return qingke_pic;
    }

    public void setQingke_pic(String qingke_pic) {
        this.qingke_pic = qingke_pic;
    }

    public String getQingke_restaurant_id() {
        return qingke_restaurant_id;
    }

    public void setQingke_restaurant_id(String qingke_restaurant_id) {
        this.qingke_restaurant_id = qingke_restaurant_id;
    }

    public double getRenjun() {
        return renjun;
    }

    public void setRenjun(double renjun) {
        this.renjun = renjun;
    }

    public String getRestaurant_id() {
        return restaurant_id;
    }

    public void setRestaurant_id(String restaurant_id) {
        this.restaurant_id = restaurant_id;
    }

    public String getRestaurant_url() {
        return restaurant_url;
    }

    public void setRestaurant_url(String restaurant_url) {
        this.restaurant_url = restaurant_url;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getRoom_type() {
        return room_type;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShixiao_yuanyin() {
        return shixiao_yuanyin;
    }

    public void setShixiao_yuanyin(String shixiao_yuanyin) {
        this.shixiao_yuanyin = shixiao_yuanyin;
    }

    public String getShuaka() {
        return shuaka;
    }

    public void setShuaka(String shuaka) {
        this.shuaka = shuaka;
    }

    /**
     * Plain text; nothing here parses it into a date or checks its format.
     */
    public String getSq_tz_addtime() {
        return sq_tz_addtime;
    }

    public void setSq_tz_addtime(String sq_tz_addtime) {
        this.sq_tz_addtime = sq_tz_addtime;
    }

    public String getSq_tz_content() {
        return sq_tz_content;
    }

    public void setSq_tz_content(String sq_tz_content) {
        this.sq_tz_content = sq_tz_content;
    }

    public String getSq_tz_flag() {
        return sq_tz_flag;
    }

    public void setSq_tz_flag(String sq_tz_flag) {
        this.sq_tz_flag = sq_tz_flag;
    }

    public String getSq_tz_flag_id() {
        return sq_tz_flag_id;
    }

    public void setSq_tz_flag_id(String sq_tz_flag_id) {
        this.sq_tz_flag_id = sq_tz_flag_id;
    }

    public String getSq_tz_id() {
        return sq_tz_id;
    }

    public void setSq_tz_id(String sq_tz_id) {
        this.sq_tz_id = sq_tz_id;
    }

    public String getSq_tz_webuser_headimg() {
        return sq_tz_webuser_headimg;
    }

    public void setSq_tz_webuser_headimg(String sq_tz_webuser_headimg) {
        this.sq_tz_webuser_headimg = sq_tz_webuser_headimg;
    }

    public String getSq_tz_webuser_name() {
        return sq_tz_webuser_name;
    }

    public void setSq_tz_webuser_name(String sq_tz_webuser_name) {
        this.sq_tz_webuser_name = sq_tz_webuser_name;
    }

    public String getSy_status() {
        return sy_status;
    }

    public void setSy_status(String sy_status) {
        this.sy_status = sy_status;
    }

    public String getTake_out_privilege() {
        return take_out_privilege;
    }

    public void setTake_out_privilege(String take_out_privilege) {
        this.take_out_privilege = take_out_privilege;
    }

    /**
     * Writes the public td field; the direct assignment td = x does the same.
     */
    public void setTd(boolean td) {
        this.td = td;
    }

    public String getTd_baoming_id() {
        return td_baoming_id;
    }

    public void setTd_baoming_id(String td_baoming_id) {
        this.td_baoming_id = td_baoming_id;
    }

    public String getTd_headimage() {
        return td_headimage;
    }

    public void setTd_headimage(String td_headimage) {
        this.td_headimage = td_headimage;
    }

    public String getTd_hui() {
        return td_hui;
    }

    public void setTd_hui(String td_hui) {
        this.td_hui = td_hui;
    }

    public String getTd_id() {
        return td_id;
    }

    public void setTd_id(String td_id) {
        this.td_id = td_id;
    }

    public String getTd_next_fd_add() {
        return td_next_fd_add;
    }

    public void setTd_next_fd_add(String td_next_fd_add) {
        this.td_next_fd_add = td_next_fd_add;
    }

    public String getTd_next_fd_id() {
        return td_next_fd_id;
    }

    public void setTd_next_fd_id(String td_next_fd_id) {
        this.td_next_fd_id = td_next_fd_id;
    }

    public String getTd_next_fd_name() {
        return td_next_fd_name;
    }

    public void setTd_next_fd_name(String td_next_fd_name) {
        this.td_next_fd_name = td_next_fd_name;
    }

    public String getTd_summary() {
        return td_summary;
    }

    public void setTd_summary(String td_summary) {
        this.td_summary = td_summary;
    }

    public String getTd_term() {
        return td_term;
    }

    public void setTd_term(String td_term) {
        this.td_term = td_term;
    }

    public String getTd_wq_headimage() {
        return td_wq_headimage;
    }

    public void setTd_wq_headimage(String td_wq_headimage) {
        this.td_wq_headimage = td_wq_headimage;
    }

    public String getTd_wq_id() {
        return td_wq_id;
    }

    public void setTd_wq_id(String td_wq_id) {
        this.td_wq_id = td_wq_id;
    }

    public String getTd_wq_name() {
        return td_wq_name;
    }

    public void setTd_wq_name(String td_wq_name) {
        this.td_wq_name = td_wq_name;
    }

    public String getTd_wq_summary() {
        return td_wq_summary;
    }

    public void setTd_wq_summary(String td_wq_summary) {
        this.td_wq_summary = td_wq_summary;
    }

    public String getTd_wq_term() {
        return td_wq_term;
    }

    public void setTd_wq_term(String td_wq_term) {
        this.td_wq_term = td_wq_term;
    }

    public String getTese_content() {
        return tese_content;
    }

    public void setTese_content(String tese_content) {
        this.tese_content = tese_content;
    }

    public String getTese_headimage() {
        return tese_headimage;
    }

    public void setTese_headimage(String tese_headimage) {
        this.tese_headimage = tese_headimage;
    }

    public String getTese_hui() {
        return tese_hui;
    }

    public void setTese_hui(String tese_hui) {
        this.tese_hui = tese_hui;
    }

    public String getTese_restaurant_id() {
        return tese_restaurant_id;
    }

    public void setTese_restaurant_id(String tese_restaurant_id) {
        this.tese_restaurant_id = tese_restaurant_id;
    }

    public String getTese_restaurant_name() {
        return tese_restaurant_name;
    }

    public void setTese_restaurant_name(String tese_restaurant_name) {
        this.tese_restaurant_name = tese_restaurant_name;
    }

    public String getTingchechang() {
        return tingchechang;
    }

    public void setTingchechang(String tingchechang) {
        this.tingchechang = tingchechang;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTsmxc(boolean tsmxc) {
        this.tsmxc = tsmxc;
    }

    public String getUser_bargain_id() {
        return user_bargain_id;
    }

    public void setUser_bargain_id(String user_bargain_id) {
        this.user_bargain_id = user_bargain_id;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getWiFi() {
        return wiFi;
    }

    public void setWiFi(String wiFi) {
        this.wiFi = wiFi;
    }

    public String getWine_discount() {
        return wine_discount;
    }

    public void setWine_discount(String wine_discount) {
        this.wine_discount = wine_discount;
    }

    public void setXiaoshi(String xiaoshi) {
        this.xiaoshi = xiaoshi;
    }

    public String getXusk() {
        return xusk;
    }

    public void setXusk(String xusk) {
        this.xusk = xusk;
    }

    public String getYanyi() {
        return yanyi;
    }

    public void setYanyi(String yanyi) {
        this.yanyi = yanyi;
    }

    public String getYf() {
        return yf;
    }

    public void setYf(String yf) {
        this.yf = yf;
    }

    public String getYj() {
        return yj;
    }

    public void setYj(String yj) {
        this.yj = yj;
    }

    public boolean isZc1() {
        return zc1;
    }

    public void setZc1(boolean zc1) {
        this.zc1 = zc1;
    }

    public boolean isZc2() {
        return zc2;
    }

    public void setZc2(boolean zc2) {
        this.zc2 = zc2;
    }

    public String getZhifubao() {
        return zhifubao;
    }

    public void setZhifubao(String zhifubao) {
        this.zhifubao = zhifubao;
    }

    public String getZj() {
        return zj;
    }

    public void setZj(String zj) {
        this.zj = zj;
    }

    public String getZxyh_content() {
        return zxyh_content;
    }

    public void setZxyh_content(String zxyh_content) {
        this.zxyh_content = zxyh_content;
    }

    public String getZxyh_headimage() {
        return zxyh_headimage;
    }

    public void setZxyh_headimage(String zxyh_headimage) {
        this.zxyh_headimage = zxyh_headimage;
    }

    public String getZxyh_restaurant_id() {
        return zxyh_restaurant_id;
    }

    public void setZxyh_restaurant_id(String zxyh_restaurant_id) {
        this.zxyh_restaurant_id = zxyh_restaurant_id;
    }

    public String getZxyh_restaurant_name() {
        return zxyh_restaurant_name;
    }

    /**
     * Like every setter here, stores the argument without trimming or checking, so whitespace or
     * null from the caller is kept as-is.
     */
    public void setZxyh_restaurant_name(String zxyh_restaurant_name) {
        this.zxyh_restaurant_name = zxyh_restaurant_name;
    }
}
