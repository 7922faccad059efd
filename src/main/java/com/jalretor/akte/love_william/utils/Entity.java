/*
 * Mutable bean that serves both as a menu category and as a dish, so a menu is a two-level tree of
 * one type: a category nests its dishes as Entity objects in le1. Every String field starts as an
 * empty string, so reading one before its setter gives "" rather than null, while le1 stays null
 * until setLe1 is called.
 */
package com.jalretor.akte.love_william.utils;

import java.util.List;

/**
 * 点菜菜单：分类（name、b = 选中、qian = 合计、le1 = 本类的菜）和菜（_id 服务器编号、id 位置编号
 * “分类-序号”、name、no 数量、price、discount_price、是否优惠 / 推荐、guide_image、type、shuliang）
 */
public class Entity {

    /**
     * The server id is kept apart from the positional id, so both can be carried on the same dish.
     */
    private String _id = "";
    private String id = "";
    private String name = "";
    /**
     * Defaults to 0 until setNo is called.
     */
    private int no;
    /**
     * Both prices are held as text, so any arithmetic on them needs the caller to parse them
     * first.
     */
    private String price = "";
    private String discount_price = "";
    /**
     * The getters for these flags are named is_discount() and is_recommend(), not isXxx().
     */
    private boolean is_discount;
    private boolean is_recommend;
    /**
     * guide_image, shuliang and b have setters but no getters in this class.
     */
    private String guide_image = "";
    private String type = "";
    private String shuliang = "";
    /**
     * qian is text, like the prices, and is only stored here, never computed.
     */
    private String qian = "";
    private boolean b;
    private List<Entity> le1;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public boolean is_discount() {
        return is_discount;
    }

    public void setIs_discount(boolean is_discount) {
        this.is_discount = is_discount;
    }

    public boolean is_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(boolean is_recommend) {
        this.is_recommend = is_recommend;
    }

    public void setGuide_image(String guide_image) {
        this.guide_image = guide_image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setShuliang(String shuliang) {
        this.shuliang = shuliang;
    }

    public String getQian() {
        return qian;
    }

    public void setQian(String qian) {
        this.qian = qian;
    }

    public void setB(boolean b) {
        this.b = b;
    }

    public List<Entity> getLe1() {
        return le1;
    }

    public void setLe1(List<Entity> le1) {
        this.le1 = le1;
    }
}
