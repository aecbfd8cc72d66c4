/*
 * Stand-in for the WeChat SDK's WXMediaMessage (WeChat is not available here): the shared
 * message.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

	/** Content of a message, such as a web page. */
	public interface IMediaObject {
	}

	public String title;

	public String description;

	public byte[] thumbData;

	public IMediaObject mediaObject;

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
