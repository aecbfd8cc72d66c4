/*
 * Stand-in for the QQ SDK's IUiListener, under the name this app uses (QQ is not available here):
 * the result of a QQ sign-in, share or user-info call.
 */
package unnamed;

public interface QQUiListener {

	/** QQ's answer, a JSONObject. */
	void onComplete(Object response);

	void onError(QQUiError e);

	void onCancel();
}
