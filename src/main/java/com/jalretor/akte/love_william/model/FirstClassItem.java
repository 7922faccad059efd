/*
 * Holds a first-level filter option: an id, a name and its second-level options, all set only in
 * the constructor, with getSecondList returning the same list object that was passed in.
 */
package com.jalretor.akte.love_william.model;

import java.util.List;

/**
 * 一级筛选项（如行政区）及其二级列表
 */
public class FirstClassItem {
    private int id;
    private String name;
    private List<SecondClassItem> secondList;

    public FirstClassItem(int id, String name, List<SecondClassItem> secondList) {
        this.id = id;
        this.name = name;
        this.secondList = secondList;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SecondClassItem> getSecondList() {
        return secondList;
    }
}
