/*
 * Configures a clickable row inside a caller-supplied LinearLayout: hello finds a TextView and an
 * ImageView in it, shows one of them, and installs a matching click listener. When the static
 * fdgs_flag is false, the whole row is hidden and no listener is set. With content present, a
 * click checks connectivity through zhangZhen and runs Get_User_Id_Name.pblogin. Its callback then
 * opens FDGS_Html_Activity on a URL ending in fd_id. Without content, a click only shows a toast.
 */
package com.jalretor.akte.sj.sj_201705150923;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.love_william.activity.html.FDGS_Html_Activity;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

public class FDGS_ {

	private Context context;
	private LinearLayout ll_fdgs_all;
	private TextView tv_fdgs_wu;
	private ImageView iv_fdgs_you;
	private String fd_id="";

	private ZhangZhen_ zhangZhen = new ZhangZhen_Impl();

	// false为不做
	public static boolean fdgs_flag = true;

	public FDGS_(Context context) {
		this.context = context;
	}

	public void hello(LinearLayout ll_fdgs_all, boolean Y_N, String fd_id) {
		this.ll_fdgs_all = ll_fdgs_all;
		// The click handler reads this field when it runs, not when hello runs, so calling hello
		// again on the same instance changes the URL that earlier listeners open.
		this.fd_id = fd_id;
		tv_fdgs_wu = (TextView) ll_fdgs_all.findViewById(R.id.tv_fdgs_wu);
		iv_fdgs_you = (ImageView) ll_fdgs_all.findViewById(R.id.iv_fdgs_you);
		if (!fdgs_flag) {
			ll_fdgs_all.setVisibility(View.GONE);
		} else {
			ll_fdgs_all.setVisibility(View.VISIBLE);
			if (Y_N) {// true 表示有
				tv_fdgs_wu.setVisibility(View.INVISIBLE);
				iv_fdgs_you.setVisibility(View.VISIBLE);
				ll_fdgs_all.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (zhangZhen.sugar_getAPNType(context) != -1) {
							Get_User_Id_Name.pblogin(context, new Get_User_Id_Name.Login_hd() {

								@Override
								public void runjx(String userid) {
									// The userid passed to runjx is not used: the URL depends only
									// on fd_id. The "flag" extra is "no" here, while ZHONGDAJIANG
									// passes "yes" to the same activity.
									Intent inte = new Intent();
									inte.setClass(context, FDGS_Html_Activity.class);
									Bundle bundle = new Bundle();
									bundle.putString("flag", "no");
									bundle.putString("url", sourceConfig.URLRoot + sourceConfig.fdgs + fd_id);
									inte.putExtras(bundle);
									context.startActivity(inte);
								}
							});
						} else {
							zSugar.toast(context, context.getResources().getString(R.string.z_internet_error));
						}
					}
				});
			} else {
				tv_fdgs_wu.setVisibility(View.VISIBLE);
				iv_fdgs_you.setVisibility(View.INVISIBLE);
				ll_fdgs_all.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						zSugar.toast(context, "暂无饭店故事");
					}
				});
			}
		}

	}
}
