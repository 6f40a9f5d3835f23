/*
 * Plain holder of five public String fields for a store and a contact.
 */
package com.zalvitra.slowshop.entity;

public class StoreStr {
	public String storePhone;
	public String storeName;
	public String phone;
	public String address;
	public String contacstName;
}
