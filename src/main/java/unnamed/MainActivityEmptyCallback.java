/*
 * An ActionCallback whose onAction does nothing; it only keeps the MainActivity it was built with.
 */
package unnamed;

import com.velnenor.activity.MainActivity;

public class MainActivityEmptyCallback implements ActionCallback {
    final MainActivity activity;

    public MainActivityEmptyCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
    }
}
