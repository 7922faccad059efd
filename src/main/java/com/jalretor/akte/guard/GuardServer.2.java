package com.jalretor.akte.guard;

import android.content.Context;
import android.widget.Button;

import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.gaiban_partTwo.Item;
import com.jalretor.akte.love_william.utils.Entity;

import java.util.List;

/**
 * Each parse method takes one server response as JSON text and copies it onto generic Brick or
 * Item fields. The trailing notes name the generic fields a method reuses, so callers must read
 * results by those field names, not by the JSON keys.
 */
public interface GuardServer {
    /**
     * Puts today's date on both buttons and opens a date-time picker from each one. context must
     * be an Activity, because the click handlers cast it.
     */
    void viewDate_StartEnd(Context context, Button beginTimeButton, Button endTimeButton);

    Brick json_my_bargain_info(String json)throws Exception;

    List<Brick> json_my_kj_list(String json)throws Exception;

    Brick json_get_bargain(String json)throws Exception;

    Brick json_bargain(String json)throws Exception;

    Brick wql_json_chibian_info(String json) throws Exception;

    List<Brick> json_cbhrb_list(String json) throws Exception;

    Brick wql_json_newtd_xq(String json) throws Exception;

    Brick wql_json_tz_dz(String json) throws Exception;// 占用image5

    List<Brick> jsonmy_pltd_list(String json) throws Exception;

    Brick wql_json_tz_xq(String json) throws Exception;// 占用image5,image4

    List<Item> json_postbar_flag(String json) throws Exception;// 占用 name ,id

    List<Brick> json_postbar_by_flag(String json) throws Exception;

    Brick wql_json_shequ(String json) throws Exception;

    List<Brick> json_my_postbar(String json) throws Exception;// 占用 顺序:image3,image2,image1

    List<Item> json_tuijiancai(String json) throws Exception;// 占用 顺序:Name

    List<Brick> json_my_baoming_list(String json) throws Exception;

    Brick wql_json_td_bg(String json) throws Exception;// 占用 image5,image3

    Brick wql_json_tandian_list(String json) throws Exception;

    Brick wql_json_pl_detail(String json) throws Exception;

    List<Brick> jsonmy_comment_list(String json) throws Exception;

    Brick json_search_log(String json) throws Exception;

    Brick json_SHOUYE_gaiban(String json) throws Exception;
    Brick wql_json_kaiguan(String json) throws Exception;// 占用 message,code
    Brick wql_json_deletemessage(String json) throws Exception;// 占用 image5,image4

    Brick json_logout(String json) throws Exception;// 占用 flag,title

    Brick json_fx(String json) throws Exception;// 占用 b_jiage,title,image1,b_gx_url

    Brick wql_json_getcoupon(String json) throws Exception;// 占用 flag,title

    Brick wql_json_df_gz(String json) throws Exception;// 占用 flag,image2

    Brick wql_json_order_detail(String json) throws Exception;

    /**
     * Returns the url from data, or an empty string when data has no url.
     */
    String gywm(String json) throws Exception;// 占用 url

    Brick wql_json_coupons_info(String json) throws Exception;

    List<Brick> wql_json_my_qk(String json) throws Exception;// 占用 name ,image1 ,image2 ,image3,image4,image5

    Brick wql_json_liansuo(String json) throws Exception;

    List<Brick> wql_json_myorder(String json) throws Exception;

    List<Brick> wql_json_special_type(String json) throws Exception;

    List<Brick> wql_json_special_type_new(String json) throws Exception;

    Brick wql_json_ktqk_detail(String json) throws Exception;//占用 id,b_gx_url,room_name,room_type,shuaka

    List<Brick> wql_json_special_restaurant(String json) throws Exception;

    List<Brick> wql_json_tandian(String json) throws Exception;

    List<Brick> wql_json_concern_restaurant(String json) throws Exception;

    Brick wql_json_infos_update(String json) throws Exception;
    List<Brick> wql_json_coupons(String json) throws Exception;
    List<Brick> wql_json_coupons_new(String json) throws Exception;
    List<Brick>wql_json_mycoupons(String json) throws Exception;
    Brick wql_json_me_messageinfo(String json) throws Exception;//image1,image2,title
    List<Brick> wql_json_me_mymessage(String json) throws Exception;
    Brick wql_json_me(String json) throws Exception;//占用【image1】qrcode_img，【image2】头像，
    Brick wql_json_settlement(String json) throws Exception;//占用【image4】时间，【image5】状态，【id】，【zj】总价，【yf】应付，【yj】押金,shixiao_yuanyin,open,
    Brick wql_json_neworder(String json) throws Exception;//占用【b_sex】，error，【title】，size；【image1】status,【id】_id,【open】code
    Brick wql_json_ddxx(String json) throws Exception;//占用【b_sex】，error，【id】_id,【open】code
    Brick wql_json_groupinvite(String json) throws Exception;//占用【b_a】,【b_timeA】,【id】,【title】,【b_jiage】,【b_xianjia】
    Brick wql_json_dish_menu_one(String json) throws Exception;
    Brick wql_json_dish_menu_list(String json) throws Exception;
    Brick wql_json_add_friend(String json) throws Exception;//占用b_bbbb
    Brick wql_json_pic_menu_all(String json) throws Exception;//占用id,img_path,img_desc
    Brick wql_json_dish_menu_count(String json) throws Exception;
    Brick wql_json_pic_menu_tuijiancai(String json) throws Exception;//占用【id】【name】【weixin】【zhifubao】
    Brick wql_json_pic_menu_jiupin(String json) throws Exception;//占用【id】【name】【weixin】【zhifubao】
    Brick wql_json_resetpassword(String json) throws Exception;//【b_bbbb】】【b_sex】
    Brick wql_json_code_login(String json) throws Exception;//【id】【b_sex】【dishes_type】
    Brick wql_json_send_sms(String json) throws Exception;//【b_bbbb】
    Brick wql_json_user_register(String json) throws Exception;//【id】【b_sex】
    Brick wql_json_verify_login(String json) throws Exception;//【id】【b_sex】
    Brick wql_json_getroom(String json) throws Exception;//【b_type】【open】
    Brick wql_json_getphone(String json) throws Exception;//【phone】
    Brick wql_json_getbusiness(String json) throws Exception;
    Brick wql_json_all_district(String json) throws Exception;
    Brick wql_json_fandian_pic(String json) throws Exception;
    /**
     * context is used only when a parse failure is reported.
     */
    Brick wql_json_xuanze_location(String json, Context context) throws Exception;
    Brick wql_json_fandian_detail(String json) throws Exception;
    List<Brick> json_jc_Push_New(String json) throws Exception;

    List<Brick> json_sousuo(String json) throws Exception;

    Brick json_shilian(String json) throws Exception;

    Brick json_SHOUYE(String json) throws Exception;

    List<Brick> json_dianfen(String json) throws Exception;

    Brick json_dianfen1(String json) throws Exception;

    Brick json_dianfen120(String json) throws Exception;

    Brick json_dianfen120_detail(String json) throws Exception;

    List<Brick> json_dianfen0(String json) throws Exception;

    /**
     * Fills b_jiage with the record count as text and b_b with the rows.
     */
    Brick json_dianfen01(String json) throws Exception;// 占用 b_jiage,b_b

    Brick json_insert_dianfen(String json) throws Exception;

    Brick json_up_dianfen(String json) throws Exception;

    /**
     * Returns the SSID of the current connection, or null when no connection info is available.
     */
    String wifiName(Context context) throws Exception;

    /**
     * b_bbbb is true when data carries a jwt; otherwise it mirrors the auto flag.
     */
    Brick jx_yz(String json) throws Exception;// 占用 b_bbbb,JWT

    /**
     * Returns a fixed string; context is not read.
     */
    String getJwt(Context context) throws Exception;

    /**
     * Returns a fixed id; context is not read.
     */
    String getFDID(Context context) throws Exception;

    /**
     * Returns the top-level auto flag of the response.
     */
    boolean pd_Yao(String json) throws Exception;// 占用 b_bbbb

    Brick json_dingdanxiangxi(String json) throws Exception;

    /**
     * code holds the success text, and id holds either the user id or the info message depending
     * on it.
     */
    Brick json_denglu1(String json) throws Exception;

    Brick getgetSMS(String json) throws Exception;

    Brick json_gywm(String json) throws Exception;

    Brick json_tuisong124(String json) throws Exception;

    Brick json_lunhuantu(String json) throws Exception;

    Brick json_yjfk_user(String json) throws Exception;
}
