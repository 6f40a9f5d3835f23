/*
 * Serializable snapshot of a store: id, name, type, a describes string, start and end times, an
 * hours string and two double amounts, each behind a plain getter and setter. No serialVersionUID
 * is declared, so Java derives one from the class structure. Adding, removing or retyping a field
 * changes that value, and Shop data serialized before the change then fails to deserialize.
 */
package com.zalvitra.slowshop.entity;

import java.io.Serializable;

public class Shop implements Serializable {
    private long storeId;
    private String storeName;
    private int shopType;
    private String describes;
    /**
     * The long start and end times and the shopHours string are set independently. Nothing here
     * keeps them consistent.
     */
    private long startTime;
    private long endTime;
    private String shopHours;
    /**
     * These doubles carry binary floating-point rounding; for example, 0.1 + 0.2 evaluates to
     * 0.30000000000000004.
     */
    private double storeMan;
    private double storeJian;

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getShopType() {
        return shopType;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getShopHours() {
        return shopHours;
    }

    public void setShopHours(String shopHours) {
        this.shopHours = shopHours;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public double getStoreMan() {
        return storeMan;
    }

    public void setStoreMan(double storeMan) {
        this.storeMan = storeMan;
    }

    public double getStoreJian() {
        return storeJian;
    }

    public void setStoreJian(double storeJian) {
        this.storeJian = storeJian;
    }
}
