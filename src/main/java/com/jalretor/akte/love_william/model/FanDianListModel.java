/*
 * Holds three strings passed to the only constructor, each exposed through a getter and setter
 * with no checking.
 */
package com.jalretor.akte.love_william.model;

public class FanDianListModel {
    private String fandian_name;
    private String fandian_add;
    private String fandian_tel;

    public String getFandian_name() {
        return fandian_name;
    }

    public void setFandian_name(String fandian_name) {
        this.fandian_name = fandian_name;
    }

    public String getFandian_add() {
        return fandian_add;
    }

    public void setFandian_add(String fandian_add) {
        this.fandian_add = fandian_add;
    }

    public String getFandian_tel() {
        return fandian_tel;
    }

    public void setFandian_tel(String fandian_tel) {
        this.fandian_tel = fandian_tel;
    }

    /**
     * As the only constructor, it means every instance is created with all three values, though
     * null is accepted for each.
     */
    public FanDianListModel(String fandian_name, String fandian_add, String fandian_tel) {
        this.fandian_name = fandian_name;
        this.fandian_add = fandian_add;
        this.fandian_tel = fandian_tel;
    }
}
