package com.velnenor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnenor.activity.LoadingActivity;
import com.velnenor.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 启动：启动页向服务器初始化，版本相同时进入主界面，标签是服务器的分类 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest extends AppTest {

	@Test
	public void launcherReachesMainScreen() {
		server.setLatestVersion("1.0");
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(loading).getNextStartedActivity()) != null);
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
		LinearLayout tabs = (LinearLayout) main.findViewById(R.id.mRadioGroup_content);
		waitFor(() -> tabs.getChildCount() == 3);
		assertEquals("要闻", ((TextView) tabs.getChildAt(0)).getText().toString());
		waitFor(() -> main.getCurrentPageContent() != null
				&& main.getCurrentPageContent().getContents().size() == 11);
	}
}
