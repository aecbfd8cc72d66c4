/*
 * Sends a set-or-clear remind request for one QueryItemAdapter item on a background thread and
 * applies the answer on the UI thread. buildRequest stores the item and posts a JSON body.
 * handleResult reverts the click's flip, then on an accepted answer schedules or cancels the local
 * alarm, updates the owner's alarm table, redraws the list and queues the server's user tags to
 * the owner's handler. Each normal path dismisses the owner's progress dialog.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velnenor.R;
import com.velnenor.activity.RemindActivity;
import com.velnenor.bean.QueryItemBean;
import com.velnenor.bean.SetRemindTimeBean;
import com.velnenor.model.AlarmModel;
import com.velnenor.util.AlarmSetClock;

import java.util.LinkedHashSet;
import java.util.Set;

class QueryItemSetRemindTask extends AsyncTask {

    // handler message that sets the JPush tags
    private static final int MSG_SET_TAGS = 1002;

    final QueryItemAdapter owner;

    private Context context;

    // the item that this request is for
    private QueryItemBean item;

    QueryItemSetRemindTask(final QueryItemAdapter owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    /**
     * Runs off the UI thread. An item flag of "1" maps to set flag "1" and anything else to "2".
     * The user id is sent only when a user is logged in. Any exception is logged and becomes a
     * null result.
     */
    protected String buildRequest(QueryItemBean... params) {
        try {
            // Kept in a field because handleResult later works on this same item from the UI
            // thread.
            item = params[0];

            SetRemindTimeBean setRemindTimeBean = new SetRemindTimeBean();
            setRemindTimeBean.setApplication("setRemindTime");
            setRemindTimeBean.setVersion("1.0.0");
            setRemindTimeBean.setClientFlag("1");
            setRemindTimeBean.setClientVersion(CommonUtils.getVersionName(context
                .getApplicationContext()));
            if (CommonUtils.getCurrentUser(context.getApplicationContext()) != null) {
                setRemindTimeBean.setUserId(CommonUtils.getCurrentUser(context
                    .getApplicationContext()).getUserId());
            }
            setRemindTimeBean.setItemCode(item.getItemCode());
            if ("1".equals(item.getIsRemind())) {
                setRemindTimeBean.setSetFlag("1");
            } else {
                setRemindTimeBean.setSetFlag("2");
            }
            Gson gson = new Gson();
            String json = gson.toJson(setRemindTimeBean);
            Log.d(getClass().toString(), json);
            String result = HttpWrapper.post(AppConfig.setRemindTimeUrl, json);
            return result;
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "error : ", e);
            return null;
        }
    }

    /**
     * Runs on the UI thread. The two sentinel strings only toast a network failure. A null reply
     * parses to null under Gson and shows the server-error toast. Only code "0" is applied, and
     * the outcome follows the set flag in the answer rather than the one sent.
     */
    protected void handleResult(String result) {
        Gson gson = new Gson();
        Log.d(getClass().toString(), String.valueOf(result));
        // The click flipped the item's flag for this request. It is turned back here, and only an
        // accepted answer below sets it again.
        item.setIsRemind("1".equals(item.getIsRemind()) ? "0" : "1");
        if ("http_state_error".equals(result)) {
            CustomToast.makeText(context, R.string.net_connect_fail, Toast.LENGTH_SHORT).show();
        } else if ("http_state_timeout".equals(result)) {
            CustomToast.makeText(context, R.string.net_connect_timeout, Toast.LENGTH_SHORT).show();
        } else {
            SetRemindTimeBean setRemindTimeBean = gson.fromJson(result, SetRemindTimeBean.class);
            if (setRemindTimeBean != null) {
                if ("0".equals(setRemindTimeBean.getCode())) {
                    if ("1".equals(setRemindTimeBean.getSetFlag())) {
                        SharedPreferences settings = owner.activity
                            .getApplicationContext().getSharedPreferences(
                                    AppConfig.prefsName,
                                    Context.MODE_PRIVATE);
                        boolean showRemindAutoStart = settings
                            .getBoolean("isRemindAutoStart", true);
                        boolean firstTimeRemindAutoStart = settings
                            .getBoolean("isFirstTimeRemindAutoStart", true);
                        boolean isAutoStart = settings.getBoolean("isAutoSart", true);
                        // The popup shows only while "isRemindAutoStart" is true and either it is
                        // the first accepted set or "isAutoSart" is false. All keys default to
                        // true, so fresh preferences show it once and then clear the first-time
                        // flag.
                        if (showRemindAutoStart) {
                            if (firstTimeRemindAutoStart || !isAutoStart) {
                                // The owner's activity must be a RemindActivity here, or the cast
                                // throws ClassCastException.
                                owner.popup = new AutoStartPopup((RemindActivity) owner.activity);
                                owner.popup.showAtLocation(owner.activity
                                    .<android.view.View>findViewById(R.id.popWindowLayout_AutoStart),
                                        Gravity.CENTER, 0, 0);
                                if (firstTimeRemindAutoStart) {
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putBoolean("isFirstTimeRemindAutoStart", false);
                                    editor.commit();
                                }
                            }
                        }

                        AlarmModel model = new AlarmModel();

                        model.setItemCode(item.getItemCode());
                        model.setItemName(item.getItemName());
                        model.setEnable(true);
                        model.setItemImg(item.getItemImg());
                        model.setItemPlayDate(item.getItemPlayDate());
                        model.setItemPlayTime(item.getItemPlayTime());
                        model.setItemPlayRate(item.getItemPlayRate());
                        model.setItemTvPlatform(item.getItemTvPlatform());

                        AlarmSetClock.scheduleAlarm(context, model);

                        // The freshly built model replaces the stored row for this item code when
                        // one exists; otherwise it is saved as new.
                        if (QueryItemAdapter.database.findById(item.getItemCode(), AlarmModel.class) != null) {
                            QueryItemAdapter.database.update(model);
                        } else {
                            QueryItemAdapter.database.save(model);
                        }
                        item.setIsRemind("1");
                    } else {
                        AlarmModel model = QueryItemAdapter.database.findById(
                                item.getItemCode(), AlarmModel.class);
                        // The alarm is deleted and cancelled only when a stored row exists. The
                        // item is marked off either way.
                        if (model != null) {
                            QueryItemAdapter.database.delete(model);
                            AlarmSetClock.cancelAlarm(context, model);
                        }
                        item.setIsRemind("0");
                    }
                    // The list is redrawn before the tags are checked, so a bad tag that ends the
                    // method early still leaves the list current.
                    owner.notifyDataSetChanged();
                    String userTag = setRemindTimeBean.getUserTags();
                    String[] splitTags = null;
                    if (userTag == null) {
                        splitTags = null;
                    } else {
                        // Only the ends of the whole string are trimmed. Example: " a,,b,a "
                        // splits to a, empty, b, a; empty entries are skipped and the
                        // LinkedHashSet keeps a then b. A null string yields an empty set.
                        userTag = userTag.trim();
                        splitTags = userTag.split(",");
                    }
                    Set<String> tags = new LinkedHashSet<String>();
                    if (splitTags != null) {
                        for (String tag : splitTags) {
                            if (!"".equals(tag)) {
                                // One invalid tag cancels the whole tag update. The dialog is
                                // dismissed here because the return skips the final dismiss.
                                if (!CommonUtils.isValidTag(tag)) {
                                    CustomToast.makeText(owner.activity, "TAG：" + tag + "格式有误！",
                                        Toast.LENGTH_SHORT).show();
                                    owner.progressDialog.dismiss();
                                    return;
                                }
                                tags.add(tag);
                            }
                        }
                    }
                    // 调用JPush API设置Tag
                    owner.handler.sendMessage(owner.handler.obtainMessage(MSG_SET_TAGS, tags));
                } else {
                    // A rejected answer shows the server's description and leaves the item at its
                    // reverted flag.
                    CustomToast.makeText(context, setRemindTimeBean.getDesc(), Toast.LENGTH_SHORT)
                        .show();
                }
            } else {
                CustomToast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
            }
        }
        super.onPostExecute(result);
        owner.progressDialog.dismiss();
    }

    @Override
    protected Object doInBackground(Object[] params) {

        // The cast holds only because the click listener passes a QueryItemBean[] array, which
        // AsyncTask passes through as is.
        return buildRequest((QueryItemBean[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {

        handleResult((String) result);
    }

}
