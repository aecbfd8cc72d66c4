/*
 * Sends the login data that a third-party login has put into LoginActivity's static fields to the
 * app server, then stores the returned user and closes the login screen. requestLogin sends
 * openId, nickname, sex, userFrom and the activity's userPhoto, together with default reminder
 * settings. On the UI thread, handleLoginResult saves a code "0" reply as the only UserBean row,
 * sets AppConfig.currentUser, finishes the activity with result 1 and sets the push alias to the
 * user id.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.velnenor.R;
import com.velnenor.activity.LoginActivity;
import com.velnenor.bean.UserBean;

public class UserLoginTask extends AsyncTask<Void, Void, String> {
    final LoginActivity activity;

    UserLoginTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... args) {
        return this.requestLogin(args);
    }

    @Override
    protected void onPostExecute(String response) {
        this.handleLoginResult(response);
    }

    protected String requestLogin(Void... args) {
        String responseText = null;
        try {
            UserBean user = new UserBean();
            user.setApplication("login");
            user.setVersion("1.0.0");
            user.setClientFlag("1");
            user.setClientVersion(CommonUtils.getVersionName(this.activity.getApplicationContext()));
            user.setOpenId(LoginActivity.openId);
            user.setNickname(LoginActivity.nickname);
            user.setSex(LoginActivity.sex);
            // A login always sends beforeTime "0" and the v_000 sound; UserInfoSyncTask later
            // copies the server's values into SharedPreferences.
            user.setBeforeTime("0");
            user.setSoundKey(SoundType.v_000.getFileName());
            user.setUserPhoto(this.activity.userPhoto);
            user.setUserfrom(LoginActivity.userFrom);
            String userJson = new Gson().toJson(user);
            Log.d(getClass().toString(), userJson);
            responseText = HttpWrapper.post(AppConfig.loginUrl, userJson);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error : ", e);
        }
        return responseText;
    }

    protected void handleLoginResult(String response) {
        Gson gson = new Gson();
        Log.d(getClass().toString(), String.valueOf(response));
        // Failure markers skip all handling and show no toast, but the dialog is still closed at
        // the end.
        if (!"http_state_error".equals(response) && !"http_state_timeout".equals(response)) {
            UserBean result = gson.fromJson(response, UserBean.class);
            if (result != null) {
                if (result != null && "0".equals(result.getCode())) {
                    activity.userBean = result;
                    //删除数据库里原来的数据
                    LoginActivity.getDatabase(activity).dropTable(UserBean.class);
                    //保存User信息到数据库
                    LoginActivity.getDatabase(activity).save(activity.userBean);
                    // AppConfig.currentUser is set in memory as well as saved to the database.
                    AppConfig.currentUser = activity.userBean;
                    // Result code 1 is set before finish, so the activity that started this one
                    // receives it.
                    activity.setResult(1);
                    activity.finish();
                    //将极光推送的别名设置为用户的系统id
                    JPushInterface.setAliasAndTags(activity.getApplicationContext(), activity.userBean.getUserId(), null, LoginActivity.getTagAliasCallback(activity));
                    activity.progressDialog.dismiss();
                } else {
                    CustomToast.makeText(activity, result.getDesc(), Toast.LENGTH_SHORT).show();
                }
            } else {
                CustomToast.makeText(activity, R.string.server_error, Toast.LENGTH_SHORT).show();
            }
        }
        super.onPostExecute(response);
        // Runs on every path, so the dialog is closed after failure markers, error codes and
        // success alike.
        activity.progressDialog.dismiss();
    }
}
