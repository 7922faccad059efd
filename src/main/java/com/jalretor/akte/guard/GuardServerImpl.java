/*
 * Turns server reply strings into Brick, Item and Entity objects for the app's screens, and also
 * sets up a pair of date buttons and reads the Wi-Fi name. Almost every parser passes the raw json
 * to sugarServer.sugar_getJson_ONE with an anonymous callback. The callback reads keys from the
 * JSONObject it receives and writes them into objects created before the call, and the method
 * returns those objects once sugar_getJson_ONE returns. Nested objects are read as text and parsed
 * again with JSONTokener, then cast to JSONObject. Brick setters are reused for unrelated keys, so
 * each method's key-to-setter mapping is the contract its callers must follow. The only state
 * shared across calls is sugarServer and the two date strings that lingtian writes and its click
 * listeners read.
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
import com.jalretor.akte.gaiban_partTwo.Item;
import com.jalretor.akte.love_william.utils.Entity;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GuardServerImpl implements GuardServer {

    /**
     * Date-and-time text from the latest lingtian call, in the pattern "yyyy年MM月dd日 HH:mm". Both
     * button listeners read this field when clicked, not when set up, so the latest call to
     * viewDate_StartEnd decides what every earlier listener passes to the picker.
     */
    private String str_date;
    /**
     * Date-only text from the latest lingtian call. It is also the starting label of both buttons
     * and goes to DateTimePickDialogUtil next to str_date.
     */
    private String str_date1;
    /**
     * The one parser every JSON method here goes through. Each method creates its own result
     * objects inside its call, so this instance carries no per-call data between methods.
     */
    ZhangZhen_ sugarServer = new ZhangZhen_Impl();

    /**
     * Only forwards to lingtian. The context must be an Activity, because the listeners cast it
     * when a button is clicked. Calling this again overwrites the shared date strings used by
     * buttons set up earlier.
     */
    @Override
    public void viewDate_StartEnd(final Context context, Button beginTimeButton, final Button endTimeButton) {
        lingtian(context, beginTimeButton, endTimeButton);
    }

    /**
     * Builds one bargain record from the object under "data" and reads every per-user field
     * unconditionally. A reply that lacks headimage or user_bargain_list therefore fails here,
     * while json_bargain would skip those keys when flags is false. On success is_dingzuo holds
     * the server's success value. Any exception, including a missing key, a non-numeric value or a
     * data value that is not an object, is caught: it sets is_dingzuo to false and keeps the
     * fields written before the failure.
     */
    @Override
    public Brick json_my_bargain_info(String json) throws Exception {
        final Brick brick = new Brick();
        // The three child lists are created outside the callback so the anonymous class can fill
        // them. B_a gets the dishes, B_b the user_bargain_list entries and B_c the friend_list
        // entries.
        final List<Brick> list = new ArrayList<Brick>();
        final List<Brick> two = new ArrayList<Brick>();
        final List<Brick> three = new ArrayList<Brick>();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                try {
                    // success is stored first. A reply with success true whose data then fails to
                    // parse still ends with is_dingzuo false, because the catch below overwrites
                    // it.
                    brick.setIs_dingzuo(jsonObject.getBoolean("success"));
                    String a = jsonObject.getString("data");
                    // getString returns data as JSON text whether the server sent it as a nested
                    // object or as an encoded string, because Android's org.json coerces objects
                    // to text. JSONTokener parses that text again. The cast throws
                    // ClassCastException if the value is not an object, for example the literal
                    // null, and the catch turns that into is_dingzuo false.
                    JSONTokener b = new JSONTokener(a);
                    JSONObject o = (JSONObject) b.nextValue();
                    brick.setRestaurant_id(o.getString("restaurant_id"));
                    brick.setShuaka(o.getString("bargain_id"));
                    brick.setB_gx_version(o.getString("times"));
                    brick.setTd_next_fd_add(o.getString("now_time"));
                    brick.setImg_path(o.getString("guide_image"));
                    brick.setPhone(o.getString("infos"));
                    brick.setImg_desc(o.getString("restaurant_name"));
                    brick.setImage5(o.getString("xingzhengqu"));
                    brick.setImage4(o.getString("district"));
                    brick.setRestaurant_url(o.getString("restaurant_url"));
                    brick.setNow_price(o.getString("now_price"));
                    brick.setImage1(o.getString("price"));
                    brick.setWiFi(o.getString("final_price"));
                    // flags goes through getBoolean, so it must be a JSON boolean or the text
                    // "true" or "false". Any other value throws and the whole record is marked
                    // failed.
                    brick.setB_bbbb(o.getBoolean("flags"));
                    brick.setSy_status(o.getString("status_msg"));
                    brick.setImage3(o.getString("headimage"));
                    brick.setImage2(o.getString("nickname"));
                    brick.setWeixin(o.getString("real_price"));
                    brick.setTd_summary(o.getString("friend_num"));
                    brick.setTd_wq_id(o.getString("jindutiao"));
                    brick.setUser_bargain_id(o.getString("user_bargain_id"));
                    // Each entry stores real_price, nickname and headimage, in that order, in
                    // Sq_tz_id, Sq_tz_webuser_headimg and Sq_tz_webuser_name. Readers must follow
                    // this mapping rather than the setter names. An empty array gives an empty B_b
                    // list, not null.
                    JSONArray shua = o.getJSONArray("user_bargain_list");
                    for (int i = 0; i < shua.length(); i++) {
                        Brick br = new Brick();
                        JSONObject fx = shua.getJSONObject(i);
                        br.setSq_tz_id(fx.getString("real_price"));
                        br.setSq_tz_webuser_headimg(fx.getString("nickname"));
                        br.setSq_tz_webuser_name(fx.getString("headimage"));
                        two.add(br);
                    }
                    // B_b is assigned only after the loop finishes. A bad entry jumps to the catch
                    // with B_b still unset, even though two already holds the entries parsed
                    // before it.
                    brick.setB_b(two);
                    // friend_list entries store nickname, headimage, addtime and money in
                    // Sq_tz_id, Sq_tz_webuser_headimg, Sq_tz_webuser_name and Td_hui. This is a
                    // different key order from user_bargain_list above, even where the setters are
                    // the same.
                    JSONArray ww = o.getJSONArray("friend_list");
                    for (int i = 0; i < ww.length(); i++) {
                        Brick bric = new Brick();
                        JSONObject w = ww.getJSONObject(i);
                        bric.setSq_tz_id(w.getString("nickname"));
                        bric.setSq_tz_webuser_headimg(w.getString("headimage"));
                        bric.setSq_tz_webuser_name(w.getString("addtime"));
                        bric.setTd_hui(w.getString("money"));
                        three.add(bric);
                    }
                    brick.setB_c(three);
                    brick.setB_timeA(o.getString("all_num"));
                    brick.setB_bfname(o.getString("now_num"));
                    brick.setB_timeB(o.getString("start_time"));
                    brick.setMap_tips(o.getString("end_time"));
                    // dish entries store price, num, name and danwei in Sq_tz_id,
                    // Sq_tz_webuser_headimg, Sq_tz_webuser_name and Image3. num stays text here,
                    // so no numeric check happens.
                    JSONArray array = o.getJSONArray("dish");
                    for (int i = 0; i < array.length(); i++) {
                        Brick br = new Brick();
                        JSONObject fx = array.getJSONObject(i);
                        br.setSq_tz_id(fx.getString("price"));
                        br.setSq_tz_webuser_headimg(fx.getString("num"));
                        br.setSq_tz_webuser_name(fx.getString("name"));
                        br.setImage3(fx.getString("danwei"));
                        list.add(br);
                    }
                    brick.setB_a(list);
                    brick.setAddress(o.getString("address"));
                    brick.setDg_b_id(o.getString("phone"));
                    brick.setRoom_name(o.getString("remark"));
                } catch (Exception e) {
                    e.printStackTrace();
                    brick.setIs_dingzuo(false);
                }
            }
        });
        // The brick is returned as soon as sugar_getJson_ONE returns. It holds only what the
        // callback had written by then.
        return brick;
    }

    /**
     * Lists bargain summaries from the top-level "list" array. There is no catch: a missing key
     * throws JSONException out of the callback, and the entries added before it stay in the list.
     * restaurant_name goes into Id and _id into Td_wq_id, so Id does not hold the record's
     * identifier.
     */
    @Override
    public List<Brick> json_my_kj_list(String json) throws Exception {
        final List<Brick> list = new ArrayList<Brick>();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                JSONArray j_my_qk_list = jsonObject.getJSONArray("list");
                for (int j = 0; j < j_my_qk_list.length(); j++) {
                    Brick b1 = new Brick();
                    JSONObject obj = j_my_qk_list.getJSONObject(j);
                    b1.setImage3(obj.getString("district"));
                    b1.setImage2(obj.getString("status_msg"));
                    b1.setShuaka(obj.getString("times"));
                    b1.setImage1(obj.getString("guide_image"));
                    b1.setId(obj.getString("restaurant_name"));
                    b1.setImg_path(obj.getString("xingzhengqu"));
                    b1.setTd_summary(obj.getString("infos"));
                    b1.setTd_wq_id(obj.getString("_id"));
                    list.add(b1);
                }
            }
        });
        return list;
    }

    /**
     * Reads only success and message from the top level. If message is missing, is_dingzuo is
     * forced to false even when success was true. If success itself is missing, message is never
     * read and Img_path stays unset.
     */
    @Override
    public Brick json_get_bargain(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                try {
                    brick.setIs_dingzuo(jsonObject.getBoolean("success"));
                    brick.setImg_path(jsonObject.getString("message"));
                } catch (Exception e) {
                    e.printStackTrace();
                    brick.setIs_dingzuo(false);
                }
            }
        });
        return brick;
    }

    /**
     * Same shape as json_my_bargain_info, with three differences: share_title and share_url are
     * added, the status text comes from "status" instead of "status_msg", and the per-user fields
     * and both user boards are read only when flags is true. Dish and totals keys are required
     * either way, and any failure sets is_dingzuo to false.
     */
    @Override
    public Brick json_bargain(String json) throws Exception {
        final Brick brick = new Brick();
        final List<Brick> list = new ArrayList<Brick>();
        final List<Brick> two = new ArrayList<Brick>();
        final List<Brick> three = new ArrayList<Brick>();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                try {
                    brick.setIs_dingzuo(jsonObject.getBoolean("success"));
                    String a = jsonObject.getString("data");
                    JSONTokener b = new JSONTokener(a);
                    JSONObject o = (JSONObject) b.nextValue();
                    brick.setShare_title(o.getString("share_title"));
                    brick.setShare_url(o.getString("share_url"));
                    brick.setRestaurant_id(o.getString("restaurant_id"));
                    brick.setShuaka(o.getString("bargain_id"));
                    brick.setB_gx_version(o.getString("times"));
                    brick.setTd_next_fd_add(o.getString("now_time"));
                    brick.setImg_path(o.getString("guide_image"));
                    brick.setPhone(o.getString("infos"));
                    brick.setImg_desc(o.getString("restaurant_name"));
                    brick.setImage5(o.getString("xingzhengqu"));
                    brick.setImage4(o.getString("district"));
                    brick.setRestaurant_url(o.getString("restaurant_url"));
                    brick.setNow_price(o.getString("now_price"));
                    brick.setImage1(o.getString("price"));
                    brick.setWiFi(o.getString("final_price"));
                    // flags is stored before the branch below reads it back through getB_bbbb, so
                    // the branch follows the server's value. Reordering these lines would make the
                    // branch test whatever the Brick held before.
                    brick.setB_bbbb(o.getBoolean("flags"));
                    // When flags is false, sy_status, image2, image3, weixin, td_summary,
                    // td_wq_id and user_bargain_id stay untouched. Callers must check
                    // b_bbbb before reading them. B_b and B_c, the boards, are then empty.
                    if (brick.getB_bbbb()) {
                        brick.setSy_status(o.getString("status"));
                        brick.setImage3(o.getString("headimage"));
                        brick.setImage2(o.getString("nickname"));
                        brick.setWeixin(o.getString("real_price"));
                        brick.setTd_summary(o.getString("friend_num"));
                        brick.setTd_wq_id(o.getString("jindutiao"));
                        brick.setUser_bargain_id(o.getString("user_bargain_id"));
                        // Same entry mapping as in json_my_bargain_info: real_price, nickname and
                        // headimage go into Sq_tz_id, Sq_tz_webuser_headimg and
                        // Sq_tz_webuser_name.
                        JSONArray shua = o.getJSONArray("user_bargain_list");
                        for (int i = 0; i < shua.length(); i++) {
                            Brick br = new Brick();
                            JSONObject fx = shua.getJSONObject(i);
                            br.setSq_tz_id(fx.getString("real_price"));
                            br.setSq_tz_webuser_headimg(fx.getString("nickname"));
                            br.setSq_tz_webuser_name(fx.getString("headimage"));
                            two.add(br);
                        }
                        JSONArray ww = o.getJSONArray("friend_list");
                        for (int i = 0; i < ww.length(); i++) {
                            Brick bric = new Brick();
                            JSONObject w = ww.getJSONObject(i);
                            bric.setSq_tz_id(w.getString("nickname"));
                            bric.setSq_tz_webuser_headimg(w.getString("headimage"));
                            bric.setSq_tz_webuser_name(w.getString("addtime"));
                            bric.setTd_hui(w.getString("money"));
                            three.add(bric);
                        }
                    }
                    // These two setters sit outside the flags branch, so B_b and B_c are lists
                    // after a full parse even when flags is false. They are then the empty lists
                    // created before the call.
                    brick.setB_b(two);
                    brick.setB_c(three);
                    brick.setB_timeA(o.getString("all_num"));
                    brick.setB_bfname(o.getString("now_num"));
                    brick.setB_timeB(o.getString("start_time"));
                    brick.setMap_tips(o.getString("end_time"));
                    // The dish array is required whatever flags says. A reply without "dish" fails
                    // the whole record even after the user boards were parsed.
                    JSONArray array = o.getJSONArray("dish");
                    for (int i = 0; i < array.length(); i++) {
                        Brick br = new Brick();
                        JSONObject fx = array.getJSONObject(i);
                        br.setSq_tz_id(fx.getString("price"));
                        br.setSq_tz_webuser_headimg(fx.getString("num"));
                        br.setSq_tz_webuser_name(fx.getString("name"));
                        br.setImage3(fx.getString("danwei"));
                        list.add(br);
                    }
                    brick.setB_a(list);
                    brick.setAddress(o.getString("address"));
                    brick.setDg_b_id(o.getString("phone"));
                    brick.setRoom_name(o.getString("remark"));
                } catch (Exception e) {
                    e.printStackTrace();
                    brick.setIs_dingzuo(false);
                }
            }
        });
        return brick;
    }

    /**
     * Parses one item from data. source, _id, title, headimage, summary and chibian_url go into
     * Td_wq_term, Td_wq_id, Image5, Td_wq_headimage, Td_wq_summary and Img_path. The success value
     * goes to B_bbbb here, not is_dingzuo, and is forced to false on any exception.
     */
    @Override
    public Brick wql_json_chibian_info(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                try {
                    brick.setB_bbbb(jsonObject.getBoolean("success"));
                    String b1 = jsonObject.getString("data");
                    JSONTokener jj = new JSONTokener(b1);
                    JSONObject data = (JSONObject) jj.nextValue();
                    brick.setTd_wq_term(data.getString("source"));
                    brick.setTd_wq_id(data.getString("_id"));
                    brick.setImage5(data.getString("title"));
                    brick.setTd_wq_headimage(data.getString("headimage"));
                    brick.setTd_wq_summary(data.getString("summary"));
                    brick.setImg_path(data.getString("chibian_url"));
                } catch (Exception e) {
                    e.printStackTrace();
                    brick.setB_bbbb(false);
                }
            }
        });
        return brick;
    }

    /**
     * Uses the same per-item mapping as wql_json_chibian_info, without chibian_url, over the
     * top-level data array. There is no catch, so a bad item throws out of the callback and the
     * list keeps the items parsed before it.
     */
    @Override
    public List<Brick> json_cbhrb_list(String json) throws Exception {
        final List<Brick> list = new ArrayList<Brick>();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                JSONArray j_my_qk_list = jsonObject.getJSONArray("data");
                for (int j = 0; j < j_my_qk_list.length(); j++) {
                    Brick b1 = new Brick();
                    JSONObject obj = j_my_qk_list.getJSONObject(j);
                    b1.setTd_wq_term(obj.getString("source"));
                    b1.setTd_wq_id(obj.getString("_id"));
                    b1.setImage5(obj.getString("title"));
                    b1.setTd_wq_headimage(obj.getString("headimage"));
                    b1.setTd_wq_summary(obj.getString("summary"));
                    list.add(b1);
                }
            }
        });
        return list;
    }

    /**
     * Restaurant detail from data, plus its comments in B_c. score and each comment's expend and
     * score use getDouble; zan_num and is_best use getInt. Android's org.json accepts numeric text
     * for these, but any other text throws and sets B_bbbb to false. The top-level Image1 to
     * Image5, Id, Img_desc and Dg_b_id fields each hold a different key, as listed in the setters.
     */
    @Override
    public Brick wql_json_newtd_xq(String json) throws Exception {
        final Brick brick = new Brick();
        final List<Brick> list = new ArrayList<Brick>();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                try {
                    brick.setB_bbbb(jsonObject.getBoolean("success"));
                    String str = jsonObject.getString("data");
                    JSONTokener jj = new JSONTokener(str);
                    JSONObject data = (JSONObject) jj.nextValue();
                    brick.setImage5(data.getString("status"));
                    brick.setImg_desc(data.getString("headimage"));
                    brick.setZc2(data.getBoolean("zc2"));
                    brick.setDg_b_id(data.getString("district"));
                    brick.setImg_path(data.getString("url"));
                    brick.setPingfen(data.getDouble("score"));
                    brick.setId(data.getString("restaurant_id"));
                    brick.setShuaka(data.getString("restaurant_sq"));
                    brick.setTd_summary(data.getString("summary"));
                    brick.setPhone(data.getString("phone"));
                    brick.setZc1(data.getBoolean("zc1"));
                    brick.setImage3(data.getString("restaurant_name"));
                    brick.setImage2(data.getString("distance_sort"));
                    brick.setImage1(data.getString("_id"));
                    // Each comment gets its own image list in its B_a, one Brick per image with
                    // the value in Image5. The finished comments list is stored in the top-level
                    // B_c.
                    JSONArray j_comment = data.getJSONArray("comment_list");
                    for (int j = 0; j < j_comment.length(); j++) {
                        Brick b1 = new Brick();
                        JSONObject obj = j_comment.getJSONObject(j);
                        b1.setImage3(obj.getString("comment_id"));
                        b1.setB_timeA(obj.getString("addtime"));
                        b1.setDb_id(obj.getString("title"));
                        b1.setImg_desc(obj.getString("intro"));
                        b1.setB_peo(obj.getInt("zan_num"));
                        b1.setId(obj.getString("webuser_id"));
                        b1.setCode(obj.getString("content"));
                        b1.setImage2(obj.getString("source"));
                        b1.setImage1(obj.getString("recommendation"));
                        b1.setName(obj.getString("webuser_name"));
                        b1.setB_type(obj.getInt("is_best"));
                        b1.setImg_path(obj.getString("webuser_headimg"));
                        b1.setRenjun(obj.getDouble("expend"));
                        b1.setPingfen(obj.getDouble("score"));
                        JSONArray j_images = obj.getJSONArray("images");
                        List<Brick> li_images = new ArrayList<Brick>();
                        for (int i = 0; i < j_images.length(); i++) {
                            Brick b2 = new Brick();
                            // get(i).toString() takes each array element as text. A string URL
                            // arrives unchanged; a number or nested object arrives as its JSON
                            // text.
                            b2.setImage5(j_images.get(i).toString());
                            li_images.add(b2);
                        }
                        b1.setB_a(li_images);
                        list.add(b1);
                    }
                    // B_c is assigned only after every comment parsed. A failure in any comment
                    // leaves B_c unset and B_bbbb false, even though list holds the earlier
                    // comments.
                    brick.setB_c(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    brick.setB_bbbb(false);
                }
            }
        });
        return brick;
    }

    /**
     * Reads success, zan and zan_num from the top level, not from a data object. zan_num must pass
     * getInt, so a non-numeric count sets B_bbbb to false.
     */
    @Override
    public Brick wql_json_tz_dz(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                try {
                    brick.setB_bbbb(jsonObject.getBoolean("success"));
                    brick.setImage5(jsonObject.getString("zan"));
                    brick.setB_type(jsonObject.getInt("zan_num"));
                } catch (Exception e) {
                    e.printStackTrace();
                    brick.setB_bbbb(false);
                }
            }
        });
        return brick;
    }

    /**
     * Same comment mapping as wql_json_newtd_xq, except Image3 takes _id instead of comment_id.
     * The catch only prints the trace and sets no flag, so a broken reply yields a shorter or
     * empty list with no error signal.
     */
    @Override
    public List<Brick> jsonmy_pltd_list(String json) throws Exception {
        final List<Brick> list = new ArrayList<Brick>();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                try {
                    JSONArray j_comment = jsonObject.getJSONArray("data");
                    for (int j = 0; j < j_comment.length(); j++) {
                        Brick b1 = new Brick();
                        JSONObject obj = j_comment.getJSONObject(j);
                        b1.setImage3(obj.getString("_id"));
                        b1.setB_timeA(obj.getString("addtime"));
                        b1.setDb_id(obj.getString("title"));
                        b1.setImg_desc(obj.getString("intro"));
                        b1.setB_peo(obj.getInt("zan_num"));
                        b1.setId(obj.getString("webuser_id"));
                        b1.setCode(obj.getString("content"));
                        b1.setImage2(obj.getString("source"));
                        b1.setImage1(obj.getString("recommendation"));
                        b1.setName(obj.getString("webuser_name"));
                        b1.setB_type(obj.getInt("is_best"));
                        b1.setImg_path(obj.getString("webuser_headimg"));
                        b1.setRenjun(obj.getDouble("expend"));
                        b1.setPingfen(obj.getDouble("score"));
                        JSONArray j_images = obj.getJSONArray("images");
                        List<Brick> li_images = new ArrayList<Brick>();
                        for (int i = 0; i < j_images.length(); i++) {
                            Brick b2 = new Brick();
                            b2.setImage5(j_images.get(i).toString());
                            li_images.add(b2);
                        }
                        b1.setB_a(li_images);
                        list.add(b1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        return list;
    }

    /**
     * Reads zan, zan_num, _id and h5_url from the data object into Image5, B_type, Image4 and
     * Image3. Any failure, including a non-numeric zan_num, sets B_bbbb to false.
     */
    @Override
    public Brick wql_json_tz_xq(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                try {
                    brick.setB_bbbb(jsonObject.getBoolean("success"));
                    String b1 = jsonObject.getString("data");
                    JSONTokener jj = new JSONTokener(b1);
                    JSONObject data = (JSONObject) jj.nextValue();
                    brick.setImage5(data.getString("zan"));
                    brick.setB_type(data.getInt("zan_num"));
                    brick.setImage4(data.getString("_id"));
                    brick.setImage3(data.getString("h5_url"));
                } catch (Exception e) {
                    e.printStackTrace();
                    brick.setB_bbbb(false);
                }
            }
        });
        return brick;
    }

    /**
     * Turns each data entry's id and name into an Item. There is no catch, so a bad entry throws
     * out of the callback after the earlier Items were added.
     */
    @Override
    public List<Item> json_postbar_flag(String json) throws Exception {
        final List<Item> list = new ArrayList<Item>();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                JSONArray json_flag = jsonObject.getJSONArray("data");
                for (int j = 0; j < json_flag.length(); j++) {
                    Item fbq = new Item();
                    JSONObject obj = json_flag.getJSONObject(j);
                    fbq.setId(obj.getString("id"));
                    fbq.setName(obj.getString("name"));
                    list.add(fbq);
                }
            }
        });
        return list;
    }

    /**
     * Each data entry becomes a post Brick: _id, webuser_headimg, webuser_name, flag, title and
     * addtime go into the Sq_tz_ setters, so Sq_tz_content holds the title. There is no catch, so
     * a missing key stops the loop with the earlier posts kept.
     */
    @Override
    public List<Brick> json_postbar_by_flag(String json) throws Exception {
        final List<Brick> list = new ArrayList<Brick>();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                JSONArray json_tz = jsonObject.getJSONArray("data");
                for (int i = 0; i < json_tz.length(); i++) {
                    Brick sqtz = new Brick();
                    JSONObject obj = json_tz.getJSONObject(i);
                    sqtz.setSq_tz_id(obj.getString("_id"));
                    sqtz.setSq_tz_webuser_headimg(obj.getString("webuser_headimg"));
                    sqtz.setSq_tz_webuser_name(obj.getString("webuser_name"));
                    sqtz.setSq_tz_flag(obj.getString("flag"));
                    sqtz.setSq_tz_content(obj.getString("title"));
                    sqtz.setSq_tz_addtime(obj.getString("addtime"));
                    // img_num is kept as text in Img_desc. The images array is stored separately
                    // in B_a, and nothing here checks that the two counts match.
                    sqtz.setImg_desc(obj.getString("img_num"));
                    JSONArray FF = obj.getJSONArray("images");
                    List<Brick> score = new ArrayList<Brick>();
                    for (int j = 0; j < FF.length(); j++) {
                        Brick f = new Brick();
                        f.setImage5(FF.get(j).toString());
                        score.add(f);
                    }
                    sqtz.setB_a(score);
                    list.add(sqtz);
                }
            }
        });
        return list;
    }

    /**
     * Community page data. One object under next_term fills the top-level Td_ fields; rest_comment
     * fills B_b and postbar fills B_c. Any failure sets B_bbbb to false and keeps whatever was set
     * before it.
     */
    @Override
    public Brick wql_json_shequ(String json) throws Exception {
        final Brick brick = new Brick();
        final List<Brick> list = new ArrayList<Brick>();
        final List<Brick> two = new ArrayList<Brick>();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                try {
                    brick.setB_bbbb(jsonObject.getBoolean("success"));
                    String a = jsonObject.getString("next_term");
                    JSONTokener b = new JSONTokener(a);
                    JSONObject o = (JSONObject) b.nextValue();
                    brick.setTd_id(o.getString("restaurant_id"));
                    brick.setTd_headimage(o.getString("headimage"));
                    brick.setTd_summary(o.getString("tuijiancai"));
                    brick.setTd_hui(o.getString("restaurant_name"));
                    brick.setTd_baoming_id(o.getString("_id"));
                    // rest_comment and postbar are read from the top-level reply, not from
                    // next_term. Each rest_comment entry keeps only _id, content and webuser_name.
                    JSONArray shua = jsonObject.getJSONArray("rest_comment");
                    for (int i = 0; i < shua.length(); i++) {
                        Brick br = new Brick();
                        JSONObject fx = shua.getJSONObject(i);
                        br.setImage3(fx.getString("_id"));// 占用image3
                        br.setB_timeA(fx.getString("content"));// 占用B_timeA
                        br.setDb_id(fx.getString("webuser_name"));// 占用db_id
                        list.add(br);
                    }
                    brick.setB_b(list);
                    JSONArray FF = jsonObject.getJSONArray("postbar");
                    for (int j = 0; j < FF.length(); j++) {
                        Brick br = new Brick();
                        JSONObject f = FF.getJSONObject(j);
                        br.setSq_tz_id(f.getString("_id"));
                        br.setSq_tz_webuser_headimg(f.getString("webuser_headimg"));
                        br.setSq_tz_webuser_name(f.getString("webuser_name"));
                        br.setSq_tz_flag(f.getString("flag"));
                        // Unlike json_postbar_by_flag, postbar entries here also carry flag_id. It
                        // is required, so a post without it fails the whole page.
                        br.setSq_tz_flag_id(f.getString("flag_id"));
                        br.setSq_tz_content(f.getString("title"));
                        br.setSq_tz_addtime(f.getString("addtime"));
                        br.setImg_desc(f.getString("img_num"));
                        JSONArray F = f.getJSONArray("images");
                        List<Brick> score = new ArrayList<Brick>();
                        for (int i = 0; i < F.length(); i++) {
                            Brick b2 = new Brick();
                            b2.setImage5(F.get(i).toString());
                            score.add(b2);
                        }
                        br.setB_a(score);
                        two.add(br);
                    }
                    brick.setB_c(two);
                } catch (Exception e) {
                    e.printStackTrace();
                    brick.setB_bbbb(false);
                }
            }
        });
        return brick;
    }

    /**
     * Each data entry keeps _id, title and addtime in Image3, Image2 and Image1. There is no
     * catch, so a missing key stops the loop.
     */
    @Override
    public List<Brick> json_my_postbar(String json) throws Exception {
        final List<Brick> list = new ArrayList<Brick>();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                JSONArray json_list = jsonObject.getJSONArray("data");
                for (int i = 0; i < json_list.length(); i++) {
                    Brick br = new Brick();
                    JSONObject fx = json_list.getJSONObject(i);
                    br.setImage3(fx.getString("_id"));
                    br.setImage2(fx.getString("title"));
                    br.setImage1(fx.getString("addtime"));
                    list.add(br);
                }
            }
        });
        return list;
    }

    /**
     * data is an array of plain values. Each one becomes an Item whose name is the element's text;
     * the Item's id is never set.
     */
    @Override
    public List<Item> json_tuijiancai(String json) throws Exception {
        final List<Item> list = new ArrayList<Item>();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                JSONArray array = jsonObject.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    Item item = new Item();
                    item.setName(array.get(i).toString());
                    list.add(item);
                }
            }
        });
        return list;
    }

    /**
     * Each sign-up record maps status, term, restaurant_id and restaurant_name into Image3,
     * Image2, Shuaka and Image1, with _id, headimage and summary as the existing comments mark. A
     * missing key throws out of the callback with the earlier records kept.
     */
    @Override
    public List<Brick> json_my_baoming_list(String json) throws Exception {
        final List<Brick> list = new ArrayList<Brick>();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                JSONArray j_my_baoming_list = jsonObject.getJSONArray("data");
                for (int j = 0; j < j_my_baoming_list.length(); j++) {
                    Brick b1 = new Brick();
                    JSONObject obj = j_my_baoming_list.getJSONObject(j);
                    b1.setImage3(obj.getString("status"));
                    b1.setImage2(obj.getString("term"));
                    b1.setShuaka(obj.getString("restaurant_id"));
                    b1.setImage1(obj.getString("restaurant_name"));
                    b1.setId(obj.getString("_id")); // 获取报名id
                    b1.setImg_path(obj.getString("headimage"));  // 餐厅图片
                    b1.setTd_summary(obj.getString("summary"));  // 简介
                    list.add(b1);
                }
            }
        });
        return list;
    }

    /**
     * Reads success and message into B_bbbb and Image3, plus an optional status into Image5.
     */
    @Override
    public Brick wql_json_td_bg(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                try {
                    brick.setB_bbbb(jsonObject.getBoolean("success"));
                    brick.setImage3(jsonObject.getString("message"));
                    // status has its own catch. When it is missing, B_bbbb and Image3 keep the
                    // values already read. A missing success or message drops to the outer catch
                    // instead and forces B_bbbb to false.
                    try {
                        brick.setImage5(jsonObject.getString("status"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    brick.setB_bbbb(false);
                    e.printStackTrace();
                }
            }
        });
        return brick;
    }

    /**
     * Tasting page data in four parts: the now_term object fills the Td_ fields, td_comment_list
     * fills B_b, next_term fills the Td_next_fd_ fields, old_term_list fills B_c and chibian_list
     * fills B_d. All of them are required. A failure anywhere sets B_bbbb to false and keeps the
     * parts completed before it.
     */
    @Override
    public Brick wql_json_tandian_list(String json) throws Exception {
        final Brick brick = new Brick();
        final List<Brick> list = new ArrayList<Brick>();
        final List<Brick> two = new ArrayList<Brick>();
        final List<Brick> three = new ArrayList<Brick>();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                try {
                    brick.setB_bbbb(jsonObject.getBoolean("success"));
                    String a = jsonObject.getString("now_term");
                    JSONTokener b = new JSONTokener(a);
                    JSONObject o = (JSONObject) b.nextValue();
                    brick.setTd_term(o.getString("term"));
                    brick.setTd_id(o.getString("restaurant_id"));
                    brick.setTd_headimage(o.getString("headimage"));
                    brick.setTd_summary(o.getString("summary"));
                    brick.setTd_hui(o.getString("hui"));
                    brick.setTd_baoming_id(o.getString("_id"));
                    // Comment entries use the same mapping as wql_json_newtd_xq with _id in
                    // Image3. The images go in each comment's B_a, and the comment list in the
                    // top-level B_b.
                    JSONArray shua = jsonObject.getJSONArray("td_comment_list");
                    for (int i = 0; i < shua.length(); i++) {
                        Brick br = new Brick();
                        JSONObject fx = shua.getJSONObject(i);
                        br.setImage3(fx.getString("_id"));
                        br.setB_timeA(fx.getString("addtime"));
                        br.setDb_id(fx.getString("title"));
                        br.setImg_desc(fx.getString("intro"));
                        br.setB_peo(fx.getInt("zan_num"));
                        br.setId(fx.getString("webuser_id"));
                        br.setCode(fx.getString("content"));
                        br.setImage2(fx.getString("source"));
                        br.setImage1(fx.getString("recommendation"));
                        br.setName(fx.getString("webuser_name"));
                        br.setB_type(fx.getInt("is_best"));
                        br.setImg_path(fx.getString("webuser_headimg"));
                        br.setRenjun(fx.getDouble("expend"));
                        br.setPingfen(fx.getDouble("score"));
                        JSONArray F = fx.getJSONArray("images");
                        List<Brick> score = new ArrayList<Brick>();
                        for (int j = 0; j < F.length(); j++) {
                            Brick b1 = new Brick();
                            b1.setImage5(F.get(j).toString());
                            score.add(b1);
                        }
                        br.setB_a(score);
                        list.add(br);
                    }
                    brick.setB_b(list);
                    // next_term is required too. If it is missing after td_comment_list parsed,
                    // B_b stays filled but B_bbbb becomes false, so callers should check B_bbbb
                    // before trusting B_b.
                    String fff = jsonObject.getString("next_term");
                    JSONTokener fff1 = new JSONTokener(fff);
                    JSONObject fff2 = (JSONObject) fff1.nextValue();
                    brick.setTd_next_fd_id(fff2.getString("restaurant_id"));
                    brick.setTd_next_fd_name(fff2.getString("restaurant_name"));
                    brick.setTd_next_fd_add(fff2.getString("restaurant_address"));
                    // Past terms read hui through getInt into B_type, whereas now_term stores its
                    // hui as text in Td_hui. A non-numeric hui in any past term fails the whole
                    // page.
                    JSONArray f2 = jsonObject.getJSONArray("old_term_list");
                    for (int i = 0; i < f2.length(); i++) {
                        Brick br = new Brick();
                        JSONObject fx = f2.getJSONObject(i);
                        br.setTd_wq_term(fx.getString("term"));
                        br.setTd_wq_id(fx.getString("restaurant_id"));
                        br.setB_type(fx.getInt("hui"));
                        br.setTd_wq_headimage(fx.getString("headimage"));
                        br.setTd_wq_name(fx.getString("restaurant_name"));
                        br.setTd_wq_summary(fx.getString("summary"));
                        two.add(br);
                    }
                    brick.setB_c(two);
                    // chibian_list entries use the same mapping as json_cbhrb_list. They land in
                    // B_d, the only method here that fills that field.
                    JSONArray a3 = jsonObject.getJSONArray("chibian_list");
                    for (int i = 0; i < a3.length(); i++) {
                        Brick br = new Brick();
                        JSONObject fx = a3.getJSONObject(i);
                        br.setTd_wq_term(fx.getString("source"));
                        br.setTd_wq_id(fx.getString("_id"));
                        br.setImage5(fx.getString("title"));
                        br.setTd_wq_headimage(fx.getString("headimage"));
                        br.setTd_wq_summary(fx.getString("summary"));
                        three.add(br);
                    }
                    brick.setB_d(three);
                } catch (Exception e) {
                    e.printStackTrace();
                    brick.setB_bbbb(false);
                }
            }
        });
        return brick;
    }

    /**
     * One comment from data. Unlike the comment list parsers, Db_id takes restaurant_id rather
     * than title, and no intro or zan_num is read. Images go to B_a. Any failure sets B_bbbb to
     * false.
     */
    @Override
    public Brick wql_json_pl_detail(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                try {
                    brick.setB_bbbb(jsonObject.getBoolean("success"));
                    String a = jsonObject.getString("data");
                    JSONTokener b = new JSONTokener(a);
                    JSONObject o = (JSONObject) b.nextValue();
                    brick.setImage3(o.getString("_id"));
                    brick.setB_timeA(o.getString("addtime"));
                    brick.setDb_id(o.getString("restaurant_id"));
                    brick.setId(o.getString("webuser_id"));
                    brick.setCode(o.getString("content"));
                    brick.setImage2(o.getString("source"));
                    brick.setImage1(o.getString("recommendation"));
                    brick.setName(o.getString("webuser_name"));
                    brick.setB_type(o.getInt("is_best"));
                    brick.setImg_path(o.getString("webuser_headimg"));
                    brick.setRenjun(o.getDouble("expend"));
                    brick.setPingfen(o.getDouble("score"));
                    JSONArray F = o.getJSONArray("images");
                    List<Brick> score = new ArrayList<Brick>();
                    for (int j = 0; j < F.length(); j++) {
                        Brick b1 = new Brick();
                        b1.setImage5(F.get(j).toString());
                        score.add(b1);
                    }
                    brick.setB_a(score);
                } catch (Exception e) {
                    brick.setB_bbbb(false);
                    e.printStackTrace();
                }
            }
        });
        return brick;
    }

    /**
     * Comment list from data, using the same mapping as wql_json_pl_detail for each entry. Apart
     * from restaurant_id, every key is required and has no catch, so a bad entry stops the loop
     * with the earlier entries kept.
     */
    @Override
    public List<Brick> jsonmy_comment_list(String json) throws Exception {
        final List<Brick> list = new ArrayList<Brick>();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    Brick br = new Brick();
                    JSONObject fx = data.getJSONObject(i);
                    br.setImage3(fx.getString("_id"));
                    br.setB_timeA(fx.getString("addtime"));
                    // restaurant_id is optional per entry. When it is missing, a trace is printed
                    // and Db_id stays unset for that entry only, and parsing goes on.
                    try {
                        br.setDb_id(fx.getString("restaurant_id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    br.setId(fx.getString("webuser_id"));
                    br.setCode(fx.getString("content"));
                    br.setImage2(fx.getString("source"));
                    br.setImage1(fx.getString("recommendation"));
                    br.setName(fx.getString("webuser_name"));
                    br.setB_type(fx.getInt("is_best"));
                    br.setImg_path(fx.getString("webuser_headimg"));
                    br.setRenjun(fx.getDouble("expend"));
                    br.setPingfen(fx.getDouble("score"));
                    JSONArray F = fx.getJSONArray("images");
                    List<Brick> score = new ArrayList<Brick>();
                    for (int j = 0; j < F.length(); j++) {
                        Brick b1 = new Brick();
                        b1.setImage5(F.get(j).toString());
                        score.add(b1);
                    }
                    br.setB_a(score);
                    list.add(br);
                }
            }
        });
        return list;
    }

    /**
     * search_list is read from inside data. Each of its values becomes a Brick holding the value's
     * text in Phone. There is no catch: a missing key throws after Message and Code were set, and
     * B_a stays unset.
     */
    @Override
    public Brick json_search_log(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String string = jsonObject.getString("data");
                JSONTokener tokener = new JSONTokener(string);
                JSONObject object = (JSONObject) tokener.nextValue();
                JSONArray j_search_log = object.getJSONArray("search_list");
                List<Brick> listb = new ArrayList<Brick>();
                for (int i = 0; i < j_search_log.length(); i++) {
                    Brick b3 = new Brick();
                    b3.setPhone(j_search_log.get(i).toString());
                    listb.add(b3);
                }
                brick.setB_a(listb);
            }
        });
        return brick;
    }

    /**
     * Home page data. discovery fills the Discovery_ fields, qingke fills B_a, shop_recommend
     * fills B_b and coupons fills B_c. Only discovery is optional.
     */
    @Override
    public Brick json_SHOUYE_gaiban(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                // A missing or malformed discovery prints a trace and leaves the Discovery_ fields
                // unset. The three arrays below are still parsed.
                try {
                    String discovery = jsonObject.getString("discovery");
                    JSONTokener aa = new JSONTokener(discovery);
                    JSONObject aaa = (JSONObject) aa.nextValue();
                    brick.setDiscovery_headimage(aaa.getString("headimage"));
                    brick.setDiscovery_restaurant_name(aaa.getString("restaurant_name"));
                    brick.setDiscovery_hui(aaa.getString("hui"));
                    brick.setDiscovery_summary(aaa.getString("summary"));
                    brick.setDiscovery_restaurant_id(aaa.getString("restaurant_id"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The three arrays have no catch. A missing qingke stops the callback before any
                // of B_a, B_b or B_c is set, while the discovery fields may already be filled.
                JSONArray qingke = jsonObject.getJSONArray("qingke");
                List<Brick> qingke_listB = new ArrayList<Brick>();
                for (int i = 0; i < qingke.length(); i++) {
                    Brick qingke_b = new Brick();
                    JSONObject object_qingke = qingke.getJSONObject(i);
                    qingke_b.setQingke_name(object_qingke.getString("name"));
                    qingke_b.setQingke_restaurant_id(object_qingke.getString("id"));
                    qingke_b.setQingke_pic(object_qingke.getString("pic"));
                    qingke_b.setQingke_old_price(object_qingke.getString("old_price"));
                    qingke_b.setQingke_new_price(object_qingke.getString("new_price"));
                    qingke_b.setQingke_people_num(object_qingke.getString("people_num"));
                    qingke_listB.add(qingke_b);
                }
                brick.setB_a(qingke_listB);
                JSONArray shop_recommend = jsonObject.getJSONArray("shop_recommend");
                List<Brick> shop_recommend_listb = new ArrayList<Brick>();
                for (int i = 0; i < shop_recommend.length(); i++) {
                    Brick shop_recommend_b = new Brick();
                    JSONObject fff = shop_recommend.getJSONObject(i);
                    shop_recommend_b.setTese_headimage(fff.getString("headimage"));
                    shop_recommend_b.setTese_restaurant_id(fff.getString("restaurant_id"));
                    shop_recommend_b.setTese_content(fff.getString("content"));
                    shop_recommend_b.setTese_restaurant_name(fff.getString("restaurant_name"));
                    shop_recommend_b.setTese_hui(fff.getString("hui"));
                    shop_recommend_listb.add(shop_recommend_b);
                }
                brick.setB_b(shop_recommend_listb);
                JSONArray coupons = jsonObject.getJSONArray("coupons");
                List<Brick> coupons_listb = new ArrayList<Brick>();
                for (int i = 0; i < coupons.length(); i++) {
                    Brick coupons_b = new Brick();
                    JSONObject fff = coupons.getJSONObject(i);
                    // Coupon entries take guide_image as their head image and name as their
                    // restaurant name. The coupon's own id goes into Image1, next to restaurant_id
                    // in Zxyh_restaurant_id.
                    coupons_b.setZxyh_headimage(fff.getString("guide_image"));
                    coupons_b.setZxyh_restaurant_id(fff.getString("restaurant_id"));
                    coupons_b.setImage1(fff.getString("id"));
                    coupons_b.setZxyh_content(fff.getString("content"));
                    coupons_b.setZxyh_restaurant_name(fff.getString("name"));
                    coupons_listb.add(coupons_b);
                }
                brick.setB_c(coupons_listb);
            }
        });
        return brick;
    }

    /**
     * kg goes into Message and picurl into Code, so Code does not hold a status code for this
     * reply. Both keys are required.
     */
    @Override
    public Brick wql_json_kaiguan(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("kg"));
                brick.setCode(jsonObject.getString("picurl"));

            }
        });
        return brick;
    }

    /**
     * Stores the top-level message and code, then status and msg from data in Image5 and Image4.
     * status is read as text, unlike the getInt reads in json_logout and wql_json_getcoupon.
     */
    @Override
    public Brick wql_json_deletemessage(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String deletemessage = jsonObject.getString("data");
                JSONTokener tokener_deletemessage = new JSONTokener(deletemessage);
                JSONObject json_deletemessage = (JSONObject) tokener_deletemessage.nextValue();
                brick.setImage5(json_deletemessage.getString("status"));
                brick.setImage4(json_deletemessage.getString("msg"));
            }
        });
        return brick;
    }

    /**
     * Logout result: status from data goes through getInt into Flag and msg into Title.
     */
    @Override
    public Brick json_logout(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                // When message equals "field" the whole body is skipped, and the brick comes back
                // with none of its fields set here. Callers must not read Flag as a result in that
                // case.
                if (!jsonObject.getString("message").equals("field")) {
                    brick.setMessage(jsonObject.getString("message"));
                    brick.setCode(jsonObject.getString("code"));
                    String a = jsonObject.getString("data");
                    JSONTokener b = new JSONTokener(a);
                    JSONObject o = (JSONObject) b.nextValue();
                    brick.setFlag(o.getInt("status"));
                    brick.setTitle(o.getString("msg"));
                }
            }
        });
        return brick;
    }

    /**
     * Share data: content, title, img and url from data go into B_jiage, Title, Image1 and
     * B_gx_url.
     */
    @Override
    public Brick json_fx(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String a = jsonObject.getString("data");
                JSONTokener b = new JSONTokener(a);
                JSONObject o = (JSONObject) b.nextValue();
                brick.setB_jiage(o.getString("content"));
                brick.setTitle(o.getString("title"));
                brick.setImage1(o.getString("img"));
                brick.setB_gx_url(o.getString("url"));
            }
        });
        return brick;
    }

    /**
     * Coupon claim result: status through getInt into Flag and msg into Title, both from data.
     */
    @Override
    public Brick wql_json_getcoupon(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String a = jsonObject.getString("data");
                JSONTokener b = new JSONTokener(a);
                JSONObject o = (JSONObject) b.nextValue();
                brick.setFlag(o.getInt("status"));
                brick.setTitle(o.getString("msg"));
            }
        });
        return brick;
    }

    /**
     * Returns the url from data as a plain String, or "" when url is missing.
     */
    @Override
    public String gywm(String json) throws Exception {
        // A one-element array lets the anonymous callback hand a value out, because a captured
        // local must be effectively final. It starts as "", so a missing url returns "" rather
        // than null.
        final String[] url = {""};
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                String a = jsonObject.getString("data");
                JSONTokener b = new JSONTokener(a);
                JSONObject o = (JSONObject) b.nextValue();
                // Only a missing url is tolerated. A missing data key, or data that is not an
                // object, throws before this try.
                try {
                    url[0] = o.getString("url");
                } catch (Exception e) {
                }

            }
        });
        return url[0];
    }

    /**
     * Follow result: status through getInt into Flag, and concern as text in Image2.
     */
    @Override
    public Brick wql_json_df_gz(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String a = jsonObject.getString("data");
                JSONTokener b = new JSONTokener(a);
                JSONObject o = (JSONObject) b.nextValue();
                brick.setFlag(o.getInt("status"));
                brick.setImage2(o.getString("concern"));
            }
        });
        return brick;
    }

    /**
     * Group order detail. Top-level order keys go into Image1 to Image5, Title, WiFi and the Db_
     * fields; restaurant_info fills Img_desc, Id, Address, Img_path and Name; dishes fill B_b and
     * img_list members fill B_c.
     */
    @Override
    public Brick wql_json_order_detail(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                String msgKey = jsonObject.getString("message");
                // When message equals "field", nothing is parsed and the brick is returned empty.
                // This is the same rule as json_logout.
                if (!msgKey.equals("field")) {
                    brick.setMessage(jsonObject.getString("message"));
                    brick.setCode(jsonObject.getString("code"));
                    String a = jsonObject.getString("data");
                    JSONTokener b = new JSONTokener(a);
                    JSONObject o = (JSONObject) b.nextValue();
                    brick.setImage1(o.getString("_id"));
                    brick.setWiFi(o.getString("price"));
                    brick.setImage2(o.getString("status"));
                    brick.setTitle(o.getString("msg"));
                    brick.setImage3(o.getString("master_id"));
                    brick.setImage4(o.getString("order_id"));
                    brick.setImage5(o.getString("start_time"));
                    brick.setDb_name(o.getString("invite_code"));
                    brick.setDb_phone(o.getString("end_time"));
                    brick.setDb_flag(o.getString("group_id"));
                    // restaurant_info is a nested object read as text and parsed again, like data.
                    // dist, rid, addr, pic and name map to Img_desc, Id, Address, Img_path and
                    // Name.
                    String restaurant_info = o.getString("restaurant_info");
                    JSONTokener tokener_restaurant = new JSONTokener(restaurant_info);
                    JSONObject json_restaurant = (JSONObject) tokener_restaurant.nextValue();
                    brick.setImg_desc(json_restaurant.getString("dist"));
                    brick.setId(json_restaurant.getString("rid"));
                    brick.setAddress(json_restaurant.getString("addr"));
                    brick.setImg_path(json_restaurant.getString("pic"));
                    brick.setName(json_restaurant.getString("name"));
                    // Each dishes entry becomes a Brick whose only content is B_a, the cp items of
                    // that entry; no other keys of the entry are read. For example, dishes
                    // [{cp:[a,b]},{cp:[c]}] gives a B_b of two Bricks holding two and one items.
                    JSONArray array = o.getJSONArray("dishes");
                    List<Brick> list_dishes = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        Brick list = new Brick();
                        JSONArray array1 = object.getJSONArray("cp");
                        List<Brick> list_cp = new ArrayList<>();
                        for (int a1 = 0; a1 < array1.length(); a1++) {
                            JSONObject object1 = array1.getJSONObject(a1);
                            Brick list1 = new Brick();
                            // Each cp item stores count, price and allprice as text in Image1,
                            // Image2 and Image3, so any sums must be computed by the caller.
                            list1.setImage1(object1.getString("count"));
                            list1.setImage2(object1.getString("price"));
                            list1.setImage3(object1.getString("allprice"));
                            list1.setId(object1.getString("id"));
                            list1.setName(object1.getString("name"));
                            list_cp.add(list1);
                        }
                        list.setB_a(list_cp);
                        list_dishes.add(list);
                    }
                    brick.setB_b(list_dishes);
                    // img_list holds the group members. headimage, id and nickname go into Image1
                    // to Image3, and is_master into B_bbbb through getBoolean.
                    JSONArray member_hy_list = o.getJSONArray("img_list");
                    List<Brick> list_member = new ArrayList<>();
                    for (int z = 0; z < member_hy_list.length(); z++) {
                        Brick brick1 = new Brick();
                        JSONObject jsonObject1 = member_hy_list.getJSONObject(z);
                        brick1.setImage1(jsonObject1.getString("headimage"));
                        brick1.setImage2(jsonObject1.getString("id"));
                        brick1.setImage3(jsonObject1.getString("nickname"));
                        brick1.setB_bbbb(jsonObject1.getBoolean("is_master"));
                        list_member.add(brick1);
                    }
                    brick.setB_c(list_member);
                }
            }
        });
        return brick;
    }

    /**
     * Coupon detail from data. Message and Code are set before the try, so they survive any
     * failure inside it.
     */
    @Override
    public Brick wql_json_coupons_info(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                // list stays null, so B_a is set to null after a full parse. Callers must
                // null-check B_a for this reply.
                List<Brick> list = null;
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String a = jsonObject.getString("data");
                JSONTokener b = new JSONTokener(a);
                JSONObject o = (JSONObject) b.nextValue();
                // Every key inside data is required. The empty catch keeps the fields read before
                // a failure and leaves no error signal, so a partial coupon looks like a complete
                // one.
                try {
                    brick.setImage5(o.getString("kind2"));
                    brick.setImg_desc(o.getString("kind1"));
                    brick.setDb_flag(o.getString("dishes_type"));
                    brick.setPhone(o.getString("phone"));
                    brick.setImg_path(o.getString("guide_image"));
                    brick.setAddress(o.getString("address"));
                    brick.setId(o.getString("id"));
                    brick.setName(o.getString("name"));
                    brick.setShuaka(o.getString("isget"));
                    brick.setWiFi(o.getString("past_due"));
                    brick.setConcern(o.getString("concern"));
                    brick.setTitle(o.getString("rule"));
                    // kind3 is a nested object parsed like data. Its content, num, id and time go
                    // into Image1 to Image4, while kind1 and kind2 stay plain text in Img_desc and
                    // Image5.
                    String show_photos = o.getString("kind3");
                    JSONTokener tokener_photos = new JSONTokener(show_photos);
                    JSONObject json_photos = (JSONObject) tokener_photos.nextValue();
                    brick.setImage1(json_photos.getString("content"));
                    brick.setImage2(json_photos.getString("num"));
                    brick.setImage3(json_photos.getString("id"));
                    brick.setImage4(json_photos.getString("time"));
                    brick.setB_a(list);
                } catch (Exception e) {

                }

            }
        });
        return brick;
    }

    /**
     * Rows from data.list: rest_name, time, status, people_num, invite_code and is_master go into
     * Name and Image1 to Image5. message and code must exist, or getString throws before the list
     * is read.
     */
    @Override
    public List<Brick> wql_json_my_qk(String json) throws Exception {
        final List<Brick> data = new ArrayList<>();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                String message = jsonObject.getString("message");
                String code = jsonObject.getString("code");
                String json_a = jsonObject.getString("data");
                JSONTokener tokener_a = new JSONTokener(json_a);
                JSONObject json_list = (JSONObject) tokener_a.nextValue();
                JSONArray array_list = json_list.getJSONArray("list");
                for (int i = 0; i < array_list.length(); i++) {
                    Brick brick = new Brick();
                    JSONObject json_list1 = array_list.getJSONObject(i);
                    brick.setName(json_list1.getString("rest_name"));
                    brick.setImage1(json_list1.getString("time"));
                    brick.setImage2(json_list1.getString("status"));
                    brick.setImage3(json_list1.getString("people_num"));
                    brick.setImage4(json_list1.getString("invite_code"));
                    brick.setImage5(json_list1.getString("is_master"));
                    data.add(brick);
                }
            }
        });
        return data;
    }

    /**
     * Chain branch list: Message and Code come from the top level, and each data.list entry's
     * phone, address, id and name fill one Brick in B_a.
     */
    @Override
    public Brick wql_json_liansuo(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String string_list = jsonObject.getString("data");
                JSONTokener tokener_list = new JSONTokener(string_list);
                JSONObject object_list = (JSONObject) tokener_list.nextValue();
                JSONArray array_list = object_list.getJSONArray("list");
                List<Brick> list_liansuo = new ArrayList<>();
                for (int i = 0; i < array_list.length(); i++) {
                    Brick brick1 = new Brick();
                    JSONObject jsonObject1 = array_list.getJSONObject(i);
                    brick1.setPhone(jsonObject1.getString("phone"));
                    brick1.setAddress(jsonObject1.getString("address"));
                    brick1.setId(jsonObject1.getString("id"));
                    brick1.setName(jsonObject1.getString("name"));
                    list_liansuo.add(brick1);
                }
                brick.setB_a(list_liansuo);
            }
        });
        return brick;
    }

    /**
     * Order rows from data.list. id goes into Image5 and restaurant_id into Id, so Id is the
     * restaurant, not the order. message and code must be present.
     */
    @Override
    public List<Brick> wql_json_myorder(String json) throws Exception {
        final List<Brick> data = new ArrayList<>();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                String message = jsonObject.getString("message");
                String code = jsonObject.getString("code");
                String list = jsonObject.getString("data");
                JSONTokener tokener = new JSONTokener(list);
                JSONObject json_list = (JSONObject) tokener.nextValue();
                JSONArray array = json_list.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    Brick brick = new Brick();
                    JSONObject object = array.getJSONObject(i);
                    brick.setImage5(object.getString("id"));
                    brick.setId(object.getString("restaurant_id"));
                    brick.setName(object.getString("r_name"));
                    brick.setImage1(object.getString("preset_time"));
                    brick.setImage2(object.getString("status"));
                    brick.setImage3(object.getString("type"));
                    data.add(brick);
                }
            }
        });
        return data;
    }

    /**
     * Builds a two-level district picker from data.business_list and puts a synthetic first entry
     * at both levels. The outer result has one more entry than business_list, and each district's
     * B_a has one more entry than its biz_areas.
     */
    @Override
    public List<Brick> wql_json_special_type(String json) throws Exception {
        final List<Brick> list = new ArrayList<>();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                String message = jsonObject.getString("message");
                String code = jsonObject.getString("code");
                String data = jsonObject.getString("data");
                JSONTokener tokener = new JSONTokener(data);
                JSONObject object = (JSONObject) tokener.nextValue();
                JSONArray array = object.getJSONArray("business_list");
                List<Brick> list1 = new ArrayList<>();
                // Starting at -1 inserts the synthetic entry before the real ones. For example,
                // two districts with 3 and 0 biz areas give 3 outer entries: the first has an
                // empty B_a, the second has 4 sub-entries and the third has 1. The id "-1" marks
                // every synthetic entry.
                for (int a = -1; a < array.length(); a++) {
                    Brick brick = new Brick();
                    if (a == -1) {
                        brick.setId("-1");
                        brick.setName("全部商圈");
                        List<Brick> list2 = new ArrayList<>();
                        brick.setB_a(list2);
                        list1.add(brick);
                        list.add(brick);
                    } else {
                        JSONObject object1 = array.getJSONObject(a);
                        brick.setId(object1.getString("district_id"));
                        brick.setName(object1.getString("district_name"));
                        // district_list is a nested object read as text and parsed again. Its
                        // biz_areas array holds the sub-areas.
                        String object2 = object1.getString("district_list");
                        JSONTokener tokener1 = new JSONTokener(object2);
                        JSONObject jsonObject1 = (JSONObject) tokener1.nextValue();
                        JSONArray array1 = jsonObject1.getJSONArray("biz_areas");
                        List<Brick> list2 = new ArrayList<>();
                        // The synthetic sub-entry is named by joining "全部" with the district's
                        // name and has no coordinates. Real sub-entries keep latitude, longitude
                        // and sort as text in Image1, Image2 and Image3.
                        for (int w = -1; w < array1.length(); w++) {
                            Brick brick1 = new Brick();
                            if (w == -1) {
                                brick1.setId("-1");
                                brick1.setName("全部" + object1.getString("district_name"));
                            } else {
                                JSONObject object3 = array1.getJSONObject(w);
                                brick1.setImage1(object3.getString("latitude"));
                                brick1.setImage2(object3.getString("longitude"));
                                brick1.setImage3(object3.getString("sort"));
                                brick1.setId(object3.getString("biz_area_id"));
                                brick1.setName(object3.getString("biz_area_name"));
                            }
                            list2.add(brick1);
                        }
                        brick.setB_a(list2);
                        list1.add(brick);
                        list.add(brick);
                    }
                }

            }
        });
        return list;
    }

    /**
     * Identical to wql_json_special_type except that the synthetic first district is named "附近"
     * instead of "全部商圈". Each real district still starts with its own synthetic "-1" sub-entry.
     */
    @Override
    public List<Brick> wql_json_special_type_new(String json) throws Exception {
        final List<Brick> list = new ArrayList<>();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                String message = jsonObject.getString("message");
                String code = jsonObject.getString("code");
                String data = jsonObject.getString("data");
                JSONTokener tokener = new JSONTokener(data);
                JSONObject object = (JSONObject) tokener.nextValue();
                JSONArray array = object.getJSONArray("business_list");
                List<Brick> list1 = new ArrayList<>();
                for (int a = -1; a < array.length(); a++) {
                    Brick brick = new Brick();
                    if (a == -1) {
                        brick.setId("-1");
                        brick.setName("附近");
                        List<Brick> list2 = new ArrayList<>();
                        brick.setB_a(list2);
                        list1.add(brick);
                        list.add(brick);
                    } else {
                        JSONObject object1 = array.getJSONObject(a);
                        brick.setId(object1.getString("district_id"));
                        brick.setName(object1.getString("district_name"));
                        String object2 = object1.getString("district_list");
                        JSONTokener tokener1 = new JSONTokener(object2);
                        JSONObject jsonObject1 = (JSONObject) tokener1.nextValue();
                        JSONArray array1 = jsonObject1.getJSONArray("biz_areas");
                        List<Brick> list2 = new ArrayList<>();
                        for (int w = -1; w < array1.length(); w++) {
                            Brick brick1 = new Brick();
                            if (w == -1) {
                                brick1.setId("-1");
                                brick1.setName("全部" + object1.getString("district_name"));
                            } else {
                                JSONObject object3 = array1.getJSONObject(w);
                                brick1.setImage1(object3.getString("latitude"));
                                brick1.setImage2(object3.getString("longitude"));
                                brick1.setImage3(object3.getString("sort"));
                                brick1.setId(object3.getString("biz_area_id"));
                                brick1.setName(object3.getString("biz_area_name"));
                            }
                            list2.add(brick1);
                        }
                        brick.setB_a(list2);
                        list1.add(brick);
                        list.add(brick);
                    }
                }

            }
        });
        return list;
    }

    /**
     * Group deal detail. Four nested objects, price, the_time, group_info and restaurant, are each
     * read as text and parsed again, and every key is required. price.now and price.old go into
     * Room_name and Room_type, the_time.end into Shuaka, and group_info.available and size into
     * WiFi and Yanyi.
     */
    @Override
    public Brick wql_json_ktqk_detail(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String data = jsonObject.getString("data");
                JSONTokener tokener_data = new JSONTokener(data);
                JSONObject object = (JSONObject) tokener_data.nextValue();
                brick.setId(object.getString("_id"));
                // status is stored in B_gx_url, not in a status field. Readers must use this
                // mapping.
                brick.setB_gx_url(object.getString("status"));
                String room = object.getString("price");
                JSONTokener jsonTokenerroom = new JSONTokener(room);
                JSONObject jsonObjectroom = (JSONObject) jsonTokenerroom.nextValue();
                brick.setRoom_name(jsonObjectroom.getString("now"));
                brick.setRoom_type(jsonObjectroom.getString("old"));
                String the_time = object.getString("the_time");
                JSONTokener jsonTokenerthe_time = new JSONTokener(the_time);
                JSONObject jsonObjectthe_time = (JSONObject) jsonTokenerthe_time.nextValue();
                brick.setShuaka(jsonObjectthe_time.getString("end"));
                String group_info = object.getString("group_info");
                JSONTokener jsonTokenergroup_info = new JSONTokener(group_info);
                JSONObject jsonObjectgroup_info = (JSONObject) jsonTokenergroup_info.nextValue();
                brick.setWiFi(jsonObjectgroup_info.getString("available"));
                brick.setYanyi(jsonObjectgroup_info.getString("size"));
                String restaurant = object.getString("restaurant");
                JSONTokener jsonTokenerrestaurant = new JSONTokener(restaurant);
                JSONObject jsonObjectrestaurant = (JSONObject) jsonTokenerrestaurant.nextValue();
                // Restaurant keys map phone, dist, rid, addr, pic, types and name into Phone,
                // Image1, Image5, Address, Img_path, Image2 and Name.
                brick.setPhone(jsonObjectrestaurant.getString("phone"));
                brick.setImage1(jsonObjectrestaurant.getString("dist"));
                brick.setImage5(jsonObjectrestaurant.getString("rid"));
                brick.setAddress(jsonObjectrestaurant.getString("addr"));
                brick.setImg_path(jsonObjectrestaurant.getString("pic"));
                brick.setImage2(jsonObjectrestaurant.getString("types"));
                brick.setName(jsonObjectrestaurant.getString("name"));
            }
        });
        return brick;
    }

    /**
     * Restaurant rows from data.list: district_name goes into Address and business_dist,
     * dishes_type and hui into Image1 to Image3. Each of these keys is required for every row.
     */
    @Override
    public List<Brick> wql_json_special_restaurant(String json) throws Exception {
        final List<Brick> data = new ArrayList<>();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                String message = jsonObject.getString("message");
                String code = jsonObject.getString("code");
                String string = jsonObject.getString("data");
                JSONTokener tokener = new JSONTokener(string);
                JSONObject object = (JSONObject) tokener.nextValue();
                JSONArray array = object.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    Brick brick = new Brick();
                    JSONObject object1 = array.getJSONObject(i);
                    brick.setId(object1.getString("id"));
                    brick.setName(object1.getString("name"));
                    brick.setAddress(object1.getString("district_name"));
                    brick.setImg_path(object1.getString("guide_image"));
                    brick.setImage1(object1.getString("business_dist"));
                    brick.setImage2(object1.getString("dishes_type"));
                    brick.setImage3(object1.getString("hui"));
                    data.add(brick);
                }
            }
        });
        return data;
    }

    /**
     * Same row mapping as wql_json_special_restaurant, with summary added in Image4. A row without
     * summary stops the loop.
     */
    @Override
    public List<Brick> wql_json_tandian(String json) throws Exception {
        final List<Brick> data = new ArrayList<>();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                String message = jsonObject.getString("message");
                String code = jsonObject.getString("code");
                String string = jsonObject.getString("data");
                JSONTokener tokener = new JSONTokener(string);
                JSONObject object = (JSONObject) tokener.nextValue();
                JSONArray array = object.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    Brick brick = new Brick();
                    JSONObject object1 = array.getJSONObject(i);
                    brick.setId(object1.getString("id"));
                    brick.setName(object1.getString("name"));
                    brick.setAddress(object1.getString("district_name"));
                    brick.setImg_path(object1.getString("guide_image"));
                    brick.setImage1(object1.getString("business_dist"));
                    brick.setImage2(object1.getString("dishes_type"));
                    brick.setImage3(object1.getString("hui"));
                    brick.setImage4(object1.getString("summary"));
                    data.add(brick);
                }
            }
        });
        return data;
    }

    /**
     * Same row mapping as wql_json_special_restaurant, with no extra keys.
     */
    @Override
    public List<Brick> wql_json_concern_restaurant(String json) throws Exception {
        final List<Brick> data = new ArrayList<>();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                String message = jsonObject.getString("message");
                String code = jsonObject.getString("code");
                String string = jsonObject.getString("data");
                JSONTokener tokener = new JSONTokener(string);
                JSONObject object = (JSONObject) tokener.nextValue();
                JSONArray array = object.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    Brick brick = new Brick();
                    JSONObject object1 = array.getJSONObject(i);
                    brick.setId(object1.getString("id"));
                    brick.setName(object1.getString("name"));
                    brick.setAddress(object1.getString("district_name"));
                    brick.setImg_path(object1.getString("guide_image"));
                    brick.setImage1(object1.getString("business_dist"));
                    brick.setImage2(object1.getString("dishes_type"));
                    brick.setImage3(object1.getString("hui"));
                    data.add(brick);
                }
            }
        });
        return data;
    }

    /**
     * Profile update result: status through getInt into Flag and msg into Image2.
     */
    @Override
    public Brick wql_json_infos_update(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String a = jsonObject.getString("data");
                JSONTokener b = new JSONTokener(a);
                JSONObject o = (JSONObject) b.nextValue();
                brick.setFlag(o.getInt("status"));
                brick.setImage2(o.getString("msg"));
            }
        });
        return brick;
    }

    /**
     * Coupon rows from data.list. num goes into Phone, guanzhu_discount into Image1, kind1 into
     * B_timeA, and kind2 and kind3 into Image2 and Image3.
     */
    @Override
    public List<Brick> wql_json_coupons(String json) throws Exception {
        final List<Brick> data = new ArrayList<>();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                String message = jsonObject.getString("message");
                String code = jsonObject.getString("code");
                String string = jsonObject.getString("data");
                JSONTokener tokener = new JSONTokener(string);
                JSONObject object = (JSONObject) tokener.nextValue();
                JSONArray array = object.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    Brick brick = new Brick();
                    JSONObject object1 = array.getJSONObject(i);
                    brick.setId(object1.getString("id"));
                    brick.setConcern(object1.getString("concern"));
                    brick.setPhone(object1.getString("num"));
                    brick.setDishes_discount(object1.getString("dishes_discount"));
                    brick.setImage1(object1.getString("guanzhu_discount"));
                    brick.setAddress(object1.getString("address"));
                    brick.setImg_path(object1.getString("guide_image"));
                    brick.setB_timeA(object1.getString("kind1"));
                    brick.setImage2(object1.getString("kind2"));
                    brick.setImage3(object1.getString("kind3"));
                    brick.setWine_discount(object1.getString("wine_discount"));
                    brick.setName(object1.getString("name"));
                    data.add(brick);
                }
            }
        });
        return data;
    }

    /**
     * Same mapping as wql_json_coupons, with distance added in Dan_count. A row without distance
     * stops the loop.
     */
    @Override
    public List<Brick> wql_json_coupons_new(String json) throws Exception {
        final List<Brick> data = new ArrayList<>();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                String message = jsonObject.getString("message");
                String code = jsonObject.getString("code");
                String string = jsonObject.getString("data");
                JSONTokener tokener = new JSONTokener(string);
                JSONObject object = (JSONObject) tokener.nextValue();
                JSONArray array = object.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    Brick brick = new Brick();
                    JSONObject object1 = array.getJSONObject(i);
                    brick.setId(object1.getString("id"));
                    brick.setConcern(object1.getString("concern"));
                    brick.setPhone(object1.getString("num"));
                    brick.setDishes_discount(object1.getString("dishes_discount"));
                    brick.setImage1(object1.getString("guanzhu_discount"));
                    brick.setAddress(object1.getString("address"));
                    brick.setImg_path(object1.getString("guide_image"));
                    brick.setB_timeA(object1.getString("kind1"));
                    brick.setImage2(object1.getString("kind2"));
                    brick.setImage3(object1.getString("kind3"));
                    brick.setWine_discount(object1.getString("wine_discount"));
                    brick.setName(object1.getString("name"));
                    brick.setDan_count(object1.getString("distance"));
                    data.add(brick);
                }
            }
        });
        return data;
    }

    /**
     * The user's own coupons: rest_id and r_name go into Id and Name, content into Concern,
     * expiry_date into B_timeA and role into Image1.
     */
    @Override
    public List<Brick> wql_json_mycoupons(String json) throws Exception {
        final List<Brick> data = new ArrayList<>();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                String message = jsonObject.getString("message");
                String code = jsonObject.getString("code");
                String string = jsonObject.getString("data");
                JSONTokener tokener = new JSONTokener(string);
                JSONObject object = (JSONObject) tokener.nextValue();
                JSONArray array = object.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    Brick brick = new Brick();
                    JSONObject object1 = array.getJSONObject(i);
                    brick.setId(object1.getString("rest_id"));
                    brick.setName(object1.getString("r_name"));
                    brick.setConcern(object1.getString("content"));
                    brick.setPhone(object1.getString("phone"));
                    brick.setB_timeA(object1.getString("expiry_date"));
                    brick.setImage1(object1.getString("role"));
                    brick.setAddress(object1.getString("address"));
                    data.add(brick);
                }
            }
        });
        return data;
    }

    /**
     * One message: information, add_time and title from data go into Image1, Image2 and Title.
     */
    @Override
    public Brick wql_json_me_messageinfo(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String data = jsonObject.getString("data");
                JSONTokener tokener = new JSONTokener(data);
                JSONObject object = (JSONObject) tokener.nextValue();
                brick.setImage1(object.getString("information"));
                brick.setImage2(object.getString("add_time"));
                brick.setTitle(object.getString("title"));
            }
        });
        return brick;
    }

    /**
     * Message list rows. status passes through getInt into Photos_num, is_push through getBoolean
     * into B_bbbb, goto into Room_type and ext2 into Image1.
     */
    @Override
    public List<Brick> wql_json_me_mymessage(String json) throws Exception {
        final List<Brick> list = new ArrayList<>();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                String message = jsonObject.getString("message");
                String code = jsonObject.getString("code");
                String data = jsonObject.getString("data");
                JSONTokener tokener = new JSONTokener(data);
                JSONObject data1 = (JSONObject) tokener.nextValue();
                JSONArray array = data1.getJSONArray("list");
                for (int a = 0; a < array.length(); a++) {
                    Brick brick = new Brick();
                    JSONObject object = array.getJSONObject(a);
                    brick.setPhotos_num(object.getInt("status"));
                    brick.setConcern(object.getString("information"));
                    brick.setRoom_type(object.getString("goto"));
                    brick.setTitle(object.getString("title"));
                    brick.setId(object.getString("id"));
                    brick.setB_timeA(object.getString("add_time"));
                    brick.setB_bbbb(object.getBoolean("is_push"));
                    brick.setImage1(object.getString("ext2"));
                    list.add(brick);
                }
            }
        });
        return list;
    }

    @Override
    public Brick wql_json_me(String json) throws Exception {
        final Brick brick = new Brick();
        // A full parse sets flag to 1. The try wraps the whole call. If sugar_getJson_ONE throws, flag becomes 0 and the partly
        // filled brick is returned instead of an exception.
        try {
            sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
                @Override
                public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                    brick.setMessage(jsonObject.getString("message"));
                    brick.setCode(jsonObject.getString("code"));
                    String data = jsonObject.getString("data");
                    JSONTokener tokener = new JSONTokener(data);
                    JSONObject object = (JSONObject) tokener.nextValue();
                    brick.setImage1(object.getString("qrcode_img"));
                    brick.setImage2(object.getString("headimage"));
                    brick.setName(object.getString("nickname"));
                    brick.setId(object.getString("id"));
                    brick.setPhone(object.getString("phone"));
                    brick.setB_jiage(object.getString("jifen"));
                    brick.setTese_content(object.getString("new_qrcode"));
                    // Flag 1 is the last write in the callback, so it appears only when every key
                    // above was read.
                    brick.setFlag(1);
                }
            });
        } catch (Exception e) {
            brick.setFlag(0);
            zSugar.log("“我”的信息接口出现问题");
        }
        return brick;
    }

    /**
     * Checkout detail from data. The scalar keys go into the Yf, Ddf, Yj and Zj setters and others
     * as listed; preset_dishs fill B_a, preset_wine B_b and youhui B_c.
     */
    @Override
    public Brick wql_json_settlement(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String data = jsonObject.getString("data");
                JSONTokener tokener = new JSONTokener(data);
                JSONObject object = (JSONObject) tokener.nextValue();
                brick.setId(object.getString("id"));
                brick.setYf(object.getString("yingfu"));
                brick.setRoom_name(object.getString("room_name"));
                brick.setName(object.getString("rest_name"));
                brick.setDdf(object.getString("dianfu"));
                brick.setImage3(object.getString("numpeople"));
                brick.setYj(object.getString("yajin"));
                brick.setAddress(object.getString("address"));
                brick.setB_timeA(object.getString("preset_time"));
                brick.setZj(object.getString("total"));
                brick.setImage5(object.getString("status"));
                brick.setImage4(object.getString("time"));
                brick.setWiFi(object.getString("add_time"));
                brick.setOpen(object.getString("phone"));
                // msg is the only optional key. When it is missing, Shixiao_yuanyin stays unset
                // and parsing goes on.
                try {
                    brick.setShixiao_yuanyin(object.getString("msg"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dishes and wines use the same entry mapping, with num read through getInt into
                // Photos_num. A non-numeric num throws out of the callback after the earlier lists
                // were set.
                JSONArray array = object.getJSONArray("preset_dishs");
                List<Brick> dishs_list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    Brick brick1 = new Brick();
                    JSONObject jsonObject1 = array.getJSONObject(i);
                    brick1.setId(jsonObject1.getString("id"));
                    brick1.setName(jsonObject1.getString("name"));
                    brick1.setDishes_discount(jsonObject1.getString("discount_price"));
                    brick1.setDan_original_price(jsonObject1.getString("price"));
                    brick1.setPhotos_num(jsonObject1.getInt("num"));
                    dishs_list.add(brick1);
                }
                brick.setB_a(dishs_list);
                JSONArray jsonArray_wines = object.getJSONArray("preset_wine");
                List<Brick> wine_list = new ArrayList<>();
                for (int a = 0; a < jsonArray_wines.length(); a++) {
                    Brick brick1 = new Brick();
                    JSONObject jsonObject1 = jsonArray_wines.getJSONObject(a);
                    brick1.setId(jsonObject1.getString("id"));
                    brick1.setName(jsonObject1.getString("name"));
                    brick1.setDishes_discount(jsonObject1.getString("discount_price"));
                    brick1.setDan_original_price(jsonObject1.getString("price"));
                    brick1.setPhotos_num(jsonObject1.getInt("num"));
                    wine_list.add(brick1);
                }
                brick.setB_b(wine_list);
                // youhui entries keep msg, first and second in Image5, Db_name and Db_flag.
                JSONArray youhui = object.getJSONArray("youhui");
                List<Brick> youhui_list = new ArrayList<>();
                for (int b = 0; b < youhui.length(); b++) {
                    Brick brick1 = new Brick();
                    JSONObject jsonObject1 = youhui.getJSONObject(b);
                    brick1.setImage5(jsonObject1.getString("msg"));
                    brick1.setDb_name(jsonObject1.getString("first"));
                    brick1.setDb_flag(jsonObject1.getString("second"));
                    youhui_list.add(brick1);
                }
                brick.setB_c(youhui_list);
            }
        });
        return brick;
    }

    /**
     * Order submit result: _id, error and the inner code go into Id, B_sex and Open. The top-level
     * code stays in Code, so the two codes are kept apart.
     */
    @Override
    public Brick wql_json_ddxx(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String data = jsonObject.getString("data");
                JSONTokener tokener = new JSONTokener(data);
                JSONObject object = (JSONObject) tokener.nextValue();
                brick.setId(object.getString("_id"));
                brick.setB_sex(object.getString("error"));
                brick.setOpen(object.getString("code"));
            }
        });
        return brick;
    }

    /**
     * Same as wql_json_ddxx, adding status in Image1 and size in Title.
     */
    @Override
    public Brick wql_json_neworder(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String data = jsonObject.getString("data");
                JSONTokener tokener = new JSONTokener(data);
                JSONObject object = (JSONObject) tokener.nextValue();
                brick.setId(object.getString("_id"));
                brick.setB_sex(object.getString("error"));
                brick.setImage1(object.getString("status"));
                brick.setOpen(object.getString("code"));
                brick.setTitle(object.getString("size"));
            }
        });
        return brick;
    }

    /**
     * B_bbbb reads success from inside data, not from the top level. The try around the call
     * swallows any exception that reaches it, so callers can only judge the result from which
     * fields are set.
     */
    @Override
    public Brick wql_json_add_friend(String json) throws Exception {
        final Brick brick = new Brick();
        try {
            sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
                @Override
                public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                    brick.setMessage(jsonObject.getString("message"));
                    brick.setCode(jsonObject.getString("code"));
                    String data = jsonObject.getString("data");
                    JSONTokener tokener = new JSONTokener(data);
                    JSONObject object = (JSONObject) tokener.nextValue();
                    brick.setB_sex(object.getString("error"));
                    brick.setB_bbbb(object.getBoolean("success"));
                }
            });
        } catch (Exception e) {
        }
        return brick;
    }

    @Override
    public Brick wql_json_groupinvite(String json) throws Exception {
        final Brick brick = new Brick();
        // The method returns brick: one entry per tab (b_timeA label, b_a deals), as
        // KaiTuanQingKeActivity2 reads it. brick1 keeps the flattened item list.
        final Brick brick1 = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                String message = jsonObject.getString("message");
                // When message equals "field" the list is skipped, and B_a is later replaced by an
                // empty list below.
                if (!message.equals("field")) {
                    brick.setMessage(jsonObject.getString("message"));
                    brick.setCode(jsonObject.getString("code"));
                    String data1 = jsonObject.getString("data");
                    JSONTokener tokener = new JSONTokener(data1);
                    JSONObject object = (JSONObject) tokener.nextValue();
                    JSONArray jsonArray = object.getJSONArray("list");
                    List<Brick> b_a = new ArrayList<>();
                    for (int a = 0; a < jsonArray.length(); a++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(a);
                        Brick brick2 = new Brick();
                        // time labels the group. Each deal in its data array stores available,
                        // dist, name, img, old_price, new_price, _id and size in Dan_count,
                        // Address, Title, Image1, B_jiage, B_xianjia, Id and B_phone.
                        brick2.setB_timeA(jsonObject1.getString("time"));
                        JSONArray data2 = jsonObject1.getJSONArray("data");
                        List<Brick> list1 = new ArrayList<>();
                        for (int b = 0; b < data2.length(); b++) {
                            JSONObject data3 = data2.getJSONObject(b);
                            Brick brick3 = new Brick();
                            brick3.setDan_count(data3.getString("available"));
                            brick3.setAddress(data3.getString("dist"));
                            brick3.setTitle(data3.getString("name"));
                            brick3.setImage1(data3.getString("img"));
                            brick3.setB_jiage(data3.getString("old_price"));
                            brick3.setB_xianjia(data3.getString("new_price"));
                            brick3.setId(data3.getString("_id"));
                            brick3.setB_phone(data3.getString("size"));
                            list1.add(brick3);
                        }
                        brick2.setB_a(list1);
                        b_a.add(brick2);
                        brick.setB_a(b_a);
                    }
                }
            }
        });
        // Flattens the groups into one list in server order and drops each group's time. Two
        // groups of 3 and 2 items give 5 entries. The callback sets B_a only when message is not
        // "field" and list has at least one group; otherwise B_a becomes an empty list here, so
        // callers see no tabs.
        List<Brick> list_data = new ArrayList<>();
        if (brick.getB_a() == null) {
            brick.setB_a(new ArrayList<Brick>());
        }
        // Reading B_a here assumes the callback has already run when sugar_getJson_ONE returns,
        // since nothing else fills it.
        for (int a = 0; a < brick.getB_a().size(); a++) {
            list_data.addAll(brick.getB_a().get(a).getB_a());
        }
        brick1.setB_a(list_data);
        return brick;
    }

    /**
     * Menu plans from data.menu. Each plan keeps its totals and prices in Id, B_sex, Title, Zj,
     * Yf, Image5, Yj, Open and Ddf; its dishes and wines merged in B_a; and its youhui pairs in
     * B_b.
     */
    @Override
    public Brick wql_json_dish_menu_one(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String data = jsonObject.getString("data");
                JSONTokener tokener = new JSONTokener(data);
                JSONObject object = (JSONObject) tokener.nextValue();
                JSONArray jsonArray = object.getJSONArray("menu");
                List<Brick> b_a = new ArrayList<>();
                for (int a = 0; a < jsonArray.length(); a++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(a);
                    Brick brick1 = new Brick();
                    brick1.setId(jsonObject1.getString("id"));
                    brick1.setB_sex(jsonObject1.getString("tishi"));
                    brick1.setTitle(jsonObject1.getString("r_name"));
                    brick1.setZj(jsonObject1.getString("total"));
                    brick1.setYf(jsonObject1.getString("yingfu"));
                    brick1.setImage5(jsonObject1.getString("deposit"));
                    brick1.setYj(jsonObject1.getString("yajin"));
                    brick1.setOpen(jsonObject1.getString("open"));
                    brick1.setDdf(jsonObject1.getString("dianfu"));
                    // Dishes and wines share one list with the dishes first. For example, 2 dishes
                    // and 1 wine give 3 entries, and index 2 is the wine. Nothing in an entry
                    // marks which kind it is, so the order is the only sign.
                    JSONArray dishs = jsonObject1.getJSONArray("preset_dishs");
                    List<Brick> br = new ArrayList<>();
                    for (int b = 0; b < dishs.length(); b++) {
                        JSONObject object1 = dishs.getJSONObject(b);
                        Brick brick2 = new Brick();
                        brick2.setId(object1.getString("id"));
                        brick2.setTitle(object1.getString("name"));
                        brick2.setB_xianjia(object1.getString("price"));
                        brick2.setDan_count(object1.getString("num"));
                        brick2.setB_jiage(object1.getString("discount_price"));
                        br.add(brick2);
                    }
                    JSONArray wine = jsonObject1.getJSONArray("preset_wine");
                    for (int b = 0; b < wine.length(); b++) {
                        JSONObject object1 = wine.getJSONObject(b);
                        Brick brick2 = new Brick();
                        brick2.setId(object1.getString("id"));
                        brick2.setTitle(object1.getString("name"));
                        brick2.setB_xianjia(object1.getString("price"));
                        brick2.setDan_count(object1.getString("num"));
                        brick2.setB_jiage(object1.getString("discount_price"));
                        br.add(brick2);
                    }
                    // youhui entries keep first and second in Title and Name.
                    JSONArray array = jsonObject1.getJSONArray("youhui");
                    List<Brick> brickList = new ArrayList<>();
                    for (int c = 0; c < array.length(); c++) {
                        JSONObject object1 = array.getJSONObject(c);
                        Brick brick2 = new Brick();
                        brick2.setTitle(object1.getString("first"));
                        brick2.setName(object1.getString("second"));
                        brickList.add(brick2);
                    }
                    brick1.setB_b(brickList);
                    brick1.setB_a(br);
                    b_a.add(brick1);
                    // brick.B_a is reassigned after each complete plan. A failure inside plan k
                    // leaves B_a with plans 0 to k-1, and the half-built plan is dropped.
                    brick.setB_a(b_a);
                }
            }
        });
        return brick;
    }

    /**
     * Holds the same data as wql_json_dish_menu_one with the keys read in a different order. Each
     * plan's youhui list is stored in B_b before its dishes are read, and the resulting fields are
     * the same.
     */
    @Override
    public Brick wql_json_dish_menu_list(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String data = jsonObject.getString("data");
                JSONTokener tokener = new JSONTokener(data);
                JSONObject object = (JSONObject) tokener.nextValue();
                JSONArray jsonArray = object.getJSONArray("menu");
                List<Brick> b_a = new ArrayList<>();
                for (int a = 0; a < jsonArray.length(); a++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(a);
                    Brick brick1 = new Brick();
                    brick1.setId(jsonObject1.getString("id"));
                    brick1.setB_sex(jsonObject1.getString("tishi"));
                    brick1.setTitle(jsonObject1.getString("r_name"));
                    brick1.setZj(jsonObject1.getString("total"));
                    brick1.setOpen(jsonObject1.getString("open"));
                    JSONArray array = jsonObject1.getJSONArray("youhui");
                    List<Brick> brickList = new ArrayList<>();
                    for (int c = 0; c < array.length(); c++) {
                        JSONObject object1 = array.getJSONObject(c);
                        Brick brick2 = new Brick();
                        brick2.setTitle(object1.getString("first"));
                        brick2.setName(object1.getString("second"));
                        brickList.add(brick2);
                    }
                    brick1.setB_b(brickList);
                    brick1.setYf(jsonObject1.getString("yingfu"));
                    brick1.setImage5(jsonObject1.getString("deposit"));
                    brick1.setYj(jsonObject1.getString("yajin"));
                    brick1.setDdf(jsonObject1.getString("dianfu"));
                    JSONArray dishs = jsonObject1.getJSONArray("preset_dishs");
                    List<Brick> br = new ArrayList<>();
                    for (int b = 0; b < dishs.length(); b++) {
                        JSONObject object1 = dishs.getJSONObject(b);
                        Brick brick2 = new Brick();
                        brick2.setId(object1.getString("id"));
                        brick2.setTitle(object1.getString("name"));
                        brick2.setB_xianjia(object1.getString("price"));
                        brick2.setDan_count(object1.getString("num"));
                        brick2.setB_jiage(object1.getString("discount_price"));
                        br.add(brick2);
                    }
                    JSONArray wine = jsonObject1.getJSONArray("preset_wine");
                    for (int b = 0; b < wine.length(); b++) {
                        JSONObject object1 = wine.getJSONObject(b);
                        Brick brick2 = new Brick();
                        brick2.setId(object1.getString("id"));
                        brick2.setTitle(object1.getString("name"));
                        brick2.setB_xianjia(object1.getString("price"));
                        brick2.setDan_count(object1.getString("num"));
                        brick2.setB_jiage(object1.getString("discount_price"));
                        br.add(brick2);
                    }
                    brick1.setB_a(br);
                    b_a.add(brick1);
                    brick.setB_a(b_a);
                }
            }
        });
        return brick;
    }

    /**
     * Picture menu: the id from data and a list of desc and img pairs in Img_desc and Img_path.
     */
    @Override
    public Brick wql_json_pic_menu_all(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String data = jsonObject.getString("data");
                JSONTokener tokener = new JSONTokener(data);
                JSONObject object = (JSONObject) tokener.nextValue();
                brick.setId(object.getString("id"));
                JSONArray array = object.getJSONArray("list");
                List<Brick> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    Brick brick1 = new Brick();
                    JSONObject jsonObject1 = array.getJSONObject(i);
                    brick1.setImg_desc(jsonObject1.getString("desc"));
                    brick1.setImg_path(jsonObject1.getString("img"));
                    list.add(brick1);
                }
                brick.setB_a(list);
            }
        });
        return brick;
    }

    /**
     * Recommended dishes: discount_price goes into Zhifubao and price into Weixin, beside id and
     * name.
     */
    @Override
    public Brick wql_json_pic_menu_tuijiancai(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String data = jsonObject.getString("data");
                JSONTokener tokener = new JSONTokener(data);
                JSONObject object = (JSONObject) tokener.nextValue();
                brick.setId(object.getString("id"));
                JSONArray array = object.getJSONArray("tuijiancai");
                List<Brick> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    Brick brick1 = new Brick();
                    JSONObject jsonObject1 = array.getJSONObject(i);
                    brick1.setId(jsonObject1.getString("id"));
                    brick1.setName(jsonObject1.getString("name"));
                    brick1.setZhifubao(jsonObject1.getString("discount_price"));
                    brick1.setWeixin(jsonObject1.getString("price"));
                    list.add(brick1);
                }
                brick.setB_a(list);
            }
        });
        return brick;
    }

    /**
     * Same mapping as wql_json_pic_menu_tuijiancai, read from the wine array instead.
     */
    @Override
    public Brick wql_json_pic_menu_jiupin(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String data = jsonObject.getString("data");
                JSONTokener tokener = new JSONTokener(data);
                JSONObject object = (JSONObject) tokener.nextValue();
                brick.setId(object.getString("id"));
                JSONArray array = object.getJSONArray("wine");
                List<Brick> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    Brick brick1 = new Brick();
                    JSONObject jsonObject1 = array.getJSONObject(i);
                    brick1.setId(jsonObject1.getString("id"));
                    brick1.setName(jsonObject1.getString("name"));
                    brick1.setZhifubao(jsonObject1.getString("discount_price"));
                    brick1.setWeixin(jsonObject1.getString("price"));
                    list.add(brick1);
                }
                brick.setB_a(list);
            }
        });
        return brick;
    }

    /**
     * Menu totals: total as text in B_sex, and dish_num through getInt into Photos_num.
     */
    @Override
    public Brick wql_json_dish_menu_count(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String data = jsonObject.getString("data");
                JSONTokener tokener = new JSONTokener(data);
                JSONObject object = (JSONObject) tokener.nextValue();
                brick.setB_sex(object.getString("total"));
                brick.setPhotos_num(object.getInt("dish_num"));
            }
        });
        return brick;
    }

    /**
     * Builds the ordering menu as Entity groups, each holding its dish Entities. Unlike the other
     * parsers, any exception that reaches the try around the call is swallowed, and the groups
     * added before the failure are returned.
     */
    public List<Entity> wql_json_dish_menu(String json) throws Exception {
        List<Entity> leftStr = new ArrayList<Entity>();
        try {
            sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
                @Override
                public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                    String message = jsonObject.getString("message");
                    String code = jsonObject.getString("code");
                    String data = jsonObject.getString("data");
                    JSONTokener tokener = new JSONTokener(data);
                    JSONObject object = (JSONObject) tokener.nextValue();
                    // total is read once and copied into every group's qian below, so all groups
                    // share the same overall total.
                    String sszj = object.getString("total");
                    JSONArray menu_json_a = object.getJSONArray("menu");
                    for (int i = 0; i < menu_json_a.length(); i++) {
                        Entity entity = new Entity();
                        JSONObject menu_json_a_ObjectB = menu_json_a.getJSONObject(i);
                        entity.setName(menu_json_a_ObjectB.getString("name"));
                        // Only the first group is marked with B true, which gives an initial
                        // selection. An empty menu yields an empty list with nothing marked.
                        if (i == 0) {
                            entity.setB(true);
                        } else {
                            entity.setB(false);
                        }
                        List<Entity> entities = new ArrayList<Entity>();
                        JSONArray json_b = menu_json_a_ObjectB.getJSONArray("list");
                        for (int j = 0; j < json_b.length(); j++) {
                            Entity entity1 = new Entity();
                            JSONObject o = json_b.getJSONObject(j);
                            entity1.set_id(o.getString("id"));
                            entity1.setName(o.getString("name"));
                            entity1.setNo(o.getInt("num"));
                            entity1.setPrice(o.getString("price"));
                            entity1.setDiscount_price(o.getString("discount_price"));
                            entity1.setIs_discount(o.getBoolean("is_discount"));
                            entity1.setIs_recommend(o.getBoolean("is_recommend"));
                            entity1.setGuide_image(o.getString("guide_image"));
                            entity1.setType(o.getString("type"));
                            // Each dish gets the local id "i-j", its group and item positions. For
                            // example, the third item of the second group becomes "1-2". The
                            // server's id is kept separately through set_id.
                            entity1.setId(i + "-" + j);
                            // Every dish starts with the quantity "0" whatever the server sent.
                            // The server's num goes into No.
                            entity1.setShuliang("0");
                            entities.add(entity1);
                        }
                        entity.setLe1(entities);
                        entity.setQian(sszj);
                        leftStr.add(entity);
                    }
                }
            });
        } catch (Exception e) {
        }
        return leftStr;
    }

    /**
     * Password reset result: _id, info and ispass from data go into Id, B_sex and B_bbbb.
     */
    @Override
    public Brick wql_json_resetpassword(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String data = jsonObject.getString("data");
                JSONTokener tokener = new JSONTokener(data);
                JSONObject object = (JSONObject) tokener.nextValue();
                brick.setId(object.getString("_id"));
                brick.setB_sex(object.getString("info"));
                brick.setB_bbbb(object.getBoolean("ispass"));
            }
        });
        return brick;
    }

    /**
     * Same mapping as wql_json_resetpassword, with user_type added in Dishes_type.
     */
    @Override
    public Brick wql_json_code_login(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String data = jsonObject.getString("data");
                JSONTokener tokener = new JSONTokener(data);
                JSONObject object = (JSONObject) tokener.nextValue();
                brick.setId(object.getString("_id"));
                brick.setB_sex(object.getString("info"));
                brick.setB_bbbb(object.getBoolean("ispass"));
                brick.setDishes_type(object.getString("user_type"));
            }
        });
        return brick;
    }

    /**
     * SMS result: message from inside data goes into Title, apart from the top-level message in
     * Message, and ispass goes into B_bbbb.
     */
    @Override
    public Brick wql_json_send_sms(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String data = jsonObject.getString("data");
                JSONTokener tokener = new JSONTokener(data);
                JSONObject object = (JSONObject) tokener.nextValue();
                brick.setTitle(object.getString("message"));
                brick.setB_bbbb(object.getBoolean("ispass"));
            }
        });
        return brick;
    }

    /**
     * Same mapping as wql_json_resetpassword: _id, info and ispass.
     */
    @Override
    public Brick wql_json_user_register(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String data = jsonObject.getString("data");
                JSONTokener tokener = new JSONTokener(data);
                JSONObject object = (JSONObject) tokener.nextValue();
                brick.setId(object.getString("_id"));
                brick.setB_sex(object.getString("info"));
                brick.setB_bbbb(object.getBoolean("ispass"));
            }
        });
        return brick;
    }

    /**
     * Same mapping as wql_json_resetpassword: _id, info and ispass.
     */
    @Override
    public Brick wql_json_verify_login(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String data = jsonObject.getString("data");
                JSONTokener tokener = new JSONTokener(data);
                JSONObject object = (JSONObject) tokener.nextValue();
                brick.setId(object.getString("_id"));
                brick.setB_sex(object.getString("info"));
                brick.setB_bbbb(object.getBoolean("ispass"));
            }
        });
        return brick;
    }

    /**
     * Room result: msg, status through getInt, and order_id go into Title, B_type and Open.
     */
    @Override
    public Brick wql_json_getroom(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String data = jsonObject.getString("data");
                JSONTokener tokener = new JSONTokener(data);
                JSONObject object = (JSONObject) tokener.nextValue();
                brick.setTitle(object.getString("msg"));
                brick.setB_type(object.getInt("status"));
                brick.setOpen(object.getString("order_id"));
            }
        });
        return brick;
    }

    @Override
    public Brick wql_json_getphone(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String data = jsonObject.getString("data");
                // data is stored as raw text in Phone without being parsed, so an object sent
                // there arrives as its JSON text.
                brick.setPhone(data);
            }
        });
        return brick;
    }

    /**
     * Business areas from data.biz_areas. latitude, longitude and sort go into Img_desc, Img_path
     * and Phone, which differs from the Image1 to Image3 mapping used by wql_json_special_type.
     */
    @Override
    public Brick wql_json_getbusiness(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String data = jsonObject.getString("data");
                JSONTokener tokener = new JSONTokener(data);
                JSONObject object = (JSONObject) tokener.nextValue();
                JSONArray jsonArray = object.getJSONArray("biz_areas");
                List<Brick> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object1 = jsonArray.getJSONObject(i);
                    Brick brick1 = new Brick();
                    brick1.setId(object1.getString("biz_area_id"));
                    brick1.setName(object1.getString("biz_area_name"));
                    brick1.setImg_desc(object1.getString("latitude"));
                    brick1.setImg_path(object1.getString("longitude"));
                    brick1.setPhone(object1.getString("sort"));
                    list.add(brick1);
                }
                brick.setB_a(list);
            }
        });
        return brick;
    }

    /**
     * Districts from data.district: id and district_name into Id and Name.
     */
    @Override
    public Brick wql_json_all_district(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String data = jsonObject.getString("data");
                JSONTokener tokener = new JSONTokener(data);
                JSONObject object = (JSONObject) tokener.nextValue();
                JSONArray jsonArray = object.getJSONArray("district");
                List<Brick> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object1 = jsonArray.getJSONObject(i);
                    Brick brick1 = new Brick();
                    brick1.setId(object1.getString("id"));
                    brick1.setName(object1.getString("district_name"));
                    list.add(brick1);
                }
                brick.setB_a(list);
            }
        });
        return brick;
    }

    /**
     * Same desc and img mapping as wql_json_pic_menu_all, without the top-level id.
     */
    @Override
    public Brick wql_json_fandian_pic(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String data = jsonObject.getString("data");
                JSONTokener tokener = new JSONTokener(data);
                JSONObject object = (JSONObject) tokener.nextValue();
                JSONArray jsonArray = object.getJSONArray("list");
                List<Brick> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object1 = jsonArray.getJSONObject(i);
                    Brick brick1 = new Brick();
                    brick1.setImg_desc(object1.getString("desc"));
                    brick1.setImg_path(object1.getString("img"));
                    list.add(brick1);
                }
                brick.setB_a(list);
            }
        });
        return brick;
    }

    /**
     * Location choice result. biz_area_id and biz_area_name go into Img_path and Img_desc and are
     * optional. Any failure before them passes the raw json, the exception message and the context
     * to Bug_GC.HUISHOU instead of throwing.
     */
    @Override
    public Brick wql_json_xuanze_location(String json, Context context) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                try {
                    brick.setMessage(jsonObject.getString("message"));
                    brick.setCode(jsonObject.getString("code"));
                    String data = jsonObject.getString("data");
                    JSONTokener tokener = new JSONTokener(data);
                    JSONObject object = (JSONObject) tokener.nextValue();
                    // A missing biz area prints a trace and leaves Img_path and Img_desc unset,
                    // while Message and Code stay set.
                    try {
                        brick.setImg_path(object.getString("biz_area_id"));
                        brick.setImg_desc(object.getString("biz_area_name"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    Bug_GC.HUISHOU(json, e.getMessage(), context);
                }
            }
        });
        return brick;
    }

    /**
     * Restaurant detail from data. Several keys have fallbacks; every other key is required, and
     * two empty catches swallow any failure. A reply missing, say, address returns a brick with
     * everything before that key set and nothing after it, with no flag saying so.
     */
    @Override
    public Brick wql_json_fandian_detail(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String c = jsonObject.getString("data");
                JSONTokener aaa = new JSONTokener(c);
                JSONObject d = (JSONObject) aaa.nextValue();
                // campaign becomes false when it is missing or not a boolean. The inner return
                // leaves the callback only if even that fallback setter throws.
                try {
                    brick.setCampaign(d.getBoolean("campaign"));
                } catch (Exception e) {
                    try {
                        brick.setCampaign(false);
                    } catch (Exception e1) {
                        return;
                    }
                }
                try {
                    brick.setWine_discount(d.getString("wine_discount"));
                    brick.setWiFi(d.getString("WiFi"));
                    brick.setJWT(d.getString("guanzhu"));
                    // xinfener overwrites the Code set from the top-level code, so after this line
                    // getCode no longer returns the reply's code.
                    brick.setCode(d.getString("xinfener"));
                    try {
                        String bidian = d.getString("close_up");
                        brick.setClose_up(bidian);
                    } catch (Exception e) {
                        // A missing close_up falls back to the text "8".
                        brick.setClose_up("8");
                    }
                    // Comment images go into each comment's B_c here, not into B_a as in the other
                    // comment parsers. The comments themselves go into the top-level B_b.
                    JSONArray array_comment = d.getJSONArray("td_comment_list");
                    List<Brick> list_commnet = new ArrayList<Brick>();
                    try {
                        for (int j = 0; j < array_comment.length(); j++) {
                            Brick b1 = new Brick();
                            JSONObject obj = array_comment.getJSONObject(j);
                            b1.setImage3(obj.getString("_id"));
                            b1.setB_timeA(obj.getString("addtime"));
                            b1.setDb_id(obj.getString("restaurant_id"));
                            b1.setId(obj.getString("webuser_id"));
                            b1.setCode(obj.getString("content"));
                            b1.setImage2(obj.getString("source"));
                            b1.setImage1(obj.getString("recommendation"));
                            b1.setName(obj.getString("webuser_name"));
                            b1.setB_type(obj.getInt("is_best"));
                            b1.setImg_path(obj.getString("webuser_headimg"));
                            b1.setRenjun(obj.getDouble("expend"));
                            b1.setPingfen(obj.getDouble("score"));
                            JSONArray j_images = obj.getJSONArray("images");
                            List<Brick> li_images = new ArrayList<Brick>();
                            for (int i = 0; i < j_images.length(); i++) {
                                Brick b2 = new Brick();
                                b2.setImage5(j_images.get(i).toString());
                                li_images.add(b2);
                            }
                            b1.setB_c(li_images);
                            list_commnet.add(b1);
                        }
                        brick.setB_b(list_commnet);
                        try {
                            // restaurant_discount is optional and falls back to "" in Db_id.
                            brick.setDb_id(d.getString("restaurant_discount"));
                        } catch (Exception e) {
                            brick.setDb_id("");
                        }
                        brick.setDb_name(d.getString("kaituan"));
                        brick.setImage5(d.getString("kaituan_id"));
                        brick.setName(d.getString("name"));
                        brick.setShuaka(d.getString("shuaka"));
                        brick.setWeixin(d.getString("weixin"));
                        brick.setYanyi(d.getString("yanyi"));
                        brick.setXusk(d.getString("school_coupons"));
                        brick.setRenjun(d.getDouble("expend"));
                        brick.setPingfen(d.getDouble("score"));
                        brick.setDishes_type(d.getString("dishes_type"));
                        brick.setZhifubao(d.getString("zhifubao"));
                        brick.setXiaoshi(d.getString("24xiaoshi"));
                        brick.setDishes_discount(d.getString("dishes_discount"));
                        brick.setPhone(d.getString("phone"));
                        brick.setTingchechang(d.getString("tingchechang"));
                        brick.setAddress(d.getString("address"));
                        // photos_num goes through getInt. A non-numeric value ends the parse here,
                        // with the fields above already set.
                        brick.setPhotos_num(d.getInt("photos_num"));
                        brick.setOpen(d.getString("open"));
                        brick.setFandian_id(d.getString("id"));
                        brick.setConcern(d.getString("concern"));
                        // zc1, zc2 and have_summary go into is_dingzuo, is_diancai and B_bbbb, so
                        // for this reply B_bbbb is not a success flag.
                        brick.setIs_dingzuo(d.getBoolean("zc1"));
                        brick.setIs_diancai(d.getBoolean("zc2"));
                        brick.setB_bbbb(d.getBoolean("have_summary"));
                        brick.setIs_take_out(d.getBoolean("is_take_out"));
                        brick.setTake_out_privilege(d.getString("take_out_privilege"));
                        // zuobiao is a nested object. c2 goes into Image1 and c1 into Image2, in
                        // that order.
                        String zuobiao = d.getString("zuobiao");
                        JSONTokener tokenerzuobiao = new JSONTokener(zuobiao);
                        JSONObject jsonObjectshow_zuobiao = (JSONObject) tokenerzuobiao.nextValue();
                        brick.setImage1(jsonObjectshow_zuobiao.getString("c2"));
                        brick.setImage2(jsonObjectshow_zuobiao.getString("c1"));
                        String show_photos = d.getString("show_photos");
                        JSONTokener j_show_photos = new JSONTokener(show_photos);
                        JSONObject jsonObjectshow_photos = (JSONObject) j_show_photos.nextValue();
                        brick.setImg_path(jsonObjectshow_photos.getString("img"));
                        brick.setImg_desc(jsonObjectshow_photos.getString("desc"));
                        String rooms = d.getString("rooms");
                        JSONTokener j_rooms = new JSONTokener(rooms);
                        JSONObject jsonObjectroom = (JSONObject) j_rooms.nextValue();
                        brick.setRoom_name(jsonObjectroom.getString("room_name"));
                        // room_type is optional inside rooms and falls back to "". room_name is
                        // required.
                        try {
                            brick.setRoom_type(jsonObjectroom.getString("room_type"));
                        } catch (Exception e) {
                            brick.setRoom_type("");
                        }
                        String coupons = d.getString("coupons");
                        JSONTokener j_coupons = new JSONTokener(coupons);
                        JSONObject jsonObjectcoupons = (JSONObject) j_coupons.nextValue();
                        brick.setCoupons_content(jsonObjectcoupons.getString("content"));
                        brick.setCoupons_id(jsonObjectcoupons.getString("id"));
                        // Recommended dishes keep only name and id, in Title and Id, and form B_a.
                        JSONArray tuijiancai = d.getJSONArray("tuijiancai");
                        List<Brick> list_tuijiancai = new ArrayList<>();
                        for (int i = 0; i < tuijiancai.length(); i++) {
                            Brick brick1 = new Brick();
                            JSONObject jsonObject1 = tuijiancai.getJSONObject(i);
                            brick1.setTitle(jsonObject1.getString("name"));
                            brick1.setId(jsonObject1.getString("id"));
                            list_tuijiancai.add(brick1);
                        }
                        brick.setB_a(list_tuijiancai);
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                }
            }
        });
        return brick;
    }

    /**
     * Notices from the top-level newslist: each entry's title becomes a Brick.
     */
    @Override
    public List<Brick> json_jc_Push_New(String json) throws Exception {
        final List<Brick> list = new ArrayList<Brick>();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                JSONArray j_notice = jsonObject.getJSONArray("newslist");
                for (int i = 0; i < j_notice.length(); i++) {
                    Brick notice = new Brick();
                    JSONObject j = j_notice.getJSONObject(i);
                    notice.setTitle(j.getString("title"));
                    list.add(notice);
                }
            }
        });
        return list;
    }

    /**
     * Search results from data.list: id and name go into Id and Title. A missing list or a bad
     * entry is caught and ignored, and the returned list keeps the entries added before it.
     */
    @Override
    public List<Brick> json_sousuo(String json) throws Exception {
        final List<Brick> list = new ArrayList<Brick>();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                Brick b = new Brick();
                b.setMessage(jsonObject.getString("message"));
                b.setCode(jsonObject.getString("code"));
                String a = jsonObject.getString("data");
                JSONTokener aaa = new JSONTokener(a);
                JSONObject d = (JSONObject) aaa.nextValue();
                try {
                    JSONArray fj = d.getJSONArray("list");
                    for (int i = 0; i < fj.length(); i++) {
                        Brick bousuo = new Brick();
                        JSONObject jsonA = fj.getJSONObject(i);
                        bousuo.setId(jsonA.getString("id"));
                        bousuo.setTitle(jsonA.getString("name"));
                        list.add(bousuo);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        });
        return list;
    }

    /**
     * Restaurant share card from data: restaurant_name, headimage, district, dishes_type,
     * restaurant_sq, summary, url and concern. A missing key is ignored, and the keys after it
     * stay unset.
     */
    @Override
    public Brick json_shilian(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String a = jsonObject.getString("data");
                JSONTokener aaa = new JSONTokener(a);
                JSONObject d = (JSONObject) aaa.nextValue();
                try {
                    brick.setTitle(d.getString("restaurant_name"));
                    brick.setImage1(d.getString("headimage"));
                    brick.setAddress(d.getString("district"));
                    brick.setDb_name(d.getString("dishes_type"));
                    brick.setB_bfname(d.getString("restaurant_sq"));
                    brick.setB_bfid(d.getString("summary"));
                    brick.setImage2(d.getString("url"));
                    brick.setDb_flag(d.getString("concern"));
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        });
        return brick;
    }

    /**
     * Home screen data. The four results are stored on brick only at the end of the callback, so a
     * failure in the turnsimg, kaituan, img or coupons sections leaves brick with only Message,
     * Code and B_bbbb.
     */
    @Override
    public Brick json_SHOUYE(String json) throws Exception {
        final Brick brick = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                brick.setMessage(jsonObject.getString("message"));
                brick.setCode(jsonObject.getString("code"));
                String kai = jsonObject.getString("data");
                JSONTokener sss = new JSONTokener(kai);
                JSONObject kkk = (JSONObject) sss.nextValue();
                // prize_switch becomes false when it is missing or not a boolean, so B_bbbb is
                // always set once data has parsed.
                try {
                    boolean sshengfu = kkk.getBoolean("prize_switch");
                    brick.setB_bbbb(sshengfu);
                } catch (Exception e) {
                    brick.setB_bbbb(false);
                }
                // Carousel entries keep img in Image1 and url in Image2. json_lunhuantu stores the
                // same two keys the other way round.
                JSONArray j_lht = kkk.getJSONArray("turnsimg");
                List<Brick> lb_lht = new ArrayList<Brick>();
                for (int i = 0; i < j_lht.length(); i++) {
                    JSONObject s_lht = j_lht.getJSONObject(i);
                    Brick b_lht = new Brick();
                    b_lht.setImage1(s_lht.getString("img"));
                    b_lht.setImage2(s_lht.getString("url"));
                    lb_lht.add(b_lht);
                }
                JSONArray j_kaituan = kkk.getJSONArray("kaituan");
                List<Brick> lb_kaituan = new ArrayList<Brick>();
                for (int i = 0; i < j_kaituan.length(); i++) {
                    JSONObject s_kaituan = j_kaituan.getJSONObject(i);
                    Brick b_kaituan = new Brick();
                    b_kaituan.setId(s_kaituan.getString("restaurant_id"));
                    b_kaituan.setImage1(s_kaituan.getString("pic")); // 图片
                    b_kaituan.setB_jiage(s_kaituan.getString("old_price")); //原价
                    b_kaituan.setB_gx_describe(s_kaituan.getString("detail"));
                    b_kaituan.setB_timeA(s_kaituan.getString("time_range")); //时间
                    b_kaituan.setTitle(s_kaituan.getString("restaurant_name")); //店名
                    b_kaituan.setB_xianjia(s_kaituan.getString("now_price")); //现价
                    b_kaituan.setAddress(s_kaituan.getString("size")); //限量
                    b_kaituan.setImage5(s_kaituan.getString("group_id"));
                    lb_kaituan.add(b_kaituan);
                }
                // img is a nested object that heads the b_zhuanshu1 block. The coupons array
                // becomes that block's B_a, with rest_id, img, rest_name, title1 and title2 as
                // listed.
                String img = kkk.getString("img");
                JSONTokener imgs = new JSONTokener(img);
                JSONObject imgss = (JSONObject) imgs.nextValue();
                Brick b_zhuanshu1 = new Brick();
                b_zhuanshu1.setImg_path(imgss.getString("img")); // 专属独享
                b_zhuanshu1.setTitle(imgss.getString("title")); // 专属独享
                JSONArray j_zhuanshu = kkk.getJSONArray("coupons");
                List<Brick> lb_zhuanshu = new ArrayList<Brick>();
                for (int i = 0; i < j_zhuanshu.length(); i++) {
                    JSONObject s_zhuanshu = j_zhuanshu.getJSONObject(i);
                    Brick b_zhuanshu = new Brick();
                    b_zhuanshu.setId(s_zhuanshu.getString("rest_id"));
                    b_zhuanshu.setB_pic(s_zhuanshu.getString("img"));
                    b_zhuanshu.setTitle(s_zhuanshu.getString("rest_name"));
                    b_zhuanshu.setImage1(s_zhuanshu.getString("title1"));
                    b_zhuanshu.setImage2(s_zhuanshu.getString("title2"));
                    lb_zhuanshu.add(b_zhuanshu);
                }
                b_zhuanshu1.setB_a(lb_zhuanshu);
                String c = kkk.getString("recommend");
                JSONTokener fff = new JSONTokener(c);
                JSONObject ddd = (JSONObject) fff.nextValue();
                Brick jinrii = new Brick();
                // The recommend section is optional inside its catch. Flag 1 means it parsed fully
                // and Flag 0 means it failed partway, with the fields read before the failure
                // kept. The recommend key itself is still required.
                try {
                    jinrii.setImage5(ddd.getString("restaurant_id")); // 餐厅ID
                    jinrii.setImg_path(ddd.getString("headimage"));  //餐厅图片
                    jinrii.setTitle(ddd.getString("restaurant_name")); // 店名
                    jinrii.setB_gx_describe(ddd.getString("content")); //推荐理由，店的描述
                    JSONArray j_jinri = ddd.getJSONArray("dishs");
                    List<Brick> lb_jinri = new ArrayList<Brick>();
                    for (int i = 0; i < j_jinri.length(); i++) {
                        JSONObject s_jinri = j_jinri.getJSONObject(i);
                        Brick b_jinri = new Brick();
                        b_jinri.setB_pic(s_jinri.getString("dishs_img")); //菜品图片
                        lb_jinri.add(b_jinri);
                    }
                    jinrii.setB_a(lb_jinri);
                    jinrii.setFlag(1);
                } catch (Exception e) {
                    jinrii.setFlag(0);
                }
                brick.setB_b(lb_lht);// 滚动图
                brick.setB_a(lb_kaituan);// 开团
                brick.setBrick_a(b_zhuanshu1);// 专属独享
                brick.setBrick_b(jinrii);// 今日推荐
            }
        });
        return brick;
    }

    /**
     * Member rows from data.list: gender and user_type go through getInt into B_peo and B_type. A
     * failure is caught and ignored, and the list keeps the rows parsed before it.
     */
    @Override
    public List<Brick> json_dianfen(String json) throws Exception {
        final List<Brick> list = new ArrayList<Brick>();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                Brick b = new Brick();
                b.setMessage(jsonObject.getString("message"));
                b.setCode(jsonObject.getString("code"));
                String a = jsonObject.getString("data");
                JSONTokener aaa = new JSONTokener(a);
                JSONObject d = (JSONObject) aaa.nextValue();
                try {
                    JSONArray fj = d.getJSONArray("list");
                    for (int i = 0; i < fj.length(); i++) {
                        Brick bousuo = new Brick();
                        JSONObject jsonA = fj.getJSONObject(i);
                        bousuo.setId(jsonA.getString("id"));
                        bousuo.setTitle(jsonA.getString("nickname"));
                        bousuo.setB_pic(jsonA.getString("headimage"));
                        bousuo.setB_timeA(jsonA.getString("birthday"));
                        bousuo.setDg_a_id(jsonA.getString("automembers_id"));
                        bousuo.setB_peo(jsonA.getInt("gender"));
                        bousuo.setB_type(jsonA.getInt("user_type"));
                        bousuo.setB_phone(jsonA.getString("phone"));
                        list.add(bousuo);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        });
        return list;
    }

    /**
     * Same row mapping as json_dianfen, wrapped in a Brick with the rows in B_b. count is read
     * first, so a missing count leaves B_b as an empty list.
     */
    @Override
    public Brick json_dianfen1(String json) throws Exception {
        final Brick b3 = new Brick();
        final List<Brick> list = new ArrayList<Brick>();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {

                b3.setMessage(jsonObject.getString("message"));
                b3.setCode(jsonObject.getString("code"));
                String a = jsonObject.getString("data");
                JSONTokener aaa = new JSONTokener(a);
                JSONObject d = (JSONObject) aaa.nextValue();
                try {
                    // getInt accepts a numeric count or numeric text and the result is stored as
                    // text, so 12 becomes "12".
                    b3.setB_jiage(d.getInt("count") + "");
                    JSONArray fj = d.getJSONArray("list");
                    for (int i = 0; i < fj.length(); i++) {
                        Brick bousuo = new Brick();
                        JSONObject jsonA = fj.getJSONObject(i);
                        bousuo.setId(jsonA.getString("id"));
                        bousuo.setTitle(jsonA.getString("nickname"));
                        bousuo.setB_pic(jsonA.getString("headimage"));
                        bousuo.setB_timeA(jsonA.getString("birthday"));
                        bousuo.setDg_a_id(jsonA.getString("automembers_id"));
                        bousuo.setB_peo(jsonA.getInt("gender"));
                        bousuo.setB_type(jsonA.getInt("user_type"));
                        bousuo.setB_phone(jsonA.getString("phone"));
                        list.add(bousuo);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                // B_b is set outside the try, so it is never null after a parse that reached this
                // point, even if the rows failed.
                b3.setB_b(list);

            }
        });
        return b3;
    }

    /**
     * Same wrapper as json_dianfen1, without count and with only id, nickname, headimage and
     * user_type per row.
     */
    @Override
    public Brick json_dianfen120(String json) throws Exception {
        final Brick b3 = new Brick();
        final List<Brick> list = new ArrayList<Brick>();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {

                b3.setMessage(jsonObject.getString("message"));
                b3.setCode(jsonObject.getString("code"));
                String a = jsonObject.getString("data");
                JSONTokener aaa = new JSONTokener(a);
                JSONObject d = (JSONObject) aaa.nextValue();
                try {
                    JSONArray fj = d.getJSONArray("list");
                    for (int i = 0; i < fj.length(); i++) {
                        Brick bousuo = new Brick();
                        JSONObject jsonA = fj.getJSONObject(i);
                        bousuo.setId(jsonA.getString("id"));
                        bousuo.setTitle(jsonA.getString("nickname"));
                        bousuo.setB_pic(jsonA.getString("headimage"));
                        bousuo.setB_type(jsonA.getInt("user_type"));
                        list.add(bousuo);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                b3.setB_b(list);

            }
        });
        return b3;
    }

    /**
     * Member detail. data.info fills the top-level fields; data.total entries fill B_b with total
     * and preset_time; data.comment entries fill B_a with comment_text and post_date.
     */
    @Override
    public Brick json_dianfen120_detail(String json) throws Exception {
        final List<Brick> list = new ArrayList<Brick>();
        final List<Brick> list_cc = new ArrayList<Brick>();
        final Brick b3 = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {

                b3.setMessage(jsonObject.getString("message"));
                b3.setCode(jsonObject.getString("code"));
                String a = jsonObject.getString("data");
                JSONTokener aaa = new JSONTokener(a);
                JSONObject d = (JSONObject) aaa.nextValue();
                try {
                    String info = d.getString("info");
                    JSONTokener iii = new JSONTokener(info);
                    JSONObject dd = (JSONObject) iii.nextValue();
                    b3.setId(dd.getString("id"));
                    b3.setTitle(dd.getString("nickname"));
                    b3.setB_pic(dd.getString("headimage"));
                    b3.setB_timeA(dd.getString("birthday"));
                    b3.setB_phone(dd.getString("phone"));
                    JSONArray total = d.getJSONArray("total");
                    for (int i = 0; i < total.length(); i++) {
                        Brick bousuo = new Brick();
                        JSONObject jsonA = total.getJSONObject(i);
                        bousuo.setB_jiage(jsonA.getString("total"));
                        bousuo.setB_timeA(jsonA.getString("preset_time"));
                        list.add(bousuo);
                    }
                    JSONArray fj = d.getJSONArray("comment");
                    for (int i = 0; i < fj.length(); i++) {
                        Brick bousuo = new Brick();
                        JSONObject jsonA = fj.getJSONObject(i);
                        bousuo.setB_gx_describe(jsonA.getString("comment_text"));
                        bousuo.setB_timeB(jsonA.getString("post_date"));
                        list_cc.add(bousuo);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                // Both lists are set outside the try, so they exist even when info or an array
                // failed. They then hold only the entries parsed before the failure.
                b3.setB_b(list);
                b3.setB_a(list_cc);

            }
        });
        return b3;
    }

    /**
     * Rows like json_dianfen, but with addtime in B_timeB, restaurant_id in Dg_a_id and status
     * instead of gender in B_peo.
     */
    @Override
    public List<Brick> json_dianfen0(String json) throws Exception {
        final List<Brick> list = new ArrayList<Brick>();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                Brick b = new Brick();
                b.setMessage(jsonObject.getString("message"));
                b.setCode(jsonObject.getString("code"));
                String a = jsonObject.getString("data");
                JSONTokener aaa = new JSONTokener(a);
                JSONObject d = (JSONObject) aaa.nextValue();
                try {
                    JSONArray fj = d.getJSONArray("list");
                    for (int i = 0; i < fj.length(); i++) {
                        Brick bousuo = new Brick();
                        JSONObject jsonA = fj.getJSONObject(i);
                        bousuo.setId(jsonA.getString("id"));
                        bousuo.setTitle(jsonA.getString("nickname"));
                        bousuo.setB_pic(jsonA.getString("headimage"));
                        bousuo.setB_timeA(jsonA.getString("birthday"));
                        bousuo.setB_timeB(jsonA.getString("addtime"));
                        bousuo.setDg_a_id(jsonA.getString("restaurant_id"));
                        bousuo.setB_peo(jsonA.getInt("status"));
                        bousuo.setB_type(jsonA.getInt("user_type"));
                        bousuo.setB_phone(jsonA.getString("phone"));
                        list.add(bousuo);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        });
        return list;
    }

    /**
     * Same rows as json_dianfen0 wrapped in a Brick, with count stored as text in B_jiage as in
     * json_dianfen1.
     */
    @Override
    public Brick json_dianfen01(String json) throws Exception {
        final List<Brick> list = new ArrayList<Brick>();
        final Brick b3 = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {

                b3.setMessage(jsonObject.getString("message"));
                b3.setCode(jsonObject.getString("code"));
                String a = jsonObject.getString("data");
                JSONTokener aaa = new JSONTokener(a);
                JSONObject d = (JSONObject) aaa.nextValue();
                try {
                    b3.setB_jiage(d.getInt("count") + "");
                    JSONArray fj = d.getJSONArray("list");
                    for (int i = 0; i < fj.length(); i++) {
                        Brick bousuo = new Brick();
                        JSONObject jsonA = fj.getJSONObject(i);
                        bousuo.setId(jsonA.getString("id"));
                        bousuo.setTitle(jsonA.getString("nickname"));
                        bousuo.setB_pic(jsonA.getString("headimage"));
                        bousuo.setB_timeA(jsonA.getString("birthday"));
                        bousuo.setB_timeB(jsonA.getString("addtime"));
                        bousuo.setDg_a_id(jsonA.getString("restaurant_id"));
                        bousuo.setB_peo(jsonA.getInt("status"));
                        bousuo.setB_type(jsonA.getInt("user_type"));
                        bousuo.setB_phone(jsonA.getString("phone"));
                        list.add(bousuo);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                b3.setB_b(list);

            }
        });
        return b3;
    }

    /**
     * Only the top-level message is stored.
     */
    @Override
    public Brick json_insert_dianfen(String json) throws Exception {
        final Brick b = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {

                b.setMessage(jsonObject.getString("message"));


            }
        });
        return b;
    }

    /**
     * The updated member from data fills Id, Title, B_pic, B_timeA, B_timeB, Dg_a_id and B_phone.
     * A missing key is ignored, and the keys after it stay unset.
     */
    @Override
    public Brick json_up_dianfen(String json) throws Exception {
        final List<Brick> list = new ArrayList<Brick>();
        final Brick b = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                b.setMessage(jsonObject.getString("message"));
                b.setCode(jsonObject.getString("code"));
                String a = jsonObject.getString("data");
                JSONTokener aaa = new JSONTokener(a);
                JSONObject d = (JSONObject) aaa.nextValue();
                try {
                    b.setId(d.getString("id"));
                    b.setTitle(d.getString("nickname"));
                    b.setB_pic(d.getString("headimage"));
                    b.setB_timeA(d.getString("birthday"));
                    b.setB_timeB(d.getString("addtime"));
                    b.setDg_a_id(d.getString("restaurant_id"));
                    b.setB_phone(d.getString("phone"));
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        });
        return b;
    }

    /**
     * The result comes only from getConnectionInfo: null when that returns null, otherwise the
     * SSID it reports.
     */
    @Override
    public String wifiName(Context context) throws Exception {
        WifiManager mgr = null;
        String str_SSID = null;
        mgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int wifiState = mgr.getWifiState();
        WifiInfo info = mgr.getConnectionInfo();
        str_SSID = info == null ? null : info.getSSID();
        return str_SSID;
    }

    /**
     * A jwt in data sets JWT and B_bbbb true. Without it, B_bbbb takes the auto boolean. If auto
     * is missing as well, the getBoolean in the catch throws out of the callback.
     */
    @Override
    public Brick jx_yz(String json) throws Exception {
        final Brick b = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                b.setMessage(jsonObject.getString("message"));
                b.setCode(jsonObject.getString("code"));
                String a = jsonObject.getString("data");
                JSONTokener aaa = new JSONTokener(a);
                JSONObject d = (JSONObject) aaa.nextValue();
                try {
                    String jwtt = d.getString("jwt");
                    b.setJWT(jwtt);
                    b.setB_bbbb(true);
                } catch (Exception e) {
                    boolean va = d.getBoolean("auto");
                    b.setB_bbbb(va);
                }

            }
        });
        return b;
    }

    /**
     * Returns a fixed string; context is not read.
     */
    @Override
    public String getJwt(Context context) throws Exception {
        return "YOUR_JWT_TOKEN";
    }

    /**
     * Returns a fixed string; context is not read.
     */
    @Override
    public String getFDID(Context context) throws Exception {
        return "57329b1f0c1d9b2f4c85f8e3";
    }

    /**
     * Returns the top-level auto value. If the callback never sets it, the result is whatever the
     * new Brick held for B_bbbb.
     */
    @Override
    public boolean pd_Yao(String json) throws Exception {
        final Brick b = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                boolean xs = jsonObject.getBoolean("auto");
                b.setB_bbbb(xs);
            }
        });
        return b.getB_bbbb();
    }

    /**
     * Order detail from data. preset_dishs go into B_b and preset_wine into B_a, the reverse of
     * wql_json_settlement, so readers must not share code between the two without swapping.
     */
    @Override
    public Brick json_dingdanxiangxi(String json) throws Exception {
        final Brick b = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                b.setMessage(jsonObject.getString("message"));
                b.setCode(jsonObject.getString("code"));
                String c = jsonObject.getString("data");
                JSONTokener aaa = new JSONTokener(c);
                JSONObject d = (JSONObject) aaa.nextValue();
                try {
                    b.setTitle(d.getString("username"));
                    b.setDg_a_id(d.getString("deposit"));
                    b.setDg_b_id(d.getString("total"));
                    b.setB_bfid(d.getString("dis_message"));
                    // preset_time is written into both B_bfname and B_timeA, so either field gives
                    // the same value.
                    b.setB_bfname(d.getString("preset_time"));
                    b.setB_jiage(d.getString("numpeople"));
                    b.setB_xianjia(d.getString("demand"));
                    // source goes through getInt into Flag. A non-numeric source ends the parse,
                    // and the dish and wine lists stay unset.
                    b.setFlag(d.getInt("source"));
                    b.setB_timeA(d.getString("preset_time"));
                    b.setB_phone(d.getString("phone"));
                    b.setDb_flag(d.getString("status"));
                    JSONArray focs = d.getJSONArray("preset_dishs");
                    List<Brick> dishs = new ArrayList<Brick>();
                    for (int i = 0; i < focs.length(); i++) {
                        Brick b3 = new Brick();
                        JSONObject c3 = focs.getJSONObject(i);
                        b3.setTitle(c3.getString("name"));
                        b3.setB_peo(c3.getInt("num"));
                        b3.setB_xianjia(c3.getString("discount_price"));
                        dishs.add(b3);
                    }
                    JSONArray iio = d.getJSONArray("preset_wine");
                    List<Brick> wines = new ArrayList<Brick>();
                    for (int i = 0; i < iio.length(); i++) {
                        Brick b3 = new Brick();
                        JSONObject c3 = iio.getJSONObject(i);
                        b3.setTitle(c3.getString("name"));
                        b3.setB_peo(c3.getInt("num"));
                        b3.setB_xianjia(c3.getString("discount_price"));
                        wines.add(b3);
                    }
                    b.setB_a(wines);
                    b.setB_b(dishs);
                } catch (Exception e) {
                }
            }
        });
        return b;
    }

    /**
     * Login reply without a data wrapper. Code holds the success value as text, and Id holds
     * either the user id or, on failure, the info text.
     */
    @Override
    public Brick json_denglu1(String json) throws Exception {
        final Brick b = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                b.setCode(jsonObject.getString("success"));
                // getString turns a JSON boolean into the text "true" or "false", so this
                // comparison works whether success arrives as a boolean or as text.
                if (jsonObject.getString("success").equals("true")) {
                    b.setId(jsonObject.getString("id"));
                    b.setTitle(jsonObject.getString("name"));
                } else {
                    b.setId(jsonObject.getString("info"));
                }

            }
        });
        return b;
    }

    /**
     * Only the top-level success, as text, is kept, in Message.
     */
    @Override
    public Brick getgetSMS(String json) throws Exception {
        final Brick b = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                b.setMessage(jsonObject.getString("success"));
            }
        });
        return b;
    }

    /**
     * Contact details from data: email, address and phone go into B_xianjia, B_jiage and B_phone.
     * A missing key is ignored.
     */
    @Override
    public Brick json_gywm(String json) throws Exception {
        final Brick b = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                b.setMessage(jsonObject.getString("message"));
                b.setCode(jsonObject.getString("code"));
                String ok = jsonObject.getString("data");
                JSONTokener ojb = new JSONTokener(ok);
                JSONObject ok1 = (JSONObject) ojb.nextValue();
                try {
                    b.setB_xianjia(ok1.getString("email"));
                    b.setB_jiage(ok1.getString("address"));
                    b.setB_phone(ok1.getString("phone"));
                } catch (Exception e) {
                }

            }
        });
        return b;
    }

    /**
     * Push message rows from data.list: id, title and add_time. Rows parsed before a failure are
     * kept, and B_b is set in every case.
     */
    @Override
    public Brick json_tuisong124(String json) throws Exception {
        final List<Brick> list = new ArrayList<Brick>();
        final Brick b = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                b.setMessage(jsonObject.getString("message"));
                b.setCode(jsonObject.getString("code"));
                String a = jsonObject.getString("data");
                JSONTokener aaa = new JSONTokener(a);
                JSONObject d = (JSONObject) aaa.nextValue();
                try {
                    JSONArray fj = d.getJSONArray("list");
                    for (int i = 0; i < fj.length(); i++) {
                        Brick jinri = new Brick();
                        JSONObject jjj = fj.getJSONObject(i);
                        jinri.setId(jjj.getString("id"));
                        jinri.setTitle(jjj.getString("title"));
                        jinri.setB_timeB(jjj.getString("add_time"));
                        list.add(jinri);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                b.setB_b(list);

            }
        });
        return b;
    }

    /**
     * Activity banners from data.huodong keep url in Image1 and img in Image2, the reverse of the
     * turnsimg mapping in json_SHOUYE. There is no catch, so a bad entry leaves B_b unset.
     */
    @Override
    public Brick json_lunhuantu(String json) throws Exception {
        final List<Brick> list = new ArrayList<Brick>();
        final Brick b = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                b.setMessage(jsonObject.getString("message"));
                b.setCode(jsonObject.getString("code"));
                String a = jsonObject.getString("data");
                JSONTokener aaa = new JSONTokener(a);
                JSONObject d = (JSONObject) aaa.nextValue();
                JSONArray dd = d.getJSONArray("huodong");
                for (int i = 0; i < dd.length(); i++) {
                    Brick c = new Brick();
                    JSONObject fff = dd.getJSONObject(i);
                    c.setImage1(fff.getString("url"));
                    c.setImage2(fff.getString("img"));
                    list.add(c);
                }
                b.setB_b(list);

            }
        });
        return b;
    }

    /**
     * Labels both buttons with today's date and makes each one open a date picker. The picker is
     * given the shared date strings and the button it should update.
     */
    private void lingtian(Context context, Button btn_begin, Button btn_end) {// 日期插件
        long time_LT = System.currentTimeMillis();
        // Both formatters use the default locale and time zone, so the labels follow the device
        // settings.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(time_LT);
        str_date = format1.format(curDate);
        str_date1 = format.format(curDate);
        btn_begin.setText(str_date1);
        btn_end.setText(str_date1);
        // The listener reads context, str_date and str_date1 only when clicked. The cast to
        // Activity throws there, not during setup, if the context is not an Activity.
        btn_begin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimePickDialogUtil atepicker = new DateTimePickDialogUtil((Activity) context, str_date, str_date1, true);
                atepicker.dateTimePicKDialog(btn_begin);
            }
        });
        btn_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimePickDialogUtil datepicker = new DateTimePickDialogUtil((Activity) context, str_date, str_date1, true);
                datepicker.dateTimePicKDialog(btn_end);
            }
        });
    }

    /**
     * Feedback result: status from data goes through getBoolean into B_bbbb.
     */
    @Override
    public Brick json_yjfk_user(String json) throws Exception {
        final Brick b = new Brick();
        sugarServer.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                b.setMessage(jsonObject.getString("message"));
                b.setCode(jsonObject.getString("code"));
                String ojj = jsonObject.getString("data");
                JSONTokener tokener = new JSONTokener(ojj);
                JSONObject o2j = (JSONObject) tokener.nextValue();
                b.setB_bbbb(o2j.getBoolean("status"));
            }
        });
        return b;
    }

}
