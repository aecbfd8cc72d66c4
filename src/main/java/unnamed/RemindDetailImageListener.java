/*
 * Reacts to the background image load on RemindDetailActivity. A loaded bitmap is blurred and
 * shown in imgBgImageView. On both success and failure the content layout is revealed and the
 * loading text hidden, so the page never stays in its loading state. Start and cancel events are
 * ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.velnenor.activity.RemindDetailActivity;

public class RemindDetailImageListener implements ImageLoadingListener {

	final RemindDetailActivity activity;
	
	public RemindDetailImageListener(RemindDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			final Bitmap loadedImage) {
		// A null bitmap skips the blur but still reveals the content below.
		if (loadedImage != null) {
			Drawable drawable = RemindDetailActivity.blurBitmap(loadedImage);
			activity.imgBgImageView.setImageDrawable(drawable);
		}
		activity.contentLinearLayout.setVisibility(View.VISIBLE);
		activity.loadingTextView.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		activity.contentLinearLayout.setVisibility(View.VISIBLE);
		activity.loadingTextView.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

}
