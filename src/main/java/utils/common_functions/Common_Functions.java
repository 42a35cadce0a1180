/*
 * Bundles the app's shared helpers behind a single Context: network and device identity queries,
 * TextView typeface and colour styling, date and time conversion, Base64 and bitmap encoding,
 * asset and database file copying, density-keyed size tables and image-URL size rewriting, Picasso
 * image loading, custom dialogs, toasts and activity transitions. Each instance does its work
 * through the Context given to its constructor, reading services, resources and assets from it.
 * The screen-width, keyboard-mode, dialog and transition methods cast that Context to Activity, so
 * they need an Activity-backed instance. All density-based methods branch on getMyScreenSize, the
 * dialogs size themselves through getWidth and fill their text through getString, and
 * showExitAlert also resets the song player's static state.
 */
package utils.common_functions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.squareup.picasso.Picasso;

import in.cyrilin.R;
import in.cyrilin.Songs_Activity_Old;
import in.cyrilin.Songs_Notification_Service_Old;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Silences lint warnings for the locale-less SimpleDateFormat instances, the hard-coded /data/data
 * path in exportDataBase and the API-level checks on calls such as Display.getSize.
 */
@SuppressLint({ "SimpleDateFormat", "SdCardPath", "NewApi" })
public class Common_Functions {

	// Asset paths handed to Typeface.createFromAsset by the font setters. They are static and not
	// final, so reassigning one changes the font for every instance from then on.
	public static String fontName_Regular = "fonts/Roboto-Regular.ttf";
	public static String fontName_Bold = "fonts/Roboto-Bold.ttf";
	Common_SharedPreference shprf;
	// Every method reads services, resources and assets through this Context. Methods that cast it
	// to Activity throw ClassCastException when it is an application or service context.
	Context context;

	// The Context is stored as given, and the preference helper is built over that same Context.
	public Common_Functions(Context context) {
		this.context = context;
		shprf = new Common_SharedPreference(this.context);
	}

	/**
	 * Checking for all possible internet providers
	 * 
	 * @return boolean flag for Network Connectivity
	 * */
	public boolean isNetworkAvailable() {
		// Reports true whenever the system reports an active network at all. The check is
		// null-only, so the connected state of the returned NetworkInfo is not consulted.
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// A null NetworkInfo means no default network, e.g. airplane mode with Wi-Fi off.
		return activeNetworkInfo != null;
	}

	/**
	 * retrieving active NetworkInfo
	 * 
	 * @return NetworkInfo
	 * */
	public NetworkInfo getNetworkInfo(Context context) {

		// Uses the Context argument rather than the stored field. The result is null when no
		// network is active.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		return cm.getActiveNetworkInfo();
	}

	/**
	 * returing Network Connectivity Type
	 * 
	 * @return String ("WIFI" , "3G" , "2G")
	 * */
	public String getNetworkType(Context context) {
		// With no active network, info is null and info.getType() throws NullPointerException,
		// which the catch turns into a null result.
		try {
			NetworkInfo info = getNetworkInfo(context);
			if (info.getType() == ConnectivityManager.TYPE_WIFI)
				return "WIFI";
			else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				// Mobile links are graded by subtype through isConnectionFast. For example, LTE
				// gives "3G" and EDGE gives "2G"; the label says nothing about the real
				// generation.
				if (isConnectionFast(info.getType(), info.getSubtype()))
					return "3G";
				else
					return "2G";
			}
		} catch (Exception e) {
			return null;
		}
		// Reached for active network types other than Wi-Fi and mobile, such as Ethernet or
		// Bluetooth tethering.
		return null;
	}

	// Maps a connection type and subtype to fast or slow. Wi-Fi is fast, and a mobile subtype is
	// fast only when it is listed as true below. Unknown, unlisted and non-mobile types fall to
	// false, so any subtype missing from this switch is graded slow.
	private boolean isConnectionFast(int type, int subType) {
		if (type == ConnectivityManager.TYPE_WIFI) {
			return true;
		} else if (type == ConnectivityManager.TYPE_MOBILE) {
			switch (subType) {
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				return false; // ~ 50-100 kbps
			case TelephonyManager.NETWORK_TYPE_CDMA:
				return false; // ~ 14-64 kbps
			case TelephonyManager.NETWORK_TYPE_EDGE:
				return false; // ~ 50-100 kbps
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				return true; // ~ 400-1000 kbps
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				return true; // ~ 600-1400 kbps
			case TelephonyManager.NETWORK_TYPE_GPRS:
				return false; // ~ 100 kbps
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				return true; // ~ 2-14 Mbps
			case TelephonyManager.NETWORK_TYPE_HSPA:
				return true; // ~ 700-1700 kbps
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				return true; // ~ 1-23 Mbps
			case TelephonyManager.NETWORK_TYPE_UMTS:
				return true; // ~ 400-7000 kbps
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				return true; // ~ 1-2 Mbps
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				return true; // ~ 5 Mbps
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				return true; // ~ 10-20 Mbps
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return false; // ~25 kbps
			case TelephonyManager.NETWORK_TYPE_LTE:
				return true; // ~ 10+ Mbps
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				return false;
			default:
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * returing Phone IMEI (falls back to MAC address, Bluetooth address and
	 * ANDROID_ID)
	 * 
	 * @return String Phone IMEI
	 * */
	public String getIMEI() {

		// Fetches the Telephony and Wi-Fi services up front. The Bluetooth adapter is null on
		// hardware without Bluetooth, which the guard below handles.
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();

		// All four identifiers are read before any is chosen. A denied device ID and a device
		// without Bluetooth leave theirs null, so the next identifier is used. A missing
		// telephony or Wi-Fi service still throws here.
		String imeiNo = null;
		try {
			imeiNo = telManager.getDeviceId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		String macAddress = wifiManager.getConnectionInfo().getMacAddress();
		String blClientMac = bluetoothAdapter == null ? null : bluetoothAdapter.getAddress();
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// Logs each identifier at error level under a single tag, so the values appear in logcat
		// on every call.
		Log.e("ANDROID_UNIQUE", "IMEI\t\t\t\t:- " + imeiNo);
		Log.e("ANDROID_UNIQUE", "MAC ADDRESS\t\t:- " + macAddress);
		Log.e("ANDROID_UNIQUE", "BLUETOOTH ADDRESS\t:- " + blClientMac);
		Log.e("ANDROID_UNIQUE", "ANDROID_ID\t\t\t:- " + androidId);

		// Picks the first non-null identifier in the order IMEI, Wi-Fi MAC, Bluetooth address,
		// ANDROID_ID. For example, a null IMEI with a MAC present returns the MAC. Only null skips
		// a source; an empty string is returned as it is.
		String uniqueId = "";
		if (imeiNo == null) {
			if (macAddress == null) {
				if (blClientMac == null)
					uniqueId = androidId;
				else
					uniqueId = blClientMac;
			} else
				uniqueId = macAddress;
		} else
			uniqueId = imeiNo;
		System.out.println("Return UNIQUE ID :- " + uniqueId);
		return uniqueId;
	}

	/**
	 * checking for Saved GCM Registration ID
	 * 
	 * @return boolean true if length greater than (0), false if length (0)
	 * */
	public boolean GCMChecking() {
		// Counts the app as registered only when the stored registration id is non-empty. The id
		// is printed between arrows, so an empty value is visible in the log.
		String regId = GCMRegistrar.getRegistrationId(context);
		System.out.println("GCM ID(0) : --> " + regId + " <--");
		if (regId.length() != 0)
			return true;
		else
			return false;
	}

	/**
	 * returing Phone SIM No
	 * 
	 * @return String Phone SIM Serial
	 * */
	public String getSIMNO() {

		// Reads the SIM serial twice, once for the log and once for the result. A null serial
		// becomes "", so callers get a non-null string.
		TelephonyManager telMan = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		System.out.println("Sim No : " + telMan.getSimSerialNumber());
		String str = telMan.getSimSerialNumber();
		str = (str == null ? "" : str);
		return str;
	}

	// Builds the device description sent with requests under four keys. "phone_model" is filled
	// from Build.MANUFACTURER. If the package lookup fails, the object comes back empty because
	// the puts are skipped. getIMEI runs inside the try, so its own failures are not caught here
	// unless they are JSON or package errors.
	public JSONObject getPhoneDetailsJSONObject() {
		JSONObject phoneDetails = new JSONObject();
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			String AppVersion = pinfo.versionName;
			phoneDetails.put("unique_id", getIMEI());
			phoneDetails.put("phone_type", "ANDROID");
			phoneDetails.put("phone_model", Build.MANUFACTURER);
			phoneDetails.put("app_version", AppVersion);
			System.out.println("Phone Details JSON : "
					+ phoneDetails.toString());
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return phoneDetails;
	}

	// ------------------------------------------------------------------------------------------------------------------
	// FONTS setting code
	// ---------------------------------------------------
	// Heading.... ,six types functions
	public void setFontHeading(View v) {
		((TextView) v).setTextAppearance(context,
				android.R.style.TextAppearance_Medium);
		((TextView) v).setTypeface(Typeface.createFromAsset(
				context.getAssets(), fontName_Regular), Typeface.BOLD);
		((TextView) v).setTextColor(Color.parseColor(getString(R.color.white)));
	}

	// Matches setFontLargeBold: the Large style first, then the regular asset with BOLD, then the
	// given colour. setTextAppearance has to run first because it resets the size, typeface and
	// colour from the style, and the two calls after it override those values.
	public void setFontHeading_Large(View v, String colorCodeWithHash) {
		((TextView) v).setTextAppearance(context,
				android.R.style.TextAppearance_Large);
		((TextView) v).setTypeface(Typeface.createFromAsset(
				context.getAssets(), fontName_Regular), Typeface.BOLD);
		((TextView) v).setTextColor(Color.parseColor(colorCodeWithHash));
	}

	// Text is black from the colour resource read through getString. A colour resource comes back
	// as "#AARRGGBB" text, which Color.parseColor accepts.
	public void setFontHeading_Medium(View v) {
		((TextView) v).setTextAppearance(context,
				android.R.style.TextAppearance_Medium);
		((TextView) v).setTypeface(Typeface.createFromAsset(
				context.getAssets(), fontName_Regular));
		((TextView) v).setTextColor(Color.parseColor(getString(R.color.black)));
	}

	// Same as the one-argument version, but the colour is parsed from the caller's "#RRGGBB" or
	// "#AARRGGBB" string. A malformed string makes Color.parseColor throw
	// IllegalArgumentException.
	public void setFontHeading_Medium(View v, String colorCodeWithHash) {
		((TextView) v).setTextAppearance(context,
				android.R.style.TextAppearance_Medium);
		((TextView) v).setTypeface(Typeface.createFromAsset(
				context.getAssets(), fontName_Regular));
		((TextView) v).setTextColor(Color.parseColor(colorCodeWithHash));
	}

	// Skips setTextAppearance, so the view keeps its current text size and only the typeface and
	// colour change.
	public void setFontHeading_Reguler(View v) {
		((TextView) v).setTypeface(Typeface.createFromAsset(
				context.getAssets(), fontName_Regular));
		((TextView) v).setTextColor(Color.parseColor(getString(R.color.white)));
	}

	// Regular typeface with a caller colour. The text size stays as the layout set it.
	public void setFontHeading_Reguler(View v, String colorCodeWithHash) {
		((TextView) v).setTypeface(Typeface.createFromAsset(
				context.getAssets(), fontName_Regular));
		((TextView) v).setTextColor(Color.parseColor(colorCodeWithHash));
	}

	// Large.... two types functions
	public void setFontLargeBold(View v, String colorCodeWithHash) {
		((TextView) v).setTextAppearance(context,
				android.R.style.TextAppearance_Large);
		((TextView) v).setTypeface(Typeface.createFromAsset(
				context.getAssets(), fontName_Regular), Typeface.BOLD);
		((TextView) v).setTextColor(Color.parseColor(colorCodeWithHash));
	}

	// Large style, regular weight. The typeface is loaded from assets again on each call rather
	// than cached.
	public void setFontLargeNormal(View v, String colorCodeWithHash) {
		((TextView) v).setTextAppearance(context,
				android.R.style.TextAppearance_Large);
		((TextView) v).setTypeface(Typeface.createFromAsset(
				context.getAssets(), fontName_Regular));
		((TextView) v).setTextColor(Color.parseColor(colorCodeWithHash));
	}

	// Medium........ three types function
	public void setFontMediumItalic(View v, String colorCodeWithHash) {
		((TextView) v).setTextAppearance(context,
				android.R.style.TextAppearance_Medium);
		((TextView) v).setTypeface(Typeface.createFromAsset(
				context.getAssets(), fontName_Regular), Typeface.ITALIC);
		((TextView) v).setTextColor(Color.parseColor(colorCodeWithHash));
	}

	// The regular asset with Typeface.BOLD, which lets the platform embolden the regular glyphs
	// rather than use a bold font file.
	public void setFontMediumBold(View v, String colorCodeWithHash) {
		((TextView) v).setTextAppearance(context,
				android.R.style.TextAppearance_Medium);
		((TextView) v).setTypeface(Typeface.createFromAsset(
				context.getAssets(), fontName_Regular), Typeface.BOLD);
		((TextView) v).setTextColor(Color.parseColor(colorCodeWithHash));
	}

	// Medium style and regular weight. The View must be a TextView or a subclass, or the cast
	// throws.
	public void setFontMediumNormal(View v, String colorCodeWithHash) {
		((TextView) v).setTextAppearance(context,
				android.R.style.TextAppearance_Medium);
		((TextView) v).setTypeface(Typeface.createFromAsset(
				context.getAssets(), fontName_Regular));
		((TextView) v).setTextColor(Color.parseColor(colorCodeWithHash));
	}

	// Small.... two types functions
	public void setFontSmallBold(View v, String colorCodeWithHash) {
		((TextView) v).setTextAppearance(context,
				android.R.style.TextAppearance_Small);
		((TextView) v).setTypeface(Typeface.createFromAsset(
				context.getAssets(), fontName_Regular), Typeface.BOLD);
		((TextView) v).setTextColor(Color.parseColor(colorCodeWithHash));
	}

	// Small style and regular weight, with the same setTextAppearance-first order as the other
	// sized setters.
	public void setFontSmallNormal(View v, String colorCodeWithHash) {
		((TextView) v).setTextAppearance(context,
				android.R.style.TextAppearance_Small);
		((TextView) v).setTypeface(Typeface.createFromAsset(
				context.getAssets(), fontName_Regular));
		((TextView) v).setTextColor(Color.parseColor(colorCodeWithHash));
	}

	// Normal (Regular)... three types functions
	public void setFontRegularItalic(View v, String colorCodeWithHash) {
		((TextView) v).setTypeface(Typeface.createFromAsset(
				context.getAssets(), fontName_Regular), Typeface.ITALIC);
		((TextView) v).setTextColor(Color.parseColor(colorCodeWithHash));
	}

	// Unlike its sibling setFontMediumBold, this uses the bold asset and not
	// the regular one.
	public void setFontRegularBold(View v, String colorCodeWithHash) {
		((TextView) v).setTypeface(Typeface.createFromAsset(
				context.getAssets(), fontName_Bold), Typeface.BOLD);
		((TextView) v).setTextColor(Color.parseColor(colorCodeWithHash));
	}

	// Only swaps the typeface and colour, leaving the size and style from the layout.
	public void setFontRegularNormal(View v, String colorCodeWithHash) {
		((TextView) v).setTypeface(Typeface.createFromAsset(
				context.getAssets(), fontName_Regular));
		((TextView) v).setTextColor(Color.parseColor(colorCodeWithHash));
	}

	// setFontMediumBold(View v, String colorCodeWithHash) with Roboto BOLD
	// Family ...
	public void setFontMediumBold_BOLD(View v, String colorCodeWithHash) {
		((TextView) v).setTextAppearance(context,
				android.R.style.TextAppearance_Medium);
		((TextView) v).setTypeface(Typeface.createFromAsset(
				context.getAssets(), fontName_Bold), Typeface.BOLD);
		((TextView) v).setTextColor(Color.parseColor(colorCodeWithHash));
	}

	// setFontRegularBold(View v, String colorCodeWithHash) with Roboto BOLD
	// Family
	public void setFontRegularBold_BOLD(View v, String colorCodeWithHash) {
		((TextView) v).setTypeface(Typeface.createFromAsset(
				context.getAssets(), fontName_Bold), Typeface.BOLD);
		((TextView) v).setTextColor(Color.parseColor(colorCodeWithHash));
	}

	// -----------------------------------------------------------------------------------------------------------------

	/**
	 * Creating MilliSecond Time of Given Date Need Date Format :-
	 * (dd/MM/yyyy)
	 * 
	 * @return Long MilliSecond Time
	 * */
	public long getMilliSecondsFromDate(String dateGot) {
		// Parses "dd/MM/yyyy" as local midnight in the default time zone. The formatter is lenient
		// by default, so out-of-range day or month values roll over instead of failing. Null or
		// unparseable input returns the current time.
		try {
			SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
			Date d = f.parse(dateGot);
			return d.getTime();
		} catch (Exception e) {
			return System.currentTimeMillis();
		}
	}

	/**
	 * Returning Server gived MilliSecondsTime to Propper Date Format :-
	 * (dd/MM/yyyy HH:mm:ss)
	 * 
	 * @return String Date
	 * */
	public String getDateFromMilliSeconds(long MilliSecondsTime) {
		Date finalDate;
		try {
			// A value with exactly ten characters, i.e. 1,000,000,000 to 9,999,999,999, is taken
			// as seconds and multiplied by 1000. Any other length is taken as milliseconds, so a
			// nine-digit seconds value is read as milliseconds.
			if (String.valueOf(MilliSecondsTime).length() == 10)
				finalDate = new Date(MilliSecondsTime * 1000);
			else
				finalDate = new Date(MilliSecondsTime);
			SimpleDateFormat formatter = new SimpleDateFormat(
					"dd/MM/yyyy HH:mm:ss");
			return formatter.format(finalDate);
		} catch (Exception e) {
			// Fallback formats the current time, whose millisecond value has 13 digits and so
			// takes the milliseconds branch.
			return getDateFromMilliSeconds(System.currentTimeMillis());
		}
	}

	/**
	 * Returning Server gived MilliSecondsTime to Propper Date Format (only Date
	 * : if date not change) :-
	 * (MM/dd/yyyy) (only Time : Today Date and Given Date are same)
	 * 
	 * @return String Date
	 * */
	public String getDateFromMS_ForFeeds(long MilliSecondsTime) {
		Date finalDate;
		try {
			// Same ten-digit seconds rule as getDateFromMilliSeconds.
			if (String.valueOf(MilliSecondsTime).length() == 10)
				finalDate = new Date(MilliSecondsTime * 1000);
			else
				finalDate = new Date(MilliSecondsTime);
			SimpleDateFormat formatter = new SimpleDateFormat(
					"MM/dd/yyyy-HH:mm");
			String date = formatter.format(finalDate);
			// The pattern holds exactly one "-", so str[0] is the MM/dd/yyyy part and str[1] is
			// the HH:mm part.
			String[] str = date.split("-");
			String RetFinalDate = "";
			// today's date in the same MM/dd/yyyy form as str[0]
			String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
			// Items from today show only "HH:mm"; items from any other day show only "MM/dd/yyyy".
			if (today.equalsIgnoreCase(str[0]))
				RetFinalDate = str[1];
			else
				RetFinalDate = str[0];
			return RetFinalDate;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Returning is need to Notify or not :-
	 * (if Dates difference is equal to ZERO(0) or One(1) then TRUE , otherwise
	 * FALSE)
	 * 
	 * @return boolean true/false
	 * */
	public boolean isNeedToNotify(String DateGot, String TodayDate) {
		// Both strings must be "yyyy/MM/dd" with slashes and the year first, unlike the dd/MM/yyyy
		// used elsewhere. The result is true when DateGot is the same day as TodayDate or the next
		// day. For example, a difference of 1 gives true, while -1 or 2 gives false. A parse
		// failure gives false.
		Date dateOne;
		Date dateTwo;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
		try {
			dateOne = formatter.parse(DateGot);
			dateTwo = formatter.parse(TodayDate);
			if (daysBetween(dateTwo, dateOne) == 0
					|| daysBetween(dateTwo, dateOne) == 1)
				return true;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	// Whole days from d1 to d2, truncated toward zero by integer division. For example, 36 hours
	// gives 1, and -36 hours gives -1. The result is negative when d2 is earlier.
	public int daysBetween(Date d1, Date d2) {
		return (int) ((d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
	}

	/**
	 * Returning Current Date
	 * 
	 * return String CurrentDate
	 * */
	public String getCurrentDate() {
		// Formats with the default time zone, so the same instant can give different days on
		// devices in different zones.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		Date currDate = new Date();
		return sdf.format(currDate);
	}

	/**
	 * Returning Current Date with Time
	 * 
	 * return String CurrentDate_WithTime
	 * */
	public String getCurrentDate_WithTime() {
		// Same default-time-zone formatting as getCurrentDate, with a 24-hour clock added.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		Date currDate = new Date();
		return sdf.format(currDate);
	}

	/**
	 * Checking Post is doable or not (if Given date additing 24hrs later Given
	 * are greater then today then false)
	 * 
	 * @return boolean Doable / Not Doable(true / false)
	 * */
	public boolean canDoable(long postDate) {
		// Values with fewer than 12 digits are taken as seconds; note this is a different cutoff
		// from the ten-digit rule in the date formatters. The post is doable while
		// hoursBetween(post, now) is at most 24. Truncation lets anything under 25 hours through:
		// 24.9 hours counts as 24 and gives true, while 25 hours gives false. A post time in the
		// future gives a negative count and so true.
		Date yoursDate = new Date();
		if (String.valueOf(postDate).length() < 12)
			yoursDate.setTime(postDate * 1000);
		else
			yoursDate.setTime(postDate);
		Date today = new Date();
		today.setTime(System.currentTimeMillis());
		if (hoursBetween(yoursDate, today) <= 24)
			return true;
		else
			return false;
	}

	/**
	 * Getting Hours Between Two Times
	 * 
	 * @return int No.Of Hours Between Two times
	 * */
	public int hoursBetween(Date d1, Date d2) {
		// Whole hours from d1 to d2, truncated toward zero. For example, 90 minutes gives 1.
		return (int) ((d2.getTime() - d1.getTime()) / (1000 * 60 * 60));
	}

	/**
	 * Getting Minutes Between Two Times
	 * 
	 * @return int No.Of Minutes Between Two times
	 * */
	public int minutesBetween(Date d1, Date d2) {
		// Whole minutes from d1 to d2, truncated toward zero. The int cast is fine for spans up to
		// about 4,000 years.
		return (int) ((d2.getTime() - d1.getTime()) / (1000 * 60));
	}

	/**
	 * Reading from Asset File Location Given String(File Name(folder) of asset
	 * file)
	 * 
	 * @return String (String from file)
	 * */
	public String readFromFile(String FileName) {
		// Reads an asset with the platform default charset and joins its lines without separators,
		// so "a\nb" comes back as "ab".
		StringBuilder builder = new StringBuilder();
		InputStream inputStream = null;
		InputStreamReader isr = null;
		BufferedReader reader = null;

		try {
			inputStream = context.getResources().getAssets().open(FileName);
			isr = new InputStreamReader(inputStream);
			reader = new BufferedReader(isr);
			String string;
			while ((string = reader.readLine()) != null) {
				builder.append(string);
			}
		} catch (Exception e) {
			// A missing asset or a read error is swallowed without logging. The caller gets
			// whatever text was read so far, or "".
			e.getMessage();
		} finally {
			try {
				if (isr != null)
					isr.close();
				if (inputStream != null)
					inputStream.close();
				if (reader != null)
					reader.close();
			} catch (Exception e) {
				e.getMessage();
			}
		}

		return builder.toString();
	}

	/**
	 * (Need Internet Permission) Converting ULR to Base64 String to Store in
	 * Database
	 * 
	 * @return String (String from URL)
	 * */
	public String urlTo64String(String url) {
		// Fetches the URL synchronously through URL.getContent, so it must run off the UI thread.
		// Any failure to fetch or decode falls back to the launcher icon, so the result is a
		// non-empty PNG Base64 string in both branches.
		Bitmap bmp = null;
		InputStream in;
		try {
			in = (InputStream) new URL(url).getContent();
		} catch (MalformedURLException e) {
			in = null;
			e.printStackTrace();
		} catch (IOException e) {
			in = null;
			e.printStackTrace();
		}
		// A null or undecodable stream gives a null Drawable, which selects the launcher-icon
		// branch below.
		Drawable d = Drawable.createFromStream(in, "");
		try {
			if (in != null)
				in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (d != null) {
			// Assumes the Drawable decoded from the stream is a BitmapDrawable. PNG is lossless,
			// so the quality value of 100 has no effect on the output.
			bmp = ((BitmapDrawable) d).getBitmap();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] byteArray = baos.toByteArray();
			return Base64.encodeToString(byteArray, Base64.DEFAULT);
		} else {
			// The fallback image is the app icon, encoded the same way, so a stored value always
			// decodes to some image.
			bmp = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_launcher);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] byteArray = baos.toByteArray();
			return Base64.encodeToString(byteArray, Base64.DEFAULT);
		}
	}

	/**
	 * Converting Bitmap to Base64 String to Store in Database
	 * 
	 * @return String (String from Bitmap)
	 * */
	public String bitmapToString(Drawable dr, Bitmap icon) {
		// The drawable wins over the icon when both are given. JPEG encoding drops any
		// transparency, which becomes black. With both arguments null, bm.compress throws
		// NullPointerException.
		Bitmap bm = icon;
		if (dr != null)
			bm = ((BitmapDrawable) dr).getBitmap();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] byteArray = baos.toByteArray();
		return Base64.encodeToString(byteArray, Base64.DEFAULT);
	}

	/**
	 * Converting Base64 String to Bitmap to Display in Application
	 * 
	 * @return Bitmap (String from Bitmap)
	 * */
	public Bitmap stringToBitmap(String str) {
		// Base64.decode throws IllegalArgumentException on bad input. BitmapFactory.decodeStream
		// returns null when the bytes are not an image.
		byte[] decodedString = Base64.decode(str, Base64.DEFAULT);
		ByteArrayInputStream in = new ByteArrayInputStream(decodedString);
		return BitmapFactory.decodeStream(in);
	}

	/**
	 * Converting String to Base64 String
	 * 
	 * @return String (String value for Base64 Encode)
	 * */
	public String base64Encode(String StringToEncode) {
		// Uses UTF-8, which every Java platform supports, so the catch does not trigger in
		// practice. Base64.DEFAULT wraps lines at 76 characters and ends with a newline; for
		// example, "hi" gives "aGk=\n".
		byte[] data = null;
		try {
			data = StringToEncode.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String base64 = Base64.encodeToString(data, Base64.DEFAULT);
		System.out.println("Base64 Enceode String : " + base64);
		return base64;
	}

	/**
	 * Converting Base64 String to String
	 * 
	 * @return String (Base64 String in String)
	 * */
	public String base64Decode(String StringToDecode) {
		// The decoder ignores the line breaks that DEFAULT encoding adds, so base64Encode output
		// round-trips to the original text.
		byte[] data = Base64.decode(StringToDecode, Base64.DEFAULT);
		String text = "";
		try {
			text = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		System.out.println("Base64 Deceode String : " + text);
		return text;
	}

	/**
	 * Checking whether the Android Device has Camara Hardware or not
	 * 
	 * @return boolean (true/false)
	 * */
	public boolean checkCameraHardware() {
		// FEATURE_CAMERA refers to a back-facing camera, so a device with only a front camera
		// reports false here.
		if (context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA))
			return true; // device therefore has camera
		else
			return false; // device does not have camera
	}

	/**
	 * Returning TRUE / FALSE for SD Card (Yes Available / NO Not Available)
	 * 
	 * @return boolean (true/false)
	 * */
	public boolean checkSDCardStatus() {
		// Only MEDIA_MOUNTED counts. Storage that is mounted read-only, shared or removed gives
		// false.
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state))
			return true; // SD Card Available
		else
			return false; // SD Card Not Available
	}

	/**
	 * returning FILE Size in "B" (800,675MB) "KB" (800,675KB) , "MB" 800,675MB)
	 * commans added Format
	 * 
	 * @return String FormatedSize Format is
	 *         (800 , 800,675 , 15,800,675KB)MB
	 * */
	public String formatSize(long size) {
		// Divides by 1024 at most twice with truncation, then inserts commas. For example,
		// 1,500,000 bytes becomes 1464 KB and then "1MB". 5 GB becomes "5,120MB". A size under
		// 1024 has no suffix, so 1023 gives "1,023". There is no GB step, so large values grow in
		// MB.
		String suffix = null;
		if (size >= 1024) {
			suffix = "KB";
			size /= 1024;
			if (size >= 1024) {
				suffix = "MB";
				size /= 1024;
			}
		}

		StringBuilder resultBuffer = new StringBuilder(Long.toString(size));
		// Commas go in from the right every three digits. For example, "5120" gets its comma
		// before the "1", giving "5,120".
		int commaOffset = resultBuffer.length() - 3;
		while (commaOffset > 0) {
			resultBuffer.insert(commaOffset, ',');
			commaOffset -= 3;
		}
		if (suffix != null)
			resultBuffer.append(suffix);
		return resultBuffer.toString();
	}

	/**
	 * Checking whether the given Image exists in the Image Path
	 * 
	 * @return boolean (true/false)
	 * */
	public boolean checkImageExists(String ImageName) {
		// The name is appended straight to the image path, so that path has to end with a
		// separator for the lookup to hit the right file.
		File Img = new File(Common_Strings.get_Image_Path() + ImageName);
		if (Img.exists()) {
			System.out.println("Image Exists");
			return true;
		} else {
			System.out.println("No Image");
			return false;
		}
	}

	// Checks for DB_NAME under the app database path, built by string concatenation in the same
	// way as checkImageExists.
	public boolean checkDBExists() {
		File db = new File(Common_Strings.get_DB_APP_PATH(context)
				+ Common_Strings.DB_NAME);
		if (db.exists()) {
			System.out.println("DB Exists");
			return true;
		} else {
			System.out.println(" No DB");
			return false;
		}
	}

	// The argument only chooses which asset to read. The copy is always written under
	// Common_Strings.DB_NAME, after the directory is created and any existing file there is
	// deleted, so an older database is replaced.
	public void importDataBase(String DB_Name_with_extension)
			throws IOException {
		InputStream myInput = context.getAssets().open(DB_Name_with_extension);
		System.out.println("DB Copying : Starting copying");
		File outFileName = new File(Common_Strings.get_DB_APP_PATH(context));
		if (!outFileName.exists()) {
			System.out.println("DB PATH CREATION");
			outFileName.mkdirs();
		}
		if (new File(outFileName, Common_Strings.DB_NAME).exists()) {
			System.out.println("DELETING FILE...");
			new File(outFileName, Common_Strings.DB_NAME).delete();
		}

		File DbFile = new File(outFileName, Common_Strings.DB_NAME);
		OutputStream myOutput = new FileOutputStream(DbFile);
		byte[] buffer = new byte[1024];
		int length;
		// Copies in 1 KB chunks until read returns -1. A zero-length read would also stop the
		// loop.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		System.out.println("DB Copying : Completed");
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}


	// Copies the app's database file to DB_Directory on external storage, or under the internal
	// files directory when no card is mounted. The copy keeps the same file name and replaces any
	// earlier export.
	public void exportDataBase(String DB_Name_with_extension) throws IOException {
		InputStream myInput = new FileInputStream("/data/data/"
				+ context.getPackageName() + "/databases/" + DB_Name_with_extension);
		File ExternalStorageDirectory = null;
		if (checkSDCardStatus())
			ExternalStorageDirectory = Environment.getExternalStorageDirectory();
		else
			ExternalStorageDirectory = context.getFilesDir();
		File outFileName = new File(ExternalStorageDirectory,
				Common_Strings.DB_Directory);
		if (!outFileName.exists()) {
			outFileName.mkdirs();
		}
		if (new File(outFileName, DB_Name_with_extension).exists()) {
			new File(outFileName, DB_Name_with_extension).delete();
		}

		File DbFile = new File(outFileName, DB_Name_with_extension);
		OutputStream myOutput = new FileOutputStream(DbFile);
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}
	
	// Returns the width in pixels of the Activity's default display. Both custom dialogs are laid
	// out from this value.
	@SuppressLint("NewApi")
	public int getWidth() {
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size.x;
	}

	// Height counterpart of getWidth. It has the same Activity requirement.
	@SuppressLint("NewApi")
	public int getHeight() {
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size.y;
	}

	// Returns the density bucket in dpi (for example 320), not a physical screen size. Every
	// density table below switches on this value.
	public int getMyScreenSize() {
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	// Matches exact bucket values only. Densities such as 280, 400, 420 or 560 get "DEFAULT".
	public String getDeviceDPI() {
		switch (getMyScreenSize()) {
		case 120:
			System.out.println("LDPI");
			return "LDPI";
		case 160:
			System.out.println("MDPI");
			return "MDPI";
		case 213:
			System.out.println("TVDPI");
			return "TVDPI";
		case 240:
			System.out.println("HDPI");
			return "HDPI";
		case 320:
			System.out.println("XHDPI");
			return "XHDPI";
		case 480:
			System.out.println("XXHDPI");
			return "XXHDPI";
		case 640:
			System.out.println("XXXHDPI");
			return "XXXHDPI";

		default:
			System.out.println("DEFAULT");
			return "DEFAULT";
		}
	}

	// Each listed value equals 48 × dpi / 160, i.e. 48dp in pixels. For example, 320 gives 96. Any
	// unlisted density, including 213, gets the XHDPI figure 96.
	public int getSize() {
		switch (getMyScreenSize()) {
		case 120:
			System.out.println("LDPI");
			return 36;
		case 160:
			System.out.println("MDPI");
			return 48;
		case 240:
			System.out.println("HDPI");
			return 72;
		case 320:
			System.out.println("XHDPI");
			return 96;
		case 480:
			System.out.println("XXHDPI");
			return 144;
		case 640:
			System.out.println("XXXHDPI");
			return 192;

		default:
			System.out.println("DEFAULT");
			return 96;
		}
	}

	// Each listed value equals 60dp in pixels (60 × dpi / 160). For example, 240 gives 90.
	// Unlisted densities get the XHDPI figure of 120.
	public int getThumbImageSize() {
		switch (getMyScreenSize()) {
		case 120:
			System.out.println("LDPI");
			return 45;
		case 160:
			System.out.println("MDPI");
			return 60;
		case 240:
			System.out.println("HDPI");
			return 90;
		case 320:
			System.out.println("XHDPI");
			return 120;
		case 480:
			System.out.println("XXHDPI");
			return 180;
		case 640:
			System.out.println("XXXHDPI");
			return 240;

		default:
			System.out.println("DEFAULT");
			return 120;
		}
	}

	// These heights do not follow a single dp value: 125 at MDPI would scale to 250 at XHDPI, but
	// the table uses 280. Unlisted densities get the HDPI figure of 190.
	public int getItemsImageSmallHeight() {
		switch (getMyScreenSize()) {
		case 120:
			System.out.println("LDPI");
			return 95;
		case 160:
			System.out.println("MDPI");
			return 125;
		case 240:
			System.out.println("HDPI");
			return 190;
		case 320:
			System.out.println("XHDPI");
			return 280;
		case 480:
			System.out.println("XXHDPI");
			return 420;
		case 640:
			System.out.println("XXXHDPI");
			return 560;

		default:
			System.out.println("DEFAULT");
			return 190;
		}
	}

	// Each listed value is 180dp in pixels. For example, 480 gives 540. Unlisted densities get
	// 360, the XHDPI figure.
	public int getFullRectangleImgHeight() {
		switch (getMyScreenSize()) {
		case 120:
			System.out.println("LDPI");
			return 135;
		case 160:
			System.out.println("MDPI");
			return 180;
		case 240:
			System.out.println("HDPI");
			return 270;
		case 320:
			System.out.println("XHDPI");
			return 360;
		case 480:
			System.out.println("XXHDPI");
			return 540;
		case 640:
			System.out.println("XXXHDPI");
			return 720;

		default:
			System.out.println("DEFAULT");
			return 360;
		}
	}

	// Hand-picked pixel heights per bucket. Unlisted densities get 330, which lies between the
	// HDPI and XHDPI entries.
	public int getHomeViewPagerHeight() {
		switch (getMyScreenSize()) {
		case 120:
			System.out.println("LDPI");
			return 100;
		case 160:
			System.out.println("MDPI");
			return 260;
		case 240:
			System.out.println("HDPI");
			return 400;
		case 320:
			System.out.println("XHDPI");
			return 600;
		case 480:
			System.out.println("XXHDPI");
			return 900;
		case 640:
			System.out.println("XXXHDPI");
			return 1100;

		default:
			System.out.println("DEFAULT");
			return 330;
		}
	}

	// Hand-picked pixel heights. Unlisted densities get 333, the HDPI figure.
	public int getItemViewPagerHeight() {
		switch (getMyScreenSize()) {
		case 120:
			System.out.println("LDPI");
			return 85;
		case 160:
			System.out.println("MDPI");
			return 222;
		case 240:
			System.out.println("HDPI");
			return 333;
		case 320:
			System.out.println("XHDPI");
			return 500;
		case 480:
			System.out.println("XXHDPI");
			return 750;
		case 640:
			System.out.println("XXXHDPI");
			return 900;

		default:
			System.out.println("DEFAULT");
			return 333;
		}
	}

	// Hand-picked heights; from MDPI upward they track 51dp. Unlisted densities get 80, the HDPI
	// figure.
	public int getWebViewViewMoreLessHeight() {
		switch (getMyScreenSize()) {
		case 120:
			System.out.println("LDPI");
			return 35;
		case 160:
			System.out.println("MDPI");
			return 51;
		case 240:
			System.out.println("HDPI");
			return 80;
		case 320:
			System.out.println("XHDPI");
			return 102;
		case 480:
			System.out.println("XXHDPI");
			return 153;
		case 640:
			System.out.println("XXXHDPI");
			return 204;

		default:
			System.out.println("DEFAULT");
			return 80;
		}
	}

	// Rewrites every "150x150" in the URL to a size chosen by density, since String.replace
	// changes all matches. For example, "…_150x150.jpg" on XHDPI becomes "…_180x180.jpg". A URL
	// without the token comes back unchanged.
	public String getCorrectedURL(String URL) {
		try {
			switch (getMyScreenSize()) {
			case 120:
				System.out.println("LDPI");
				return URL.replace("150x150", "90x90");
			case 160:
				System.out.println("MDPI");
				return URL.replace("150x150", "120x120");
			case 240:
				System.out.println("HDPI");
				return URL.replace("150x150", "150x150");
			case 320:
				System.out.println("XHDPI");
				return URL.replace("150x150", "180x180");
			case 480:
				System.out.println("XXHDPI");
				return URL.replace("150x150", "240x240");
			case 640:
				System.out.println("XXXHDPI");
				return URL.replace("150x150", "280x280");

			default:
				System.out.println("DEFAULT");
				return URL.replace("150x150", "200x200");
			}
		} catch (Exception e) {
		}
		// Reached only when the switch throws, e.g. for a null URL, so such input yields "".
		return "";
	}

	// Replaces the token "480x400". LDPI and MDPI share 320x260, while XXHDPI and XXXHDPI share
	// 1080x900. A null URL yields "".
	public String getPromotionSmallImageURL(String URL) {
		try {
			switch (getMyScreenSize()) {
			case 120:
				System.out.println("LDPI");
				return URL.replace("480x400", "320x260");
			case 160:
				System.out.println("MDPI");
				return URL.replace("480x400", "320x260");
			case 240:
				System.out.println("HDPI");
				return URL.replace("480x400", "480x400");
			case 320:
				System.out.println("XHDPI");
				return URL.replace("480x400", "720x600");
			case 480:
				System.out.println("XXHDPI");
				return URL.replace("480x400", "1080x900");
			case 640:
				System.out.println("XXXHDPI");
				return URL.replace("480x400", "1080x900");

			default:
				System.out.println("DEFAULT");
				return URL.replace("480x400", "480x400");
			}
		} catch (Exception e) {
		}
		return "";
	}

	// Replaces the token "480x333" for the listed densities. XHDPI gives 720x500, and XXHDPI and
	// XXXHDPI both give 1080x750.
	public String getItemSliderImageURL(String URL) {
		try {
			switch (getMyScreenSize()) {
			case 120:
				System.out.println("LDPI");
				return URL.replace("480x333", "320x222");
			case 160:
				System.out.println("MDPI");
				return URL.replace("480x333", "320x222");
			case 240:
				System.out.println("HDPI");
				return URL.replace("480x333", "480x333");
			case 320:
				System.out.println("XHDPI");
				return URL.replace("480x333", "720x500");
			case 480:
				System.out.println("XXHDPI");
				return URL.replace("480x333", "1080x750");
			case 640:
				System.out.println("XXXHDPI");
				return URL.replace("480x333", "1080x750");

			default:
				System.out.println("DEFAULT");
				return URL.replace("480x400", "480x333");
			}
		} catch (Exception e) {
		}
		return "";
	}

	// Replaces the token "480x725". Unlisted densities get the XHDPI size 720x1180.
	public String getPromotionMainImageURL(String URL) {
		try {
			switch (getMyScreenSize()) {
			case 120:
				System.out.println("LDPI");
				return URL.replace("480x725", "320x430");
			case 160:
				System.out.println("MDPI");
				return URL.replace("480x725", "320x430");
			case 240:
				System.out.println("HDPI");
				return URL.replace("480x725", "480x725");
			case 320:
				System.out.println("XHDPI");
				return URL.replace("480x725", "720x1180");
			case 480:
				System.out.println("XXHDPI");
				return URL.replace("480x725", "1080x1750");
			case 640:
				System.out.println("XXXHDPI");
				return URL.replace("480x725", "1080x1750");

			default:
				System.out.println("DEFAULT");
				return URL.replace("480x725", "720x1180");
			}
		} catch (Exception e) {
		}
		return "";
	}

	// Replaces the token "235x190". HDPI and unlisted densities keep the original size.
	public String getHomeCatImageURL(String URL) {
		try {
			switch (getMyScreenSize()) {
			case 120:
				System.out.println("LDPI");
				return URL.replace("235x190", "155x125");
			case 160:
				System.out.println("MDPI");
				return URL.replace("235x190", "155x125");
			case 240:
				System.out.println("HDPI");
				return URL.replace("235x190", "235x190");
			case 320:
				System.out.println("XHDPI");
				return URL.replace("235x190", "345x280");
			case 480:
				System.out.println("XXHDPI");
				return URL.replace("235x190", "520x420");
			case 640:
				System.out.println("XXXHDPI");
				return URL.replace("235x190", "520x420");

			default:
				System.out.println("DEFAULT");
				return URL.replace("235x190", "235x190");
			}
		} catch (Exception e) {
		}
		return "";
	}

	// Replaces the token "480x120". XXXHDPI is the one bucket given its own larger size, 1280x360.
	// Unlisted densities get 720x180.
	public String getProductImageURL(String URL) {
		try {
			switch (getMyScreenSize()) {
			case 120:
				System.out.println("LDPI");
				return URL.replace("480x120", "320x80");
			case 160:
				System.out.println("MDPI");
				return URL.replace("480x120", "320x80");
			case 240:
				System.out.println("HDPI");
				return URL.replace("480x120", "480x120");
			case 320:
				System.out.println("XHDPI");
				return URL.replace("480x120", "720x180");
			case 480:
				System.out.println("XXHDPI");
				return URL.replace("480x120", "1080x270");
			case 640:
				System.out.println("XXXHDPI");
				return URL.replace("480x120", "1280x360");

			default:
				System.out.println("DEFAULT");
				return URL.replace("480x120", "720x180");
			}
		} catch (Exception e) {
		}
		return "";
	}
	
	// Replaces the token "75x75". The lowest two buckets share 50x50, and the highest two share
	// 150x150.
	public String getItemSmallImageURL(String URL) {
		try {
			switch (getMyScreenSize()) {
			case 120:
				System.out.println("LDPI");
				return URL.replace("75x75", "50x50");
			case 160:
				System.out.println("MDPI");
				return URL.replace("75x75", "50x50");
			case 240:
				System.out.println("HDPI");
				return URL.replace("75x75", "75x75");
			case 320:
				System.out.println("XHDPI");
				return URL.replace("75x75", "100x100");
			case 480:
				System.out.println("XXHDPI");
				return URL.replace("75x75", "150x150");
			case 640:
				System.out.println("XXXHDPI");
				return URL.replace("75x75", "150x150");

			default:
				System.out.println("DEFAULT");
				return URL.replace("75x75", "75x75");
			}
		} catch (Exception e) {
		}
		return "";
	}
	
	// Replaces the token "290x160". LDPI and MDPI keep it, HDPI becomes 435x250, and unlisted
	// densities get 600x350.
	public String getItemMainImageURL(String URL) {
		try {
			switch (getMyScreenSize()) {
			case 120:
				System.out.println("LDPI");
				return URL.replace("290x160", "290x160");
			case 160:
				System.out.println("MDPI");
				return URL.replace("290x160", "290x160");
			case 240:
				System.out.println("HDPI");
				return URL.replace("290x160", "435x250");
			case 320:
				System.out.println("XHDPI");
				return URL.replace("290x160", "600x350");
			case 480:
				System.out.println("XXHDPI");
				return URL.replace("290x160", "900x520");
			case 640:
				System.out.println("XXXHDPI");
				return URL.replace("290x160", "900x520");

			default:
				System.out.println("DEFAULT");
				return URL.replace("290x160", "600x350");
			}
		} catch (Exception e) {
		}
		return "";
	}
	
	// Replaces the token "480x110". HDPI and unlisted densities keep the original size.
	public String getFooterImageURL(String URL) {
		try {
			switch (getMyScreenSize()) {
			case 120:
				System.out.println("LDPI");
				return URL.replace("480x110", "320x75");
			case 160:
				System.out.println("MDPI");
				return URL.replace("480x110", "320x75");
			case 240:
				System.out.println("HDPI");
				return URL.replace("480x110", "480x110");
			case 320:
				System.out.println("XHDPI");
				return URL.replace("480x110", "720x150");
			case 480:
				System.out.println("XXHDPI");
				return URL.replace("480x110", "1080x220");
			case 640:
				System.out.println("XXXHDPI");
				return URL.replace("480x110", "1080x220");

			default:
				System.out.println("DEFAULT");
				return URL.replace("480x110", "480x110");
			}
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Returning TRUE / FALSE for Given String for JSON Data
	 * 
	 * @return boolean (true/false)
	 * */
	public boolean isValidJSON(final String json) {
		// Tries an object first and then an array. For example, "[1,2]" fails as an object but
		// parses as an array and gives true, while "abc" fails both and gives false. Null or empty
		// input gives false without parsing.
		if (json == null)
			return false;
		if (json.length() == 0)
			return false;

		try {
			new JSONObject(json);
		} catch (JSONException ex) {
			try {
				new JSONArray(json);
			} catch (JSONException ex1) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returning TRUE / FALSE for Given String for Email ID
	 * 
	 * @return boolean (true/false)
	 * */
	public boolean isValidEmail(String Email) {
		// Accepts a local part of word characters, dots and hyphens, then one or more dotted
		// domain labels and a final label of two or more letters, matched case-insensitively. A
		// "+" in the local part, or a domain with no dot, fails. A null argument throws
		// NullPointerException.
		Pattern EMAIL_ADDRESS_PATTERN = Pattern
				.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$",
						Pattern.CASE_INSENSITIVE);
		return EMAIL_ADDRESS_PATTERN.matcher(Email).matches();
	}

	/**
	 * Returning float String Formatted to ONLY TWO(2) DECIMAL PLACES Ex:-
	 * 0.000 return 0.00
	 * 
	 * @return String (NUMBER Formatted to TWO (2) DECIMAL PLACES)
	 * */
	public String roundOffTo2DecPlaces(String val) {
		// Fixed two decimals with a "." in every locale, e.g. "3.14159" gives "3.14", so the text
		// parses back. Non-numeric input throws NumberFormatException.
		return String.format(Locale.US, "%.2f", Double.valueOf(val));
	}

	/**
	 * Returning Amount Formatted to RRR,RRR,RRR.PP Ex:- 1234 return
	 * 1,234.00
	 * 
	 * @return String (RETURNING RRR,RRR,RRR.PP Format)
	 * */
	public String makingCommaSeparator(String strAmt) {
		// The length test counts characters, not magnitude: "999" takes the short path and gives
		// "999.00", while "12.5" goes through grouping. For example, "1234" becomes "1234.00", is
		// formatted as "1,234", and gets ".00" added. "1234.5" formats as "1,234.5" and is padded
		// to "1,234.50".
		String amount = "";
		if (strAmt.length() > 3) {
			try {
			strAmt = roundOffTo2DecPlaces(strAmt);
			DecimalFormat formatter = new DecimalFormat("###,###,###.##", DecimalFormatSymbols.getInstance(Locale.US));
			amount = formatter.format(Double.valueOf(strAmt));
			// The "##" fraction pattern drops trailing zeros, so a single remaining digit is
			// padded back to two.
			if (amount.contains(".")) {
				String str[] = amount.split("\\.");
				if (str[1].length() == 1)
					amount += "0";
			} else
				amount += ".00";
		} catch (Exception e) {
			// Non-numeric input has already failed once inside the try, and Double.valueOf throws
			// NumberFormatException again here to the caller. This path and the short path format
			// with the default locale, so the decimal mark can be "," rather than ".".
			return String.format("%.2f", Double.valueOf(strAmt));
		}
			}
		else
			return String.format("%.2f", Double.valueOf(strAmt));
		return amount;
	}
	
	/**
	 * Loading Images Normally (without Keeping Default Image while Image loading)
	 * 
	 * @return void (IMAGE Setting to ImageView)
	 * */
	public void aqueryNormal(ImageView iv, String URL) {
		// An empty URL leaves the ImageView as it is. Picasso loads asynchronously and into() must
		// be called on the main thread.
		Log.i("IMAGE_URL_0_", URL);
		try {
			if (URL.length() > 0)
				Picasso.get().load(URL).into(iv);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Loading Images Normally (WITHOUT Keeping Default Image While Image loading)
	 * 
	 * @return void (IMAGE Setting to ImageView)
	 * */
	public void aquery_withDefaultImage(ImageView iv, String URL) {
		// Identical to aqueryNormal apart from the log tag; no default image is involved.
		Log.i("IMAGE_URL_1_", URL);
		try {
			if (URL.length() > 0)
				Picasso.get().load(URL).into(iv);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Loading Images Normally (WITH Keeping Default Image While Image loading)
	 * 
	 * @return void (IMAGE Setting to ImageView)
	 * */
	public void aquery_withDefaultImage(ImageView iv, String URL,
			int defaultImage) {
		// The default image shows while loading and replaces a failed load. With an empty URL it
		// is set directly, without Picasso.
		Log.i("IMAGE_URL_1_", URL);
		try {
			if (URL.length() > 0)
				Picasso.get().load(URL).error(defaultImage)
						.placeholder(defaultImage).into(iv);
			else
				iv.setImageResource(defaultImage);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Loading Images fitted to the ImageView (WITHOUT Keeping Default Image While Image Loading)
	 * 
	 * @return void (IMAGE Setting to ImageView)
	 * */
	public void aqueryBackground(ImageView iv, String URL) {
		// fit() waits until the ImageView is measured and then resizes the image to its bounds.
		Log.i("IMAGE_URL_2_", URL);
		try {
			if (URL.length() > 0)
				Picasso.get().load(URL).fit().into(iv);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loading Images fitted to the ImageView (WITH Keeping Default Image While Image Loading,
	 * Default Image set as Background when URL is empty)
	 * 
	 * @return void (IMAGE Setting to ImageView)
	 * */
	public void aqueryBackground(ImageView iv, String URL, int defaultImage) {
		// With an empty URL the default image is set as the view's background, not its image, so
		// an image already in the view stays in front of it.
		Log.i("IMAGE_URL_2_", URL);
		try {
			if (URL.length() > 0)
				Picasso.get().load(URL).fit().error(defaultImage)
						.placeholder(defaultImage).into(iv);
			else
				iv.setBackgroundResource(defaultImage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Get String from TextView or EditText
	 * 
	 * @return String (TEXT Extracted from TextView or EditText Trimmed)
	 * */
	public String getTextFromView(View v) {
		// EditText extends TextView, so the first cast covers both types. A view of any other type
		// fails the second cast as well, and the ClassCastException reaches the caller.
		String str = "";
		try {
			str = ((TextView) v).getText().toString().trim();
		} catch (Exception e) {
			str = ((EditText) v).getText().toString().trim();
		}
		System.out.println("String from TextView/EditText : " + str);
		return str;
	}

	// Text is parsed as HTML, so tags such as <b> become styling, and entities such as &amp; are
	// converted.
	public void setHTMLText(TextView tv, String text) {
		tv.setText(Html.fromHtml(text));
	}

	// The text is wrapped in <u> tags without escaping, so any markup inside it is still
	// interpreted.
	public void setHTMLText_withUnderLine(TextView tv, String text) {
		tv.setText(Html.fromHtml("<u>" + text + "</u>"));
	}

	// Sets the soft input mode on the Activity's window for the rest of its life, not just once.
	public void setKeyBoardHidden() {
		((Activity) context).getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	// Uses the given view's window token. HIDE_NOT_ALWAYS leaves the keyboard open if it was
	// forced open.
	public void HidingSoftKeyBoard(View v) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Reteriving String from String.xml
	 * 
	 * @return String (Requrired String)
	 * */
	public String getString(int RequiredString_Value) {
		// Also used by the font setters to read colour resources, which come back as "#AARRGGBB"
		// text.
		String str = context.getResources().getString(
				RequiredString_Value);
		// Strings containing "#", such as colour values read by the font setters, are not printed.
		if (!str.contains("#"))
			System.out.println("String From String.xml :- " + str);
		return str;
	}

	// ------------------------------------------------------------------------------------------------------------------
	// Custom AlertDialog
	// ---------------------------------------------------

	public Dialog showAlertDialog_TryAgain(String alertMessage) {
		// The Yes/No row is shown, but its buttons get no listeners here. Because back presses and
		// outside taps cannot close the dialog, the caller has to attach listeners to the returned
		// Dialog's views, or it stays open.
		final Dialog dialog = new Dialog(context);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_alert);
		// Width is the screen width minus 5 pixels, taken from getWidth, so this needs an Activity
		// context.
		dialog.getWindow().setLayout(getWidth() - 5,
				LayoutParams.WRAP_CONTENT);
		// Replaces the default window background with a transparent one, so only the layout's own
		// drawing is visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// The custom_alert layout holds both button rows, and each dialog method shows one and
		// hides the other. Views that a dialog does not use are still looked up.
		LinearLayout LL_Alert_YesNo = dialog
				.findViewById(R.id.linearLayout_CustomAlert_YesNo);
		LinearLayout LL_Alert_OK = dialog
				.findViewById(R.id.linearLayout_CustomAlert_OK);
		TextView TxtAlertHeading = dialog
				.findViewById(R.id.txt_CustomAlert_Heading);
		TextView TxtAlertMessage = dialog
				.findViewById(R.id.txt_CustomAlert_Message);
		TextView TxtAlertYes = dialog
				.findViewById(R.id.txt_CustomAlert_Yes);
		TextView TxtAlertNo = dialog
				.findViewById(R.id.txt_CustomAlert_No);
		TextView TxtAlertOK = dialog
				.findViewById(R.id.txt_CustomAlert_OK);

		// The title comes from string resources, and the message is the caller's text.
		TxtAlertHeading.setText(getString(R.string.strAlertTitle));
		TxtAlertMessage.setText(alertMessage);
		LL_Alert_YesNo.setVisibility(View.VISIBLE);
		LL_Alert_OK.setVisibility(View.GONE);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	// Only the OK row is shown, and it dismisses the dialog. Back presses and outside taps are
	// disabled, so OK is the one way to close it.
	public Dialog showAlertDialogOK(String alertMessage) {
		final Dialog dialog = new Dialog(context);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_alert);
		dialog.getWindow().setLayout(getWidth() - 5,
				LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		LinearLayout LL_Alert_YesNo = dialog
				.findViewById(R.id.linearLayout_CustomAlert_YesNo);
		LinearLayout LL_Alert_OK = dialog
				.findViewById(R.id.linearLayout_CustomAlert_OK);
		TextView TxtAlertHeading = dialog
				.findViewById(R.id.txt_CustomAlert_Heading);
		TextView TxtAlertMessage = dialog
				.findViewById(R.id.txt_CustomAlert_Message);
		TextView TxtAlertYes = dialog
				.findViewById(R.id.txt_CustomAlert_Yes);
		TextView TxtAlertNo = dialog
				.findViewById(R.id.txt_CustomAlert_No);
		TextView TxtAlertOK = dialog
				.findViewById(R.id.txt_CustomAlert_OK);
		TxtAlertHeading.setText(getString(R.string.strAlertTitle));
		TxtAlertMessage.setText(alertMessage);
		LL_Alert_YesNo.setVisibility(View.GONE);
		LL_Alert_OK.setVisibility(View.VISIBLE);
		TxtAlertOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	// Asks before leaving. Yes finishes the Activity and stops playback, and No or an outside tap
	// just closes the dialog.
	public void showExitAlert() {
		final Dialog dialog = new Dialog(context);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_alert);
		dialog.getWindow().setLayout(getWidth() - 5,
				LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		LinearLayout LL_Alert_YesNo = dialog
				.findViewById(R.id.linearLayout_CustomAlert_YesNo);
		LinearLayout LL_Alert_OK = dialog
				.findViewById(R.id.linearLayout_CustomAlert_OK);
		TextView TxtAlertHeading = dialog
				.findViewById(R.id.txt_CustomAlert_Heading);
		TextView TxtAlertMessage = dialog
				.findViewById(R.id.txt_CustomAlert_Message);
		TextView TxtAlertYes = dialog
				.findViewById(R.id.txt_CustomAlert_Yes);
		TextView TxtAlertNo = dialog
				.findViewById(R.id.txt_CustomAlert_No);
		TextView TxtAlertOK = dialog
				.findViewById(R.id.txt_CustomAlert_OK);

		TxtAlertHeading.setText(getString(R.string.strAlertTitle));
		TxtAlertMessage.setText(getString(R.string.strAlertMessage_Exit));
		LL_Alert_YesNo.setVisibility(View.VISIBLE);
		LL_Alert_OK.setVisibility(View.GONE);
		TxtAlertYes.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// finish() is asynchronous, so the player cleanup below still runs inside this
				// click.
				backtoPreviousActivity(true);
				try {
					// Releases the static player, clears the reference and resets the station id
					// to 0, so the player counts as stopped everywhere it is read.
					if (Songs_Activity_Old.mediaPlayer != null) {
						Songs_Activity_Old.mediaPlayer.release();
						Songs_Activity_Old.mediaPlayer = null;
						Songs_Activity_Old.playingStationID = 0;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Kept in its own try block, so a failure while releasing the player does not skip
				// the notification and service cleanup.
				try {
					Songs_Activity_Old.songs_Activity.notificationManager.cancelAll();
					context.stopService(new Intent(context, Songs_Notification_Service_Old.class));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		TxtAlertNo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Unlike the other two dialogs, this one can be dismissed by the back button or an outside
		// tap.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	// ------------------------------------------------------------------------------------------------------------------
	// TOASTS
	// ---------------------------------------------------

	public void Toast_Short(String TostMsg) {
		// Toast.makeText needs a Looper thread, so call this from the main thread.
		Toast.makeText(context, TostMsg, Toast.LENGTH_SHORT).show();
	}

	// Same as Toast_Short, with the long display duration.
	public void Toast_Long(String TostMsg) {
		Toast.makeText(context, TostMsg, Toast.LENGTH_LONG).show();
	}

	// ------------------------------------------------------------------------------------------------------------------
	// Activity Changing
	// ---------------------------------------------------

	public void gotoNextActivity(Intent i, boolean isFinish) {
		// overridePendingTransition must come after startActivity to animate that launch. finish()
		// comes last, so the forward animation is already set.
		context.startActivity(i);
		((Activity) context).overridePendingTransition(
				R.anim.screen_forward_in, R.anim.screen_forward_out);
		if (isFinish)
			((Activity) context).finish();

	}

	// Here finish() runs first and the backward transition follows, which animates the closing
	// Activity.
	public void backtoPreviousActivity(boolean isFinish) {
		if (isFinish)
			((Activity) context).finish();

		((Activity) context).overridePendingTransition(
				R.anim.screen_backward_in, R.anim.screen_backward_out);
	}

	// Starts the given Activity, optionally finishes this one, then applies the backward animation
	// instead of the forward one.
	public void backtoAnyActivity(Intent i, boolean isFinish) {
		context.startActivity(i);

		if (isFinish)
			((Activity) context).finish();

		((Activity) context).overridePendingTransition(
				R.anim.screen_backward_in, R.anim.screen_backward_out);

	}
}
