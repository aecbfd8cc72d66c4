/*
 * Stand-in for the Weibo SDK's WebpageObject (Weibo is not available here): a shared web page,
 * with the limits Weibo puts on it.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WebpageObject {

	private static final int MAX_THUMB_LENGTH = 32 * 1024;
	private static final int MAX_LENGTH = 512;

	public String identify;

	public String title;

	public String description;

	public String actionUrl;

	public String defaultText;

	public byte[] thumbData;

	/** Keeps the image as JPEG bytes. */
	public void setThumbImage(Bitmap bitmap) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
		thumbData = os.toByteArray();
	}

	/** Whether Weibo would accept the page as filled in. */
	public boolean checkArgs() {
		return actionUrl != null && actionUrl.length() > 0 && actionUrl.length() <= MAX_LENGTH
				&& identify != null && identify.length() > 0 && identify.length() <= MAX_LENGTH
				&& (title == null || title.length() <= MAX_LENGTH)
				&& (thumbData == null || thumbData.length <= MAX_THUMB_LENGTH);
	}
}
