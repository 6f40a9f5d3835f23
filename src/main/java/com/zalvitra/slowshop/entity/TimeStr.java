/*
 * Eight public String time fields, each null until assigned. Nothing here parses or formats them.
 */
package com.zalvitra.slowshop.entity;

public class TimeStr {
	public String orderTime;
	public String sureTime;
	public String printbianqianTime;
	public String okFaHuoTime;
	public String fahuoTime;
	public String frueTime;
	public String finishTime;
	public String cancleTime;
}
