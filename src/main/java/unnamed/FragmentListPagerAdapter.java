/*
 * Pager adapter over a list of fragments from the caller that can swap the whole list at runtime.
 * setFragments removes every old fragment from the FragmentManager in one transaction, runs it at
 * once, then installs the new list and notifies the pager. Because getItemPosition returns
 * POSITION_NONE, the pager rebuilds every page on that notice.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
	
	private FragmentManager fragmentManager;
	
	private ArrayList<Fragment> fragments;
	
	
	public FragmentListPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		fragmentManager = fm;
		this.fragments = fragments;
	}
	
	public ArrayList<Fragment> getFragments() {
		return fragments;
	}
	
	public void setFragments(ArrayList<Fragment> fragments) {
		try {
			// A null or empty old list needs no removal. An exception anywhere, such as from the
			// commit, is logged and leaves the field holding the old list.
			if (this.fragments != null && this.fragments.size() != 0) {
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				for (Fragment fragment : this.fragments) {
					fragmentTransaction.remove(fragment);
				}
				fragmentTransaction.commit();
				fragmentManager.executePendingTransactions();
			}
			this.fragments = fragments;
			notifyDataSetChanged();
		}catch (Exception e) {
			Log.e("setFragments", String.valueOf(e.getMessage()));
		}
	}
	
	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}
}
