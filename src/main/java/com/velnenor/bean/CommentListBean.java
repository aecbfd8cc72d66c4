/*
 * Describes one page of comments for a content item. beginnum and endnum mark the range as
 * strings, with the sample showing "1" to "10". isHot is a string flag, and comments holds the
 * CommentBean entries. Unlike CommentBean, it does not implement Serializable.
 */
package com.velnenor.bean;

import java.util.List;

public class CommentListBean extends BaseBean{
	
	private String beginnum; // "beginnum": "1",
	/**
	 * Null until set, and returned by reference rather than copied.
	 */
	private List<CommentBean> comments; // "comments": [],
	private String contentId; // "contentId": "1",
	private String endnum; // "endnum": "10",
	private String isHot; // "isHot": "1",
	private String loginUserId; // "loginUserId": "1"
	
	public String getBeginnum() {
		return beginnum;
	}
	public List<CommentBean> getComments() {
		return comments;
	}
	public String getContentId() {
		return contentId;
	}
	public String getEndnum() {
		return endnum;
	}
	public String getIsHot() {
		return isHot;
	}
	public String getLoginUserId() {
		return loginUserId;
	}
	public void setBeginnum(String beginnum) {
		this.beginnum = beginnum;
	}
	public void setComments(List<CommentBean> comments) {
		this.comments = comments;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	public void setEndnum(String endnum) {
		this.endnum = endnum;
	}
	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}
	public void setLoginUserId(String loginUserId) {
		this.loginUserId = loginUserId;
	}
	
}
