package unnamed;

import com.velnenor.activity.LoadingActivity;

/** ClassName  : unnamed/DialogDismissRunnable<p> Description    : 映射对话框取消<p> */
public class DialogDismissRunnable implements Runnable{

	final LoadingActivity activity;

	public DialogDismissRunnable(LoadingActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.progressDialog.cancel();
		activity.installApk();

	}
}
