/*
 * Describes one alarm tied to an item: the alarm time as int hour and minute, an enabled flag, a
 * seven-slot boolean array of repeat days, and copies of the item's string details also found in
 * QueryItemBean. It is Serializable and keyed by itemCode through the afinal sqlite @Id
 * annotation, so one stored alarm exists per item code. Setters accept any value without range
 * checks.
 */
package com.velnenor.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;

public class AlarmModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * setHour and setMinute accept any int, negative or large, and store it unchanged.
	 */
	private int hour;
	private int minute;
	@Id
	private String itemCode;
	private String itemName;
	private String itemImg;
	private String itemDesc;
	private String itemTvPlatform;
	private String itemPlayRate;
	private String itemPlayDate;
	private String itemPlayTime;
	private String isRemind;

	
	private String content;
	private String itemPlayText;
	private boolean enable;

	/**
	 * One slot per day, indices 0 to 6, all false at construction; an index outside that range
	 * throws ArrayIndexOutOfBoundsException in getRepeating_day and setRepeating_day.
	 */
	private boolean repeating_days[] = new boolean[7];

	public AlarmModel() {
	}

	public String getContent() {
		return content;
	}

	public int getHour() {
		return hour;
	}

	public String getIsRemind() {
		return isRemind;
	}

	public String getItemCode() {
		return itemCode;
	}

	public String getItemDesc() {
		return itemDesc;
	}

	public String getItemImg() {
		return itemImg;
	}

	public String getItemName() {
		return itemName;
	}

	public String getItemPlayDate() {
		return itemPlayDate;
	}

	public String getItemPlayRate() {
		return itemPlayRate;
	}

	public String getItemPlayText() {
		return itemPlayText;
	}

	public String getItemPlayTime() {
		return itemPlayTime;
	}

	public String getItemTvPlatform() {
		return itemTvPlatform;
	}

	public int getMinute() {
		return minute;
	}

	public boolean getRepeating_day(int day) {
		return repeating_days[day];
	}

	/**
	 * Returns the live array, not a copy, so writes through it change this model.
	 */
	public boolean[] getRepeating_days() {
		return repeating_days;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setContent(String content) {
		this.content = content;
	}


	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public void setIsRemind(String isRemind) {
		this.isRemind = isRemind;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public void setItemDesc(String itemDesc) {
		this.itemDesc = itemDesc;
	}

	public void setItemImg(String itemImg) {
		this.itemImg = itemImg;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setItemPlayDate(String itemPlayDate) {
		this.itemPlayDate = itemPlayDate;
	}

	public void setItemPlayRate(String itemPlayRate) {
		this.itemPlayRate = itemPlayRate;
	}

	public void setItemPlayText(String itemPlayText) {
		this.itemPlayText = itemPlayText;
	}

	public void setItemPlayTime(String itemPlayTime) {
		this.itemPlayTime = itemPlayTime;
	}

	public void setItemTvPlatform(String itemTvPlatform) {
		this.itemTvPlatform = itemTvPlatform;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public void setRepeating_day(int i, boolean repeating) {
		this.repeating_days[i] = repeating;
	}

	/**
	 * Replaces the whole array; its length then sets the valid index range for the per-day
	 * methods, and null makes them throw NullPointerException.
	 */
	public void setRepeating_days(boolean[] repeating_days) {
		this.repeating_days = repeating_days;
	}

}
