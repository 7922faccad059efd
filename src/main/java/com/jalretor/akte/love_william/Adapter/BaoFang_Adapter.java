package com.jalretor.akte.love_william.Adapter;

import android.content.Context;

/**
 * 包房类型的筛选列表: the same rows as the cuisine list (CaiXi_Adapter), title highlighted when its flag is 1.
 */
public class BaoFang_Adapter extends CaiXi_Adapter {

    public BaoFang_Adapter(Context context) {
        super(context);
    }
}
