/*
 * One half-hour time slot: shijian holds the "HH:mm" text Times_Tool builds, and bxuanzhong is a
 * selected flag that it sets to false.
 */
package com.jalretor.akte.sj.sj_201705041408.adapter;

public  class ZiEntity {
	String shijian;
	boolean bxuanzhong;
	public boolean isBxuanzhong() {
		return bxuanzhong;
	}

	public void setBxuanzhong(boolean bxuanzhong) {
		this.bxuanzhong = bxuanzhong;
	}


	public String getShijian() {
		return shijian;
	}

	public void setShijian(String shijian) {
		this.shijian = shijian;
	}



}
