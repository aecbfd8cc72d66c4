/**
 * Stand-in for the afinal library's FinalBitmap. The app only creates one (its images are
 * loaded through Universal Image Loader), so create is its only member.
 */
package net.tsz.afinal;

import android.content.Context;

public class FinalBitmap {

	private FinalBitmap() {
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}
}
