/*
 * Inherits all of My_XiaoXi_List2's behaviour unchanged and declares no members.
 */
package com.jalretor.akte.love_william.activity;

public class My_XiaoXi_List_dianfen extends My_XiaoXi_List2 {

}
