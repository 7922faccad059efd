/*
 * Keeps one static flag shared by all instances and applies it to the layouts handed in. hello and
 * pl_list each store their layout and set it visible when add_flag is true, gone when false.
 */
package com.jalretor.akte.sj.sj_201706051432;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class Wo_add_pinglun {
    private Context context;
    /**
     * Read only at the moment hello or pl_list runs. Changing it afterwards does not update
     * layouts already set.
     */
    public static boolean add_flag=true;
    private LinearLayout ll_wo_add;
    private LinearLayout ll_pl_list;
    public Wo_add_pinglun(Context context){
        this.context=context;
    }

    public void hello(LinearLayout ll_wo_add) {
        this.ll_wo_add=ll_wo_add;
        if (!add_flag){
            ll_wo_add.setVisibility(View.GONE);
        }else{
            ll_wo_add.setVisibility(View.VISIBLE);
        }
    }

    public void pl_list(LinearLayout ll_pl_list) {
        this.ll_pl_list=ll_pl_list;
        if (!add_flag){
            ll_pl_list.setVisibility(View.GONE);
        }else{
            ll_pl_list.setVisibility(View.VISIBLE);
        }

    }
}
