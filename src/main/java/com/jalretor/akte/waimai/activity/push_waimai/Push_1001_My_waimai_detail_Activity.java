/*
 * Push-specific subclass that inherits My_waimai_detail_Activity behavior unchanged.
 */
package com.jalretor.akte.waimai.activity.push_waimai;

import com.jalretor.akte.waimai.activity.my_waimai.My_waimai_detail_Activity;

public class Push_1001_My_waimai_detail_Activity extends My_waimai_detail_Activity {

}
