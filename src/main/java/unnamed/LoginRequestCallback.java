/*
 * Handles the result of a QQ login for LoginActivity: cancel and error close the progress dialog
 * and the notice, while completion checks the reply and stores its openid in LoginActivity's
 * static openId. doComplete is an empty hook called last in onComplete, so it only ever sees
 * replies that are non-null and non-empty.
 */
package unnamed;

import android.util.Log;

import com.velnenor.activity.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ login listener. The progress dialog is closed in onCancel and onError.
 */
public class LoginRequestCallback implements QQUiListener {
    final LoginActivity activity;

    LoginRequestCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.progressDialog.dismiss();
        LoginInfoNotifier.hideNotice();
        // The first-launch flag is cleared here on cancel; onComplete and onError leave it as it
        // is.
        if (LoginActivity.isFirstLaunch()) {
            LoginActivity.setFirstLaunch(false);
        }
    }

    @Override
    public void onComplete(Object response) {
        if (response == null) {
            LoginInfoNotifier.showNotice(activity, "返回为空", "登录失败");
            return;
        }
        // The reply is cast to JSONObject, so the listener must be given one.
        JSONObject jsonResponse = (JSONObject) response;
        if (jsonResponse != null && jsonResponse.length() == 0) {

            LoginInfoNotifier.showNotice(activity, "返回为空", "登录失败");
            return;
        }
        // A reply without openid still reaches doComplete, with openId left at whatever it held
        // before.
        if (jsonResponse.has("openid")) {
            try {
                LoginActivity.openId = jsonResponse.getString("openid");
            } catch (JSONException e) {
                Log.e(getClass().getSimpleName(), "error : ", e);
            }
        }

        doComplete(jsonResponse);
    }

    protected void doComplete(JSONObject values) {
    }

    @Override
    public void onError(QQUiError e) {

        LoginInfoNotifier.showMessage(activity, "onError: " + e.errorMessage);
        LoginInfoNotifier.hideNotice();
        activity.progressDialog.dismiss();

    }
}
