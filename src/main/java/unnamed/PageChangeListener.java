/*
 * Callback contract for scroll progress and page selection, both reported by page position.
 */
package unnamed;

public interface PageChangeListener {

	abstract void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels);

	abstract void onPageSelected(int position);

}
