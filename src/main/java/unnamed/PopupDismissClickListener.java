/*
 * Closes the recommendation popup that RecommendItemsQueryTask stores in activity.recommendPopup.
 * That popup must already exist, because the field is dismissed without a null check.
 */
package unnamed;

import android.view.View;

import com.velnenor.activity.MainActivity;

//通用弹框
public class PopupDismissClickListener implements View.OnClickListener {
    final MainActivity activity;

    public PopupDismissClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any click closes activity.recommendPopup, whichever view was clicked.
        activity.recommendPopup.dismiss();
        view.getId();
    }
}
