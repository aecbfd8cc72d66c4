/*
 * Callback told of an adapter swap, receiving both the old and new adapter.
 */
package unnamed;

public interface OnAdapterChangedListener {
	public void onAdapterChanged(BasePagerAdapter oldAdapter, BasePagerAdapter newAdapter);
}
