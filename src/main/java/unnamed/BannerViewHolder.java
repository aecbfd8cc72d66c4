/*
 * Caches the title and ConvenientBanner views of an article list banner row.
 */
package unnamed;

import android.widget.TextView;

import com.mi.mobile.patient.widget.ConvenientBanner;

class BannerViewHolder {
	public TextView title;
	public ConvenientBanner banner;
}
