/*
 * Drives Songs_Activity, which holds its player as customPlayer and posts its notification through
 * Songs_Notification_Service. Rows and footer buttons play, pause and step through stations. The
 * "cyrilin." broadcasts do the same from outside the screen. A finished stream moves on to the
 * next station, and list answers replace the cache only when their version is newer. Every test
 * opens its own screen against a fresh host that setUp starts and tearDown stops.
 */
package in.cyrilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import utils.common_functions.Common_SharedPreference;
import utils.jazzyview.JazzyListView;

@RunWith(RobolectricTestRunner.class)
public class Songs_Test {

    Context app = RuntimeEnvironment.getApplication();
    Common_SharedPreference preference = new Common_SharedPreference(app);
    Test_Support.Host host;

    @Before
    public void setUp() throws Exception {
        // The value passed here comes back as the seek bar maximum, 125000 ms, and as the total
        // time 02:05, since 125 s is two minutes and five seconds. The completion test idles just
        // past it.
        host = Test_Support.listHost(125000);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private Songs_Activity open() {
        Songs_Activity songs = Robolectric.buildActivity(Songs_Activity.class).setup().get();
        // Drained so that work posted during setup has run before a test looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return songs;
    }

    private static String footer(Songs_Activity songs) {
        return ((TextView) songs.findViewById(R.id.txt_Songs_FtrName)).getText().toString();
    }

    private static void tap(Songs_Activity songs, int id) {
        songs.findViewById(id).performClick();
        // Each tap is followed by a drain so that handlers posted by the click run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void rowPlaysAStationWithFooterSeekBarAndNotification() {
        Songs_Activity songs = open();
        JazzyListView list = songs.findViewById(R.id.jazzyListView_Songs);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Harivarasanam", footer(songs));

        // Row 1 is station ID 2. The wait ends once the player reports playing, since loading does
        // not finish within the click.
        list.getChildAt(1).findViewById(R.id.img_SongsListCustom_Play).performClick();
        Test_Support.idleUntil(() -> songs.customPlayer.isPlaying());

        assertEquals("Swamiye Saranam", footer(songs));
        assertEquals(2, songs.playingStationID);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.img_SongsListCustom_Pause).getVisibility());
        assertEquals(View.VISIBLE, songs.findViewById(R.id.img_Songs_FtrPause).getVisibility());
        assertEquals(125000, ((SeekBar) songs.findViewById(R.id.seekBar_Songs)).getMax());
        // The total time text is checked only after 200 ms of looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("02:05", ((TextView) songs.findViewById(R.id.txt_Songs_CompleteTime)).getText().toString());
        assertNotNull(shadowOf(notifications()).getNotification(Songs_Activity.NOTIFICATION_ID));
        // The playing flag is also written to preferences; Splash_Test shows a launch resetting
        // it.
        assertTrue(preference.readIsPlayerPlaying());
    }

    @Test
    public void footerAndNotificationButtonsPausePlayAndStep() {
        Songs_Activity songs = open();
        tap(songs, R.id.img_Songs_FtrPlay);
        Test_Support.idleUntil(() -> songs.customPlayer.isPlaying());

        tap(songs, R.id.img_Songs_FtrPause);
        assertFalse(songs.customPlayer.isPlaying());
        assertEquals(View.VISIBLE, songs.findViewById(R.id.img_Songs_FtrPlay).getVisibility());
        // While paused, Next and Previous only move the footer.
        tap(songs, R.id.img_Songs_FtrNext);
        // While paused, the footer moves to row 1 but playingStationID stays 1, the paused
        // station's ID.
        assertEquals("Swamiye Saranam", footer(songs));
        assertEquals(1, songs.playingStationID);
        tap(songs, R.id.img_Songs_FtrPrevious);
        tap(songs, R.id.img_Songs_FtrPrevious);
        assertEquals("Harivarasanam", footer(songs));

        tap(songs, R.id.img_Songs_FtrPlay);
        assertTrue(songs.customPlayer.isPlaying());
        // The position extra names a row: Next from row 0 plays row 1, station ID 2.
        app.sendBroadcast(new Intent("cyrilin.next").putExtra("position", 0));
        Test_Support.idleUntil(() -> songs.playingStationID == 2 && songs.customPlayer.isPlaying());
        // Pause and play act on the current stream; the position given is row 1, the playing row.
        app.sendBroadcast(new Intent("cyrilin.pause").putExtra("position", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(songs.customPlayer.isPlaying());
        app.sendBroadcast(new Intent("cyrilin.play").putExtra("position", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(songs.customPlayer.isPlaying());
        // Previous from row 1 plays row 0, station ID 1, and the footer follows.
        app.sendBroadcast(new Intent("cyrilin.previous").putExtra("position", 1));
        Test_Support.idleUntil(() -> songs.playingStationID == 1 && songs.customPlayer.isPlaying());
        assertEquals("Harivarasanam", footer(songs));
        // Broadcasts for rows the list no longer has are dropped.
        app.sendBroadcast(new Intent("cyrilin.next").putExtra("position", 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, songs.playingStationID);
    }

    @Test
    public void completionMovesToTheNextStationUntilTheLast() {
        Songs_Activity songs = open();
        JazzyListView list = songs.findViewById(R.id.jazzyListView_Songs);
        list.getChildAt(1).findViewById(R.id.img_SongsListCustom_Play).performClick();
        Test_Support.idleUntil(() -> songs.customPlayer.isPlaying());

        // 126000 ms passes the 125000 ms length, so the stream completes and the next row, ID 4,
        // starts playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(126000));
        Test_Support.idleUntil(() -> songs.playingStationID == 4 && songs.customPlayer.isPlaying());
        assertEquals("Pallikattu", footer(songs));

        // Completing the last row stops playback and resets playingStationID to 0 rather than
        // wrapping to the first row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(126000));
        assertFalse(songs.customPlayer.isPlaying());
        assertEquals(0, songs.playingStationID);
    }

    @Test
    public void closeStopsAndClearsTheNotificationAndBackKeepsPlaying() {
        Songs_Activity songs = open();
        tap(songs, R.id.img_Songs_FtrPlay);
        Test_Support.idleUntil(() -> songs.customPlayer.isPlaying());

        // Back brings Home to the front without finishing this screen, so playback goes on.
        songs.onBackPressed();
        Intent home = shadowOf(songs).getNextStartedActivity();
        assertEquals(Home_Activity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        assertFalse(songs.isFinishing());
        assertTrue(songs.customPlayer.isPlaying());

        // The close broadcast stops the player, cancels the notification and finishes the screen.
        app.sendBroadcast(new Intent("cyrilin.close_app"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(songs.customPlayer.isPlaying());
        assertNull(shadowOf(notifications()).getNotification(Songs_Activity.NOTIFICATION_ID));
        assertTrue(songs.isFinishing());
    }

    @Test
    public void removingTheTaskClearsTheNotification() {
        Songs_Activity songs = open();
        tap(songs, R.id.img_Songs_FtrPlay);
        Test_Support.idleUntil(() -> songs.customPlayer.isPlaying());
        // Playing started the notification service. It is rebuilt from that intent and given
        // onTaskRemoved, the call the system makes when the task is removed.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(Songs_Notification_Service.class.getName(), started.getComponent().getClassName());

        Robolectric.buildService(Songs_Notification_Service.class, started).create().startCommand(0, 1).get()
                .onTaskRemoved(new Intent());
        assertNull(shadowOf(notifications()).getNotification(Songs_Activity.NOTIFICATION_ID));
    }

    @Test
    public void aNewListVersionReplacesTheCacheAndOtherAnswersLeaveIt() throws Exception {
        String newList = "{\"VERSION\":2,\"STATIONS\":[{\"ID\":7,\"NAME\":\"New\",\"TYPE\":\"T\",\"STATUS\":\"1\","
                + "\"LINK\":\"x\",\"IMGURL\":\"\"}]}";
        // An answer that is not JSON leaves the three cached stations in place. The sleep gives
        // the request real time before the looper is drained.
        host.put("/songs", "not json");
        Songs_Activity songs = open();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, songs.listPOJOs.size());

        // With a stored version equal to the answer's 2, the answer is ignored. With 1 stored, the
        // same answer replaces the list, the stored JSON and the stored version.
        preference.writeSongsJsonVersion(2);
        host.put("/songs", newList);
        songs.getJsonFromServer();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, songs.listPOJOs.size());

        preference.writeSongsJsonVersion(1);
        songs.getJsonFromServer();
        Test_Support.idleUntil(() -> songs.listPOJOs.size() == 1);
        assertEquals("New", songs.listPOJOs.get(0).getName());
        assertEquals(newList, preference.readSongsJson());
        assertEquals(2, preference.readSongsJsonVersion());
    }

    @Test
    public void aStationThatFailsToLoadIsReleased() {
        List<MediaPlayer> players = new ArrayList<>();
        // Every created player is collected, and loading station 2's URL throws. The only player
        // made must therefore end released, in state END, with nothing playing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://media-host.example/ayyapan_services/audio/station2.wav"),
                new IOException("unreachable"));
        Songs_Activity songs = open();
        JazzyListView list = songs.findViewById(R.id.jazzyListView_Songs);
        list.getChildAt(1).findViewById(R.id.img_SongsListCustom_Play).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(songs.customPlayer.isPlaying());
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    @Test
    public void comingBackToTheScreenKeepsOneReceiverForTheNotification() {
        // Pausing and resuming twice must still leave exactly one receiver for the close action,
        // so registrations do not stack per resume.
        ActivityController<Songs_Activity> controller = Robolectric.buildActivity(Songs_Activity.class).setup();
        controller.pause().resume().pause().resume();
        assertEquals(1, shadowOf(controller.get().getApplication()).getRegisteredReceivers().stream()
                .filter(receiver -> receiver.intentFilter.hasAction("cyrilin.close_app")).count());
    }
}
