/*
 * Serializable header shared by request and response beans. The four request fields have only
 * setters, while code and desc have only getters.
 */
package com.velnenor.bean;

import java.io.Serializable;

/**
 * 请求与返回的公共头：请求时填写接口名、版本、客户端标识与客户端版本，
 * 返回时服务器填写 code（"0" 为成功）与 desc（说明）。
 */
public class BaseBean implements Serializable {

	/**
	 * A fixed version id keeps serialized forms compatible while the field set stays the same.
	 */
	private static final long serialVersionUID = 1L;

	private String application;
	private String version;
	private String clientFlag;
	private String clientVersion;
	private String code;
	private String desc;

	public void setApplication(String application) {
		this.application = application;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setClientFlag(String clientFlag) {
		this.clientFlag = clientFlag;
	}
	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public String getCode() {
		return code;
	}
	public String getDesc() {
		return desc;
	}
}
