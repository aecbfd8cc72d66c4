/*
 * Parcel creator callbacks for VerticalViewPager.SavedState: createFromParcel passes the supplied
 * class loader into the state constructor, and newArray allocates a typed array of the requested
 * size.
 */
package unnamed;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

import com.velnenor.view.VerticalViewPager;

public final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<VerticalViewPager.SavedState> {
		@Override
		public VerticalViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
			return new VerticalViewPager.SavedState(in, loader);
		}

		@Override
		public VerticalViewPager.SavedState[] newArray(int size) {
			return new VerticalViewPager.SavedState[size];
		}
	}
