/*
 * Holder for one list entry made of four strings, a double and an int, with a getter and setter
 * for each field. The fields are public as well as wrapped by accessors, so callers can write them
 * directly and skip the setters. Nothing validates or recalculates any value.
 */
package com.jalretor.akte.love_william.model;

public class DianCaiListModel {
    public String cai_pic_path;
    public String cai_name;
    public String isYouhui_picpath;
    /**
     * This is a double while cai_yuanjia is a String, so any arithmetic or comparison between the
     * two needs the caller to convert one of them first.
     */
    public double cai_youhuijia;
    public String cai_yuanjia;
    /**
     * Plain int with no bounds: setGoodNum accepts zero and negative values as given.
     */
    public int goodNum;

    public DianCaiListModel(String cai_pic_path, String cai_name, String isYouhui_picpath, double cai_youhuijia, String cai_yuanjia, int goodNum) {
        this.cai_pic_path = cai_pic_path;
        this.cai_name = cai_name;
        this.isYouhui_picpath = isYouhui_picpath;
        this.cai_youhuijia = cai_youhuijia;
        this.cai_yuanjia = cai_yuanjia;
        this.goodNum = goodNum;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public String getCai_pic_path() {
        return cai_pic_path;
    }

    public void setCai_pic_path(String cai_pic_path) {
        this.cai_pic_path = cai_pic_path;
    }

    public String getCai_name() {
        return cai_name;
    }

    public void setCai_name(String cai_name) {
        this.cai_name = cai_name;
    }

    public String getIsYouhui_picpath() {
        return isYouhui_picpath;
    }

    public void setIsYouhui_picpath(String isYouhui_picpath) {
        this.isYouhui_picpath = isYouhui_picpath;
    }

    public double getCai_youhuijia() {
        return cai_youhuijia;
    }

    public void setCai_youhuijia(double cai_youhuijia) {
        this.cai_youhuijia = cai_youhuijia;
    }

    public String getCai_yuanjia() {
        return cai_yuanjia;
    }

    public void setCai_yuanjia(String cai_yuanjia) {
        this.cai_yuanjia = cai_yuanjia;
    }
}
