package com.norroro.auction.data;

/**
 * Each counter is zero until set.
 */
public class Counters {
	private int first;
	private int second;
	private int third;
	
	public int getGrossArea() {
		return first;
	}
	public void setFirst(int first) {
		this.first = first;
	}
	public int getLandArea() {
		return second;
	}
	public void setSecond(int second) {
		this.second = second;
	}
	public int getUsefulArea() {
		return third;
	}
	public void setThird(int third) {
		this.third = third;
	}
	
	
}
