/*
 * Asks the server for recommended items off the UI thread and shows them in a centred popup on the
 * main screen. doInBackground posts a queryRecommendItems request and adds the current user's id
 * when a user is logged in. The raw reply, or null after any exception, is handled on the UI
 * thread. Failure markers and non-zero codes become toasts, and a non-empty recommendItems list
 * replaces activity.recommendPopup with a new popup.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velnenor.R;
import com.velnenor.activity.MainActivity;
import com.velnenor.bean.QueryItemBean;

import java.util.List;

//只获取推荐的任务 类
public class RecommendItemsQueryTask extends AsyncTask<Void, Void, String> {
    final MainActivity activity;
    /**
     * Used for the toasts and the current-user lookup; the version name is read through the
     * activity instead.
     */
    private Context context;

    public RecommendItemsQueryTask(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... args) {
        return this.requestRecommendItems(args);
    }

    @Override
    protected void onPostExecute(String response) {
        this.handleRecommendResult(response);
    }

    protected String requestRecommendItems(Void... args) {
        String responseText = null;
        try {
            QueryItemBean query = new QueryItemBean();
            query.setApplication("queryRecommendItems");
            query.setVersion("1.0.0");
            query.setClientFlag("1");
            query.setClientVersion(CommonUtils.getVersionName(this.activity.getApplicationContext()));
            // With no logged-in user the userId field stays unset, so the request goes out without
            // it.
            if (CommonUtils.getCurrentUser(context.getApplicationContext()) != null) {
                query.setUserId(CommonUtils.getCurrentUser(context.getApplicationContext()).getUserId());
            }
            String queryJson = new Gson().toJson(query);
            Log.d(getClass().toString(), queryJson);
            responseText = HttpWrapper.post(AppConfig.queryRecommendItemsUrl, queryJson);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error : ", e);
        }
        return responseText;
    }

    protected void handleRecommendResult(String response) {

        Gson gson = new Gson();
        Log.d(getClass().toString(), String.valueOf(response));

        // Checked on the literal, so a null reply skips both marker branches; fromJson then
        // returns null and the server_error toast is shown.
        if ("http_state_error".equals(response)) {
            CustomToast.makeText(context, R.string.net_connect_fail, Toast.LENGTH_SHORT).show();
        } else if ("http_state_timeout".equals(response)) {
            CustomToast.makeText(context, R.string.net_connect_timeout, Toast.LENGTH_SHORT).show();
        } else {
            QueryItemBean result = gson.fromJson(response, QueryItemBean.class);
            if (result != null) {
                if ("0".equals(result.getCode())) {
                    List<QueryItemBean> recommendItems = result.getRecommendItems();
                    // A code "0" reply with an empty or missing list shows no popup and no toast.
                    if (recommendItems != null && recommendItems.size() != 0) {
                        // 获取通用弹框
                        activity.recommendPopup = new RemindAlarmPopup(activity, recommendItems, MainActivity.getPopupDismissListener(activity));
                        // The popup becomes recommendPopup, which PopupDismissClickListener closes.
                        // It is anchored to popWindowLayout, centred with no offset.
                        activity.recommendPopup.showAtLocation(
                                activity.<android.view.View>findViewById(R.id.popWindowLayout), Gravity.CENTER, 0, 0);
                    }
                } else {
                    // The server's desc text is shown as it is for any code other than "0".
                    CustomToast.makeText(context, result.getDesc(), Toast.LENGTH_SHORT).show();
                }
            } else {
                CustomToast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
            }
        }

        super.onPostExecute(response);

    }
}
