/*
 * Holds an item type as a code and a name, plus a list of further QueryItemTypeBean objects, so
 * the same class can describe one type or carry a list of types.
 */
package com.velnenor.bean;

import java.util.List;

public class QueryItemTypeBean extends BaseBean {

	private String itemTypeCode;
	private String itemTypeName;

	private List<QueryItemTypeBean> items;
	
	
	public String getItemTypeCode() {
		return itemTypeCode;
	}

	public String getItemTypeName() {
		return itemTypeName;
	}

	public List<QueryItemTypeBean> getItems() {
		return items;
	}

	public void setItemTypeCode(String itemTypeCode) {
		this.itemTypeCode = itemTypeCode;
	}

	public void setItemTypeName(String itemTypeName) {
		this.itemTypeName = itemTypeName;
	}


	public void setItems(List<QueryItemTypeBean> items) {
		this.items = items;
	}

	
}
