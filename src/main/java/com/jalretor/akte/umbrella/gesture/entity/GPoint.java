/*
 * Holds one point of a gesture drawing: its x and y coordinates, its sequence number and a state
 * taken from the three STATE_ constants.
 */
package com.jalretor.akte.umbrella.gesture.entity;

/**
 * 手势涂鸦点对象数据包装类
 * 
 *
 */
public class GPoint {

	public static int STATE_NORMAL = 0;
	public static int STATE_CHECK = 1;
	public static int STATE_CHECK_ERROR = 2;


	public int state = 0;// 点状态，取值为 STATE_NORMAL、STATE_CHECK 或 STATE_CHECK_ERROR
	public int index = 0;// 第几号点
	public float x;// x坐标
	public float y;// y坐标

	public GPoint() {
	}

	public GPoint(float sx, float sy) {
		x = sx;
		y = sy;
	}
}
