/*
 * Stand-in for the WeChat SDK's WXMediaMessage (WeChat is not available here): the shared
 * message, with the limits WeChat puts on it.
 */
package com.tencent.mm.sdk.modelmsg;

import android.util.Log;

public class WXMediaMessage {

	/** Content of a message, such as a web page. */
	public interface IMediaObject {
		boolean checkArgs();
	}

	private static final int MAX_THUMB_LENGTH = 32 * 1024;
	private static final int MAX_TITLE_LENGTH = 512;
	private static final int MAX_DESCRIPTION_LENGTH = 1024;

	public String title;

	public String description;

	public byte[] thumbData;

	public IMediaObject mediaObject;

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	final boolean checkArgs() {
		if (thumbData != null && thumbData.length > MAX_THUMB_LENGTH) {
			Log.e("MicroMsg.SDK", "checkArgs fail, thumbData is too large");
			return false;
		}
		if (title != null && title.length() > MAX_TITLE_LENGTH) {
			Log.e("MicroMsg.SDK", "checkArgs fail, title is too long");
			return false;
		}
		if (description != null && description.length() > MAX_DESCRIPTION_LENGTH) {
			Log.e("MicroMsg.SDK", "checkArgs fail, description is too long");
			return false;
		}
		if (mediaObject == null) {
			Log.e("MicroMsg.SDK", "checkArgs fail, mediaObject is null");
			return false;
		}
		return mediaObject.checkArgs();
	}
}
