/*
 * Carries one options request as five string fields (user, item, soundKey, beforeTime and
 * setFlag), each with a plain getter and setter.
 */
package com.velnenor.bean;

public class SetOptionsBean extends BaseBean {
	private String userId;
	private String itemCode;
	private String soundKey;
	/**
	 * Kept as text; nothing here checks that it holds a number or parses it.
	 */
	private String beforeTime;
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
	public String getSoundKey() {
		return soundKey;
	}
	public String getUserId() {
		return userId;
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
	public void setSoundKey(String soundKey) {
		this.soundKey = soundKey;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	

}
