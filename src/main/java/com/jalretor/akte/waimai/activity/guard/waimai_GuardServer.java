/*
 * Declares the take-out data calls: getJwt returns a token string for a Context, and each getjson_
 * or wql_ method takes an input string s with a Context and yields either a list of Model or a
 * single Model whose fields and child lists carry the reply.
 */
package com.jalretor.akte.waimai.activity.guard;

import android.content.Context;

import com.jalretor.akte.waimai.waimai_entity.Model;

import java.util.List;

/**
 * Every method declares throws Exception, so callers must catch or rethrow it.
 */
public interface waimai_GuardServer {
	public abstract String getJwt(Context context) throws Exception ;
	public abstract List<Model> getjson_waimai_list(String s, Context mContext) throws Exception ;
	public abstract Model getjson_waimai_check_youhui(String s, Context mContext) throws Exception ;
	public abstract Model getjson_waimai_menu_list(String s, Context mContext) throws Exception ;
	public abstract Model wql_json_dish_menu_count(String s, Context mContext) throws Exception ;
	public abstract List<Model> getjson_my_order_list(String s, Context mContext) throws Exception ;
	public abstract Model getjson_my_order_info(String s, Context mContext) throws Exception ;
	public abstract Model getjson_getaddr(String s, Context mContext) throws Exception ;
	public abstract Model getjson_setaddr(String s, Context mContext) throws Exception ;
	public abstract Model getjson_settlement_info(String s, Context mContext) throws Exception ;
	
}
