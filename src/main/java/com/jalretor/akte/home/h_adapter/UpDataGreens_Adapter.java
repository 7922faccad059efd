package com.jalretor.akte.home.h_adapter;

import android.content.Context;

/**
 * 修改菜单的列表: the same title rows as GreensPrivilege_Adapter.
 */
public class UpDataGreens_Adapter extends GreensPrivilege_Adapter {

    public UpDataGreens_Adapter(Context context) {
        super(context);
    }
}
