/*
 * Bridge exposed to the article page's JavaScript, registered as "control" by ArticlePagerAdapter.
 * moreComments sends a signed-out user to LoginActivity with request code 1; for a signed-in user
 * it toggles the vertical pager between the article (page 0) and the comments (page 1).
 */
package unnamed;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.velnenor.activity.ArticleActivity;
import com.velnenor.activity.LoginActivity;

/** ClassName : unnamed/ArticleCommentJsInterface<p> */
public class ArticleCommentJsInterface {

	final ArticleActivity activity;

	public ArticleCommentJsInterface(ArticleActivity activity) {
		super();
		this.activity = activity;
	}

	@JavascriptInterface
	public void moreComments() {
		// A null current user is treated as signed out.
		if (null == CommonUtils.getCurrentUser(activity.getApplicationContext())) {
			Intent intent = new Intent();
			intent.setClass(activity, LoginActivity.class);
			activity.startActivityForResult(intent, 1);
		} else {
			// The page calls in on the bridge thread; the pager is turned on the UI thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Toggles the page: page 0 goes to 1, and any other page goes back to 0.
					if (ArticleActivity.getViewPager(activity).getCurrentItem() == 0) {
						ArticleActivity.getViewPager(activity).setCurrentItem(1);
					} else {
						ArticleActivity.getViewPager(activity).setCurrentItem(0);
					}
				}
			});
		}
	}
}
