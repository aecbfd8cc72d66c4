/*
 * Wraps one page of content for one content type. contentTypeCode names the type, and beginnum and
 * endnum give the range as strings, such as "1" to "10". data holds the ContentBean entries.
 */
package com.velnenor.bean;

import java.util.List;

public class QueryContentListBean extends BaseBean{

	private String beginnum; // "beginnum":"1"
	private String contentTypeCode; // "contentTypeCode": "1"
	private List<ContentBean> data; // "data": []
	private String endnum; // "endnum":"10"
	
	public String getBeginnum() {
		return beginnum;
	}
	public String getContentTypeCode() {
		return contentTypeCode;
	}
	/**
	 * Returns the stored list itself, which is null until setData is called.
	 */
	public List<ContentBean> getData() {
		return data;
	}
	public String getEndnum() {
		return endnum;
	}
	public void setBeginnum(String beginnum) {
		this.beginnum = beginnum;
	}
	public void setContentTypeCode(String contentTypeCode) {
		this.contentTypeCode = contentTypeCode;
	}
	public void setData(List<ContentBean> data) {
		this.data = data;
	}
	public void setEndnum(String endnum) {
		this.endnum = endnum;
	}
	
}
