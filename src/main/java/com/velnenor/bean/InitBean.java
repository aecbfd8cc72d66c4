/*
 * Carries start-up data as strings: the terminal and channel codes, and an update answer made of a
 * flag, a download link and a description. Unlike several sibling beans, it is not Serializable.
 */
package com.velnenor.bean;

public class InitBean extends BaseBean {
	/**
	 * 终端类型代码
	 */
	private String terminalCode;
	/**
	 * 渠道代码
	 */
	private String channelCode;
	/**
	 * 更新标记
	 */
	private String updateFlag;
	/**
	 * 更新下载地址
	 */
	private String downUrl;
	/**
	 * 更新说明
	 */
	private String updateDesc;
	
	public String getChannelCode() {
		return channelCode;
	}
	public String getDownUrl() {
		return downUrl;
	}
	public String getTerminalCode() {
		return terminalCode;
	}
	public String getUpdateDesc() {
		return updateDesc;
	}
	public String getUpdateFlag() {
		// updateFlag is a string, so callers must compare it as text rather than as a number or
		// boolean.
		return updateFlag;
	}
	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}
	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
	}
	public void setUpdateDesc(String updateDesc) {
		this.updateDesc = updateDesc;
	}
	public void setUpdateFlag(String updateFlag) {
		this.updateFlag = updateFlag;
	}
	
}
