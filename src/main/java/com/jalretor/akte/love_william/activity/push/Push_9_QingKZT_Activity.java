/*
 * Subclasses QingKZT_Activity with no added members, inheriting all its behavior.
 */
package com.jalretor.akte.love_william.activity.push;

import com.jalretor.akte.love_william.activity.KaiTuanQingke.QingKZT_Activity;

public class Push_9_QingKZT_Activity extends QingKZT_Activity {

}
