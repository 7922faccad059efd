package com.jalretor.akte.sj.sj_201705041408.tool;

import com.jalretor.akte.config.Time_Config;
import com.jalretor.akte.sj.sj_201705041408.adapter.Entity_newDate;
import com.jalretor.akte.sj.sj_201705041408.adapter.ZiEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lbtime.tool.com.v8_date.Utils.Utils_edge;
import lbtime.tool.com.v8_date.Utils.V8;

/**
 * Builds the bookable dates and their half-hour slots between start_time and end_time, both
 * "HH:mm".
 */
public class Times_Tool {
	SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
	SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat sfhm=new SimpleDateFormat("HH:mm");
	
	public String start_time = "08:00";
	public String end_time = "20:00";
	public Times_Tool(String start_time, String end_time) {
		this.start_time = start_time;
		this.end_time = end_time;
	}

	// 获取连续日期时间
	public List<Entity_newDate> get7day(int zongshu) throws Exception  {
		List<Entity_newDate> lv8All = new ArrayList<Entity_newDate>();
		int iday = 0;
//		假如当前已接近结束时间，  日历改为明天
		Calendar calendar = Calendar.getInstance();
		int shour =    calendar.get(Calendar.HOUR_OF_DAY); 
		int smin =    calendar.get(Calendar.MINUTE); 
		String[] sjieshu = end_time.split(":");
		// Moves the first day to tomorrow once the hour reaches end_time's hour and the minute
		// test passes. With "20:00" the test is min+fz >= -30, true for any non-negative fz.
		// It also moves once today's first time, rounded up from now as getDangqianshijian does, is
		// at or past end_time, so neither the picker nor the preset time offers a time at or after
		// closing. A day that opens at start_time is left as it is.
		String sdiyi = getDangqianshijian(sdf.format(calendar.getTime())).substring(11);
		if ((shour>=Integer.valueOf(sjieshu[0])    &&  smin+Time_Config.fz>=(Integer.valueOf(sjieshu[1])-30))
				|| (!sdiyi.equals(start_time) && sfhm.parse(sdiyi).compareTo(sfhm.parse(end_time))!=-1)) {
			iday = 1;
		}
		for (int i = 0; i < zongshu; i++) {
			Entity_newDate entity_newDate = new Entity_newDate();
			Calendar calendar1 = Calendar.getInstance();
			// A fresh Calendar per day keeps each offset counted from today, not from the previous
			// day.
			calendar1.add(Calendar.DAY_OF_YEAR, i+iday);
			String nextDate = sdf.format(calendar1.getTime());
			Utils_edge utils_edge = new Utils_edge(nextDate);
			V8 v8 = utils_edge.getBaseV8();
			// 算出当前时间段
			if (i==0) {
				// Every branch passes the current time; getDangqianshijian_siyou opens the day at
				// start_time when now plus fz is before it, else at the next half hour.
				String ss[] = start_time.split(":");     //包涵最前面的时间
				String ss1 = v8.getHour();
				String ss3 = v8.getMin();
				int st1 = Integer.valueOf(ss[0]);
				int st2 = Integer.valueOf(ss[1]);
				int nt1 = Integer.valueOf(ss1);
				int nt2 = Integer.valueOf(ss3);
				if (nt1<=st1) {
					if (nt2<=st2) {
						getDangqianshijian_siyou(v8.to_String(true),entity_newDate);
					}else {
						getDangqianshijian_siyou(v8.to_String(true),entity_newDate);
					}
				}else {
					getDangqianshijian_siyou(v8.to_String(true),entity_newDate);
				}
			}else {
				getDangqianshijian_siyou(v8.to_String(true),entity_newDate);
		}
			entity_newDate.setV8(v8);
			
//			默认选中第一个
			entity_newDate.setChecked_v8(i==0);
			lv8All.add(entity_newDate);
		}
		return lv8All;
	}
	
	
	//	算出第一个日期时间
	public String getDangqianshijian(String strtime_)  throws Exception{
		 Calendar cal1 = Calendar.getInstance();
		// Today's day of month, read before cal1 is moved to strtime_, so rounding applies only
		// when strtime_ falls on today's date.
		int Sday = cal1.get(Calendar.DAY_OF_MONTH);
		
		
		String strll = "";
		
		// strtime_ must match "yyyy-MM-dd HH:mm"; anything else throws ParseException.
		Date d_temp =sdf.parse(strtime_);
		cal1.setTime(d_temp);
		int shour =    cal1.get(Calendar.HOUR_OF_DAY);
		int smin =    cal1.get(Calendar.MINUTE);
		Date datedangqian = sfhm.parse(shour+":"+(smin+Time_Config.fz));
		
		//开始时间
		Date datestart = sfhm.parse(start_time);
		
		int icp1 = datedangqian.compareTo(datestart);
		int year =    cal1.get(Calendar.YEAR);    //获取年份   
		  int month=    cal1.get(Calendar.MONTH)+1;   //获取月份   
		  int day=    cal1.get(Calendar.DATE);    //获取日   
		  int hour =    cal1.get(Calendar.HOUR_OF_DAY);//小时   
		 

		int icp2 = datedangqian.compareTo(datestart);
		// Date.compareTo returns -1, 0 or 1, so this means "not before start_time".
		if (icp2!=-1  &&   Sday==day) {
			int min =    cal1.get(Calendar.MINUTE);//	分   
			String strMin = "";
			// Rounds up to a half hour. If min+fz is up to 30, the result is :30 of the same hour.
			// From 31 to 60 it is :00 of the next hour, and above 60 it is :30 of the next hour.
			if (Time_Config.fz+min<=30) {
				strMin = "30";
			}else if (  Time_Config.fz+min>30 && Time_Config.fz+min<=60) {
				strMin = "00";
				cal1.add(Calendar.HOUR_OF_DAY, 1);
				hour =    cal1.get(Calendar.HOUR_OF_DAY);
			}else if (  Time_Config.fz+min>60 ) {
				strMin = "30";
				cal1.add(Calendar.HOUR_OF_DAY, 1);
				hour =    cal1.get(Calendar.HOUR_OF_DAY);
			}
			// Zero-pads to the same "yyyy-MM-dd HH:mm" shape that sdf parses.
			strll = year+"-"+(month<10?"0"+month:month+"")+"-"+(day<10?"0"+day:day+"")+" "+(hour<10?"0"+hour:hour+"")+":"+strMin;
		}else{
			// Otherwise the day opens at start_time.
			strll = year+"-"+(month<10?"0"+month:month+"")+"-"+(day<10?"0"+day:day+"")+" "+start_time;
		}
		return strll;
	}
	/**
	 * Same rounding as getDangqianshijian, then fills entity_newDate's three slot lists from the
	 * rounded start up to end_time.
	 */
	private void getDangqianshijian_siyou(String strtime_,Entity_newDate entity_newDate)  throws Exception{
		 Calendar cal1 = Calendar.getInstance();
		int Sday = cal1.get(Calendar.DAY_OF_MONTH);
		
		
		String skaishi = "";
		
		Date d_temp =sdf.parse(strtime_);
		cal1.setTime(d_temp);
		int shour =    cal1.get(Calendar.HOUR_OF_DAY);
		int smin =    cal1.get(Calendar.MINUTE);
		Date datedangqian = sfhm.parse(shour+":"+(smin+Time_Config.fz));
		
		//开始时间
		Date datestart = sfhm.parse(start_time);
		//结束时间
		Date dateend = sfhm.parse(end_time);
		int icp1 = datedangqian.compareTo(datestart);
		int year =    cal1.get(Calendar.YEAR);    //获取年份   
		  int month=    cal1.get(Calendar.MONTH)+1;   //获取月份   
		  int day=    cal1.get(Calendar.DATE);    //获取日   
		  int hour =    cal1.get(Calendar.HOUR_OF_DAY);//小时   
		 

		int icp2 = datedangqian.compareTo(datestart);
		if (icp2!=-1  &&   Sday==day) {
			int min =    cal1.get(Calendar.MINUTE);//	分   
			String strMin = "";
			if (Time_Config.fz+min<=30) {
				strMin = "30";
			}else if (  Time_Config.fz+min>30 && Time_Config.fz+min<=60) {
				strMin = "00";
				cal1.add(Calendar.HOUR_OF_DAY, 1);
				hour =    cal1.get(Calendar.HOUR_OF_DAY);
			}else if (  Time_Config.fz+min>60 ) {
				strMin = "30";
				cal1.add(Calendar.HOUR_OF_DAY, 1);
				hour =    cal1.get(Calendar.HOUR_OF_DAY);
			}
			skaishi = (hour<10?"0"+hour:hour+"")+":"+strMin;
		}else{
				skaishi =start_time;
		}
			// Every time here is parsed with sfhm, so all share one base date and compare by time
			// of day only.
			Date forenoon_end = sfhm.parse(Time_Config.forenoon_end);
			Date afternoon_start = sfhm.parse(Time_Config.afternoon_start);
			Date afternoon_end = sfhm.parse(Time_Config.afternoon_end);
			Date night_start = sfhm.parse(Time_Config.night_start);
			List<ZiEntity> ls_forenoon = new ArrayList<ZiEntity>();
			List<ZiEntity> ls_afternoon = new ArrayList<ZiEntity>();
			List<ZiEntity> ls_night = new ArrayList<ZiEntity>();
			// The loop below adds no slot when skaishi is at or past end_time. For example,
			// skaishi "11:00" with end "20:00" gives 11:00 through
			// 19:30, which is 18 slots.
			Calendar cal_js = Calendar.getInstance();
			Date djs_temp =sfhm.parse(skaishi);
			cal_js.setTime(djs_temp);
			// 每半小时一个时间点，按上午、下午、晚上分组
			while (cal_js.getTime().compareTo(dateend)==-1) {
				int imin =  cal_js.get(Calendar.MINUTE);//	分   
				int ihour =    cal_js.get(Calendar.HOUR_OF_DAY);//小时   
				Date datejs = cal_js.getTime();
				ZiEntity ze = new ZiEntity();
				ze.setShijian((ihour<10?"0"+ihour:ihour+"")+":"+(imin==0?"00":imin+""));
				ze.setBxuanzhong(false);
				// Times before forenoon_end go to forenoon and times after night_start go to
				// night. Everything in between, including both boundaries, goes to afternoon.
				if (datejs.compareTo(forenoon_end)==-1) {
					ls_forenoon.add(ze);
				}else if (datejs.compareTo(night_start)==1) {
					ls_night.add(ze);
				}else{		
					ls_afternoon.add(ze);
				}
				cal_js.add(Calendar.MINUTE, 30);
			}
		entity_newDate.setLs_forenoon(ls_forenoon);
		entity_newDate.setLs_night(ls_night);
		entity_newDate.setLs_afternoon(ls_afternoon);
	}
}
