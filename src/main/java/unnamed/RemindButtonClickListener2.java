package unnamed;

import android.view.View;

import com.velnenor.activity.RemindActivity;

public class RemindButtonClickListener2 implements View.OnClickListener {

	final RemindActivity activity;
	
	public RemindButtonClickListener2(RemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.btnClick(v);
	}

}
