/*
 * Stand-in for the WeChat SDK's WXWebpageObject (WeChat is not available here): a shared web page.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	private static final int MAX_URL_LENGTH = 10240;

	public String webpageUrl;

	@Override
	public boolean checkArgs() {
		return webpageUrl != null && webpageUrl.length() > 0 && webpageUrl.length() <= MAX_URL_LENGTH;
	}
}
