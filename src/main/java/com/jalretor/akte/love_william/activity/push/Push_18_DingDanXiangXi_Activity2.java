/*
 * Subclasses DingDanXiangXi_Activity2_news with no added members, inheriting all behavior
 * unchanged.
 */
package com.jalretor.akte.love_william.activity.push;

import com.jalretor.akte.sj.sj_201705180836.DingDanXiangXi_Activity2_news;

public class Push_18_DingDanXiangXi_Activity2 extends
		DingDanXiangXi_Activity2_news {

}
