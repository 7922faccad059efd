/*
 * Groups seven strings with an optional List of childModel, filled through one of two constructors
 * and exposed through accessors. The eight-argument constructor keeps the list reference it is
 * given. The seven-argument one leaves lcb null, so callers of getLcb must handle null until
 * setLcb is called.
 */
package com.jalretor.akte.love_william.model;

import java.util.List;

public class ParentModel {
    private String order_dian_name;
    private String youhui_price;
    private String zj;
    private String xfth;
    private String yf;
    private String yj;
    private String ddf;

    public String getOrder_dian_name() {
        return order_dian_name;
    }

    /**
     * Returns the stored reference itself, so changes a caller makes to the returned list are
     * visible through this object too.
     */
    public List<childModel> getLcb() {
        return lcb;
    }

    public void setLcb(List<childModel> lcb) {
        this.lcb = lcb;
    }
    /**
     * The field stays null when the seven-argument constructor is used and setLcb has not been
     * called.
     */
    private List<childModel> lcb;

    public void setOrder_dian_name(String order_dian_name) {
        this.order_dian_name = order_dian_name;
    }

    public String getZj() {
        return zj;
    }

    public void setZj(String zj) {
        this.zj = zj;
    }

    public String getXfth() {
        return xfth;
    }

    public void setXfth(String xfth) {
        this.xfth = xfth;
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

    public String getDdf() {
        return ddf;
    }

    public void setDdf(String ddf) {
        this.ddf = ddf;
    }

    /**
     * Stores lcb without copying it, so later additions made through the caller's own reference
     * also show up in getLcb.
     */
    public ParentModel(String order_dian_name, String youhui_price, String zj, String xfth, String yf, String yj, String ddf, List<childModel> lcb) {
        this.order_dian_name = order_dian_name;
        this.youhui_price = youhui_price;
        this.zj = zj;
        this.xfth = xfth;
        this.yf = yf;
        this.yj = yj;
        this.ddf = ddf;
        this.lcb = lcb;
    }
    /**
     * Same as the constructor above except that lcb keeps its default of null.
     */
    public ParentModel(String order_dian_name, String youhui_price, String zj, String xfth, String yf, String yj, String ddf) {
        this.order_dian_name = order_dian_name;
        this.youhui_price = youhui_price;
        this.zj = zj;
        this.xfth = xfth;
        this.yf = yf;
        this.yj = yj;
        this.ddf = ddf;
    }

    /**
     * youhui_price and the other amount fields are plain Strings; any totals built from them need
     * the caller to parse each value.
     */
    public String getYouhui_price() {
        return youhui_price;
    }

    public void setYouhui_price(String youhui_price) {
        this.youhui_price = youhui_price;
    }
}
