/*
 * Runs the app in Robolectric the way a launcher would. The loading screen starts first, and the
 * intent it starts next is used to build the main screen. Once the first tab's article list has
 * loaded, the tab labels and the article titles are printed to standard output.
 */
package com.velnenor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnenor.activity.LoadingActivity;
import com.velnenor.activity.MainActivity;
import com.velnenor.bean.ContentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ArticleListAdapter;

/**
 * 启动器：在 Robolectric 下从启动页 LoadingActivity 运行应用，直到主界面出现，然后打印分类标签和第一个分类的文章标题。
 * 运行：mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start extends AppTest {

	@Test
	public void start() {
		// With the latest version set to 1.0, no update dialog holds the loading screen back, so
		// it moves on to the main screen by itself.
		server.setLatestVersion("1.0");
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// A one-element array lets the lambda store the intent it finds, because a lambda may
		// capture only effectively final locals.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(loading).getNextStartedActivity()) != null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
		// This waits until the list holds more than one entry, not just until the adapter exists,
		// so the titles printed below come from a loaded list.
		waitFor(() -> main.getCurrentPageContent() != null
				&& main.getCurrentPageContent().getContents().size() > 1);
		LinearLayout tabs = (LinearLayout) main.findViewById(R.id.mRadioGroup_content);
		System.out.println("== " + main.getString(R.string.app_name) + " ==");
		for (int i = 0; i < tabs.getChildCount(); i++) {
			System.out.println("[" + ((TextView) tabs.getChildAt(i)).getText() + "]");
		}
		ArticleListAdapter list = main.getCurrentPageContent();
		// The entries come back as Object and are cast, so each one must be a ContentBean; entries
		// without a title print nothing.
		for (Object content : list.getContents()) {
			if (((ContentBean) content).getTitle() != null) {
				System.out.println("  " + ((ContentBean) content).getTitle());
			}
		}
	}
}
