package com.jalretor.akte.love_william.utils;

import java.io.Serializable;

/**
 * 购物车里的一项（SerializableMap 的值，随 Intent 传递）
 */
public class GWC_Entity implements Serializable {
}
