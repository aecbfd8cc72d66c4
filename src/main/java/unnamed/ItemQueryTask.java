/*
 * Queries the server for the fragment's items in the background and shows the result on the UI
 * thread. doInBackground builds a JSON request with the item type code and, when a user is signed
 * in, that user's id, then posts it through HttpWrapper. onPostExecute hides the loading view and
 * then fills the adapter, shows the empty view, or shows a failure toast.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velnenor.R;
import com.velnenor.bean.QueryItemBean;

class ItemQueryTask extends AsyncTask<String, Void, String> {
    final ItemListFragment fragment;
    private Context context;

    ItemQueryTask(ItemListFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {
        // Stays null if building or posting throws; Gson parses null to null, so that case ends in
        // the server-error toast.
        String responseContent = null;
        try {
            QueryItemBean queryItemBean = new QueryItemBean();
            queryItemBean.setApplication("queryItem");
            queryItemBean.setVersion("1.0.0");
            queryItemBean.setClientFlag("1");
            queryItemBean.setClientVersion(CommonUtils.getVersionName(context.getApplicationContext()));
            queryItemBean.setItemTypeCode(fragment.itemTypeCode);
            // With no current user the request carries no user id.
            if (CommonUtils.getCurrentUser(context.getApplicationContext()) != null) {
                queryItemBean.setUserId(CommonUtils.getCurrentUser(context.getApplicationContext()).getUserId());
            }
            Gson gson = new Gson();
            String queryItemJson = gson.toJson(queryItemBean);
            Log.d(this.getClass().toString(), queryItemJson);
            responseContent = HttpWrapper.post(AppConfig.queryItemUrl, queryItemJson);
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "error : ", e);
        }
        return responseContent;
    }

    @Override
    protected void onPostExecute(String responseContent) {
        fragment.loadingView.setVisibility(View.GONE);
        Gson gson = new Gson();
        Log.d(this.getClass().toString(), String.valueOf(responseContent));
        if ("http_state_error".equals(responseContent))
            CustomToast.makeText(context, R.string.net_connect_fail, Toast.LENGTH_SHORT).show();
        else if ("http_state_timeout".equals(responseContent))
            CustomToast.makeText(context, R.string.net_connect_timeout, Toast.LENGTH_SHORT).show();
        else {
            QueryItemBean responseItemBean = gson.fromJson(responseContent, QueryItemBean.class);
            if (responseItemBean != null) {
                // Code "0" marks success; any other code shows the server's own description as the
                // toast text.
                if ("0".equals(responseItemBean.getCode())) {
                    // The fragment's list is replaced by the response list, not merged, so later
                    // visibility checks see the new items.
                    fragment.items = responseItemBean.getItems();
                    // A missing or empty list shows the empty view and leaves the adapter's items
                    // unchanged.
                    if (fragment.items == null || fragment.items.size() == 0)
                        fragment.emptyView.setVisibility(View.VISIBLE);
                    else {
                        fragment.adapter.setItems(fragment.items);
                        fragment.adapter.notifyDataSetChanged();
                    }
                } else
                    CustomToast.makeText(context, responseItemBean.getDesc(), Toast.LENGTH_SHORT).show();
            } else
                CustomToast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(responseContent);
    }
}
