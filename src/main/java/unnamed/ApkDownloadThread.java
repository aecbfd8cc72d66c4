/*
 * Downloads an update package over HTTP on its own thread into the LoadingActivity's private file
 * named by apkFileName, and moves the activity's progress dialog forward as bytes arrive. On
 * success it passes control to LoadingActivity.postInstallApkFor. On a protocol or I/O failure it
 * logs the error, dismisses the dialog and sends message 0 to loadingHandler, which LoadingHandler
 * handles by going straight to MainActivity.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.velnenor.activity.LoadingActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/** ClassName  : unnamed/ApkDownloadThread<p> Description    : 下载apk线程<p> */
public class ApkDownloadThread extends Thread {

	/**
	 * Shared with the activity: progressDialog, apkFileName and loadingHandler are all read from
	 * it.
	 */
	final  LoadingActivity activity;
	final String downloadUrl;
	public ApkDownloadThread(LoadingActivity activity,String downloadUrl) {
		super();
		this.activity = activity;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public void run() {
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(downloadUrl);
		HttpResponse response;
		try {
			response = client.execute(get);
			HttpEntity entity = response.getEntity();
			long length = entity.getContentLength();
			int downloaded = 0;
			// getContentLength gives a negative value when the size is unknown, so progress is
			// only updated inside the loop when length > 0. Example: a 3000-byte body read as
			// 1024, 1024 and 952 bytes sets progress to 1024, 2048 and then 3000.
			activity.progressDialog.setMax((int) length); // 设置进度条的总长度
			InputStream is = entity.getContent();
			FileOutputStream fileOutputStream = null;
			if (is != null) {

				fileOutputStream = activity.openFileOutput(activity.apkFileName, Context.MODE_WORLD_READABLE);

				byte[] buf = new byte[1024];
				int ch = -1;
				while ((ch = is.read(buf)) != -1) {
					fileOutputStream.write(buf, 0, ch);
					downloaded += ch;
					// 每次增加的值
					if (length > 0) {
						// 获取当前下载量
						activity.progressDialog.setProgress(downloaded);
					}
				}
			}
			fileOutputStream.flush();
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}

			// Reached only after the stream has been fully copied and the file closed, so the
			// install step sees the whole file.
			LoadingActivity.postInstallApkFor(activity);

		} catch (ClientProtocolException e) {
			Log.e(getClass().getSimpleName(),"error : ",e);
			activity.progressDialog.dismiss();
			activity.loadingHandler.sendEmptyMessage(0);
		} catch (IOException e) {
			Log.e(getClass().getSimpleName(),"error : ",e);
			activity.progressDialog.dismiss();
			activity.loadingHandler.sendEmptyMessage(0);
		}
	}
}
