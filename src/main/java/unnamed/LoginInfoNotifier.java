/*
 * Static helpers for login and share feedback: toasts posted to the UI thread, titled alert
 * dialogs, and one progress dialog at a time held in a static field. showNotice and hideNotice
 * share that field, so a new notice always closes the previous one. hideNotice does nothing when
 * no dialog is held.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

/** ClassName  : unnamed/LoginInfoNotifier<p> Description    : 登录与分享的提示：toast、对话框、进度框，及图片转字节<p> */
public class LoginInfoNotifier {

	private static final String TAG = "LoginInfoNotifier";

	/** 当前显示的toast，由ToastRunnable替换 */
	static Toast toast = null;

	/** 当前显示的进度框 */
	private static ProgressDialog progressDialog = null;

	/**
	 * 在界面线程上显示toast，先取消上一个
	 */
	public static void showMessage(Activity activity, String message) {
		activity.runOnUiThread(new ToastRunnable(activity, message));
	}

	/**
	 * 显示带标题的结果对话框
	 */
	public static void showMessage(Context context, String message, String title) {
		// The negative button has no listener, so tapping it only closes the dialog.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setNegativeButton("知道了", null).create().show();
	}

	/**
	 * 按类型（"e"、"w"、"d"，其他为信息）写日志，再显示toast
	 */
	public static void showTypedMessage(Activity activity, String message, String type) {
		// A null or unknown type falls through to info level, since each check calls equals on the
		// literal.
		if ("e".equals(type)) {
			Log.e(TAG, message);
		} else if ("w".equals(type)) {
			Log.w(TAG, message);
		} else if ("d".equals(type)) {
			Log.d(TAG, message);
		} else {
			Log.i(TAG, message);
		}
		showMessage(activity, message);
	}

	/**
	 * 显示进度框，先关闭上一个
	 */
	public static void showNotice(Context context, String message, String title) {
		hideNotice();
		progressDialog = ProgressDialog.show(context, title, message);
	}

	/**
	 * 关闭进度框
	 */
	public static void hideNotice() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		}
	}

	/**
	 * 图片按PNG压缩为字节数组，needRecycle为true时回收图片
	 */
	public static byte[] bitmapToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 has no effect; the bitmap is recycled only after
		// compression has read its pixels.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
