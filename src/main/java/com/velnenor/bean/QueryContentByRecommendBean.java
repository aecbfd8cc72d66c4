/*
 * Wraps one page of recommended content. The range runs from beginnum to endnum as strings, and
 * data holds TopContentBean entries.
 */
package com.velnenor.bean;

import java.util.List;

public class QueryContentByRecommendBean extends BaseBean {
	
	private String beginnum; // "beginnum": "1",
	private List<TopContentBean> data; //"data": [],
	private String endnum; // "endnum": "10"
	
	
	public String getBeginnum() {
		return beginnum;
	}
	/**
	 * Returns the stored list itself, which is null until set.
	 */
	public List<TopContentBean> getData() {
		return data;
	}
	public String getEndnum() {
		return endnum;
	}
	public void setBeginnum(String beginnum) {
		this.beginnum = beginnum;
	}
	public void setData(List<TopContentBean> data) {
		this.data = data;
	}
	public void setEndnum(String endnum) {
		this.endnum = endnum;
	}
	
}
