/*
 * Timer task scheduled by CommonUtils.showSoftInputDelayed that asks the input method manager for
 * the EditText's context to toggle the soft keyboard, so a keyboard already showing would be
 * hidden.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {
    final EditText editText;
    ShowKeyboardTask(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void run() {

        InputMethodManager imeManager;
        imeManager = (InputMethodManager) editText.getContext()

        .getSystemService(Context.INPUT_METHOD_SERVICE);

        // toggle soft keyboard
        imeManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
