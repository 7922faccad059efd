/*
 * Six-string holder filled by its one constructor, with a getter and setter for each field and no
 * validation or copying.
 */
package com.jalretor.akte.love_william.model;

public class GusseYouLikeModel {

    /**
     * These accessors sit above the field declarations, which Java allows. Because the value is a
     * String, sorting or comparing by it needs the caller to parse it first.
     */
    public String getDian_distance() {
        return dian_distance;
    }

    public void setDian_distance(String dian_distance) {
        this.dian_distance = dian_distance;
    }

    private String path_pic;
    private String dian_name;
    private String dian_add;
    /**
     * There are two fixed slots rather than a list, so an instance carries at most two such items
     * and an unused slot is simply left as passed.
     */
    private String youhui_item_1;
    private String youhui_item_2;
    private String dian_distance;

    /**
     * All six parameters are Strings in field order, so swapping two arguments still compiles and
     * silently stores each value in the other field.
     */
    public GusseYouLikeModel(String path_pic, String dian_name, String dian_add, String youhui_item_1, String youhui_item_2, String dian_distance) {
        this.path_pic = path_pic;
        this.dian_name = dian_name;
        this.dian_add = dian_add;
        this.youhui_item_1 = youhui_item_1;
        this.youhui_item_2 = youhui_item_2;
        this.dian_distance = dian_distance;
    }

    public String getPath_pic() {
        return path_pic;
    }

    public void setPath_pic(String path_pic) {
        this.path_pic = path_pic;
    }

    public String getDian_name() {
        return dian_name;
    }

    public void setDian_name(String dian_name) {
        this.dian_name = dian_name;
    }

    public String getDian_add() {
        return dian_add;
    }

    public void setDian_add(String dian_add) {
        this.dian_add = dian_add;
    }

    public String getYouhui_item_1() {
        return youhui_item_1;
    }

    public void setYouhui_item_1(String youhui_item_1) {
        this.youhui_item_1 = youhui_item_1;
    }

    public String getYouhui_item_2() {
        return youhui_item_2;
    }

    public void setYouhui_item_2(String youhui_item_2) {
        this.youhui_item_2 = youhui_item_2;
    }
}
