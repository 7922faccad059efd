/*
 * Same promotion screen as its parent, but it requests promotion kind "2".
 */
package com.jalretor.akte.home.fragment;

public class HXM_Privilege_shouci_Fragment extends HXM_Privilege_TeHui_Fragment{

	@Override
	public void html() {
		new LoadTask_Page().execute("2");
	}
}
