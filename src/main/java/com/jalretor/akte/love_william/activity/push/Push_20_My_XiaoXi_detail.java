/*
 * Subclasses My_XiaoXi_detail with no added members, inheriting all its behavior.
 */
package com.jalretor.akte.love_william.activity.push;

import com.jalretor.akte.love_william.activity.My_XiaoXi_detail;

public class Push_20_My_XiaoXi_detail extends My_XiaoXi_detail {
	

}
