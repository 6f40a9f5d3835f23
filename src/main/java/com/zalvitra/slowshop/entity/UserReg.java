/*
 * Holds two String times, two double money figures and two ints, phaseDay and ranking, each behind
 * a plain getter and setter.
 */
package com.zalvitra.slowshop.entity;

public class UserReg {
	/**
	 * The times are unparsed Strings, so no format is enforced, and comparing them orders by text
	 * rather than by time.
	 */
	private String regTime;
	private String updTime;
	private double updMoney;
	private double cutSumMoney;
	private int phaseDay;
	private int ranking;
	
	public int getRanking() {
		return ranking;
	}
	public void setRanking(int ranking) {
		this.ranking = ranking;
	}
	public int getPhaseDay() {
		return phaseDay;
	}
	public void setPhaseDay(int phaseDay) {
		this.phaseDay = phaseDay;
	}
	public double getCutSumMoney() {
		return cutSumMoney;
	}
	public void setCutSumMoney(double cutSumMoney) {
		this.cutSumMoney = cutSumMoney;
	}
	public String getRegTime() {
		return regTime;
	}
	public void setRegTime(String regTime) {
		this.regTime = regTime;
	}
	public String getUpdTime() {
		return updTime;
	}
	public void setUpdTime(String updTime) {
		this.updTime = updTime;
	}
	public double getUpdMoney() {
		return updMoney;
	}
	public void setUpdMoney(double updMoney) {
		this.updMoney = updMoney;
	}
	
}
