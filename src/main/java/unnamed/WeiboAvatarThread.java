/*
 * Runs on its own thread. It copies the Weibo SDK user's avatar_hd into activity.userPhoto and
 * starts UserLoginTask.
 */
package unnamed;

import com.sina.weibo.sdk.openapi.models.User;

/** ClassName  : unnamed/WeiboAvatarThread<p> Description    : 开线程以头像发送登录请求<p> */
class WeiboAvatarThread extends Thread {

	final WeiboRequestListener listener;

	final User user;

	WeiboAvatarThread(WeiboRequestListener listener, User user) {
		super();
		this.listener = listener;
		this.user = user;
	}

	@Override
	public void run() {
		listener.activity.userPhoto = user.avatar_hd;
		new UserLoginTask(listener.activity).execute();
	}
}
