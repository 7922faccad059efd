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
 */
public interface GuardServer {

	/**
	 * The parameter named WifiServer is a Context, not a server object.
	 */
	public String wifiName(Context WifiServer) throws Exception;

	public String getFDID(Context getFDIDContext) throws Exception;

	public String gywm(String value) throws Exception;

	public String getJwt(Context context) throws Exception;

	public Brick wql_json_verify_login(String phone) throws Exception;

	public Brick json_lunhuantu(String param) throws Exception;

	public Brick json_fx(String add_user_fx) throws Exception;

	public Brick json_shilian(String jsoShilian) throws Exception;

	public Brick json_insert_dianfen(String addDf) throws Exception;

	public Brick json_my_bargain_info(String my_Bargain_Info) throws Exception;

	public Brick json_search_log(String jsoSearch_log) throws Exception;

	public List<Brick> json_my_postbar(String qk) throws Exception;

	public List<Brick> json_dianfen(String type) throws Exception;

	public List<Brick> json_dianfen0(String type) throws Exception;

	public Brick getgetSMS(String num) throws Exception;

	public Brick json_up_dianfen(String yzm) throws Exception;

	public Brick json_logout(String map) throws Exception;

	public Brick json_yjfk_user(String yjfk_user) throws Exception;

	public Brick json_bargain(String add_Bargain) throws Exception;

	public Brick json_get_bargain(String get_Bargain) throws Exception;

	public Brick json_dianfen1(String share) throws Exception;

	public Brick json_dianfen01(String username) throws Exception;

	/**
	 * pd_Yao is the only method here that returns boolean. Its String parameter is named getJwt.
	 */
	public boolean pd_Yao(String getJwt) throws Exception;

	public Brick jx_yz(String value) throws Exception;

	public List<Brick> json_my_kj_list(String my_Kj_list) throws Exception;

	public List<Brick> json_my_baoming_list(String my_Baoming_list) throws Exception;

	public List<Brick> jsonmy_comment_list(String my_comment_list) throws Exception;

	public List<Brick> json_cbhrb_list(String cbhrb_list) throws Exception;

	public List<Brick> jsonmy_pltd_list(String my_pltd_list) throws Exception;

	public List<Brick> json_postbar_by_flag(String postbar_by_flag) throws Exception;

	public Brick json_dianfen120(String dianfen120) throws Exception;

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
	 */
	public void viewDate_StartEnd(Context getDateStartEnd_new, Button startButton, Button endButton);

	/**
	 * This returns List<Item>, not Brick. Item comes from the gaiban_partTwo package.
	 */
	public List<Item> json_postbar_flag(String postbar_flag) throws Exception;

	public Brick wql_json_chibian_info(String wql_chibian_detail) throws Exception;

	public Brick wql_json_tandian_list(String wql_tandian_list) throws Exception;

	public List<Brick> wql_json_tandian(String wql_tandian) throws Exception;

	public Brick wql_json_shequ(String wql_shequ) throws Exception;

	public Brick wql_json_td_bg(String wql_td_bg) throws Exception;

	public Brick wql_json_send_sms(String phone) throws Exception;

	public Brick wql_json_code_login(String login_verfiy_code) throws Exception;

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
   public List<Item> json_tuijiancai(String foodCategory) throws Exception;

  public Brick wql_json_neworder(String order) throws Exception;

  public Brick wql_json_liansuo(String lasuo_orderNo) throws Exception;

  public Brick wql_json_ddxx(String ddxx_orderNo) throws Exception;

  public Brick wql_json_tz_dz(String wql_tz_dz)throws Exception;

  public Brick wql_json_tz_xq(String wql_tz_xq)throws Exception;

  public Brick wql_json_pic_menu_all(String pic_menu_all)throws Exception;

  public Brick wql_json_pic_menu_tuijiancai(String pic_menu_tuijiancai)throws Exception;

  public Brick wql_json_pic_menu_jiupin(String wql_pic_menu_jiupin)throws Exception;

  public Brick wql_json_pl_detail(String wql_pl_detail)throws Exception;

  public Brick wql_json_df_gz(String wql_df_gz)throws Exception;

  public Brick wql_json_getcoupon(String getcoupon)throws Exception;

  public Brick wql_json_coupons_info(String getcoupon)throws Exception;

  public Brick wql_json_getroom(String getroom)throws Exception;

  public Brick wql_json_all_district(String wql_all_district)throws Exception;

  public List<Brick> wql_json_my_qk(String my_qkallianceid)throws Exception;

  /**
   * This is the only method here taking both a String and a Context. Keep the argument order when
   * calling.
   */
  public Brick wql_json_xuanze_location(String xuanze_alliance,Context xuanze_location_context)throws Exception;

  public List<Brick> wql_json_coupons_new(String district)throws Exception;

  public List<Brick> wql_json_mycoupons(String coupons)throws Exception;

  public Brick wql_json_settlement(String orderNo)throws Exception;

  public Brick wql_json_ktqk_detail(String ktqk_detail)throws Exception;

  public Brick wql_json_kaiguan(String balance)throws  Exception;

  public Brick wql_json_newtd_xq(String order_summary_brickno)throws  Exception;

  public Brick wql_json_dish_menu_one(String dish_id)throws  Exception;

  public Brick wql_json_deletemessage(String messageDelete)throws  Exception;

  public Brick wql_json_getbusiness(String phoneNumber_12)throws  Exception;

  public Brick wql_json_getphone(String phoneNumber_13)throws  Exception;

  public Brick wql_json_fandian_detail(String wql_fandian_detail)throws  Exception;

  public List<Brick> wql_json_myorder(String order)throws  Exception;

  public List<Brick> wql_json_me_mymessage(String mymessage)throws  Exception;

  public Brick wql_json_fandian_pic(String payType)throws  Exception;

  public  List<Brick> wql_json_concern_restaurant(String concern_restaurant)throws  Exception;

  public List<Brick> wql_json_special_type(String types)throws  Exception;

  public Brick wql_json_groupinvite(String groupinvite)throws  Exception;

  public Brick wql_json_me_messageinfo(String messageinfo)throws  Exception;

  public Brick wql_json_order_detail(String orderdetail)throws  Exception;

  public Brick wql_json_user_register(String registerDate)throws  Exception;

  public Brick wql_json_resetpassword(String resetDate)throws  Exception;

  public Brick wql_json_me(String values)throws  Exception;

  public Brick wql_json_add_friend(String values)throws  Exception;

  public List<Brick> wql_json_special_type_new(String values)throws  Exception;

  public List<Brick>  wql_json_special_restaurant(String values)throws  Exception;

  public Brick wql_json_infos_update(String infos)throws Exception;

  public List<Brick> wql_json_coupons(String coupons)throws Exception;

}
