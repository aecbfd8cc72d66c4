/*
 * Mutable record of a data object, position, scrolling flag and three float measures.
 */
package unnamed;

public class ItemInfo {
	public Object data;
	public int position;
	public boolean scrolling;
	public float widthFactor;
	public float offset;
	public float extraWidth;
}
