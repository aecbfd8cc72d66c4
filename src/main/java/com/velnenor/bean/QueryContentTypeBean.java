/*
 * Describes a content type by its code and name. Child types of the same class nest in items, so
 * categories form a tree of any depth.
 */
package com.velnenor.bean;

import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;

public class QueryContentTypeBean extends BaseBean{

	/**
	 * afinal uses contentTypeCode as the primary key. items stays null for a type whose children
	 * were never set.
	 */
	@Id
	private String contentTypeCode; //"contentTypeCode": "1", //内容类型代码
	private String contentTypeName; //"contentTypeName": "abc", //内容类型名称
	private List<QueryContentTypeBean> items; //"items": [] //子
	
	public String getContentTypeCode() {
		return contentTypeCode;
	}
	public String getContentTypeName() {
		return contentTypeName;
	}
	public List<QueryContentTypeBean> getItems() {
		return items;
	}
	public void setContentTypeCode(String contentTypeCode) {
		this.contentTypeCode = contentTypeCode;
	}
	public void setContentTypeName(String contentTypeName) {
		this.contentTypeName = contentTypeName;
	}
	public void setItems(List<QueryContentTypeBean> items) {
		this.items = items;
	}
	
	
}
