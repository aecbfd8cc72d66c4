/*
 * Receives the profile response in two steps. First the login handler reads nickname and gender
 * synchronously, then a QQUserInfoThread reads the avatar and starts the login request. Cancel
 * does nothing; an error dismisses the progress dialog and shows the server_error toast.
 */
package unnamed;

import android.os.Message;
import android.widget.Toast;

import com.velnenor.R;
import com.velnenor.activity.LoginActivity;

/** ClassName  : unnamed/QQLoginUiListener<p> Description    : qq回调<p> */
public class QQLoginUiListener implements QQUiListener {

	final LoginActivity activity;

	public QQLoginUiListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object response) {
		// Built in the shape QQUserInfoHandler reads: what 0, with the response JSON as obj.
		Message msg = new Message();
		msg.obj = response;
		msg.what = 0;
		// 当场处理：昵称、性别须在下面的线程发出登录前记下
		activity.loginHandler.handleMessage(msg);
		QQUserInfoThread infoThread = new QQUserInfoThread(this, response);
		infoThread.start();
	}

	@Override
	public void onCancel() {}
	@Override
	public void onError(QQUiError uiError) {
		activity.progressDialog.dismiss();
		CustomToast.makeText(activity.getApplication().getBaseContext(), R.string.server_error, Toast.LENGTH_SHORT).show();
	}

}
