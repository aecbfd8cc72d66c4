/*
 * Handles the Weibo authorization result for SinaActivity. On completion, the token parsed from
 * the returned bundle is saved through AccessTokenStore with the application context. Cancellation
 * and exceptions are ignored, so nothing is stored in those cases.
 */
package unnamed;

import android.os.Bundle;

import com.velnenor.activity.SinaActivity;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SinaAuthListener implements WeiboAuthListener {

	final SinaActivity activity;

	public SinaAuthListener(SinaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Bundle values) {
		// 从 Bundle 中解析 Token
		Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
		// Uses the application context, so saving does not depend on the activity instance.
		AccessTokenStore.save(activity.getApplicationContext(), accessToken);
	}

	@Override
	public void onWeiboException(WeiboException e) {

	}

}
