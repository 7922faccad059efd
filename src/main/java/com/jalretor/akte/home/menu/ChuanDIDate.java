/*
 * Receiver callback: the views pass a chosen string to getValue, then call setValue.
 */
package com.jalretor.akte.home.menu;

public interface ChuanDIDate {

    //获取数值
    public void getValue(String value);

    //设置数值
    public void setValue();

}
