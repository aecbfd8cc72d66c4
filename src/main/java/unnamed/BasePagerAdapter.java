/*
 * Abstract pager adapter shaped like a ViewPager adapter. Each method that takes a ViewGroup
 * forwards to a counterpart that takes a View, so a subclass may override either level. Item
 * creation and removal throw UnsupportedOperationException unless overridden, while the update,
 * primary-item and state hooks do nothing by default. Pages report full width and equal weight,
 * and data-set observers are kept in a DataSetObservable.
 */
package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class BasePagerAdapter {
    private DataSetObservable mObservable = new DataSetObservable();

    public void startUpdateView(View container) {
    }
    
    public void startUpdate(ViewGroup container) {
        startUpdateView(container);
    }
    
	/**
	 * This is the default target of instantiateItem. A subclass must override this method or
	 * instantiateItem, or adding a page throws.
	 */
	public Object instantiateItemView(View container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }
	
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateItemView(container, position);
    }

    public void destroyItemView(View container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }
    
    public void destroyItem(ViewGroup container, int position, Object object) {
    	destroyItemView(container, position, object);
    }
    
    public void finishUpdateView(View container) {
    }
    
    public void finishUpdate(ViewGroup container) {
    	finishUpdateView(container);
    }
    
    public abstract int getCount();

    /**
     * Must tell whether a view is the one built for the key object returned by instantiateItem.
     */
    public abstract boolean isViewFromObject(View view, Object object);

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public Parcelable saveState() {
        // Null means there is no state to save, and restoreState ignores whatever it receives.
        return null;
    }

    public void setPrimaryItemView(View container, int position, Object object) {
    	
    }
    
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    	setPrimaryItemView(container, position, object);
    }

    public float getPageWidth(int position) {
        return 1.f;
    }

    public float getPageWeight(int position) {
        return 1.f;
    }
    
    public void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }

    /**
     * Indicate the object at the given position has been change.
     * 
     * @return -1 by default
     */
    public int getItemPosition(Object object) {
        return -1;
    }
}
