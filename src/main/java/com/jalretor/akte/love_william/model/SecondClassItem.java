/*
 * Holds a second-level filter option whose id and name are fixed at construction and exposed only
 * through getters.
 */
package com.jalretor.akte.love_william.model;

/**
 * 二级筛选项（如商圈）
 */
public class SecondClassItem {
    private int id;
    private String name;

    public SecondClassItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
