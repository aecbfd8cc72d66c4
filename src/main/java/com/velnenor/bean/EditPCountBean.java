/*
 * Holds three strings, commentId, userId and pCountFlag, with plain accessors. It is Serializable
 * with a fixed version id.
 */
package com.velnenor.bean;

import java.io.Serializable;

public class EditPCountBean extends BaseBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String commentId;
	private String userId;
	/**
	 * The accessors keep the lowercase p: getpCountFlag and setpCountFlag.
	 */
	private String pCountFlag;

	public String getCommentId() {
		return commentId;
	}

	public String getUserId() {
		return userId;
	}

	public String getpCountFlag() {
		return pCountFlag;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setpCountFlag(String pCountFlag) {
		this.pCountFlag = pCountFlag;
	}
	
	
	
}
