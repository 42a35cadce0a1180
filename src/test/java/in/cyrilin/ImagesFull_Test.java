/*
 * Tests ImagesFull_Activity against a host from Test_Support. setUp serves the same bytes at the
 * first two image URLs, leaves nothing behind the third, and opens the viewer at position 1. The
 * tests download, share and set as the current image, deny storage permission permanently, and
 * drive zoom and pan with synthetic touches. tearDown stops the host and deletes any saved files,
 * so each test starts with none on disk. Background work is awaited with Test_Support.idleUntil,
 * and started intents are read back through Robolectric's shadows.
 */
package in.cyrilin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import utils.common_functions.Common_Strings;

@RunWith(RobolectricTestRunner.class)
public class ImagesFull_Test {

    /**
     * A small fixed payload; the download test compares the saved file with it byte for byte.
     */
    static final byte[] IMAGE = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 0, (byte) 0xFF, (byte) 0xD9};
    Context app = RuntimeEnvironment.getApplication();
    Test_Support.Host host;
    ImagesFull_Activity viewer;

    @Before
    public void setUp() throws Exception {
        host = new Test_Support.Host();
        // Only the first two paths are put with bytes; the third URL has nothing behind it, so its
        // download fails, which aFailedDownloadLeavesNoFileAndOffersToTryAgain relies on.
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(host.put("/full/1.jpg", IMAGE), host.put("/full/2.jpg", IMAGE), host.url("/full/3.jpg")));
        // The extras are parallel lists indexed by position, so pos 1 selects id 2, the second URL
        // and ayyappan_2.jpg.
        Intent intent = new Intent(app, ImagesFull_Activity.class)
                .putExtra("pos", 1)
                .putStringArrayListExtra("ids", new ArrayList<>(Arrays.asList("1", "2", "3")))
                .putStringArrayListExtra("imageUrls", urls)
                .putStringArrayListExtra("imageNames", new ArrayList<>(Arrays.asList("ayyappan_1.jpg", "ayyappan_2.jpg", "ayyappan_3.jpg")));
        viewer = Robolectric.buildActivity(ImagesFull_Activity.class, intent).setup().get();
        // Idling the main looper runs the work posted during setup before any test inspects the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        host.stop();
        // Deleting the saved images keeps a file saved by one test from making another test find
        // that image already downloaded.
        for (String name : new String[]{"ayyappan_1.jpg", "ayyappan_2.jpg", "ayyappan_3.jpg"})
            new File(Common_Strings.get_Image_Path(), name).delete();
    }

    private void grantStorage() {
        // Granting both storage permissions lets a click go straight to its work;
        // permanentDenialOffersTheSettingsPage skips this so that the click requests permission
        // instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private String downloadText() {
        return ((TextView) viewer.findViewById(R.id.txt_ImagesFull_Download)).getText().toString();
    }

    private Intent chosen() {
        // getNextStartedActivity consumes the intent, so two calls to chosen read two different
        // starts.
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real intent in EXTRA_INTENT, and the tests check that inner
        // intent.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void opensAtTheTappedImageAndDownloadSavesIt() throws Exception {
        // Position 1 is the second page, so the counter reads 2 of 3.
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.viewPager_ImagesFull)).getCurrentItem());
        assertEquals("2 of 3", ((TextView) viewer.findViewById(R.id.txt_ImagesFull_Count)).getText().toString());
        assertEquals("Download", downloadText());

        grantStorage();
        viewer.findViewById(R.id.linearLayout_ImagesFull_Download).performClick();
        // The download runs in the background, so the test idles until the label changes instead
        // of asserting at once.
        Test_Support.idleUntil(() -> "Downloaded".equals(downloadText()));
        File saved = new File(Common_Strings.get_Image_Path() + "ayyappan_2.jpg");
        assertArrayEquals(IMAGE, Files.readAllBytes(saved.toPath()));
        // Once the image is saved, the download button is turned off.
        assertFalse(viewer.findViewById(R.id.linearLayout_ImagesFull_Download).isEnabled());
    }

    @Test
    public void aFailedDownloadLeavesNoFileAndOffersToTryAgain() {
        grantStorage();
        ((ViewPager) viewer.findViewById(R.id.viewPager_ImagesFull)).setCurrentItem(2);
        viewer.findViewById(R.id.linearLayout_ImagesFull_Download).performClick();
        // Waiting for a dialog that has a Yes view tells the try-again alert apart from the
        // progress dialog the download also shows.
        Test_Support.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_CustomAlert_Yes) != null);
        // Async_Task_Download deletes the partial file on failure, so nothing is left under
        // ayyappan_3.jpg.
        assertFalse(new File(Common_Strings.get_Image_Path() + "ayyappan_3.jpg").exists());
        assertEquals(viewer.getString(R.string.strAlertMessage_Exception),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_CustomAlert_Message)).getText().toString());
    }

    @Test
    public void permanentDenialOffersTheSettingsPage() {
        viewer.findViewById(R.id.linearLayout_ImagesFull_Download).performClick();
        // Without a grant, the click requests permissions, and the second permission requested
        // must be write storage.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(viewer).getLastRequestedPermission().requestedPermissions[1]);

        // Delivers a result for request code 9 with both permissions denied, which the activity
        // treats as permanent denial, as the message checked next shows.
        viewer.onRequestPermissionsResult(9, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.txt_CustomAlert_Message)).getText().toString().startsWith("Permission denied permanently"));
        // OK on that alert opens this app's details page in the system settings, addressed by a
        // package: URI.
        dialog.findViewById(R.id.txt_CustomAlert_OK).performClick();
        Intent settings = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:in.cyrilin"), settings.getData());
    }

    @Test
    public void shareAndSetAsHandASavedImageToTheChooserAndDownloadAnUnsavedOne() {
        grantStorage();
        // ayyappan_2.jpg is not on disk yet, so share first downloads it and only then starts the
        // chooser; the test idles until a start appears.
        viewer.findViewById(R.id.linearLayout_ImagesFull_Share).performClick();
        Test_Support.idleUntil(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        Intent send = chosen();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri saved = Uri.parse("file://" + Common_Strings.get_Image_Path() + "ayyappan_2.jpg");
        assertEquals(saved, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The file now exists, so set as starts its chooser at once, with no idling needed.
        viewer.findViewById(R.id.linearLayout_ImagesFull_SetAs).performClick();
        Intent attach = chosen();
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(saved, attach.getData());
        // ATTACH_DATA carries the file as its data with a wildcard image type, whereas SEND puts
        // the file in EXTRA_STREAM.
        assertEquals("image/*", attach.getType());
    }

    @Test
    public void setAsDownloadsAnUnsavedImageThenHandsItToTheChooser() {
        grantStorage();
        // Set as on an unsaved image first downloads it, then starts its chooser once the label
        // reads Downloaded.
        viewer.findViewById(R.id.linearLayout_ImagesFull_SetAs).performClick();
        Test_Support.idleUntil(() -> "Downloaded".equals(downloadText()));
        assertTrue(new File(Common_Strings.get_Image_Path() + "ayyappan_2.jpg").exists());
        Intent attach = chosen();
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(Uri.parse("file://" + Common_Strings.get_Image_Path() + "ayyappan_2.jpg"), attach.getData());
        assertEquals("image/*", attach.getType());
    }

    @Test
    public void twoFingersZoomAndOneFingerPansThePage() {
        ViewPager pager = viewer.findViewById(R.id.viewPager_ImagesFull);
        ImageView image = null;
        // The pager also keeps neighbouring pages as children, so the page on screen is the one
        // whose left edge equals the pager's scroll offset. Each page nests its ImageView as the
        // second child of a RelativeLayout inside the page's own RelativeLayout.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView candidate = (ImageView) ((RelativeLayout) ((RelativeLayout) pager.getChildAt(i)).getChildAt(0)).getChildAt(1);
            if (pager.getChildAt(i).getLeft() == pager.getScrollX())
                image = candidate;
        }
        float[] before = new float[9];
        // Records the matrix the scale type drew with, before the first touch replaces it.
        image.getImageMatrix().getValues(before);
        long t = SystemClock.uptimeMillis();
        touch(image, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The pointer index shifted into the action marks pointer 1 as going down; at x 140 the
        // fingers are 40 px apart, with their midpoint at (120,100).
        touch(image, twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 140, 100));
        // Both fingers spread to 80 px apart, so the handler scales by 80/40 = 2 about the saved
        // midpoint.
        touch(image, twoFingers(t, MotionEvent.ACTION_MOVE, 80, 100, 160, 100));
        // Lifting either finger ends the zoom, so the scale stays at 2.
        touch(image, twoFingers(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 80, 100, 160, 100));
        touch(image, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 80, 100, 0));
        float[] zoomed = new float[9];
        image.getImageMatrix().getValues(zoomed);
        assertEquals(ImageView.ScaleType.MATRIX, image.getScaleType());
        // The X scale must be double that of the starting matrix, within float tolerance.
        assertEquals(2 * before[Matrix.MSCALE_X], zoomed[Matrix.MSCALE_X], 0.001f);

        // A fresh one-finger drag from (100,100) to (130,90) pans by +30 in x and -10 in y and
        // leaves the scale unchanged.
        touch(image, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        touch(image, MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 130, 90, 0));
        float[] moved = new float[9];
        image.getImageMatrix().getValues(moved);
        assertEquals(zoomed[Matrix.MSCALE_X], moved[Matrix.MSCALE_X], 0.001f);
        assertEquals(zoomed[Matrix.MTRANS_X] + 30, moved[Matrix.MTRANS_X], 0.001f);
        assertEquals(zoomed[Matrix.MTRANS_Y] - 10, moved[Matrix.MTRANS_Y], 0.001f);
    }

    private static void touch(ImageView image, MotionEvent event) {
        image.dispatchTouchEvent(event);
    }

    /**
     * Builds a two-pointer event with ids 0 and 1; for POINTER_DOWN and POINTER_UP, the action
     * passed in already carries the pointer index.
     */
    private static MotionEvent twoFingers(long t, int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[][] points = {{x0, y0}, {x1, y1}};
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        // The trailing arguments give no meta or button state, an x and y precision of 1, and zero
        // for the device id, edge flags, source and flags.
        return MotionEvent.obtain(t, t, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
