package unnamed;

/**
 * Layout resource id of the sliding menu.
 */
public final class SlidingMenuResIds {
	/**
	 * A fixed value that does not follow resource changes; keep it equal to the layout's id.
	 */
	public static final int slidingmenumain = 0x7f030025;
}
