/*
 * Groups fixed integer view identifiers as public static constants under names such as left, right
 * and selected_view, with no state.
 */
package unnamed;

public final class ViewIds {

    public static final int fullscreen = 2131165190;
    public static final int left = 2131165188;
    public static final int margin = 2131165191;
    public static final int none = 2131165192;
    public static final int right = 2131165189;
    public static final int selected_view = 2131165186;
    public static final int slidingmenumain = 2131165298;

    public ViewIds() {
    }
}
