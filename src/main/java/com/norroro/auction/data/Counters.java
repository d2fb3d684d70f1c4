/*
 * Plain holder for three integer areas (gross, land and useful), set and read through paired
 * getters and setters; each starts at zero, and no range is checked.
 */
package com.norroro.auction.data;

public class Counters {
	private int grossArea;
	private int landArea;
	private int usefulArea;
	
	public int getGrossArea() {
		return grossArea;
	}
	public void setGrossArea(int grossArea) {
		this.grossArea = grossArea;
	}
	public int getLandArea() {
		return landArea;
	}
	public void setLandArea(int landArea) {
		this.landArea = landArea;
	}
	public int getUsefulArea() {
		return usefulArea;
	}
	public void setUsefulArea(int usefulArea) {
		this.usefulArea = usefulArea;
	}
	
	
}
