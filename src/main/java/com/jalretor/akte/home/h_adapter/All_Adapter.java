/*
 * Shows every order by reusing Indent_Adapter unchanged with the given context.
 */
package com.jalretor.akte.home.h_adapter;

import android.content.Context;

/**
 * 所有订单页面的适配器
 */
public class All_Adapter extends Indent_Adapter {
    public All_Adapter(Context context) {
        super(context);
    }
}
