/*
 * Gathers the app's shared constants as public static fields: server roots read from JVM system
 * properties with fallback defaults, relative request path fragments, bare key words, share text,
 * image query suffixes, storage paths, animation resource ids and a few boolean switches. The
 * combined bases URLAll_User, URLAll, URLAll2 and URLAll_User_test are each built once, when the
 * class initializes, by joining a root, a service segment and the version segment NUM. No field is
 * final, so any code can reassign one and every reader in the process sees the new value, but
 * reassigning a root later does not rebuild the combined bases. Static fields initialize top to
 * bottom, so each combined base has to stay below the pieces it reads.
 */
package com.jalretor.akte.config;

import android.os.Environment;

import com.jalretor.akte.R;

public class sourceConfig {
	/**
	 * Path fragments here start with a slash and mostly end with one, so joined to a base with no
	 * trailing slash, such as URLAll, they give exactly one separator on each side; for example,
	 * URLAll + syss ends in /v1/restaurant/search/.
	 */
	public static String search_log = "/restaurant/search_log/";
	/**
	 * These switches start false and are not final, so their value at any moment is whatever code
	 * last assigned them.
	 */
	public static boolean Fz_fdID = false;
	public static boolean Fz_xzqID = false;
	public static boolean Fz_zfID = false;
	public static boolean Fz_yhID = false;
	public static boolean Fz_groupID = false;
	
	public static boolean is_du = false;  
	
	
	/**
	 * System.getProperty returns the named property if it is set, and otherwise the second
	 * argument, so a launch setting can move every derived base without editing this class; the
	 * value is read only once, at class initialization.
	 */
	public static String URLRoot = System.getProperty("app.url.root", "https://www.app.example");
	/**
	 * The default is the same host as URLRoot, so unless app.url.root_test is set,
	 * URLAll_User_test equals URLAll_User.
	 */
	public static String URLRoot_test = System.getProperty("app.url.root_test", "https://www.app.example");
	public static String fdgs = "/m/fdgs/";
public static String kaiguan = "/action/t_p2/";

	/**
	 * The fallback uses URLRoot's already resolved value, which works only because URLRoot is
	 * declared earlier; if this line were moved above it, the fallback would be null.
	 */
	public static String URLRootJWT = System.getProperty("app.url.root_jwt", URLRoot);

	public static String UFO_User = "/fm/user";
	public static String NUM = "/v1";
	/**
	 * Worked example with no properties set: URLRoot + "/fm/user" + "/v1" gives the default root
	 * followed by /fm/user/v1; a later change to URLRoot, UFO_User or NUM leaves this field as it
	 * was.
	 */
	public static String URLAll_User = URLRoot + UFO_User + NUM;

	public static String new_app_invite_list = "/groupinvite/new_app_invite_list";
	public static String deal_mess = "/fm/merchant/v1/me/updatemessage/";
	/**
	 * Unlike URLRoot and URLPicRoot, this default is plain http with an explicit port and ends in
	 * a slash, so appending a fragment that starts with a slash yields two slashes in a row.
	 */
	public static String erweima_pic = System.getProperty("app.url.erweima", "http://203.0.113.10:17937/");
	public static String URLPicRoot = System.getProperty("app.url.pic", "https://www.pic.example");
	
	/**
	 * This is a fixed absolute address, not derived from URLRoot and not overridable through a
	 * system property.
	 */
	public static String spath = "http://news.example/api/newslist/3";

public static String tsmxcxq="/coupons/special_restaurant_info/";
	
/**
 * Values without any slash, such as this one, are bare words rather than slash-delimited paths.
 */
public static String wodxiaoxi="wodxiaoxi";

public static String wodeyouhui="wodeyouhui";
	
public static String zhuanxiangyouhui1="zhuanxiangyouhui1";
public static String zhuanxiangyouhui1_new="/coupons/coupons_list/";
public static String zhuanxiangyouhui1_newF="zhuanxiangyouhui1_newF";
	
public static String zhuanxiangyouhui2="zhuanxiangyouhui2";
public static String tesemingxiaochi="tesemingxiaochi";
public static String ktqknews="ktqknews";
public static String daipingjia="daipingjia";
public static String dianping="dianping";
public static String dianzan="dianzan";
public static String wdgz="wdgz";
public static String sqhc="sqhc";
public static String wodexiaofei="wodexiaofei";
public static String wodeqingke="wodeqingke";

/**
 * The field name and its value differ; the value equals sousuo123 further down, yet the two are
 * independent fields, so reassigning one leaves the other as it was.
 */
public static String sousu110="sousuo123";

/**
 * This is a ready-made query string that begins with '?', so it only fits after a URL that has no
 * query yet; it sets w=700 and h=500, against 200 by 200 in picTouXiangdip.
 */
public static String tpfbl="?w=700&h=500&p=0";
	

public static String fenxiangdizhi="/me/fenxiang/";

public static String logout="/login/logout/";

public static String fandian_detail="/restaurant/restaurant_info/";
public static String fandian_tj_list="/restaurant/restaurant_new/";

public static String couponsschool_coupons="/coupons/school_coupons/";
public static String mestudent_jf="/me/student_jf/";
public static String couponsschool="/coupons/school/";

public static String fandian_tj_list_cj="/restaurant/restaurant_prize/";

	
public static String fandian_list_hc=  "restaurant";
public static String XuanZe_location = "/restaurant/getbusiness_dist/";
public static String fandian_pic = "/restaurant/restaurant_img/";
public static String guanzhu = "/restaurant/concern/";
public static String all_district = "/restaurant/getdistrict_list/";
public static String get_business_byid = "/restaurant/getbusiness_dist_byid/";
public static String uesr_dingzuo = "/restaurant/getroom/";
public static String uesr_getroom1 = "/restaurant/getroom1/";
public static String fandian_phone_num = "/restaurant/getphone/";
public static String verify_login = "/login/verify_login/";
public static String code_login="/login/code_login/";
public static String user_register="/login/register/";
public static String send_sms="/login/send_sms/";
public static String resetpassword="/login/resetpassword/";
public static String pic_menu ="/restaurant/pic_menu/";
public static String dish_menu = "/restaurant/dish_menu/";
public static String dish_menu_count ="/restaurant/dish_menu_count/";


public static String dish_menu_one = "/restaurant/dish_menu_one/";

public static String dish_menu_list = "/restaurant/dish_menu_list/";



/**
 * This fragment, like neworder, add_friend, ktqk_detail, order_detail and new_app_invite_list, has
 * no trailing slash, so anything appended after it needs its own separator.
 */
public static String groupinvite = "/groupinvite";
public static String neworder = "/groupinvite/neworder";
public static String add_friend = "/groupinvite/add_friend";
/**
 * settlement and ddxx hold the identical path, as do dingdan_detail and dingdanxiangxi, and
 * guanzhu and df_gz; each pair is two separate fields that must be changed together if the path
 * moves.
 */
public static String settlement ="/order/order_info/";
public static String ddxx ="/order/order_info/";
public static String me = "/me/me/";
public static String about_us = "/me/about_us/";
public static String me_mymessage = "/me/my_message/";
public static String me_messageinfo = "/me/messageinfo/";
public static String mycoupons = "/coupons/mycoupons1/";
public static String coupons = "/coupons/coupons/";
public static String getcoupon = "/coupons/getcoupon/";
public static String infos_update="/me/infos_update/";
public static String concern_restaurant="/coupons/concern_restaurant/";
public static String special_restaurant="/coupons/special_restaurant/";
public static String ktqk_detail="/groupinvite/detail";
public static String special_type="/coupons/special_type/";
public static String myorder = "/order/myorder/";
public static String liansuo = "/restaurant/liansuo/";
public static String syss = "/restaurant/search/";
public static String my_qk = "/order/kaituan/";
public static String coupons_info = "/coupons/coupons_info1/";
public static String update_img = "/me/update_img/";
public static String cnxh1 = "/restaurant/hobbys/";
public static String order_detail = "/groupinvite/order/detail";


/**
 * Both arrays have three entries; each erji entry packs several labels separated by ASCII commas,
 * so splitting on ',' keeps the first as one label and turns the second into four and the third
 * into five.
 */
public static String[] yiji={ "大厅","2-4人包","10人包" };
public static String[] erji={ "大厅安排","春,夏,秋,冬","狗剩,狗蛋,旺财,虎子,威廉"};

public static String tongji="/order/ordercounts/";

public static String picTouXiangdip ="?w=200&h=200&p=0";

public static String canweiguanli= "/order/orderbypreset/";

public static String picUpload= "/fm/merchant1/uploadimg/";

public static String picLocal= "/sdcard/map/";

//数据接口
public static String UFO = "/fm/merchant";
/**
 * URLAll joins URLRoot, UFO and NUM in that order, giving the root followed by /fm/merchant/v1; it
 * must stay below UFO, which it reads during initialization.
 */
public static String URLAll = URLRoot + UFO + NUM;
public static String deletemessage="/me/deletemessage/";
/**
 * URLAll2 has the same service path as URLAll but sits on URLRootJWT, so the two match unless
 * app.url.root_jwt is set to a different host.
 */
public static String URLAll2 = URLRootJWT + UFO + NUM;

public static String yz="/auto/";


public static String giraffePathUrl="/me/banben/";
/**
 * Environment.getExternalStorageDirectory() is called once, when this class first loads, so the
 * path fixes the storage root as it was at that moment; the leading dot in .catemap follows the
 * Unix convention for a hidden directory.
 */
public static String PATH1 = Environment.getExternalStorageDirectory()
		.getAbsolutePath() + "/.catemap/client";
public static String cache="/cache";
public static String GXAPK="/map.apk";
/**
 * The {0} is the java.text.MessageFormat argument placeholder and stays literal until something
 * formats this string.
 */
public static String json_file="/rebarfile_{0}";

/**
 * zoyoPushNews and zoyoshopstp hold the same value, pushlist, but are separate fields.
 */
public static String zoyoPushNews="pushlist";
public static String sousuo123="sousuo123";//搜索记录
public static String zoyoshopstp="pushlist";
public static String qyh_a="qyh";

//会员接口
public static String allmembers11="/members/allmembers/";
public static String insert_xia_hy="/members/insertmembers/";
public static String delete_xia_hy="/members/deletemembers/";
public static String update_xianshi_xia_hy="/members/membersinfo/";
public static String update_xia_hy="/members/updatemembers/";
public static String allmembers1="allmembers_1";
public static String allmembers0="allmembers_0";

public static int lsttime=2000;//加载数据最短时间(毫秒)
public static String serch_dainfen="/members/membersbyname/";

public static boolean dkf=false;
/**
 * These are the ids of the fade-in and fade-out animation resources; being plain non-final ints,
 * they can be reassigned to other R.anim ids at runtime.
 */
public static int LAI_A=R.anim.abc_fade_in;
public static int  LAI_B=R.anim.abc_fade_out;

public static String dingdan="/order/allorder/";
public static String dingdan2="allorder1";
public static String dingdan_detail="/order/orderinfos/";
public static String xiugaidingdanzhuangtai="/members/updatestatus/";
public static String dingdanxiangxi="/order/orderinfos/";
public static String xiugaidianfenyouhui="/coupons/updatecoupons/";
public static String tianjiadianfenyouhui="/coupons/insertcoupons/";
public static String denglu="/login/";
public static String youhui="/restaurant/findalldis/";
public static String youhui2="findalldis";
public static String youhui3="findalldis3";

public static String qt_youhui="/restaurant/restaurant_discountinfos/";
public static String qt_youhui_up="/restaurant/updaterestaurant_discount/";
public static String xiugaicanwei="/members/updateorder/";

public static String xiaoxi="/me/tomessages/";
public static String xiaoxi2="xiaoxi";
public static String guanyuwomen="/me/aboutus/";
public static String yjfk="/addfeedbackvuser/";
public static String tuisongliebiao="/me/frommessages/";
public static String fasongxiaoxi="/me/sendmessages/";
public static String lunhuantu="/me/imgs/";

public static String syejiekou="/restaurant/index/";
public static String zhifujieguo="/pay/update_order/";
public static String updata_caipinjiushui="/restaurant/updatealldis/";
public static String dianfenyouhui="/coupons/findcoupons/";
public static String dianpu_com = "/comment/restaurant_comment_list/";

// 首页改版
public static String gaiban_sy="/discovery/index/";
//探店
public static String tandian_restaurant="/coupons/tandian_restaurant/";
public static String tandianrestaurant="tandianrestaurant";
public static String tandiansqhc="tandiansqhc";
//探店分类
public static String tandian_type="/coupons/tandian_type/";
//探店列表详情
public static String tandian_restaurant_info="/coupons/tandian_restaurant_info/";



//登录
public static String verify_wechat="/login/verify_wechat/";
public static String wechat_register="/login/wechat_register/";
public static String code_login_new="/login/code_login_new/";

// 分享desc
public static String fx_url="https://www.app.example/m/share/";
/**
 * The title and the summary on the next line are literal display text, not paths.
 */
public static String fx_title="吃喝宝“吃货卡”来啦！老便宜了，饭店闭着眼吃！";
public static String fx_zhaiyao="不花钱的哈尔滨饭店通用会员卡，随时吃随便吃，呼朋唤友一起吃。为啥？实惠啊！";

//--------预订

//拼团
public static String new_getroom="/restaurant/new_getroom/";
public static String new_getroom1="/restaurant/new_getroom1/";
public static String new_myorder="/order/new_myorder/";

public static String new_order_info = "/order/new_order_info/";

public static String my_comment_list= "/coupons/my_comment_list/";
public static String comment_info = "/coupons/comment_info/";
public static String my_td_baoming = "/coupons/my_td_baoming/";
public static String comment_list = "/coupons/comment_list/";
public static String td_baoming = "/coupons/td_baoming/";//我要报名
public static String sy_tandian = "/coupons/new_sy_tandian/";//首页探店列表
public static String set_comment = "/coupons/set_comment/";

public static String tuijiancai = "/coupons/tuijiancai/";

//发评论上传图片
public static String uploadimg = "/uploadimg/";

/**
 * URLAll_User_test mirrors URLAll_User on URLRoot_test; with no properties set, both give the same
 * address.
 */
public static String URLAll_User_test = URLRoot_test + UFO_User + NUM;

//--------帖吧 帖点
public static String my_postbar = "/postbar/my_postbar/";//我的帖吧
public static String my_comments = "/postbar/my_comments/";
public static String postbar = "/postbar/postbar/";//帖吧列表主页
public static String postbar_by_flag = "/postbar/postbar_by_flag/";
public static String flag = "/postbar/flag/";//标签分类
public static String set_postbar = "/postbar/set_postbar/";
public static String postbar_info = "/postbar/postbar_info/";
public static String zan = "/postbar/zan/";

public static String new_tandian_info = "/postbar/new_tandian_info/";
public static String set_tandian = "/postbar/set_tandian/";

public static String chibian_list = "/coupons/chibian_list/";
public static String chibian_info = "/coupons/chibian_info/";

//天天砍价
public static String bargain = "/bargain/index/";
public static String get_bargain = "/bargain/get_bargain/";
public static String my_bargain = "/bargain/my_bargain/";
public static String my_bargain_info = "/bargain/my_bargain_info/";




/**
 * df_gz holds the same path as guanzhu, but as a separate field.
 */
public static String df_gz="/restaurant/concern/";
}
