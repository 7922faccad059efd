package com.jalretor.akte.guard;

import android.content.Context;
import android.widget.Button;

import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.gaiban_partTwo.Item;
import com.jalretor.akte.love_william.utils.Entity;

import java.util.List;

/**
 * Contract only; no implementation appears here. Every method except viewDate_StartEnd declares
 * throws Exception, so each caller must catch or rethrow, even for calls that only take a Context.
 * Each parse method takes one server response as JSON text and copies it onto generic Brick or
 * Item fields. The trailing notes name the generic fields a method reuses, so callers must read
 * results by those field names, not by the JSON keys.
 */
public interface GuardServer {

	/**
	 * The parameter named WifiServer is a Context, not a server object. Returns the SSID of the
	 * current connection, or null when no connection info is available.
	 */
	public String wifiName(Context WifiServer) throws Exception;

	/**
	 * Returns a fixed id; context is not read.
	 */
	public String getFDID(Context getFDIDContext) throws Exception;

	/**
	 * Returns the url from data, or an empty string when data has no url.
	 */
	public String gywm(String value) throws Exception;// 占用 url

	/**
	 * Returns a fixed string; context is not read.
	 */
	public String getJwt(Context context) throws Exception;

	public Brick wql_json_verify_login(String phone) throws Exception;//【id】【b_sex】

	public Brick json_lunhuantu(String param) throws Exception;

	public Brick json_fx(String add_user_fx) throws Exception;// 占用 b_jiage,title,image1,b_gx_url

	public Brick json_shilian(String jsoShilian) throws Exception;

	public Brick json_insert_dianfen(String addDf) throws Exception;

	public Brick json_my_bargain_info(String my_Bargain_Info) throws Exception;

	public Brick json_search_log(String jsoSearch_log) throws Exception;

	public List<Brick> json_my_postbar(String qk) throws Exception;// 占用 顺序:image3,image2,image1

	public List<Brick> json_dianfen(String type) throws Exception;

	public List<Brick> json_dianfen0(String type) throws Exception;

	public Brick getgetSMS(String num) throws Exception;

	public Brick json_up_dianfen(String yzm) throws Exception;

	public Brick json_logout(String map) throws Exception;// 占用 flag,title

	public Brick json_yjfk_user(String yjfk_user) throws Exception;

	public Brick json_bargain(String add_Bargain) throws Exception;

	public Brick json_get_bargain(String get_Bargain) throws Exception;

	public Brick json_dianfen1(String share) throws Exception;

	/**
	 * Fills b_jiage with the record count as text and b_b with the rows.
	 */
	public Brick json_dianfen01(String username) throws Exception;// 占用 b_jiage,b_b

	/**
	 * pd_Yao is the only method here that returns boolean. Its String parameter is named getJwt.
	 * Returns the top-level auto flag of the response.
	 */
	public boolean pd_Yao(String getJwt) throws Exception;// 占用 b_bbbb

	/**
	 * b_bbbb is true when data carries a jwt; otherwise it mirrors the auto flag.
	 */
	public Brick jx_yz(String value) throws Exception;// 占用 b_bbbb,JWT

	public List<Brick> json_my_kj_list(String my_Kj_list) throws Exception;

	public List<Brick> json_my_baoming_list(String my_Baoming_list) throws Exception;

	public List<Brick> jsonmy_comment_list(String my_comment_list) throws Exception;

	public List<Brick> json_cbhrb_list(String cbhrb_list) throws Exception;

	public List<Brick> jsonmy_pltd_list(String my_pltd_list) throws Exception;

	public List<Brick> json_postbar_by_flag(String postbar_by_flag) throws Exception;

	public Brick json_dianfen120(String dianfen120) throws Exception;

	/**
	 * code holds the success text, and id holds either the user id or the info message depending
	 * on it.
	 */
	public Brick json_denglu1(String map) throws Exception;

	public Brick json_dianfen120_detail(String dianfen120_detail) throws Exception;

	public Brick json_tuisong124(String jid) throws Exception;

	public List<Brick> json_jc_Push_New(String jc_Push_New) throws Exception;

	public List<Brick> json_sousuo(String sousuo) throws Exception;

	public Brick json_SHOUYE(String shouye) throws Exception;

	public Brick json_gywm(String postRequest) throws Exception;

	public Brick json_dingdanxiangxi(String dingdanxiangxi) throws Exception;

	public Brick json_SHOUYE_gaiban(String shouye_gaiban) throws Exception;

	/**
	 * This is the only method without a throws clause and the only void one. WilliamServer
	 * declares the identical signature, so a class implementing both interfaces supplies it once.
	 * Puts today's date on both buttons and opens a date-time picker from each one. context must
	 * be an Activity, because the click handlers cast it.
	 */
	public void viewDate_StartEnd(Context getDateStartEnd_new, Button startButton, Button endButton);

	/**
	 * This returns List<Item>, not Brick. Item comes from the gaiban_partTwo package.
	 */
	public List<Item> json_postbar_flag(String postbar_flag) throws Exception;// 占用 name ,id

	public Brick wql_json_chibian_info(String wql_chibian_detail) throws Exception;

	public Brick wql_json_tandian_list(String wql_tandian_list) throws Exception;

	public List<Brick> wql_json_tandian(String wql_tandian) throws Exception;

	public Brick wql_json_shequ(String wql_shequ) throws Exception;

	public Brick wql_json_td_bg(String wql_td_bg) throws Exception;// 占用 image5,image3

	public Brick wql_json_send_sms(String phone) throws Exception;//【b_bbbb】

	public Brick wql_json_code_login(String login_verfiy_code) throws Exception;//【id】【b_sex】【dishes_type】

  public Brick wql_json_dish_menu_list(String dish_menu_count) throws Exception;

  /**
   * This is the only method returning List<Entity>. Entity comes from love_william.utils, not the
   * entity package.
   */
  public List<Entity> wql_json_dish_menu(String dish_list) throws Exception;

  public Brick wql_json_dish_menu_count(String dish_menu_count) throws Exception;

   /**
    * Like json_postbar_flag, this returns List<Item> rather than Brick.
    */
   public List<Item> json_tuijiancai(String foodCategory) throws Exception;// 占用 顺序:Name

  public Brick wql_json_neworder(String order) throws Exception;//占用【b_sex】，error，【title】，size；【image1】status,【id】_id,【open】code

  public Brick wql_json_liansuo(String lasuo_orderNo) throws Exception;

  public Brick wql_json_ddxx(String ddxx_orderNo) throws Exception;//占用【b_sex】，error，【id】_id,【open】code

  public Brick wql_json_tz_dz(String wql_tz_dz)throws Exception;// 占用image5

  public Brick wql_json_tz_xq(String wql_tz_xq)throws Exception;// 占用image5,image4

  public Brick wql_json_pic_menu_all(String pic_menu_all)throws Exception;//占用id,img_path,img_desc

  public Brick wql_json_pic_menu_tuijiancai(String pic_menu_tuijiancai)throws Exception;//占用【id】【name】【weixin】【zhifubao】

  public Brick wql_json_pic_menu_jiupin(String wql_pic_menu_jiupin)throws Exception;//占用【id】【name】【weixin】【zhifubao】

  public Brick wql_json_pl_detail(String wql_pl_detail)throws Exception;

  public Brick wql_json_df_gz(String wql_df_gz)throws Exception;// 占用 flag,image2

  public Brick wql_json_getcoupon(String getcoupon)throws Exception;// 占用 flag,title

  public Brick wql_json_coupons_info(String getcoupon)throws Exception;

  public Brick wql_json_getroom(String getroom)throws Exception;//【b_type】【open】

  public Brick wql_json_all_district(String wql_all_district)throws Exception;

  public List<Brick> wql_json_my_qk(String my_qkallianceid)throws Exception;// 占用 name ,image1 ,image2 ,image3,image4,image5

  /**
   * This is the only method here taking both a String and a Context. Keep the argument order when
   * calling. context is used only when a parse failure is reported.
   */
  public Brick wql_json_xuanze_location(String xuanze_alliance,Context xuanze_location_context)throws Exception;

  public List<Brick> wql_json_coupons_new(String district)throws Exception;

  public List<Brick> wql_json_mycoupons(String coupons)throws Exception;

  public Brick wql_json_settlement(String orderNo)throws Exception;//占用【image4】时间，【image5】状态，【id】，【zj】总价，【yf】应付，【yj】押金,shixiao_yuanyin,open,

  public Brick wql_json_ktqk_detail(String ktqk_detail)throws Exception;//占用 id,b_gx_url,room_name,room_type,shuaka

  public Brick wql_json_kaiguan(String balance)throws  Exception;// 占用 message,code

  public Brick wql_json_newtd_xq(String order_summary_brickno)throws  Exception;

  public Brick wql_json_dish_menu_one(String dish_id)throws  Exception;

  public Brick wql_json_deletemessage(String messageDelete)throws  Exception;// 占用 image5,image4

  public Brick wql_json_getbusiness(String phoneNumber_12)throws  Exception;

  public Brick wql_json_getphone(String phoneNumber_13)throws  Exception;//【phone】

  public Brick wql_json_fandian_detail(String wql_fandian_detail)throws  Exception;

  public List<Brick> wql_json_myorder(String order)throws  Exception;

  public List<Brick> wql_json_me_mymessage(String mymessage)throws  Exception;

  public Brick wql_json_fandian_pic(String payType)throws  Exception;

  public  List<Brick> wql_json_concern_restaurant(String concern_restaurant)throws  Exception;

  public List<Brick> wql_json_special_type(String types)throws  Exception;

  public Brick wql_json_groupinvite(String groupinvite)throws  Exception;//占用【b_a】,【b_timeA】,【id】,【title】,【b_jiage】,【b_xianjia】

  public Brick wql_json_me_messageinfo(String messageinfo)throws  Exception;//image1,image2,title

  public Brick wql_json_order_detail(String orderdetail)throws  Exception;

  public Brick wql_json_user_register(String registerDate)throws  Exception;//【id】【b_sex】

  public Brick wql_json_resetpassword(String resetDate)throws  Exception;//【b_bbbb】】【b_sex】

  public Brick wql_json_me(String values)throws  Exception;//占用【image1】qrcode_img，【image2】头像，

  public Brick wql_json_add_friend(String values)throws  Exception;//占用b_bbbb

  public List<Brick> wql_json_special_type_new(String values)throws  Exception;

  public List<Brick>  wql_json_special_restaurant(String values)throws  Exception;

  public Brick wql_json_infos_update(String infos)throws Exception;

  public List<Brick> wql_json_coupons(String coupons)throws Exception;

}
