/*
 * Checks and requests Android runtime permissions in four groups (location, phone, SMS and
 * storage) and reports the outcome to a RunTimePermissionsListener. Each start method tests every
 * permission in its group. If all are granted, the listener receives (true, false) at once;
 * otherwise the group is requested from the Activity under its own request code. The system
 * delivers the answer to that Activity, which has to pass it on to onRequestPermissionsResult or
 * requestedPermissionsResult here; that code identifies the group, checks every grant and tells
 * the listener whether the user chose not to be asked again. The listener must be set before any
 * start call, and the context must be an Activity.
 */
package utils.common_functions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

public class RunTimePermissions implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Serves as the Context for permission checks and, through a cast, as the Activity that shows
     * the system dialog and answers rationale queries, so it has to be an Activity.
     */
    private Context context;
    public static final String TAG = "RunTimePermissions";
    /**
     * There is no default listener; if none was set, every method that reports a result throws
     * NullPointerException.
     */
    private RunTimePermissionsListener runTimePermissionsListener;

    // Codes for request permission results.
    private static final int REQUEST_LOCATION = 4;
    /**
     * The code travels with the request and comes back unchanged in the result, which is how
     * requestedPermissionsResult tells the groups apart. Each code must differ from the others and
     * from any other request code the same Activity uses.
     */
    private static final int REQUEST_PHONE = 6;
    private static final int REQUEST_SMS = 8;
    private static final int REQUEST_STORAGE = 9;

    // Permissions requested for each permission group.
    private static String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Each array holds the same permissions its check method tests, so a request covers exactly
     * what the check needs.
     */
    private static String[] PERMISSIONS_PHONE = {
            Manifest.permission.READ_PHONE_STATE};
    private static String[] PERMISSIONS_SMS = {
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS};
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Replaces any earlier listener and must be called before the first start method.
     */
    public void setRunTimePermissionsListener(RunTimePermissionsListener listener) {
        runTimePermissionsListener = listener;
    }

    public RunTimePermissions(Context context) {
        this.context = context;
    }

// ************************* LOCATION *************************
    // region

    private boolean checkingLocationPermissionStatus() {
        // Fine and coarse location must both be granted; one of them alone counts as not granted.
        Log.i(TAG, "Checking LOCATION permission.");

        // Verify that all required permissions have been granted.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED && ActivityCompat
            .checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED) {
            // LOCATION permission has been granted.
            Log.i(TAG, "LOCATION permissions have already been GRANTED.");
            return true;
        } else {
            // LOCATION permission has not been granted yet.
            Log.i(TAG, "LOCATION permissions have NOT been GRANTED.");
            return false;
        }
    }

    /**
     * Both paths end in one listener call: immediately when the permissions are already granted,
     * or later through requestedPermissionsResult once the dialog is answered.
     */
    public void startLocationPermissionProcess() {

        Log.i(TAG, "Checking LOCATION permission.");

        // Verify that all required permissions have been granted.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED && ActivityCompat
            .checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED) {
            // LOCATION permission has been granted.
            Log.i(TAG, "LOCATION permissions have already been GRANTED.");
            // The second argument is false because no dialog was shown, so there is no refusal to
            // report.
            runTimePermissionsListener.requestFinishedSuccessfully(true, false);
        } else {
            // LOCATION permission has not been granted yet. Request it directly.
            Log.i(TAG, "LOCATION permissions have NOT been GRANTED. Requesting permissions.");
            // Nothing is reported here; the listener waits until the Activity forwards the result.
            this.requestLocationPermissions();
        }
    }

    /**
     * The cast throws ClassCastException if context is not an Activity. The system may answer
     * without showing a dialog, for example after the user chose not to be asked again, and the
     * result still arrives with REQUEST_LOCATION.
     */
    private void requestLocationPermissions() {
        Log.i(TAG, "Requesting for LOCATION permissions.");

        // LOCATION permission has not been granted yet. Request it directly.
        ActivityCompat.requestPermissions((Activity)context, PERMISSIONS_LOCATION,
                                          REQUEST_LOCATION);
    }
    // endregion

//************************** PHONE **************************
    // region
    public boolean checkingPhonePermissionStatus() {

        // Public, unlike the location and storage checks, so callers can test READ_PHONE_STATE
        // without starting a request.
        Log.i(TAG, "Checking PHONE permission.");

        // Verify that all required permissions have been granted.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
            == PackageManager.PERMISSION_GRANTED) {

            // PHONE permission has been granted.
            Log.i(TAG, "PHONE permissions have already been GRANTED.");
            return true;
        } else {

            // PHONE permission has not been granted yet.
            Log.i(TAG, "PHONE permissions have NOT been GRANTED.");
            return false;
        }
    }

    /**
     * Follows the same flow as the location process, using a one-permission group.
     */
    public void startPhonePermissionProcess() {

        Log.i(TAG, "Checking PHONE permission.");
        // Verify that all required permissions have been granted.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
            == PackageManager.PERMISSION_GRANTED) {

            // PHONE permission has been granted.
            Log.i(TAG, "PHONE permissions have already been GRANTED.");
            runTimePermissionsListener.requestFinishedSuccessfully(true, false);
        } else {

            // PHONE permission has not been granted yet. Request it directly.
            Log.i(TAG, "PHONE permissions have NOT been GRANTED. Requesting permissions.");
            this.requestPhonePermissions();
        }
    }

    private void requestPhonePermissions() {
        Log.i(TAG, "Requesting for PHONE permissions.");

        // PHONE permission has not been granted yet. Request it directly.
        ActivityCompat.requestPermissions((Activity)context, PERMISSIONS_PHONE, REQUEST_PHONE);
    }
    // endregion

    //************************* SMS *************************
    // region
    public boolean checkingSMSPermissionStatus() {

        // All three SMS permissions must be granted; a single denial makes the whole group false.
        Log.i(TAG, "Checking SMS permission.");
        // Verify that all required permissions have been granted.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS)
            == PackageManager.PERMISSION_GRANTED && ActivityCompat
            .checkSelfPermission(context, Manifest.permission.RECEIVE_SMS)
            == PackageManager.PERMISSION_GRANTED && ActivityCompat
            .checkSelfPermission(context, Manifest.permission.READ_SMS)
            == PackageManager.PERMISSION_GRANTED) {

            // SMS permissions have been granted.
            Log.i(TAG, "SMS permissions have already been GRANTED.");
            return true;
        } else {

            // SMS permissions have not been granted yet.
            Log.i(TAG, "SMS permissions have NOT been GRANTED.");
            return false;
        }
    }

    /**
     * An already granted group reports (true, false) without showing anything; otherwise the
     * request below is made and the answer comes later.
     */
    public void startSMSPermissionProcess() {
        Log.i(TAG, "Checking SMS permission.");

        // Verify that all required permissions have been granted.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS)
            == PackageManager.PERMISSION_GRANTED && ActivityCompat
            .checkSelfPermission(context, Manifest.permission.RECEIVE_SMS)
            == PackageManager.PERMISSION_GRANTED && ActivityCompat
            .checkSelfPermission(context, Manifest.permission.READ_SMS)
            == PackageManager.PERMISSION_GRANTED) {

            // SMS permissions have been granted.
            Log.i(TAG, "SMS permissions have already been GRANTED.");
            runTimePermissionsListener.requestFinishedSuccessfully(true, false);
        } else {

            // SMS permissions have not been granted yet. Request them directly.
            Log.i(TAG, "SMS permissions have NOT been GRANTED. Requesting permissions.");
            this.requestSMSPermissions();
        }
    }

    /**
     * Send, receive and read are requested together, and the user may grant some and not others,
     * which verifyPermissions treats as failure.
     */
    private void requestSMSPermissions() {
        Log.i(TAG, "Requesting for SMS permissions.");

        // SMS permissions have not been granted yet. Request them directly.
        ActivityCompat.requestPermissions((Activity)context, PERMISSIONS_SMS, REQUEST_SMS);
    }
    // endregion

    //************************* STORAGE *************************
    // region
    private boolean checkingStoragePermissionStatus() {

        // Read and write external storage are checked together, so both must be granted.
        Log.i(TAG, "Checking STORAGE permission.");
        // Verify that all required permissions have been granted.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED && ActivityCompat
            .checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED) {

            // STORAGE permissions have been granted.
            Log.i(TAG, "STORAGE permissions have already been GRANTED.");
            return true;
        } else {

            // STORAGE permissions have not been granted yet.
            Log.i(TAG, "STORAGE permissions have NOT been GRANTED.");
            return false;
        }
    }

    public void startStoragePermissionProcess() {
        Log.i(TAG, "Checking STORAGE permission.");

        // Verify that all required permissions have been granted.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED && ActivityCompat
            .checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED) {

            // STORAGE permissions have been granted.
            Log.i(TAG, "STORAGE permissions have already been GRANTED.");
            runTimePermissionsListener.requestFinishedSuccessfully(true, false);
        } else {

            // STORAGE permissions have not been granted yet. Request it directly.
            Log.i(TAG, "STORAGE permissions have NOT been GRANTED. Requesting permissions.");
            this.requestStoragePermissions();
        }
    }

    private void requestStoragePermissions() {
        Log.i(TAG, "Requesting for STORAGE permissions.");

        // STORAGE permission has not been granted yet. Request it directly.
        ActivityCompat.requestPermissions((Activity)context, PERMISSIONS_STORAGE, REQUEST_STORAGE);
    }
    // endregion

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Lets this object receive results through the standard callback interface, while all the
        // handling stays in requestedPermissionsResult.
        requestedPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * A code other than the four defined here matches no branch, so the listener is not called and
     * results for other requests are ignored.
     */
    public void requestedPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // Response to the location permissions request.
        if (requestCode == REQUEST_LOCATION) {
            Log.i(TAG, "Received response for LOCATION permissions request.");

            // Check if all required permissions have been granted.
            if (verifyPermissions(grantResults)) {

                // LOCATION permissions have now been granted.
                Log.i(TAG, "LOCATION permissions have now been GRANTED.");
                // Reached only when every entry of grantResults is granted; {GRANTED, DENIED} for
                // fine and coarse location goes to the failure branch instead.
                runTimePermissionsListener.requestFinishedSuccessfully(true, false);
            } else {
                Log.i(TAG, "LOCATION permissions were NOT GRANTED.");
                // On failure the second argument tells the caller whether asking again would bring
                // up no dialog.
                runTimePermissionsListener
                    .requestFinishedSuccessfully(false, checkNeverAskClicked(permissions));
            }
        }
        // Response to the phone permissions request.
        else if (requestCode == REQUEST_PHONE) {

            Log.i(TAG, "Received response for PHONE permissions request.");
            // Check if all required permissions have been granted.
            if (verifyPermissions(grantResults)) {

                // PHONE permissions have now been granted.
                Log.i(TAG, "PHONE permissions have now been GRANTED.");
                runTimePermissionsListener.requestFinishedSuccessfully(true, false);
            } else {
                Log.i(TAG, "PHONE permissions were NOT GRANTED.");
                runTimePermissionsListener
                    .requestFinishedSuccessfully(false, checkNeverAskClicked(permissions));
            }
        }
        // Response to the sms permissions request.
        else if (requestCode == REQUEST_SMS) {

            Log.i(TAG, "Received response for SMS permissions request.");
            // Check if all required permissions have been granted.
            if (verifyPermissions(grantResults)) {

                // SMS permissions have now been granted.
                Log.i(TAG, "SMS permissions have now been GRANTED.");
                runTimePermissionsListener.requestFinishedSuccessfully(true, false);
            } else {
                Log.i(TAG, "SMS permissions were NOT GRANTED.");
                runTimePermissionsListener
                    .requestFinishedSuccessfully(false, checkNeverAskClicked(permissions));
            }
        }
        // Response to the storage permissions request.
        else if (requestCode == REQUEST_STORAGE) {

            Log.i(TAG, "Received response for STORAGE permissions request.");
            // Check if all required permissions have been granted.
            if (verifyPermissions(grantResults)) {

                // STORAGE permissions have now been granted.
                Log.i(TAG, "STORAGE permissions have now been GRANTED.");
                runTimePermissionsListener.requestFinishedSuccessfully(true, false);
            } else {
                Log.i(TAG, "STORAGE permissions were NOT GRANTED.");
                runTimePermissionsListener
                    .requestFinishedSuccessfully(false, checkNeverAskClicked(permissions));
            }
        }
    }

    //Check if all permission values are set to PERMISSION_GRANTED.
    private static boolean verifyPermissions(int[] grantResults) {

        // At least one result must be checked.
        if (grantResults.length < 1) {
            // The system returns empty arrays when a request is interrupted, so an empty result
            // counts as not granted rather than as granted by default.
            return false;
        }

        // Check if value of each result is PERMISSION_GRANTED.
        for (int result : grantResults) {
            // Stops at the first entry that is not granted.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    //Check if never ask again is clicked
    private boolean checkNeverAskClicked(String[] permissions) {
        // A permission counts as blocked when it is still not granted and the system would show no
        // rationale; after a denial, that means the user chose not to be asked again. One blocked
        // permission makes the result true, so blocked fine location with merely denied coarse
        // location gives true.
        boolean isNeverAskClicked = false;
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission)
                != PackageManager.PERMISSION_GRANTED &&
                !ActivityCompat.shouldShowRequestPermissionRationale((Activity)context, permission)) {
                isNeverAskClicked = true;
            }
        }
        return isNeverAskClicked;
    }

    public interface RunTimePermissionsListener {
        /**
         * Called once for each start call whose result is forwarded; successfully is true only
         * when every permission in the group is granted, and isNeverAskClicked can be true only
         * when successfully is false.
         */
        public void requestFinishedSuccessfully(boolean successfully, boolean isNeverAskClicked);
    }
}
