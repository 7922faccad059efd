/*
 * Replaces only the row tap handling of XiaoHuoQiu; loading and display come from the parent. A
 * tap still opens the detail screen with the row id when a connection is present. It then also
 * passes that id to zSugar.tiaoShi and finishes the hosting Activity whatever b is set to.
 */
package com.jalretor.akte.love_william.activity.huoqiu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.jalretor.akte.R;
import com.jalretor.akte.love_william.activity.DianDetailActivity;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.tool.zSugar;

public class XiaoHuoQiu_items extends XiaoHuoQiu {
    /**
     * The context must be an Activity, since the tap handler casts it to one.
     */
    public XiaoHuoQiu_items(Context context, LinearLayout linearLayout) {
        super(context, linearLayout);
    }

    @Override
    public void items_onclick() {
        yuyanshu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (zz_.sugar_getAPNType(context) != -1) {
                    if (b) {
                        ((Activity) context).finish();
                    }
                    String s = lb.get(position).getId();
                    Intent it = new Intent();
                    it.setClass(context, DianDetailActivity.class);
                    it.putExtra("fd_id", s);
                    context.startActivity(it);
                    SugarConfig.animEntity a = SugarConfig.getAnim(0);
                    ((Activity) context).overridePendingTransition(a.getOne(), a.getTwo());
                    // Called after the detail screen is started, with the same id that was put
                    // under "fd_id".
                    zSugar.tiaoShi(context, s);
                    ((Activity)context).finish();
                    // Runs after finish; it only redraws the current rows.
                    sx();
                } else {
                    zSugar.toast(context, context.getResources().getString(R.string.z_internet_error));
                }
            }
        });
    }
}
