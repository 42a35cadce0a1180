/*
 * Exercises Common_Functions on a live Robolectric activity, covering network and device
 * identifiers, date conversions, number and size formatting, JSON and email checks, Base64 and
 * bitmap round trips, file lookups, density-based sizes, dialogs and navigation. Each test changes
 * shadow state, such as the active network, permissions, Bluetooth support and locale, and then
 * checks the result that state should produce. The activity and helper are fields, so JUnit builds
 * a fresh pair for each test, and changes do not carry between tests except where the code
 * restores them.
 */
package utils.common_functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import in.cyrilin.R;

@RunWith(RobolectricTestRunner.class)
public class Common_Functions_Test {

    /**
     * Built with setup() so the activity is resumed and can host dialogs and start other
     * activities.
     */
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    Common_Functions com = new Common_Functions(activity);

    /**
     * Sets the network the app will see as active; null means offline.
     */
    private void network(NetworkInfo info) {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /**
     * Builds a connected, available network of the given type and subtype.
     */
    private static NetworkInfo network(int type, int subType) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subType, true, NetworkInfo.State.CONNECTED);
    }

    @Test
    public void utilityCallsServeAScreen() throws Exception {
        assertTrue(com.isNetworkAvailable());
        // The bundled songs list starts with version 1 and a STATIONS array.
        assertTrue(com.readFromFile("ayyappan_songs_list.txt").startsWith("{\"VERSION\":1,\"STATIONS\":[{\"ID\":1,"));
        assertTrue(com.isValidJSON(com.readFromFile("ayyappan_videos_list.txt")));
        assertEquals("Alert", com.getString(R.string.strAlertTitle));

        Dialog dialog = com.showAlertDialogOK("Saved");
        assertEquals("Saved", ((TextView) dialog.findViewById(R.id.txt_CustomAlert_Message)).getText().toString());
        // An OK-only alert hides the yes/no button row.
        assertEquals(View.GONE, dialog.findViewById(R.id.linearLayout_CustomAlert_YesNo).getVisibility());
        dialog.findViewById(R.id.txt_CustomAlert_OK).performClick();
        assertFalse(dialog.isShowing());
        com.Toast_Short("Hello");
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());

        // Passing true makes the helper finish the current activity after starting the next one.
        com.gotoNextActivity(new Intent(activity, Activity.class), true);
        assertEquals(Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void networkAndDeviceInfoFallBackInOrder() {
        network(network(ConnectivityManager.TYPE_WIFI, 0));
        assertEquals("WIFI", com.getNetworkType(activity));
        // An LTE mobile subtype is reported as "3G", and EDGE below as "2G", so mobile links are
        // only classed as 2G or 3G.
        network(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
        assertEquals("3G", com.getNetworkType(activity));
        network(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE));
        assertEquals("2G", com.getNetworkType(activity));
        // With no active network the type is null and availability is false.
        network(null);
        assertNull(com.getNetworkType(activity));
        assertFalse(com.isNetworkAvailable());

        // A denied device ID and a device without Bluetooth fall through to the next identifier.
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setReadPhoneStatePermission(false);
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        // Without phone-state permission and without Bluetooth, the identifier falls back to the
        // Wi-Fi MAC address.
        assertEquals(wifi.getConnectionInfo().getMacAddress(), com.getIMEI());
        ShadowBluetoothAdapter.setIsBluetoothSupported(true);
        shadowOf(telephony).setReadPhoneStatePermission(true);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With permission granted, a real device ID is returned unchanged.
        shadowOf(telephony).setDeviceId("356938035643809");
        assertEquals("356938035643809", com.getIMEI());
        shadowOf(telephony).setDeviceId(null);
        // A null device ID still falls through to some non-null identifier.
        assertNotNull(com.getIMEI());
        // The SIM number reads as empty rather than null.
        assertEquals("", com.getSIMNO());
        assertEquals("ANDROID", com.getPhoneDetailsJSONObject().optString("phone_type"));
        assertEquals("1.0", com.getPhoneDetailsJSONObject().optString("app_version"));

        // GCMChecking is true only once a regId is stored in the "gcm" preferences.
        assertFalse(com.GCMChecking());
        activity.getSharedPreferences("gcm", Context.MODE_PRIVATE).edit().putString("regId", "r1").commit();
        assertTrue(com.GCMChecking());
    }

    @Test
    public void datesFollowTheirSecondsAndDayRules() throws Exception {
        SimpleDateFormat full = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // A value small enough to be seconds is scaled by 1000, so 1400000000 and 1400000000000
        // format alike, while a millisecond value such as 1400000000123 is used as given.
        assertEquals(full.format(new Date(1400000000000L)), com.getDateFromMilliSeconds(1400000000L));
        assertEquals(full.format(new Date(1400000000123L)), com.getDateFromMilliSeconds(1400000000123L));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").parse("05/01/2020").getTime(), com.getMilliSecondsFromDate("05/01/2020"));
        // Text that cannot be parsed as dd/MM/yyyy yields roughly the current time instead of
        // failing.
        assertTrue(Math.abs(com.getMilliSecondsFromDate("soon") - System.currentTimeMillis()) < 5000);
        // A time from today is shown as HH:mm; older times, given here in seconds, are shown as
        // MM/dd/yyyy.
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), com.getDateFromMS_ForFeeds(System.currentTimeMillis()));
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(new Date(1400050000000L)), com.getDateFromMS_ForFeeds(1400050000L));

        // The first date notifies when it is the same day as the second or one day after it; two
        // days after, any earlier day, or a date not in yyyy/MM/dd form returns false.
        assertTrue(com.isNeedToNotify("2020/01/05", "2020/01/05"));
        assertTrue(com.isNeedToNotify("2020/01/06", "2020/01/05"));
        assertFalse(com.isNeedToNotify("2020/01/07", "2020/01/05"));
        assertFalse(com.isNeedToNotify("2020/01/04", "2020/01/05"));
        assertFalse(com.isNeedToNotify("05-01-2020", "2020/01/05"));

        long now = System.currentTimeMillis();
        // Seconds input 24 h 59 min in the past still passes, 25 h in the past in milliseconds
        // fails, and a time an hour ahead passes.
        assertTrue(com.canDoable((now - 24 * 3600 * 1000L - 59 * 60 * 1000L) / 1000));
        assertFalse(com.canDoable(now - 25 * 3600 * 1000L));
        assertTrue(com.canDoable(now + 3600 * 1000L));
        // Partial days are dropped: 1.9 days gives 1, and the reversed half-day pair gives 0.
        assertEquals(1, com.daysBetween(new Date(0), new Date(86400000L * 19 / 10)));
        assertEquals(0, com.daysBetween(new Date(43200000L), new Date(0)));
    }

    @Test
    public void numbersSizesJsonAndEmailFollowTheirFormats() {
        // Always two decimals with comma grouping; 1234567.891 is rounded to .89.
        assertEquals("999.00", com.makingCommaSeparator("999"));
        assertEquals("1,234.00", com.makingCommaSeparator("1234"));
        assertEquals("1,234.50", com.makingCommaSeparator("1234.5"));
        assertEquals("1,234,567.89", com.makingCommaSeparator("1234567.891"));
        assertEquals("3.14", com.roundOffTo2DecPlaces("3.14159"));
        Locale before = Locale.getDefault();
        // A German default locale would use other separators, so the unchanged result shows the
        // format does not follow the default locale; the finally block restores it for later
        // tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("1,234.50", com.makingCommaSeparator("1234.5"));
        } finally {
            Locale.setDefault(before);
        }

        // Under 1024 bytes the count is shown with grouping and no unit; above that it is divided
        // down and truncated, so 1536 gives 1KB and 2000000000 / 1048576 ≈ 1907.3 gives 1,907MB.
        assertEquals("1,000", com.formatSize(1000));
        assertEquals("1KB", com.formatSize(1536));
        assertEquals("1,907MB", com.formatSize(2000000000L));

        // A JSON array counts as valid, but a bare number, an empty string, null and a truncated
        // object do not.
        assertTrue(com.isValidJSON("[1]"));
        assertFalse(com.isValidJSON("5"));
        assertFalse(com.isValidJSON(""));
        assertFalse(com.isValidJSON(null));
        assertFalse(com.isValidJSON("{\"a\":"));

        assertTrue(com.isValidEmail("first.last@mail.example.org"));
        assertFalse(com.isValidEmail("first@mail"));
        // A long top-level domain is accepted, but a host with no dot is not.
        assertTrue(com.isValidEmail("first@mail.museum"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void base64AndBitmapsRoundTrip() {
        String encoded = com.base64Encode("Swamiye Saranam");
        // The default Base64 flags end the output with a line break, and decoding accepts it back.
        assertEquals("U3dhbWl5ZSBTYXJhbmFt\n", encoded);
        assertEquals("Swamiye Saranam", com.base64Decode(encoded));

        Bitmap bitmap = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Passing null as the first argument still encodes the bitmap, and decoding restores its
        // 6×4 size.
        Bitmap back = com.stringToBitmap(com.bitmapToString(null, bitmap));
        assertEquals(6, back.getWidth());
        assertEquals(4, back.getHeight());
        // Valid Base64 that is not an image decodes to null.
        assertNull(com.stringToBitmap(com.base64Encode("not an image")));
        // A URL that cannot be fetched still yields a string that decodes to a bitmap.
        assertNotNull(com.stringToBitmap(com.urlTo64String("no such url")));
    }

    @Test
    public void databaseImportAndImageFilesAreFoundWhereTheyAreKept() throws Exception {
        // Before import there is no database file at the app's database path.
        assertFalse(com.checkDBExists());
        com.importDataBase("ayyappan_images_list.txt");
        assertTrue(com.checkDBExists());
        File db = new File(Common_Strings.get_DB_APP_PATH(activity) + Common_Strings.DB_NAME);
        // The database file is a copy of the asset; line breaks are stripped before comparing
        // because readFromFile returns the text without them.
        assertEquals(com.readFromFile("ayyappan_images_list.txt"), new String(Files.readAllBytes(db.toPath()), "UTF-8").replace("\n", ""));

        // Images are looked up by file name under the shared image directory; the file is deleted
        // at the end so other tests start without it.
        assertFalse(com.checkImageExists("ayyappan_9.jpg"));
        File image = new File(Common_Strings.get_Image_Path() + "ayyappan_9.jpg");
        image.getParentFile().mkdirs();
        assertTrue(image.createNewFile());
        assertTrue(com.checkImageExists("ayyappan_9.jpg"));
        image.delete();
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void sizesAndImageUrlsFollowTheScreenDensity() {
        // At hdpi the icon size is 72 and the thumbnail size 90.
        assertEquals("HDPI", com.getDeviceDPI());
        assertEquals(72, com.getSize());
        assertEquals(90, com.getThumbImageSize());
        // A URL that already carries 150x150 is returned unchanged.
        assertEquals("a/150x150/b.png", com.getCorrectedURL("a/150x150/b.png"));
        // With the screen size forced to 320, the 480x400 promotion size in the path becomes
        // 720x600.
        assertEquals("p/720x600.png", new Common_Functions(Robolectric.buildActivity(Activity.class).setup().get()) {
            @Override
            public int getMyScreenSize() {
                return 320;
            }
        }.getPromotionSmallImageURL("p/480x400.png"));
        // A null URL gives an empty string rather than an exception.
        assertEquals("", com.getCorrectedURL(null));
    }

    @Test
    public void fontsDialogsAndScreenChanges() {
        TextView text = new TextView(activity);
        com.setFontLargeNormal(text, "#123456");
        assertEquals(Color.parseColor("#123456"), text.getCurrentTextColor());
        assertNotNull(text.getTypeface());
        text.setText("  padded ");
        // Text read from a view is trimmed.
        assertEquals("padded", com.getTextFromView(text));

        Dialog tryAgain = com.showAlertDialog_TryAgain("Again?");
        assertEquals(View.VISIBLE, tryAgain.findViewById(R.id.linearLayout_CustomAlert_YesNo).getVisibility());
        assertEquals(tryAgain, ShadowDialog.getLatestDialog());
        // The try-again dialog shows the yes/no row and cannot be dismissed with back, so the user
        // must choose.
        assertFalse(shadowOf(tryAgain).isCancelable());

        // With false the current activity keeps running; with true it finishes.
        com.backtoPreviousActivity(false);
        assertFalse(activity.isFinishing());
        com.backtoPreviousActivity(true);
        assertTrue(activity.isFinishing());
    }
}
