/*
 * Sends a comment's like state to the server off the main thread. The request carries the current
 * user and comment id, with flag "1" when isZan is "1" and "2" otherwise. It is posted as JSON to
 * AppConfig.editPCountUrl, and the response text is returned. onPostExecute runs on the main
 * thread and shows a toast for the two network error strings; any other result is parsed as an
 * EditPCountBean.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velnenor.R;
import com.velnenor.bean.CommentBean;
import com.velnenor.bean.EditPCountBean;

class ZanCommentTask extends AsyncTask<CommentBean, Void, String> {
	
	final CommentListAdapter adapter; 
	private Context context;

	ZanCommentTask(CommentListAdapter adapter,Context context) {
		this.adapter = adapter;
		this.context = context;
	}

	@Override
	protected String doInBackground(CommentBean... params) {		
		String response = null;
 		
		// Any exception here, including a failed user lookup or a failed post, is logged and
		// leaves response null.
		try {
			CommentBean bean = params[0];
			
			EditPCountBean request = new EditPCountBean();
			request.setApplication("editPCount");
			request.setVersion("1.0.0");
			request.setClientFlag("1");
			request.setClientVersion(CommonUtils.getVersionName(context.getApplicationContext()));
			request.setUserId(CommonUtils.getCurrentUser(context.getApplicationContext()).getUserId());
			request.setCommentId(bean.getCommentId());
			if("1".equals(bean.getIsZan())){
				request.setpCountFlag("1");
			}else{
				request.setpCountFlag("2");
			}
			Gson gson = new Gson();
			String postJson = gson.toJson(request);
			Log.d(this.getClass().toString(), postJson);
			response = HttpWrapper.post(AppConfig.editPCountUrl, postJson);
			
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "error : ", e);
		}
		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		handleZanResult(result);
		super.onPostExecute(result);
	}

	protected void handleZanResult(String result) {
		Gson gson = new Gson();				
		Log.d(this.getClass().toString(), String.valueOf(result));
		// Comparing from the literal side keeps a null result from throwing here.
		if("http_state_error".equals(result))
		{
			CustomToast.makeText(context, R.string.net_connect_fail,Toast.LENGTH_SHORT).show();
		}
		else if("http_state_timeout".equals(result))
		{
			CustomToast.makeText(context, R.string.net_connect_timeout,Toast.LENGTH_SHORT).show();
		}
		else
		{
		
			// A null result reaches fromJson, which returns null for null input, so the re != null
			// check skips it.
			EditPCountBean re = gson.fromJson(result, EditPCountBean.class);
			if (re != null) {
				if ("0".equals(re.getCode())) {

				} else {

				}
			}			
		}
	}
}
