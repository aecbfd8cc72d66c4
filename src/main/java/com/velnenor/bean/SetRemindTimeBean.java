/*
 * Holds the five string fields of one remind-time setting, matching SetOptionsBean except that
 * userTags takes the place of soundKey; accessors store and return values unchanged.
 */
package com.velnenor.bean;

public class SetRemindTimeBean extends BaseBean {
	private String userId;
	private String userTags;
	private String itemCode;
	private String beforeTime;
	/**
	 * Stays null until setSetFlag runs, as every field here does.
	 */
	private String setFlag;
	
	public String getBeforeTime() {
		return beforeTime;
	}
	public String getItemCode() {
		return itemCode;
	}
	public String getSetFlag() {
		return setFlag;
	}
	public String getUserId() {
		return userId;
	}
	public String getUserTags() {
		return userTags;
	}
	public void setBeforeTime(String beforeTime) {
		this.beforeTime = beforeTime;
	}
	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}
	public void setSetFlag(String setFlag) {
		this.setFlag = setFlag;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserTags(String userTags) {
		this.userTags = userTags;
	}
}
