/*
 * Handles the Weibo OAuth result for LoginActivity. A valid token is stored on the activity, the
 * Weibo uid becomes LoginActivity.openId with userFrom "3", and the user's profile is requested
 * through UsersAPI with the activity's request listener. The token is then saved through
 * AccessTokenStore. An invalid token, a cancel or an SDK exception shows a toast and closes the
 * progress dialog.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.velnenor.R;
import com.velnenor.activity.LoginActivity;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.UsersAPI;

public class WeiboLoginListener implements WeiboAuthListener {
    final LoginActivity activity;

    public WeiboLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values) {
        // 从 Bundle 中解析 Token
        LoginActivity.setSinaToken(activity, Oauth2AccessToken.parseAccessToken(values));
        LoginActivity.getSinaToken(activity).getPhoneNum();
        // Only the failure branches here close the progress dialog; on success it stays open while
        // the profile request runs.
        if (LoginActivity.getSinaToken(activity).isSessionValid()) {
            LoginActivity.showSinaTokenOf(activity, false);
            //记录用户信息
            LoginActivity.openId = values.getString("uid");
            // "3" goes into userFrom, which UserLoginTask sends as the userfrom field.
            LoginActivity.userFrom = "3";
            //获取用户信息
            UsersAPI userAPI = new UsersAPI(activity, "YOUR_WEIBO_APP_KEY", LoginActivity.getSinaToken(activity));
            // The token's uid must be a decimal string, because parseLong throws
            // NumberFormatException otherwise.
            userAPI.show(Long.parseLong(LoginActivity.getSinaToken(activity).getUid()), LoginActivity.getWeiboRequestListener(activity));
            AccessTokenStore.save(activity, LoginActivity.getSinaToken(activity)); // 保存Token
        } else {
            String code = values.getString("code");
            String message = activity.getString(R.string.weibosdk_toast_auth_failed);
            // The raw code is added only when the Bundle carried one, as the failure text, a
            // newline and the code.
            if (!TextUtils.isEmpty(code)) {
                message = message + "\nObtained the code: " + code;
            }
            CustomToast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onCancel() {
        CustomToast.makeText(activity.getApplication().getBaseContext(), R.string.weibosdk_toast_auth_canceled, Toast.LENGTH_SHORT).show();
        activity.progressDialog.dismiss();
    }

    @Override
    public void onWeiboException(WeiboException e) {
        activity.progressDialog.dismiss();
        CustomToast.makeText(activity.getApplication().getBaseContext(), "Auth exception : " + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
