package com.jalretor.akte.home.h_adapter;

import android.content.Context;

/**
 * 酒类优惠的列表: the same title rows as GreensPrivilege_Adapter.
 */
public class Liquor_Adapter extends GreensPrivilege_Adapter {

    public Liquor_Adapter(Context context) {
        super(context);
    }
}
