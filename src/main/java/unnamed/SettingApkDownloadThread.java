/*
 * Downloads an update package on its own thread with Apache HttpClient and writes it to the app's
 * private file activity.apkName, updating activity.downloadDialog as it goes. On success it hands
 * off to SettingActivity.postUpdateResultFor. On a protocol or I/O error it dismisses the dialog
 * and sends message 1 to activity.settingHandler.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.velnenor.activity.SettingActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SettingApkDownloadThread extends Thread {

	final SettingActivity activity;
	
	final String url;
	
	public SettingApkDownloadThread(SettingActivity activity, String url) {
		super();
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		int progress = 0;
		HttpClient client = new DefaultHttpClient();

		HttpGet get = new HttpGet(url);

		try {
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();

			// getContentLength is negative when the server sends no length, which is why progress
			// is set only when length > 0.
			long length = entity.getContentLength();
			activity.downloadDialog.setMax((int) length);

			InputStream is = entity.getContent();
			FileOutputStream fos = null;

			if (is != null) {

				fos = activity.openFileOutput(activity.apkName, Context.MODE_WORLD_READABLE);

				byte[] b = new byte[1024];

				int count = -1;

				while ((count = is.read(b)) != -1) {

					fos.write(b, 0, count);
					// progress counts the bytes written so far; for example, three full reads give
					// 3 * 1024 = 3072.
					progress += count;

					if (length > 0) {
						activity.downloadDialog.setProgress(progress);
					}
				}
			}
			fos.flush();
			if (fos != null) {
				fos.close();
			}
			SettingActivity.postUpdateResultFor(activity);
		} catch (ClientProtocolException e) {
			Log.e(getClass().getSimpleName(), "error : ", e);
			activity.downloadDialog.dismiss();
			activity.settingHandler.sendEmptyMessage(1);
		} catch (IOException e) {
			Log.e(getClass().getSimpleName(), "error : ", e);
			activity.downloadDialog.dismiss();
			activity.settingHandler.sendEmptyMessage(1);
		}
	}

}
