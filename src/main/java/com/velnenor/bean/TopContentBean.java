/*
 * Data holder for one content entry: text, title, source, publish time, image URL and counters,
 * all as strings, plus a list of CntImgsBean images. Unlike most beans in this package it does not
 * extend BaseBean. It is Serializable and marks contentId with the afinal sqlite @Id annotation,
 * so it can be serialized and also stored through that library with contentId as its key.
 */
package com.velnenor.bean;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;

public class TopContentBean implements Serializable {

	private String content;
	/**
	 * Key field for the afinal sqlite mapping; entries with equal contentId refer to the same
	 * stored record.
	 */
	@Id
	private String contentId;
	private String format;
	private String imgSUrl;
	private String fromSource;
	private String publishTime;
	private String recommend;
	private String title;
	private String type;
	private String userCount;
	/**
	 * List of CntImgsBean objects; the getter returns this stored list, so edits made through it
	 * change the bean.
	 */
	private List<CntImgsBean> cntImgs;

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
