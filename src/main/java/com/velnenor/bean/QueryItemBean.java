/*
 * Plain data holder for one item record: each field is a string kept exactly as set, with one
 * getter and setter per field and no checks or conversion. The two list fields hold further
 * QueryItemBean objects, so one instance can carry a single item's details, a list of items, or
 * both. The list getters hand back the stored list itself rather than a copy.
 */
package com.velnenor.bean;

import java.io.Serializable;
import java.util.List;

public class QueryItemBean extends BaseBean implements Serializable {
	/**
	 * Fixed stream version for Java serialization; changing it makes previously serialized
	 * instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String itemCode;
	private String itemDesc;
	private String itemImg;
	private String itemName;
	private String itemPlayDate;
	private String itemPlayRate;
	private String itemPlayTime;
	private String itemTvPlatform;
	private String itemTypeCode;
	private String userId;
	
	/**
	 * Held as a string, so callers compare its text rather than test a boolean flag.
	 */
	private String isRemind;
	/**
	 * Nested beans of this same class; nothing limits the nesting depth, and either list stays
	 * null until its setter runs.
	 */
	private List<QueryItemBean> recommendItems;
	private List<QueryItemBean> items;
	
	
	public String getIsRemind() {
		return isRemind;
	}

	public String getItemCode() {
		return itemCode;
	}

	public String getItemDesc() {
		return itemDesc;
	}

	public String getItemImg() {
		return itemImg;
	}

	public String getItemName() {
		return itemName;
	}

	public String getItemPlayDate() {
		return itemPlayDate;
	}

	public String getItemPlayRate() {
		return itemPlayRate;
	}

	public String getItemPlayTime() {
		return itemPlayTime;
	}

	public String getItemTvPlatform() {
		return itemTvPlatform;
	}

	public String getItemTypeCode() {
		return itemTypeCode;
	}

	public List<QueryItemBean> getItems() {
		return items;
	}

	public List<QueryItemBean> getRecommendItems() {
		return recommendItems;
	}

	public String getUserId() {
		return userId;
	}

	public void setIsRemind(String isRemind) {
		this.isRemind = isRemind;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public void setItemDesc(String itemDesc) {
		this.itemDesc = itemDesc;
	}

	public void setItemImg(String itemImg) {
		this.itemImg = itemImg;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setItemPlayDate(String itemPlayDate) {
		this.itemPlayDate = itemPlayDate;
	}

	public void setItemPlayRate(String itemPlayRate) {
		this.itemPlayRate = itemPlayRate;
	}

	public void setItemPlayTime(String itemPlayTime) {
		this.itemPlayTime = itemPlayTime;
	}

	public void setItemTvPlatform(String itemTvPlatform) {
		this.itemTvPlatform = itemTvPlatform;
	}

	public void setItemTypeCode(String itemTypeCode) {
		this.itemTypeCode = itemTypeCode;
	}

	public void setItems(List<QueryItemBean> items) {
		this.items = items;
	}

	public void setRecommendItems(List<QueryItemBean> recommendItems) {
		this.recommendItems = recommendItems;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
