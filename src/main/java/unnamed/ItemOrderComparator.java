/*
 * Orders ItemInfo objects by ascending position via subtraction; positions 2 and 5 compare as -3.
 */
package unnamed;

import java.util.Comparator;

public final class ItemOrderComparator implements Comparator<ItemInfo> {

		public int compareItems(ItemInfo lhs, ItemInfo rhs) {
			return lhs.position - rhs.position;
		}

		@Override
		public int compare(ItemInfo object1, ItemInfo object2) {
			return compareItems(object1, object2);
		}
		
	}
