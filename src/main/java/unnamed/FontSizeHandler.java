/*
 * Handles the "size chosen" message (what 0) that FontSizeItemClickListener sends. It stores the
 * chosen string in AppConfig.fontSize and in the app's preferences under "fontSize", then
 * refreshes the list adapter so the list redraws for the new size. Other message codes are
 * ignored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.velnenor.activity.FontSizeActivity;

import java.lang.ref.WeakReference;

/** ClassName  : unnamed/FontSizeHandler<p> Description    : 刷新字体大小<p> */
public class FontSizeHandler extends Handler {

	/**
	 * A weak reference, so messages still in the queue don't keep a closed activity alive.
	 */
	WeakReference<FontSizeActivity> activityRef;

	public FontSizeHandler(FontSizeActivity activity) {
		activityRef = new WeakReference<FontSizeActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		final FontSizeActivity activity = activityRef.get();
		switch (msg.what) {
		case 0:
			AppConfig.fontSize = (String) msg.obj;
			SharedPreferences.Editor editor = activity.getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE).edit();
			editor.putString("fontSize", (String) msg.obj);
			// commit writes to disk before the list is redrawn.
			editor.commit();
			FontSizeActivity.getFontSizeAdapter(activity).notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
