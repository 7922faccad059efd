/*
 * Holds a student's points, kept as a string, and the list of friends they invited; both are
 * read-only through getters.
 */
package com.jalretor.akte.love_william.activity.student.entity;

import java.util.List;

/**
 * 学生积分 {jifen, friends:[邀请到的好友]}（Gson）
 */
public class JiFenEn {

    private String jifen;
    private List<String> friends;

    public String getJifen() {
        return jifen;
    }

    public List<String> getFriends() {
        return friends;
    }
}
