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
        // Any click closes activity.loadingDialog, whichever view was clicked.
        activity.loadingDialog.dismiss();
        view.getId();
    }
}
