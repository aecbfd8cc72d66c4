/*
 * Fetches the content categories from the server off the UI thread and, on success, replaces the
 * stored categories and rebuilds the main screen's tabs and pages. doInBackground builds a
 * queryContentType request, turns it into JSON with Gson and posts it. The raw reply text reaches
 * onPostExecute on the UI thread; it is null if anything threw. There the reply is first checked
 * against the two HTTP failure markers and then parsed. A code of "0" sets the activity's category
 * list, saves it and turns it into tabs and fragments, while any other code shows the server's
 * desc text in a toast.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velnenor.R;
import com.velnenor.activity.MainActivity;
import com.velnenor.bean.QueryContentTypeBean;

import java.util.List;

public class ContentTypeQueryTask extends AsyncTask<String, Void, String> {
    final MainActivity activity;
    /**
     * Only its application context is used, to read the app version name for the request.
     */
    private Context context;

    public ContentTypeQueryTask(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected String doInBackground(String... contentStatus) {
        return this.requestContentTypes(contentStatus);
    }

    @Override
    protected void onPostExecute(String response) {
        this.handleContentTypeResult(response);
    }

    protected String requestContentTypes(String... contentStatus) {
        // Stays null if building or posting the request throws, so onPostExecute then receives
        // null.
        String responseText = null;
        try {
            QueryContentTypeBean type = new QueryContentTypeBean();
            type.setApplication("queryContentType");
            type.setVersion("1.0.0");
            type.setClientFlag("1");
            type.setClientVersion(CommonUtils.getVersionName(context.getApplicationContext()));
            String typeJson = new Gson().toJson(type);
            Log.d(getClass().toString(), typeJson);
            responseText = HttpWrapper.post(AppConfig.queryContentTypeUrl, typeJson);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error : ", e);
        }
        return responseText;
    }

    protected void handleContentTypeResult(String response) {
        Gson gson = new Gson();
        Log.d(getClass().toString(), String.valueOf(response));
        // equals is called on the literal, so a null reply skips both marker branches and reaches
        // fromJson, which returns null for it and leads to the server_error toast.
        if ("http_state_error".equals(response)) {
            CustomToast.makeText(activity.getApplication().getBaseContext(), R.string.net_connect_fail, Toast.LENGTH_SHORT).show();
        } else if ("http_state_timeout".equals(response)) {
            CustomToast.makeText(activity.getApplication().getBaseContext(), R.string.net_connect_timeout, Toast.LENGTH_SHORT).show();
        } else {
            QueryContentTypeBean result = gson.fromJson(response, QueryContentTypeBean.class);
            if (result != null) {
                if ("0".equals(result.getCode())) {
                    MainActivity.setCategoryTypes(activity, result.getItems());
                    // The activity's list has already been overwritten above, but the database
                    // rows and tabs are only replaced when the new list is non-null and non-empty.
                    if (MainActivity.getCategoryTypes(activity) != null && MainActivity.getCategoryTypes(activity).size() != 0) {
                        //删除原来的内容
                        MainActivity.getDatabase(activity).deleteAll(QueryContentTypeBean.class);
                        // deleteAll ran just before this loop, so rows from earlier replies are
                        // gone before this reply's items are saved one by one.
                        for (QueryContentTypeBean type : (List<QueryContentTypeBean>) MainActivity.getCategoryTypes(activity)) {
                            //将拿到的结果存入数据库
                            MainActivity.getDatabase(activity).save(type);
                        }
                        // Both calls read the category list that was just set on the activity.
                        MainActivity.rebuildTabs(activity);
                        MainActivity.setupFragments(activity);
                    }
                } else {
                    CustomToast.makeText(activity.getApplication().getBaseContext(), result.getDesc(), Toast.LENGTH_SHORT).show();
                }
            } else {
                CustomToast.makeText(activity.getApplication().getBaseContext(), R.string.server_error, Toast.LENGTH_SHORT).show();
            }
        }
        super.onPostExecute(response);

    }
}
