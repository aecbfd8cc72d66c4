/*
 * Holds one user's profile, all as strings: identity values, location, nickname, phone number,
 * points, tags, sound and timing settings and image fields. It also holds a list of QueryItemBean
 * items tied to the user. It extends BaseBean, is Serializable, and marks userId with the afinal
 * sqlite @Id annotation, so userId is the key when the bean is stored through that library. Every
 * accessor stores or returns its value unchanged, with no checks.
 */
package com.velnenor.bean;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;

public class UserBean extends BaseBean implements Serializable {
	
	/**
	 * Key field for the afinal sqlite mapping; two UserBean objects with the same userId refer to
	 * the same stored record.
	 */
	@Id
	private String userId;
	private String city;
	private String country;
	private String headimgurl;
	private String nickname;
	private String phoneno;
	private String points;
	private String privilege;
	private String province;
	private String sex;
	private String openId;
	private String unionid;
	private String userTags;
	private String userfrom;
	private String soundKey;
	/**
	 * Held as text, like beforeTime in SetOptionsBean and SetRemindTimeBean; no conversion happens
	 * here.
	 */
	private String beforeTime;
	private String wxcode;
	private String imgStr;
	private String imgtype;
	
	/**
	 * QueryItemBean objects; since QueryItemBean can itself hold nested item lists, this field can
	 * carry a tree of items.
	 */
	private List<QueryItemBean> items;
	
	
	public String getBeforeTime() {
		return beforeTime;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public String getImgStr() {
		return imgStr;
	}

	public String getImgtype() {
		return imgtype;
	}

	public List<QueryItemBean> getItems() {
		return items;
	}

	public String getNickname() {
		return nickname;
	}

	public String getOpenId() {
		return openId;
	}

	public String getPhoneno() {
		return phoneno;
	}

	public String getPoints() {
		return points;
	}

	public String getPrivilege() {
		return privilege;
	}

	public String getProvince() {
		return province;
	}

	public String getSex() {
		return sex;
	}

	public String getSoundKey() {
		return soundKey;
	}

	public String getUnionid() {
		return unionid;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Reads userPhoto, which is declared at the end of the class; Java resolves fields regardless
	 * of declaration order.
	 */
	public String getUserPhoto() {
		return userPhoto;
	}

	public String getUserTags() {
		return userTags;
	}

	public String getUserfrom() {
		return userfrom;
	}

	public String getWxcode() {
		return wxcode;
	}

	public void setBeforeTime(String beforeTime) {
		this.beforeTime = beforeTime;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public void setImgStr(String imgStr) {
		this.imgStr = imgStr;
	}

	public void setImgtype(String imgtype) {
		this.imgtype = imgtype;
	}

	public void setItems(List<QueryItemBean> items) {
		this.items = items;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setPhoneno(String phoneno) {
		this.phoneno = phoneno;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public void setPrivilege(String privilege) {
		this.privilege = privilege;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setSoundKey(String soundKey) {
		this.soundKey = soundKey;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public void setUserTags(String userTags) {
		this.userTags = userTags;
	}

	public void setUserfrom(String userfrom) {
		this.userfrom = userfrom;
	}

	public void setWxcode(String wxcode) {
		this.wxcode = wxcode;
	}

	/**
	 * Ordinary instance field despite its place after the methods; it is not transient, so it is
	 * serialized with the rest.
	 */
	private String userPhoto;

}
