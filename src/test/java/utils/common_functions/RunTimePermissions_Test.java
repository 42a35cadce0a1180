/*
 * Checks RunTimePermissions for the location, phone, SMS and storage groups: each requests only
 * when something is missing, and reports results through the listener as a granted flag plus a
 * never-ask-again flag. Never-ask-again is only reported when a permission was denied and no
 * rationale would be shown. Results for unknown request codes produce no callback.
 */
package utils.common_functions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RunTimePermissions_Test {

    /**
     * The group arrays double as keys in start(), which compares them by identity, so these exact
     * instances must be passed.
     */
    static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE};
    static final String[] SMS = {Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS};
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    RunTimePermissions permissions = new RunTimePermissions(activity);
    List<String> answers = new ArrayList<>();

    {
        // Each callback is recorded as "granted,neverAsk", so a test can check both the order and
        // the values of the answers.
        permissions.setRunTimePermissionsListener((granted, neverAsk) -> answers.add(granted + "," + neverAsk));
    }

    private void start(String[] group) {
        if (group == LOCATION) permissions.startLocationPermissionProcess();
        else if (group == PHONE) permissions.startPhonePermissionProcess();
        else if (group == SMS) permissions.startSMSPermissionProcess();
        else permissions.startStoragePermissionProcess();
    }

    private static int[] all(int result, int count) {
        int[] results = new int[count];
        java.util.Arrays.fill(results, result);
        return results;
    }

    @Test
    public void eachGroupAsksForWhatIsMissingAndAnswersAtOnceWhenGranted() {
        String[][] groups = {LOCATION, PHONE, SMS, STORAGE};
        // Request codes that each start...PermissionProcess uses, in the same order as groups.
        int[] codes = {4, 6, 8, 9};
        for (int i = 0; i < groups.length; i++) {
            start(groups[i]);
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertEquals(codes[i], request.requestCode);
            assertArrayEquals(groups[i], request.requestedPermissions);
            // An all-granted result reports granted with no never-ask.
            permissions.onRequestPermissionsResult(codes[i], groups[i], all(PackageManager.PERMISSION_GRANTED, groups[i].length));
            assertEquals("true,false", answers.remove(0));

            // Once the group is held, starting again makes no new request (the last request is the
            // same object) and answers at once.
            shadowOf(activity.getApplication()).grantPermissions(groups[i]);
            start(groups[i]);
            assertSame(request, shadowOf(activity).getLastRequestedPermission());
            assertEquals("true,false", answers.remove(0));
        }
        assertEquals(true, permissions.checkingPhonePermissionStatus());
        assertEquals(true, permissions.checkingSMSPermissionStatus());
    }

    @Test
    public void aRefusalIsPermanentOnlyWhenNoRationaleWouldShow() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_SMS, true);
        // READ_SMS is denied but a rationale would show, so the refusal is not permanent.
        permissions.onRequestPermissionsResult(8, SMS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_SMS, false);
        // All denied with no rationale is reported as never ask again.
        permissions.onRequestPermissionsResult(8, SMS, all(PackageManager.PERMISSION_DENIED, 3));
        // An empty result array for a known code also counts as a permanent refusal.
        permissions.onRequestPermissionsResult(6, PHONE, new int[0]);
        // Code 5 belongs to no group, so no answer is added, and the list holds three entries.
        permissions.onRequestPermissionsResult(5, PHONE, new int[0]);
        assertEquals("[false,false, false,true, false,true]", answers.toString());
    }
}
