/*
 * Holds one day for the date strip: the V8 value GalleryAdapter reads, that day's half-hour slots
 * split by Times_Tool into forenoon, afternoon and night lists, and a checked flag that picks the
 * highlight colors.
 */
package com.jalretor.akte.sj.sj_201705041408.adapter;

import java.util.List;

import lbtime.tool.com.v8_date.Utils.V8;

public class Entity_newDate {
	private List<ZiEntity> ls_afternoon;
	private List<ZiEntity> ls_night;
	private List<ZiEntity> ls_forenoon;
	private V8 v8;

	public List<ZiEntity> getLs_afternoon() {
		return ls_afternoon;
	}

	public void setLs_afternoon(List<ZiEntity> ls_afternoon) {
		this.ls_afternoon = ls_afternoon;
	}

	public List<ZiEntity> getLs_night() {
		return ls_night;
	}

	public void setLs_night(List<ZiEntity> ls_night) {
		this.ls_night = ls_night;
	}

	public List<ZiEntity> getLs_forenoon() {
		return ls_forenoon;
	}

	public void setLs_forenoon(List<ZiEntity> ls_forenoon) {
		this.ls_forenoon = ls_forenoon;
	}

	public V8 getV8() {
		return v8;
	}

	public void setV8(V8 v8) {
		this.v8 = v8;
	}
	public boolean isChecked_v8() {
		return Checked_v8;
	}

	public void setChecked_v8(boolean checked_v8) {
		Checked_v8 = checked_v8;
	}

	/**
	 * Starts false; Times_Tool sets it true only for the first day it builds, so one day starts
	 * checked.
	 */
	private boolean Checked_v8 = false;
}
