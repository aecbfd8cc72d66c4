/*
 * Has one method with no arguments and no result, so implementers learn nothing about the opening
 * beyond the call itself.
 */
package unnamed;

/**
 * The sliding menu's on-opened listener: onAction is called when the menu opens.
 */
public interface ActionCallback {
	void onAction();
}
