package com.velnenor.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * An image attached to a content item. Every field is a String named after the JSON key shown
 * beside it. Without a declared serialVersionUID, the serialized id follows the class shape and
 * changes when fields change.
 */
public class CntImgsBean implements Serializable{
	
	/**
	 * contentImgId is the afinal SQLite key, so a second image with the same id maps to the same
	 * row.
	 */
	@Id
	private String contentImgId; // "contentImgId": "1",
	private String contentId; // "contentId": "1",
	private String imgDesc; // "imgDesc": "abc",
	private String imgRef; // "imgRef": "abc",
	private String imgSUrl; // "imgSUrl": "itisnothing",
	/**
	 * Kept as a String, so a code such as "01" keeps its leading zero.
	 */
	private String imgType; // "imgType": 01
	
	/**
	 * @return the contentImgId
	 */
	public String getContentImgId() {
		return contentImgId;
	}
	/**
	 * @return the contentId
	 */
	public String getContentId() {
		return contentId;
	}
	/**
	 * @return the imgDesc
	 */
	public String getImgDesc() {
		return imgDesc;
	}
	/**
	 * @return the imgRef
	 */
	public String getImgRef() {
		return imgRef;
	}
	/**
	 * @return the imgSUrl
	 */
	public String getImgSUrl() {
		return imgSUrl;
	}
	/**
	 * @return the imgType
	 */
	public String getImgType() {
		return imgType;
	}
	/**
	 * @param contentImgId the contentImgId to set
	 */
	public void setContentImgId(String contentImgId) {
		this.contentImgId = contentImgId;
	}
	/**
	 * @param contentId the contentId to set
	 */
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	/**
	 * @param imgDesc the imgDesc to set
	 */
	public void setImgDesc(String imgDesc) {
		this.imgDesc = imgDesc;
	}
	/**
	 * @param imgRef the imgRef to set
	 */
	public void setImgRef(String imgRef) {
		this.imgRef = imgRef;
	}
	/**
	 * @param imgSUrl the imgSUrl to set
	 */
	public void setImgSUrl(String imgSUrl) {
		this.imgSUrl = imgSUrl;
	}
	/**
	 * @param imgType the imgType to set
	 */
	public void setImgType(String imgType) {
		this.imgType = imgType;
	}
	
}
