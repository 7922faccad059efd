/*
 * Passes the received string to zSugar.log, with nothing else done.
 */
package com.jalretor.akte.love_william;

import com.selvovel.sugar.tool.zSugar;

public class JavaScriptInterface {
	public void tishi(String str) {
		  zSugar.log(str);
	}
 
}
