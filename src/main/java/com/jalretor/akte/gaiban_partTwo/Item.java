/*
 * Plain item for a tag or a recommended dish: a string id and name that start empty, and a
 * selection flag that starts false.
 */
package com.jalretor.akte.gaiban_partTwo;

/**
 * 标签 / 推荐菜的一项：id、名称、是否选中
 */
public class Item {

    /**
     * The empty defaults mean a fresh Item never returns null from getId or getName.
     */
    private String id = "";
    private String name = "";
    private boolean is_select;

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

    public boolean isIs_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }
}
