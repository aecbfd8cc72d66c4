/*
 * Copies the article's share link to the clipboard when clicked, then shows a confirmation toast.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.velnenor.R;
import com.velnenor.activity.ArticleActivity;
import com.velnenor.bean.ContentBean;

class CopyLinkClickListener implements View.OnClickListener {

	final SharePopupWindow popup;
	final ArticleActivity activity;
	final ContentBean content;
	
	CopyLinkClickListener(SharePopupWindow popupWindow, ArticleActivity activity, ContentBean content) {
		this.popup = popupWindow;
		this.activity = activity;
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		// The test is strictly greater than HONEYCOMB, so API level 11 itself takes the legacy
		// android.text.ClipboardManager branch below.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager cm = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
			// The link is articleShareUrl + "?contentId=" + id + "&type=1"; with contentId 42 the
			// query part reads "?contentId=42&type=1".
			ClipData clipdata = ClipData.newRawUri("Label", 
					Uri.parse(AppConfig.articleShareUrl + "?contentId=" + content.getContentId() + "&type=1"));
			cm.setPrimaryClip(clipdata);
		} else {
			android.text.ClipboardManager cp = (android.text.ClipboardManager)activity.getSystemService(Activity.CLIPBOARD_SERVICE);  
			cp.setText(AppConfig.articleShareUrl + "?contentId=" + content.getContentId() + "&type=1");
		}
        // Runs after either branch, once the clipboard has been set.
        CustomToast.makeText(activity, R.string.share_copy_success, Toast.LENGTH_SHORT).show();
	}

}
