/*
 * Stand-in for the QQ SDK's UiError, under the name this app uses (QQ is not available here).
 */
package unnamed;

/**
 * Unlike QQ's UiError, this stub has no errorDetail field and no constructor that takes an error
 * detail.
 */
public class QQUiError {

	public int errorCode;

	public String errorMessage;

	public QQUiError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}
}
