/*
 * Holds one spinner choice: an ID returned by getID, and display text that toString returns for
 * list adapters.
 */
package com.jalretor.akte.entity;

/**
 * 下拉框的一项：编号和显示的文字（ArrayAdapter 用 toString 显示）
 */
public class SpinnerItem {

    private String ID;
    private String value;

    public SpinnerItem(String ID, String value) {
        this.ID = ID;
        this.value = value;
    }

    public String getID() {
        return ID;
    }

    @Override
    public String toString() {
        return value;
    }
}
