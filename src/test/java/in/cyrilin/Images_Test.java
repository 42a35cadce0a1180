/*
 * Exercises the image grid screen under Robolectric. Cached image lists are laid out as rows of at
 * most two cells. A tapped image opens ImagesFull_Activity with the flattened list and its index.
 * A server answer replaces the cache only when it is a list. Activities built in a test read the
 * same preferences that this class writes through preference, so a list written before an activity
 * is built is the one it shows.
 */
package in.cyrilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.common_functions.Common_SharedPreference;

@RunWith(RobolectricTestRunner.class)
public class Images_Test {

    Context app = RuntimeEnvironment.getApplication();
    Common_SharedPreference preference = new Common_SharedPreference(app);
    Test_Support.Host host;

    @Before
    public void setUp() throws Exception {
        host = Test_Support.listHost(1000);
    }

    @After
    public void tearDown() {
        // JUnit runs this even when the test fails, so a host never outlives its test.
        host.stop();
    }

    /**
     * The images layout holds one child, the grid. The grid's children are rows and each row's
     * children are cells; these casts follow that nesting.
     */
    private static ViewGroup grid(ImagesGrid_Activity activity) {
        return (ViewGroup) ((LinearLayout) activity.findViewById(R.id.linearLayout_Images_GridView)).getChildAt(0);
    }

    private static ViewGroup row(ImagesGrid_Activity activity, int row) {
        return (ViewGroup) grid(activity).getChildAt(row);
    }

    @Test
    public void gridPairsCellsAndATapOpensTheViewerAtThatImage() {
        ImagesGrid_Activity activity = Robolectric.buildActivity(ImagesGrid_Activity.class).setup().get();

        // Three entries, the middle one "2--3": rows of two cells and one cell.
        assertEquals(2, grid(activity).getChildCount());
        assertEquals(2, row(activity, 0).getChildCount());
        assertEquals(1, row(activity, 1).getChildCount());
        View pair = row(activity, 0).getChildAt(1);
        // Only a cell that carries two images shows its second layout; the row's first cell,
        // holding a single image, keeps it gone.
        assertEquals(View.VISIBLE, pair.findViewById(R.id.relativeLayout_ImagesCustom2).getVisibility());
        assertEquals(View.GONE, row(activity, 0).getChildAt(0).findViewById(R.id.relativeLayout_ImagesCustom2).getVisibility());

        // Worked case: entries 1, 2--3 and 4 flatten to ids 1, 2, 3, 4. The pair's second image is
        // therefore id 3 at index 2, which is the pos the viewer receives, and the URL and name
        // lists use the same index.
        pair.findViewById(R.id.relativeLayout_ImagesCustom2).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagesFull_Activity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getIntExtra("pos", -1));
        assertEquals(Arrays.asList("1", "2", "3", "4"), viewer.getStringArrayListExtra("ids"));
        assertEquals("http://media-host.example/ayyapan_services/images/full/3.jpg", viewer.getStringArrayListExtra("imageUrls").get(2));
        assertEquals("ayyappan_3.jpg", viewer.getStringArrayListExtra("imageNames").get(2));
    }

    @Test
    public void emptyNamesLeaveTheirCellOutAndATapOnAnUnknownIdOpensTheFirst() {
        // The first entry has an empty name, so its cell is dropped and the two remaining entries
        // fill two rows of one cell each.
        preference.writeImagesJson("{\"BASE_URL\":\"b/\",\"IMAGES\":[{\"image_id\":\"1\",\"image_name\":\"\"},"
                + "{\"image_id\":\"2\",\"image_name\":\"2.jpg\"},{\"image_id\":\"3\",\"image_name\":\"3.jpg\"}]}");
        ImagesGrid_Activity activity = Robolectric.buildActivity(ImagesGrid_Activity.class).setup().get();
        assertEquals(1, row(activity, 0).getChildCount());
        assertEquals(1, row(activity, 1).getChildCount());

        // The adapter is built directly to call changingActivity with an id it does not hold. "9"
        // matches nothing, so the viewer opens at index 0, and its id list leaves out the
        // empty-named entry, keeping only "2".
        ImagesGrid_Adapter adapter = new ImagesGrid_Adapter(activity, "b/", new String[]{"1", "2"}, new String[]{"", "2.jpg"});
        adapter.changingActivity("9");
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(0, viewer.getIntExtra("pos", -1));
        assertEquals(Arrays.asList("2"), viewer.getStringArrayListExtra("ids"));
    }

    @Test
    public void aNewListVersionRebuildsTheGridAndOtherAnswersLeaveIt() throws Exception {
        // An HTML page is no list, so the grid keeps the two rows built from the cached list.
        host.put("/images", "<html>busy</html>");
        ImagesGrid_Activity activity = Robolectric.buildActivity(ImagesGrid_Activity.class).setup().get();
        // The request runs off the main looper, so real time passes before the looper is drained
        // to handle its answer.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid(activity).getChildCount());

        // After this VERSION 2 answer with one image, the grid is rebuilt to one row, and both the
        // stored version and the stored JSON are replaced.
        host.put("/images", "{\"VERSION\":2,\"BASE_URL\":\"b/\",\"IMAGES\":[{\"image_id\":\"1\",\"image_name\":\"1.jpg\"}]}");
        activity.getJsonFromServer();
        Test_Support.idleUntil(() -> grid(activity).getChildCount() == 1);
        assertEquals(2, preference.readImagesJsonVersion());
        assertTrue(preference.readImagesJson().contains("\"b/\""));
    }

    @Test
    public void twoScreensAskingAtOnceEachGetTheirOwnList() {
        // Both screens write through one preference store but to separate song and image entries.
        // The wait ends only when both versions read 2, and each entry must then hold exactly its
        // own list, so neither answer lands in the other's entry.
        Songs_Activity songs = Robolectric.buildActivity(Songs_Activity.class).setup().get();
        ImagesGrid_Activity activity = Robolectric.buildActivity(ImagesGrid_Activity.class).setup().get();
        String songsList = "{\"VERSION\":2,\"STATIONS\":[]}";
        String imagesList = "{\"VERSION\":2,\"BASE_URL\":\"b/\",\"IMAGES\":[]}";
        host.put("/songs", songsList);
        host.put("/images", imagesList);
        // Both requests are out before either answer is handled.
        songs.getJsonFromServer();
        activity.getJsonFromServer();
        Test_Support.idleUntil(() -> preference.readSongsJsonVersion() == 2 && preference.readImagesJsonVersion() == 2);
        assertEquals(songsList, preference.readSongsJson());
        assertEquals(imagesList, preference.readImagesJson());
    }
}
