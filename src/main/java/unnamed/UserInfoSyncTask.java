/*
 * Pulls the current user's profile and reminder items from the server and makes local state match
 * it. doInBackground posts a queryUserInfo request with the stored user's id. On the UI thread, a
 * reply with code "0" replaces the user and alarm tables, copies the reminder settings into
 * SharedPreferences, cancels every scheduled alarm and schedules one for each returned item, then
 * sends the server's tags to the push service. Failure markers and other codes change nothing and
 * show no message.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.velnenor.activity.MainActivity;
import com.velnenor.bean.QueryItemBean;
import com.velnenor.bean.UserBean;
import com.velnenor.model.AlarmModel;
import com.velnenor.util.AlarmSetClock;

import java.util.LinkedHashSet;
import java.util.Set;

//跟服务器同步用户信息，然后保存到数据库里面
public class UserInfoSyncTask extends AsyncTask<Void, Void, String> {
    final MainActivity activity;

    private UserInfoSyncTask(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The callback argument is accepted but not stored; the task keeps only the activity.
     */
    public UserInfoSyncTask(MainActivity activity, MainActivityEmptyCallback callback) {
        this(activity);
    }

    @Override
    protected String doInBackground(Void... args) {
        return this.requestUserInfo(args);
    }

    @Override
    protected void onPostExecute(String response) {
        this.handleUserInfoResult(response);
    }

    protected String requestUserInfo(Void... args) {
        String responseText = null;
        try {
            UserBean user = new UserBean();
            user.setApplication("queryUserInfo");
            user.setVersion("1.0.0");
            user.setClientFlag("1");
            user.setClientVersion(CommonUtils.getVersionName(this.activity.getApplicationContext()));
            // If getCurrentUser returns null, the exception is caught and null is handed on, and
            // fromJson(null) returns null, so nothing changes locally.
            user.setUserId(CommonUtils.getCurrentUser(activity.getApplicationContext()).getUserId());
            String userJson = new Gson().toJson(user);
            Log.d(getClass().toString(), userJson);
            responseText = HttpWrapper.post(AppConfig.queryUserInfoUrl, userJson);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error : ", e);
        }
        return responseText;
    }

    protected void handleUserInfoResult(String response) {
        Gson gson = new Gson();
        Log.d(getClass().toString(), String.valueOf(response));
        if (!"http_state_error".equals(response) && !"http_state_timeout".equals(response)) {
            UserBean result = gson.fromJson(response, UserBean.class);
            if (result != null && "0".equals(result.getCode())) {
                // The reply's userId is replaced with the locally stored one before saving, so the
                // saved row keeps the id this device already had.
                result.setUserId(CommonUtils.getCurrentUser(activity.getApplicationContext()).getUserId());
                //删除原先的AlarmModel和UserBean
                MainActivity.getDatabase(activity).dropTable(AlarmModel.class);
                // Both tables are dropped before the save, so afterwards the database holds only
                // the user from this reply, and alarm rows are rebuilt below from
                // result.getItems().
                MainActivity.getDatabase(activity).dropTable(UserBean.class);
                //保存新的UserBean进数据库
                MainActivity.getDatabase(activity).save(result);
                //将beforeTime和soundKey保存进SharedPreferences
                SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                if (result.getBeforeTime() != null) {
                    // beforeTime arrives as text and is stored as an int; a non-numeric value
                    // throws NumberFormatException here, and nothing in this method catches it.
                    editor.putInt("remindSetTime", Integer.parseInt(result.getBeforeTime()));
                }
                if (result.getSoundKey() != null) {
                    editor.putString("remindSetMusic", result.getSoundKey());
                }
                // Each key is written only when the reply carries it, so a missing field keeps its
                // earlier value in the prefs.
                editor.commit();
                //取消所有的闹钟任务
                AlarmSetClock.cancelAll(activity.getApplicationContext());
                // Tag handling sits inside this null check, so a reply without items leaves the
                // push tags as they were.
                if (result.getItems() != null) {
                    for (QueryItemBean item : result.getItems()) {
                        AlarmModel alarm = new AlarmModel();
                        alarm.setItemCode(item.getItemCode());
                        alarm.setItemName(item.getItemName());
                        // Every restored alarm is enabled, whatever its earlier local state,
                        // because the old AlarmModel table was dropped.
                        alarm.setEnable(true);
                        alarm.setItemImg(item.getItemImg());
                        alarm.setItemPlayDate(item.getItemPlayDate());
                        alarm.setItemPlayTime(item.getItemPlayTime());
                        alarm.setItemPlayRate(item.getItemPlayRate());
                        alarm.setItemTvPlatform(item.getItemTvPlatform());
                        AlarmSetClock.scheduleAlarm(activity.getApplicationContext(), alarm);
                        MainActivity.getDatabase(activity).save(alarm);
                        MainActivity.getDatabase(activity).findAll(AlarmModel.class);
                    }
                    String[] tagNames;
                    //取出服务器的TAG标签
                    if (result.getUserTags() != null) {
                        // Only the ends of the string are trimmed, so spaces after commas stay in
                        // the tags: "a, b" gives "a" and " b".
                        tagNames = result.getUserTags().trim().split(",");
                    } else {
                        tagNames = null;
                    }

                    Set<String> tags = new LinkedHashSet<>();
                    // 检查 tag 的有效性
                    if (tagNames != null) {
                        for (String tag : tagNames) {
                            // The first invalid tag shows a toast and returns, so no tags are sent
                            // at all, not even the valid ones before it.
                            if (!CommonUtils.isValidTag(tag)) {
                                CustomToast.makeText(activity.getApplication().getBaseContext(), "TAG：" + tag + "格式有误！", Toast.LENGTH_SHORT).show();
                                return;
                            } else
                                tags.add(tag);
                        }
                    }
                    Log.d("MainActivity", "Set tags in handler.");
                    //将tag信息传输到极光推送
                    JPushInterface.setAliasAndTags(activity.getApplicationContext(), null, tags, MainActivity.getTagAliasCallback(activity));
                }
            }
        }
        super.onPostExecute(response);

    }

}
