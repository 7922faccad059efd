/*
 * Eight-string holder set through one constructor and exposed through a getter and setter per
 * field. Every field is typed String, including the flag in is_guanzhu and the quantity in
 * surplus. Flag tests and numeric work on them are left to callers, which must compare or parse
 * the text themselves.
 */
package com.jalretor.akte.love_william.model;

public class MeiShiDiTuModel {
    private String dian_name;//店名
    private String meishi_dian_pic;//店图片路径
    private String xinfen_youhui;//新粉专享优惠
    private String guanzhu_song;//关注送
    private String caihui_tv;//sxc可以兑换的sxc
    /**
     * The flag is stored as text, not a boolean, so changing it means passing a new string to
     * setIs_guanzhu; nothing here limits which strings are allowed.
     */
    private String is_guanzhu;//关注标记
    private String dian_character;//本店三大特色
    /**
     * The quantity is text rather than an int, so a decrement means parse, subtract and set back.
     * For example, "5" parses to 5, minus 1 is 4, and setSurplus stores "4". Non-numeric text
     * makes Integer.parseInt throw NumberFormatException in the caller.
     */
    private String surplus;//剩余数量

    /**
     * Parameter order matches field order. Since all eight are Strings, swapping arguments
     * compiles silently and puts values in the wrong fields.
     */
    public MeiShiDiTuModel(String dian_name, String meishi_dian_pic, String xinfen_youhui, String guanzhu_song, String caihui_tv, String is_guanzhu, String dian_character, String surplus) {
        this.dian_name = dian_name;
        this.meishi_dian_pic = meishi_dian_pic;
        this.xinfen_youhui = xinfen_youhui;
        this.guanzhu_song = guanzhu_song;
        this.caihui_tv = caihui_tv;
        this.is_guanzhu = is_guanzhu;
        this.dian_character = dian_character;
        this.surplus = surplus;
    }

    public String getDian_name() {
        return dian_name;
    }

    public void setDian_name(String dian_name) {
        this.dian_name = dian_name;
    }

    public String getMeishi_dian_pic() {
        return meishi_dian_pic;
    }

    public void setMeishi_dian_pic(String meishi_dian_pic) {
        this.meishi_dian_pic = meishi_dian_pic;
    }

    public String getXinfen_youhui() {
        return xinfen_youhui;
    }

    public void setXinfen_youhui(String xinfen_youhui) {
        this.xinfen_youhui = xinfen_youhui;
    }

    public String getGuanzhu_song() {
        return guanzhu_song;
    }

    public void setGuanzhu_song(String guanzhu_song) {
        this.guanzhu_song = guanzhu_song;
    }

    public String getCaihui_tv() {
        return caihui_tv;
    }

    public void setCaihui_tv(String caihui_tv) {
        this.caihui_tv = caihui_tv;
    }

    public String getIs_guanzhu() {
        return is_guanzhu;
    }

    public void setIs_guanzhu(String is_guanzhu) {
        this.is_guanzhu = is_guanzhu;
    }

    public String getDian_character() {
        return dian_character;
    }

    public void setDian_character(String dian_character) {
        this.dian_character = dian_character;
    }

    public String getSurplus() {
        return surplus;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }
}
