/*
 * Carries one content item: title, body, source, publish time, thumbnail URL, format, type,
 * recommend flag and user count, all as strings. cntImgs holds a list of CntImgsBean image
 * records. contentId is the afinal primary key. The class is Serializable but declares no
 * serialVersionUID, so Java derives one from the class shape and any field change alters it.
 */
package com.velnenor.bean;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;

public class ContentBean extends BaseBean implements Serializable{
	
	/**
	 * Null until set. getCntImgs returns the stored list itself.
	 */
	private List<CntImgsBean> cntImgs; // "cntImgs": [], //相关图片集,
	private String content; // "content": "abc",
	/**
	 * afinal treats contentId as the primary key, so each stored item needs its own id.
	 */
	@Id
	private String contentId; // "contentId": "1",
	/**
	 * format and type are codes held as strings, so compare them as text.
	 */
	private String format; // "format": "1",
	private String fromSource; // "fromSource": "abc",
	private String imgSUrl; // "imgSUrl": "abc",
	private String publishTime; // "publishTime": "abc",
	private String recommend; // "recommend": "ef",
	private String title; // "title": "abc1",
	private String type; // "type": "ab",
	private String userCount; // "userCount": "af"
	
	public List<CntImgsBean> getCntImgs() {
		return cntImgs;
	}
	public String getContent() {
		return content;
	}
	public String getContentId() {
		return contentId;
	}
	public String getFormat() {
		return format;
	}
	public String getFromSource() {
		return fromSource;
	}
	public String getImgSUrl() {
		return imgSUrl;
	}
	public String getPublishTime() {
		return publishTime;
	}
	public String getRecommend() {
		return recommend;
	}
	public String getTitle() {
		return title;
	}
	public String getType() {
		return type;
	}
	public String getUserCount() {
		return userCount;
	}
	public void setCntImgs(List<CntImgsBean> cntImgs) {
		this.cntImgs = cntImgs;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	public void setFormat(String format) {
		this.format = format;
	}
	public void setFromSource(String fromSource) {
		this.fromSource = fromSource;
	}
	public void setImgSUrl(String imgSUrl) {
		this.imgSUrl = imgSUrl;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUserCount(String userCount) {
		this.userCount = userCount;
	}
	
}
