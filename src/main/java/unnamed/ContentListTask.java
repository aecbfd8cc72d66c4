/*
 * Fetches one content list for the owning fragment's content type over HTTP, then replaces that
 * type's cached rows in the local database and the fragment's in-memory list with the result.
 * doInBackground builds a JSON request with Gson and posts it. onPostExecute, on the UI thread,
 * parses the reply and swaps the rows. It stops the fragment's refresh indicator and refreshes its
 * adapter whether or not the fetch succeeded.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.velnenor.bean.CntImgsBean;
import com.velnenor.bean.ContentBean;
import com.velnenor.bean.QueryContentListBean;

import java.util.List;

class ContentListTask extends AsyncTask<Void, Void, String> {
	final ContentListFragment owner;

	ContentListTask(ContentListFragment owner) {
		this.owner = owner;
	}

	@Override
	protected String doInBackground(Void... params) {
		// Stays null if building or posting throws; Gson parses null to null, so nothing is
		// replaced.
		String responseContent = null;
		try {
			QueryContentListBean queryContentListBean = new QueryContentListBean();
			queryContentListBean.setApplication("queryContentlist");
			queryContentListBean.setVersion("1.0.0");
			queryContentListBean.setClientFlag("1");
			queryContentListBean.setClientVersion(CommonUtils.getVersionName(owner.activity.getApplicationContext()));
			queryContentListBean.setBeginnum("0");
			queryContentListBean.setEndnum("10");
			queryContentListBean.setContentTypeCode(owner.contentTypeCode);
			Gson gson = new Gson();
			String queryContentListJson = gson.toJson(queryContentListBean);
			Log.d(this.getClass().toString(), queryContentListJson);
			responseContent = HttpWrapper.post(AppConfig.queryContentListUrl, queryContentListJson);
		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "error : ", e);
		}
		return responseContent;
	}

	@Override
	protected void onPostExecute(String responseContent) {
		Gson gson = new Gson();
		Log.d(this.getClass().toString(), String.valueOf(responseContent));
		// These are the failure markers HttpWrapper.post returns in place of a body.
		if (!"http_state_error".equals(responseContent) && !"http_state_timeout".equals(responseContent)) {
			QueryContentListBean responseContentListBean = gson.fromJson(responseContent, QueryContentListBean.class);
			if (responseContentListBean != null && "0".equals(responseContentListBean.getCode())) {
				List<ContentBean> contents = responseContentListBean.getData();
				if (contents != null) {
					// Old rows of this type and their image rows are deleted before the new ones
					// are saved, so the cache holds only the latest reply.
					List<ContentBean> oldContents = owner.db.findAllByWhere(ContentBean.class, " type=\"" + owner.contentTypeCode + "\"");
					for (ContentBean oldContent : oldContents) {
						owner.db.delete(oldContent);
						owner.db.deleteByWhere(CntImgsBean.class, " contentId=\"" + oldContent.getContentId() + "\"");
					}
					owner.contents.clear();
					owner.contents.add(new ContentBean());
					for (ContentBean content : contents) {
						owner.contents.add(content);
						// Each image save is caught on its own, so one failed save skips only that
						// image and the content row is still saved.
						for (CntImgsBean cntImgs : content.getCntImgs()) {
							try {
								owner.db.save(cntImgs);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						owner.db.save(content);
					}
				}
			}
		}
		owner.stopRefreshing();
		owner.adapter.notifyDataSetChanged();
		super.onPostExecute(responseContent);
	}
}
