/*
 * Holds one feedback entry as two strings, the contact text and the message text. It is
 * Serializable with a fixed version id.
 */
package com.velnenor.bean;

import java.io.Serializable;

/**
 * 意见反馈
 *
 */
public class FeedBackBean extends BaseBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String contactStr;
	private String txt;
	
	public String getContactStr() {
		return contactStr;
	}
	public String getTxt() {
		return txt;
	}
	
	public void setContactStr(String contactStr) {
		this.contactStr = contactStr;
	}
	public void setTxt(String txt) {
		this.txt = txt;
	}
	
	
}
