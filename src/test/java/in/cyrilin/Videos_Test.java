/*
 * Drives Videos_Activity against the loopback list host: it checks the rows built from the cached
 * list, the hand-off to YouTubePlayer_Activity and the offline alert. It also shows that only a
 * newer server version replaces the cached list. Each test gets a fresh host in setUp, and
 * tearDown stops it, which restores the shared list URLs.
 */
package in.cyrilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import utils.common_functions.Common_SharedPreference;
import utils.jazzyview.JazzyListView;

@RunWith(RobolectricTestRunner.class)
public class Videos_Test {

    Context app = RuntimeEnvironment.getApplication();
    Common_SharedPreference preference = new Common_SharedPreference(app);
    Test_Support.Host host;

    @Before
    public void setUp() throws Exception {
        // One-second tracks for every bundled station, though these tests only touch videos.
        host = Test_Support.listHost(1000);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static JazzyListView list(Videos_Activity videos) {
        return videos.findViewById(R.id.jazzyListView_Videos);
    }

    private static String title(Videos_Activity videos, int row) {
        return ((TextView) list(videos).getChildAt(row).findViewById(R.id.txt_videosCustom_Title)).getText().toString();
    }

    @Test
    public void listsActiveVideosAndATapPlaysThatVideo() {
        Videos_Activity videos = Robolectric.buildActivity(Videos_Activity.class).setup().get();
        // The cached bundled list yields two rows in the adapter.
        assertEquals(2, list(videos).getAdapter().getCount());
        assertEquals("Makara Jyothi", title(videos, 1));
        // The first row shows its timing as minutes and seconds taken from the list.
        assertEquals("04:10", ((TextView) list(videos).getChildAt(0).findViewById(R.id.txt_videosCustom_Timing)).getText().toString());

        // Tapping the play icon of the second row must start the player for that row's video id.
        list(videos).getChildAt(1).findViewById(R.id.img_videosCustom_Play).performClick();
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(YouTubePlayer_Activity.class.getName(), play.getComponent().getClassName());
        assertEquals("vid00000002", play.getStringExtra("video_id"));

        YouTubePlayer_Activity player = Robolectric.buildActivity(YouTubePlayer_Activity.class, play).setup().get();
        // The player builds a YouTube embed URL from the video_id extra and loads it in its
        // WebView with JavaScript on.
        assertEquals("https://www.youtube.com/embed/vid00000002", shadowOf(player.webView).getLastLoadedUrl());
        assertTrue(player.webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void offlineATapAsksToTryAgainInsteadOfPlaying() {
        Videos_Activity videos = Robolectric.buildActivity(Videos_Activity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // The row is tapped only after connectivity is cut, so the offline check runs at tap time
        // rather than when the list was built.
        list(videos).getChildAt(0).findViewById(R.id.linearLayout_videosCustom).performClick();
        assertNull(shadowOf(videos).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(videos.getString(R.string.strAlertMessage_NetProbTryAgain),
                ((TextView) dialog.findViewById(R.id.txt_CustomAlert_Message)).getText().toString());
    }

    @Test
    public void aNewListVersionRebuildsTheListAndOtherAnswersLeaveIt() throws Exception {
        // A version-0 answer with no videos must not replace the cached list, whose version is
        // higher.
        host.put("/videos", "{\"VERSION\":0,\"VIDEOS\":[]}");
        Videos_Activity videos = Robolectric.buildActivity(Videos_Activity.class).setup().get();
        // The fetch started by setup runs off the main thread; the sleep gives it time to finish,
        // and idling then delivers its result.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, videos.listPOJOs.size());

        // Version 3 carries one video with no timing field, so the rebuilt row's timing falls back
        // to an empty string.
        host.put("/videos", "{\"VERSION\":3,\"VIDEOS\":[{\"ID\":\"9\",\"NAME\":\"N\",\"TYPE\":\"T\",\"STATUS\":\"1\",\"LINK\":\"v9\",\"IMGURL\":\"\"}]}");
        // The fetch is started again by hand because the activity only fetched once, at setup.
        videos.getJsonFromServer();
        Test_Support.idleUntil(() -> videos.listPOJOs.size() == 1);
        assertEquals("", videos.listPOJOs.get(0).getTiming());
        // Accepting the newer list also stores its version, which is used in later comparisons.
        assertEquals(3, preference.readVideosJsonVersion());
    }
}
