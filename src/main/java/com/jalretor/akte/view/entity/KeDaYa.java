/*
 * Holds one drop-down filter entry whose fields are filled through setters; only id, id_p and the
 * drop-down view can be read back.
 */
package com.jalretor.akte.view.entity;

import com.jalretor.akte.home.menu.ViewMiddle;
import com.jalretor.akte.love_william.menu.Menu_ViewMiddle;

/**
 * 下拉筛选用的一项：所在组和自己的编号、名称、单选按钮 id（key）和组按钮 id（key_p），
 * 以及弹出的下拉 View
 */
public class KeDaYa {

    private String id;
    private String name;
    private String key;
    private String key_p;
    private String id_p;
    private ViewMiddle view;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKey_p(String key_p) {
        this.key_p = key_p;
    }

    public String getId_p() {
        return id_p;
    }

    public void setId_p(String id_p) {
        this.id_p = id_p;
    }

    public ViewMiddle getView() {
        return view;
    }

    public void setView(ViewMiddle view) {
        this.view = view;
    }

    /**
     * 同一个下拉 View，按 Menu_ViewMiddle 取（它是 ViewMiddle 的子类）
     */
    public Menu_ViewMiddle getView2() {
        // Throws ClassCastException if the stored view is a ViewMiddle of another kind; a null
        // view comes back as null.
        return (Menu_ViewMiddle) view;
    }
}
