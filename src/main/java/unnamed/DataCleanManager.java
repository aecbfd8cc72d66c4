/*
 * Measures and empties the app's cache directories: the internal one always, and the external one
 * only while external storage is mounted. getFolderSize sums file lengths recursively, formatSize
 * turns a byte count into a two-decimal unit string, and deleteDir removes a tree depth first.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.math.BigDecimal;

public class DataCleanManager {

	public static long getFolderSize(File file) {
		long size = 0;
		try {
			// listFiles gives null for a non-directory; the resulting exception is caught and the
			// sum so far returned.
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			Log.e("DataCleanManager", "error : ", e);
		}
		return size;
	}

	/**
	 * Divides by 1024 per unit and rounds half up to two places: 1536 bytes is 1.5 KB, printed
	 * "1.50KB"; under 1024 bytes prints "0K".
	 */
	public static String formatSize(double size) {
		String result = "";
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			result = "0K";
		} else {
			double megaByte = kiloByte / 1024;
			if (megaByte < 1) {
				BigDecimal bBigDecimal = new BigDecimal(Double.toString(kiloByte));
				bBigDecimal = bBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
				result = bBigDecimal.toPlainString() + "KB";
			} else {
				double gigaByte = megaByte / 1024;
				if (gigaByte < 1) {
					BigDecimal bBigDecimal = new BigDecimal(
							Double.toString(megaByte));
					bBigDecimal = bBigDecimal.setScale(2,
							BigDecimal.ROUND_HALF_UP);
					result = bBigDecimal.toPlainString() + "MB";
				} else {
					double teraBytes = gigaByte / 1024;
					if (teraBytes < 1) {
						BigDecimal bBigDecimal = new BigDecimal(Double.toString(gigaByte));
						bBigDecimal = bBigDecimal.setScale(2,
								BigDecimal.ROUND_HALF_UP);
						result = bBigDecimal.toPlainString() + "GB";
					} else {
						// The TB value is converted from the double directly, not through its
						// string form as the smaller units are.
						BigDecimal bBigDecimal = new BigDecimal(teraBytes);
						bBigDecimal = bBigDecimal.setScale(2,
								BigDecimal.ROUND_HALF_UP);
						result = bBigDecimal.toPlainString() + "TB";
					}
				}
			}
		}
		return result;
	}

	public static String getTotalCacheSize(Context context) {
		long cacheSize = getFolderSize(context.getCacheDir());

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheSize += getFolderSize(context.getExternalCacheDir());
		}

		return formatSize(cacheSize);

	}

	public static void clearAllCache(Context context) {
		try {
			// deleteDir also removes the cache directory itself once it is empty.
			deleteDir(context.getCacheDir());
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				deleteDir(context.getExternalCacheDir());
			}
		} catch (Exception e) {
			Log.e("DataCleanManager", "error : ", e);
		}
	}

	private static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			// The first child that cannot be deleted stops the walk with false. A null dir gives
			// false, and a plain file is simply deleted.
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir != null && dir.delete();
	}
}
