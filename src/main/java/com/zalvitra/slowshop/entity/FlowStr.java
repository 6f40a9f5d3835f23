/*
 * Plain holder for an order number, status code, send type and phone.
 */
package com.zalvitra.slowshop.entity;

public class FlowStr {//流程进度
	public long orderNum;
	public int status;
	public int sendType;
	public String keFuphone;
}
