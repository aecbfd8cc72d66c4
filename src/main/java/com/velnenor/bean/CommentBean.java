/*
 * Holds one comment as string fields: ids, position, time, text, like and counter flags, and the
 * author's id, nickname, photo and source. Trailing notes give sample values. It nests lists of
 * its own type in comments and orgiComments, so comments can form a tree of any depth. It is
 * Serializable with a fixed version id, and afinal keys it by contentId.
 */
package com.velnenor.bean;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;

public class CommentBean extends BaseBean  implements Serializable{
	
	/**
	 * Keep this value fixed, because changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String commentId; // "commentId": "abc",
	private String commentPosition; // "commentPosition": "abc",
	private String commentTime; // "commentTime": "abc",
	private String commentTxt; // "commentTxt": "abc2",
	/**
	 * Null until set. getComments returns the stored list itself, so changes made through it show
	 * up in this bean.
	 */
	private List<CommentBean> comments; // "comments": 评论,
	/**
	 * afinal uses contentId, not commentId, as this bean's primary key.
	 */
	@Id
	private String contentId; // "contentId": "abc1",
	private String isBack; // "isBack": "abc7",
	/**
	 * Flags and counts such as isZan and pCount are held as strings and must be parsed before any
	 * arithmetic.
	 */
	private String isZan; // "isZan": "ab",
	private String loginUserId; // "loginUserId": "abc626abab",
	private String pCount; // "pCount": "abc5",
	private String pcommentId; // "pcommentId": "ab",
	private String userCount; // "userCount": "af3",
	private String userId; // "userId": "af1",
	private String userNickName; // 用户昵称
	private String userPhoto; // "userPhoto": "",
	private String userfrom; // "userfrom": "abc4",
	/**
	 * nick_name and comment_txt are separate from userNickName and commentTxt. Each getter returns
	 * only its own field, with no fallback between the two spellings.
	 */
	private String nick_name;
	private String comment_txt;
	
	/**
	 * A second nested list of CommentBean, independent of comments and likewise returned by
	 * reference.
	 */
	private List<CommentBean> orgiComments;
	
	public String getCommentId() {
		return commentId;
	}
	public String getCommentPosition() {
		return commentPosition;
	}
	public String getCommentTime() {
		return commentTime;
	}
	public String getCommentTxt() {
		return commentTxt;
	}
	public List<CommentBean> getComments() {
		return comments;
	}
	public String getContentId() {
		return contentId;
	}
	public String getIsBack() {
		return isBack;
	}
	public String getIsZan() {
		return isZan;
	}
	public String getLoginUserId() {
		return loginUserId;
	}
	/**
	 * The accessor names keep the field's lowercase p: getpCount and setpCount.
	 */
	public String getpCount() {
		return pCount;
	}
	public String getPcommentId() {
		return pcommentId;
	}
	public String getUserCount() {
		return userCount;
	}
	public String getUserId() {
		return userId;
	}
	public String getUserNickName() {
		return userNickName;
	}
	public String getUserPhoto() {
		return userPhoto;
	}
	public String getUserfrom() {
		return userfrom;
	}
	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}
	public void setCommentPosition(String commentPosition) {
		this.commentPosition = commentPosition;
	}
	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}
	public void setCommentTxt(String commentTxt) {
		this.commentTxt = commentTxt;
	}
	public void setComments(List<CommentBean> comments) {
		this.comments = comments;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	public void setIsBack(String isBack) {
		this.isBack = isBack;
	}
	public void setIsZan(String isZan) {
		this.isZan = isZan;
	}
	public void setLoginUserId(String loginUserId) {
		this.loginUserId = loginUserId;
	}
	public void setpCount(String pCount) {
		this.pCount = pCount;
	}
	public void setPcommentId(String pcommentId) {
		this.pcommentId = pcommentId;
	}
	public void setUserCount(String userCount) {
		this.userCount = userCount;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}
	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}
	public void setUserfrom(String userfrom) {
		this.userfrom = userfrom;
	}
	/**
	 * @return the comment_txt
	 */
	public String getComment_txt() {
		return comment_txt;
	}
	/**
	 * @return the nick_name
	 */
	public String getNick_name() {
		return nick_name;
	}
	/**
	 * @param comment_txt the comment_txt to set
	 */
	public void setComment_txt(String comment_txt) {
		this.comment_txt = comment_txt;
	}
	/**
	 * @param nick_name the nick_name to set
	 */
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	/**
	 * @return the orgiComments
	 */
	public List<CommentBean> getOrgiComments() {
		return orgiComments;
	}
	/**
	 * @param orgiComments the orgiComments to set
	 */
	public void setOrgiComments(List<CommentBean> orgiComments) {
		this.orgiComments = orgiComments;
	}
	
}
