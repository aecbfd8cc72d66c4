/*
 * Each instance carries the popup to close and the activity that supplies both the package name
 * and the context for starting the settings screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * "Set now" of the auto-start popup: opens the system page where this app may be allowed to
 * start by itself (MIUI's own page on MIUI, the app details page elsewhere), then dismisses.
 */
class SetNowListener implements View.OnClickListener {
    final AutoStartPopup popup;
    final Activity activity;

    SetNowListener(AutoStartPopup popup, Activity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        if (CommonUtils.isMiui()) {
            intent = new Intent("miui.intent.action.OP_AUTO_START");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
        } else {
            // The details page needs a package URI that names this app, built here from the
            // activity's package name.
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
        // Reached only after startActivity returns; if no activity handles the intent,
        // startActivity throws first and the popup stays open.
        popup.dismiss();
    }
}
