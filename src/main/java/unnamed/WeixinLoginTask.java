/*
 * Exchanges the WeChat authorization code in LoginActivity.weixinCode for the user's profile with
 * a wxlogin request. On the UI thread, a code "0" reply fills LoginActivity's static openId,
 * nickname and sex and sets userFrom to "2". It then hands off to WeixinAvatarThread, which stores
 * the head image URL as the activity's userPhoto and starts UserLoginTask. Failure markers and
 * other codes are dropped with no toast, and the progress dialog is not touched here.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.velnenor.activity.LoginActivity;
import com.velnenor.bean.UserBean;

//微信登录交互， 获取用户信息
public class WeixinLoginTask extends AsyncTask<Void, Void, String> {
    final LoginActivity activity;

    private WeixinLoginTask(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * The second argument is ignored.
     */
    public WeixinLoginTask(LoginActivity activity, Object callback) {
        this(activity);
    }

    @Override
    protected String doInBackground(Void... args) {
        return this.requestWeixinLogin(args);
    }

    @Override
    protected void onPostExecute(String response) {
        this.handleWeixinResult(response);
    }

    protected String requestWeixinLogin(Void... args) {
        String responseText = null;
        try {
            UserBean weixinAuth = new UserBean();
            weixinAuth.setApplication("wxlogin");
            weixinAuth.setVersion("1.0.0");
            weixinAuth.setClientFlag("1");
            weixinAuth.setClientVersion(CommonUtils.getVersionName(this.activity.getApplicationContext()));
            weixinAuth.setWxcode(LoginActivity.weixinCode);
            String authJson = new Gson().toJson(weixinAuth);
            responseText = HttpWrapper.post(AppConfig.wxLoginUrl, authJson);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error : ", e);
        }
        return responseText;
    }

    protected void handleWeixinResult(String response) {
        Gson gson = new Gson();
        Log.d(getClass().toString(), String.valueOf(response));
        if (!"http_state_error".equals(response) && !"http_state_timeout".equals(response)) {
            UserBean result = gson.fromJson(response, UserBean.class);
            // Any reply that fails this check ends the WeChat login here; UserLoginTask is never
            // started.
            if (result != null && "0".equals(result.getCode())) {
                LoginActivity.openId = result.getOpenId();
                LoginActivity.nickname = result.getNickname();
                LoginActivity.sex = result.getSex();
                LoginActivity.userFrom = "2";
                // The static fields are set before the thread starts, because UserLoginTask reads
                // them when it builds its request.
                new WeixinAvatarThread(this, result).start();
            }
        }
        super.onPostExecute(response);
    }

}
