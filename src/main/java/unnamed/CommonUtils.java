/*
 * Static helpers used across the app: screen and unit conversion, package and manifest lookups,
 * reminder text building, delayed keyboard display, device and network checks, preference-backed
 * settings, and lazily created image and database helpers. The two helper fields are filled on
 * first request and reused afterwards. getCurrentUser goes through getDbHelper and caches its
 * result in AppConfig.currentUser. The font size and Wi-Fi toggle lookups read the preferences
 * file named by AppConfig.prefsName.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.EditText;

import com.velnenor.R;
import com.velnenor.bean.QueryItemBean;
import com.velnenor.bean.UserBean;
import com.velnenor.model.AlarmModel;
import com.velnenor.util.AlarmSetClock;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalDb.DaoConfig;

public class CommonUtils {
	/**
	 * Created lazily by getBitmapHelper and then shared; the Context from the first call is the
	 * one used.
	 */
	public static FinalBitmap bitmapHelper;
	/**
	 * Created lazily by getDbHelper; later calls reuse it whatever Context they pass.
	 */
	public static FinalDb dbHelper;

	// gets screen width in pixel
	public static final int getScreenWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	public static int pxToDip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Divides by the display density and adds 0.5 before truncating, which rounds to nearest:
		// 45 px at density 2.0 gives 22.5 + 0.5 = 23 dip.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Maps 1 to 7 onto single Chinese weekday characters, following java.util.Calendar numbering
	 * where 1 is Sunday; any other value returns null.
	 */
	public static String toChineseWeekday(int week) {
		String chineseWeekday = null;
		switch (week) {

		case 1:
			chineseWeekday = "日";
			break;
		case 2:
			chineseWeekday = "一";
			break;
		case 3:
			chineseWeekday = "二";
			break;
		case 4:
			chineseWeekday = "三";
			break;
		case 5:
			chineseWeekday = "四";
			break;
		case 6:
			chineseWeekday = "五";
			break;
		case 7:
			chineseWeekday = "六";
			break;

		default:
			break;
		}
		return chineseWeekday;
	}

	// get application version name
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			versionName = packageInfo.versionName;
			// A package with no version name yields "" rather than null; lookup failures are
			// logged and also leave "".
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}

	// gets the meta data attached in AndroidManifest.xml
	public static String getMetaData(Context context, String metaKey) {
		ApplicationInfo appInfo = null;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// metaData holds the manifest's meta-data entries for the application; the value under the
		// key is read as a string.
		return appInfo.metaData.getString(metaKey);
	}

	@SuppressWarnings("unchecked")
	public static <T> String buildRemindDescription(T itemObj, int itemType) {
		String itemPlayRate = "";
		String itemPlayDate = "";
		String itemPlayTime = "";
		String itemPlatformName = "";
		if (itemType == 0) {
			AlarmModel itemModel = (AlarmModel) itemObj;
			itemPlayRate = itemModel.getItemPlayRate();
			itemPlayDate = itemModel.getItemPlayDate();
			itemPlayTime = itemModel.getItemPlayTime();
			itemPlatformName = itemModel.getItemTvPlatform();
		} else {
			QueryItemBean itemModel = (QueryItemBean) itemObj;
			itemPlayRate = itemModel.getItemPlayRate();
			itemPlayDate = itemModel.getItemPlayDate();
			itemPlayTime = itemModel.getItemPlayTime();
			itemPlatformName = itemModel.getItemTvPlatform();

		}

		String alarmTimeText = "";
		// The rate must be a numeric string and selects one of the four formats below; a rate
		// matching none leaves the text empty, so only " " is returned.
		int intRate = Integer.parseInt(itemPlayRate);
		if (intRate == AlarmSetClock.RATE_WEEKLY) {
			// Dates are "|"-separated weekday numbers, and empty pieces from leading or doubled
			// separators are skipped. For example, "2|4|" becomes "一、三、" before the trailing mark
			// is cut.
			String[] weekdays = itemPlayDate.split("\\|");
			for (int i = 0; i < weekdays.length; i++) {
				String day = weekdays[i];
				if (!"".equals(day)) {
					alarmTimeText += toChineseWeekday(Integer.parseInt(day)) + "、";
				}
			}

			// Drops the final "、" left by the loop, so "一、三、" becomes "一、三".
			if (alarmTimeText.length() > 0) {
				alarmTimeText = alarmTimeText.substring(0,
						alarmTimeText.length() - 1);
			}
			String[] hourMinute = itemPlayTime.split(":");
			int hour = Integer.parseInt(hourMinute[0]);
			// Hours before 3 or after 18 count as evening and get "晚" appended: for "20:30" the
			// hour 20 qualifies, for "18:00" it does not.
			if (hour < 3 || hour > 18) {
				alarmTimeText += "晚";
			}
			// Example: platform "P", dates "2|4" and time "20:00" give "P 每周一、三晚".
			alarmTimeText = itemPlatformName + " " + "每周" + alarmTimeText;

		} else if (intRate == AlarmSetClock.RATE_DAILY) {
			String[] hourMinute = itemPlayTime.split(":");
			int hour = Integer.parseInt(hourMinute[0]);
			if (hour < 3 || hour > 18) {
				alarmTimeText += "晚";
			}
			// Daily text carries no day list, only the optional evening mark: "P 每天" or "P 每天晚".
			alarmTimeText = itemPlatformName + " " + "每天" + alarmTimeText;

		} else if (intRate == AlarmSetClock.RATE_MONTHLY) {
			String[] monthDays = itemPlayDate.split("\\|");
			for (int i = 0; i < monthDays.length; i++) {
				String day = monthDays[i];
				if (!"".equals(day)) {
					// Month days are used as written with "日" added, so "5|20" becomes "5日、20日"
					// once the final "、" is cut.
					alarmTimeText += day + "日、";
				}
			}

			if (alarmTimeText.length() > 0) {
				alarmTimeText = alarmTimeText.substring(0,
						alarmTimeText.length() - 1);
			}
			String[] hourMinute = itemPlayTime.split(":");
			int hour = Integer.parseInt(hourMinute[0]);
			if (hour < 3 || hour > 18) {
				alarmTimeText += "晚";
			}
			alarmTimeText = itemPlatformName + " " + "每月" + alarmTimeText;

		} else if (intRate == AlarmSetClock.RATE_ONCE) {
			String[] hourMinute = itemPlayTime.split(":");
			int hour = Integer.parseInt(hourMinute[0]);
			if (hour < 3 || hour > 18) {
				// One-off reminders show the stored date string itself, with no space between
				// platform and date.
				alarmTimeText = itemPlayDate + "晚";
			} else {
				alarmTimeText = itemPlayDate;
			}
			alarmTimeText = itemPlatformName + alarmTimeText;

		}

		// Every returned text ends with one trailing space.
		return alarmTimeText + " ";

	}

	// show keyboard with delay
	public static void showSoftInputDelayed(EditText editText) {
		// A new Timer is made on each call; the task runs about 200 ms later on that timer's own
		// thread, not the UI thread.
		Timer timer = new Timer();
		timer.schedule(new ShowKeyboardTask(editText), 200);
	}

	public static boolean isMiui() {
		boolean result = false;
		BuildProperties prop;
		try {
			// Any one of the three system properties being present counts as a match; a failed
			// property load leaves the result false.
			prop = BuildProperties.load();
			if (prop.getProperty("ro.miui.ui.version.code", null) != null
					|| prop.getProperty("ro.miui.ui.version.name", null) != null
					|| prop.getProperty("ro.miui.internal.storage", null) != null) {
				result = true;
			}
		} catch (IOException e) {
		}

		return result;
	}

	// check if the tag matches the pattern
	public static boolean isValidTag(String tag) {
		// Accepts only CJK ideographs in U+4E00 to U+9FA5, ASCII digits and letters, underscore
		// and hyphen; because of {0,} an empty tag also matches.
		Pattern pattern = Pattern.compile("^[\u4e00-\u9fa50-9a-zA-Z_-]{0,}$");
		Matcher matcher = pattern.matcher(tag);

		boolean success = matcher.matches();

		return success;

	}

	public static String getAppName(Context context) {
		String appName;
		PackageManager pm = null;
		ApplicationInfo ai;
		try {
			Context ctx = context.getApplicationContext();
			pm = ctx.getPackageManager();

			ai = pm.getApplicationInfo(context.getPackageName(), 0);
		} catch (final PackageManager.NameNotFoundException e) {
			ai = null;
		}
		// The label comes from the manifest's application entry and is cast to String.
		appName = (String) pm.getApplicationLabel(ai);
		return appName;

	}

	public static FinalBitmap getBitmapHelper(Context context) {
		if (bitmapHelper == null) {
			bitmapHelper = FinalBitmap.create(context);
		}
		return bitmapHelper;
	}

	/**
	 * database operation class
	 */
	public static FinalDb getDbHelper(Context context) {
		if (dbHelper == null) {
			DaoConfig config = new DaoConfig();
			config.setContext(context);
			config.setDebug(false);
			// Schema version 2. On a version change the listener is called, and DbUpgradeListener
			// does nothing, so existing tables are kept as they are.
			config.setDbVersion(2);
			config.setDbUpdateListener(new DbUpgradeListener());
			dbHelper = FinalDb.create(config);
		}
		return dbHelper;
	}

	public static int getFontSize(Context context) {
		int fontSize = 0;

		SharedPreferences sp = context.getSharedPreferences(
				AppConfig.prefsName, Context.MODE_PRIVATE);
		// The stored label picks one of four dimension resources. "中" is used when nothing is
		// saved, and an unrecognized label returns 0.
		String fontSizeSettings = sp.getString("fontSize", "中");

		if (fontSizeSettings.equals("小")) {
			// getDimension returns pixels scaled for the display; the cast drops any fraction.
			fontSize = (int) context.getResources().getDimension(
					R.dimen.font_size_small);
		} else if (fontSizeSettings.equals("中")) {
			fontSize = (int) context.getResources().getDimension(
					R.dimen.font_size_middle);
		} else if (fontSizeSettings.equals("大")) {
			fontSize = (int) context.getResources().getDimension(
					R.dimen.font_size_big);
		} else if (fontSizeSettings.equals("超大")) {
			fontSize = (int) context.getResources().getDimension(
					R.dimen.font_size_supuer_big);
		}
		return fontSize;
	}

	// get the wifiToggle settings
	public static boolean isWifiToggleOn(Context context) {
		boolean wifiToggleOn = false;
		SharedPreferences sp = context.getSharedPreferences(
				AppConfig.prefsName, Context.MODE_PRIVATE);
		// Defaults to false when this setting was never saved.
		wifiToggleOn = sp.getBoolean("wifiToggle", false);

		return wifiToggleOn;
	}

	// check if wechat has been installed or not to decide display wechat share
	// or not
	public static boolean isWechatInstalled(Context context) {
		boolean result = false;
		PackageManager pManager;
		List<PackageInfo> packageInfos;

		pManager = context.getPackageManager();

		// get all the installed packages
		packageInfos = pManager.getInstalledPackages(0);
		if (packageInfos != null) {
			for (int i = 0; i < packageInfos.size(); i++) {
				// Walks the installed package list comparing ids, and stops at the first match.
				String packName = packageInfos.get(i).packageName;
				if (packName.equals("com.tencent.mm")) {

					result = true;
					break;
				}
			}
		}

		return result;
	}

	// builds an MD5 device id from build info, android id, wifi mac and
	// bluetooth mac
	public static String getDeviceId(Context context) {

		// The prefix "35" is followed by 13 digits, each the length of one Build field modulo 10;
		// for example, a 7-character MANUFACTURER contributes "7".
		String m_szLongID = "35"
				+ (Build.BOARD.length() % 10)
				+ (Build.BRAND.length() % 10)
				+ (Build.CPU_ABI.length() % 10)
				+ (Build.DEVICE.length() % 10)
				+ (Build.DISPLAY.length() % 10)
				+ (Build.HOST.length() % 10)
				+ (Build.ID.length() % 10)
				+ (Build.MANUFACTURER.length() % 10)
				+ (Build.MODEL.length() % 10)
				+ (Build.PRODUCT.length() % 10)
				+ (Build.TAGS.length() % 10)
				+ (Build.TYPE.length() % 10)
				+ (Build.USER.length() % 10);

		String m_szAndroidID = "";
		String m_szWLANMAC = "";

		// Each identifier below stays "" if its lookup throws, so a missing service still yields
		// an id built from the remaining parts.
		try {
			WifiManager wm = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			m_szWLANMAC = wm.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			Log.e("SystemUtil", e.getLocalizedMessage());
		}

		try {
			m_szAndroidID = Settings.Secure.getString(
					context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			Log.e("SystemUtil", e.getLocalizedMessage());
		}

		String m_szBTMAC = "";
		try {
			BluetoothAdapter m_BluetoothAdapter = BluetoothAdapter
					.getDefaultAdapter();
			m_szBTMAC = m_BluetoothAdapter.getAddress();
		} catch (Exception e) {
			Log.e("SystemUtil", e.getLocalizedMessage());
		}

		// The order of the parts matters: changing it changes every device id produced.
		m_szLongID = m_szLongID + m_szAndroidID + m_szWLANMAC + m_szBTMAC;

		MessageDigest m = null;

		try {
			m = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {

			Log.e("SystemUtil", "error : ", e);
		}

		m.update(m_szLongID.getBytes(), 0, m_szLongID.length());

		// MD5 gives 16 bytes, which the loop turns into 32 hex characters.
		byte p_md5Data[] = m.digest();

		String m_szUniqueID = new String();

		for (int i = 0; i < p_md5Data.length; i++) {
			// Masking with 0xFF maps negative bytes into 0 to 255. Values up to 0xF get a leading
			// "0" so each byte takes two characters; for example, 0x0A becomes "0a".
			int b = (0xFF & p_md5Data[i]);

			if (b <= 0xF)
				m_szUniqueID += "0";

			m_szUniqueID += Integer.toHexString(b);
		} // end for
		// Upper-casing turns "0a" into "0A".
		return m_szUniqueID.toUpperCase(Locale.CHINA);
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo wifiNetworkInfo = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Only the Wi-Fi network's own state is checked, whichever network is active.
		boolean isConnected = wifiNetworkInfo.isConnected();

		return isConnected;
	}

	// look up if network is connected or not
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// False when there is no active network at all.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	// check if the user has logged in or not(has loaded from sqlite or not)
	public static UserBean getCurrentUser(Context context) {
		// Cached after the first successful load. When the table is empty the method returns null
		// and queries again on the next call.
		if (AppConfig.currentUser == null) {
			FinalDb dbHelper = getDbHelper(context);
			List<UserBean> users = dbHelper.findAll(UserBean.class);
			if (users != null && users.size() > 0) {
				// When several rows exist, only the first stored user is taken.
				AppConfig.currentUser = users.get(0);
			}
		}
		return AppConfig.currentUser;
	}
}
