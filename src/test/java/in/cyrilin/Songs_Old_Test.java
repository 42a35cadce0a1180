/*
 * Drives the older song screen, Songs_Activity_Old, with its bound notification service. Rows
 * built from the list host play a station, and the footer, seek bar and notification follow it.
 * Notification intents pause, resume and step between stations, and a newer list rebuilds the
 * rows. The player and the playing station ID are static on the activity, so they outlive each
 * test; tearDown releases and clears them. setUp binds the service before building the activity
 * and waits for rows, so every test starts with the list shown.
 */
package in.cyrilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import utils.common_functions.Common_SharedPreference;

@RunWith(RobolectricTestRunner.class)
public class Songs_Old_Test {

    Context app = RuntimeEnvironment.getApplication();
    Common_SharedPreference preference = new Common_SharedPreference(app);
    Test_Support.Host host;
    ActivityController<Songs_Activity_Old> controller;
    Songs_Activity_Old songs;
    LinearLayout rows;

    @Before
    public void setUp() throws Exception {
        // The number given here comes back as the seek bar maximum, 60000, once a station plays.
        host = Test_Support.listHost(60000);
        // The notification service answers binds as the system would hand its binder over.
        ServiceController<Songs_Notification_Service_Old> service = Robolectric.buildService(Songs_Notification_Service_Old.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, Songs_Notification_Service_Old.class), service.get().onBind(new Intent()));

        controller = Robolectric.buildActivity(Songs_Activity_Old.class).setup();
        songs = controller.get();
        rows = songs.findViewById(R.id.linearLayout_LandingPage_MainList);
        Test_Support.idleUntil(() -> rows.getChildCount() > 0);
    }

    @After
    public void tearDown() {
        host.stop();
        // Released here because the static player would otherwise carry into the next test's
        // activity.
        if (Songs_Activity_Old.mediaPlayer != null)
            Songs_Activity_Old.mediaPlayer.release();
        Songs_Activity_Old.mediaPlayer = null;
        Songs_Activity_Old.playingStationID = 0;
    }

    private String footer() {
        return ((TextView) songs.findViewById(R.id.txt_LandingPage_FtrName)).getText().toString();
    }

    private void playRow(int row) {
        rows.getChildAt(row).findViewById(R.id.img_SongsListCustom_Play).performClick();
        // A click only starts loading, so the wait ends once the stream plays and
        // isMediaPlayerReadyToLoad is set.
        Test_Support.idleUntil(() -> Songs_Activity_Old.mediaPlayer != null && Songs_Activity_Old.mediaPlayer.isPlaying()
                && songs.isMediaPlayerReadyToLoad);
    }

    private void notificationButton(String action) {
        // Stands in for a notification button by starting a fresh service with the action as its
        // intent, then drains the looper so the screen's response runs.
        Robolectric.buildService(Songs_Notification_Service_Old.class, new Intent(action)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(Songs_Notification_Service_Old.NOTIFICATION_ID);
    }

    @Test
    public void aRowLoadsItsStationWhichTheFooterAndNotificationPauseAndResume() {
        assertEquals(3, rows.getChildCount());
        assertEquals("Harivarasanam", footer());

        playRow(1);
        // Row 1 holds station ID 2, so IDs are not row indexes.
        assertEquals(2, Songs_Activity_Old.playingStationID);
        assertEquals("Swamiye Saranam", footer());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.img_SongsListCustom_Pause).getVisibility());
        assertEquals(View.VISIBLE, songs.findViewById(R.id.img_LandingPage_FtrPause).getVisibility());
        assertEquals(60000, ((SeekBar) songs.findViewById(R.id.seekBar_LandingPage)).getMax());

        // Drained first so that any posted notification work has run before the notification is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Swamiye Saranam", notification().tickerText.toString());

        songs.findViewById(R.id.img_LandingPage_FtrPause).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Songs_Activity_Old.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, songs.findViewById(R.id.img_LandingPage_FtrPlay).getVisibility());
        assertEquals("Swamiye Saranam", notification().tickerText.toString());

        // The notification's play button resumes the paused stream.
        MediaPlayer paused = Songs_Activity_Old.mediaPlayer;
        // Cleared so that the next started service is the one the notification's button starts.
        shadowOf(songs.getApplication()).clearStartedServices();
        // The big view is applied into a throwaway frame so its play/pause button can be clicked.
        // The click starts the service with the button's intent, which is then run by hand below.
        notification().bigContentView.apply(app, new FrameLayout(app)).findViewById(R.id.imgCustomNotify_PlayPause).performClick();
        Intent play = shadowOf(songs.getApplication()).getNextStartedService();
        Robolectric.buildService(Songs_Notification_Service_Old.class, play).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Resuming keeps the same player object; no new one is created for the paused station.
        assertSame(paused, Songs_Activity_Old.mediaPlayer);
        assertTrue(paused.isPlaying());
        assertEquals(2, Songs_Activity_Old.playingStationID);
        // Each notification's binding to the service is given up once it is posted.
        assertTrue(shadowOf(songs.getApplication()).getBoundServiceConnections().isEmpty());

        // The stream plays on after the screen is destroyed, but its seek bar is no longer updated.
        SeekBar seekBar = songs.findViewById(R.id.seekBar_LandingPage);
        controller.destroy();
        int progress = seekBar.getProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(progress, seekBar.getProgress());
    }

    @Test
    public void notificationIntentsDriveTheScreen() {
        playRow(1);
        MediaPlayer first = Songs_Activity_Old.mediaPlayer;
        // While the stream plays, the PLAY action leaves it paused and PAUSE starts it again, as
        // the two checks show.
        notificationButton("PLAY");
        assertFalse(Songs_Activity_Old.mediaPlayer.isPlaying());
        notificationButton("PAUSE");
        assertTrue(Songs_Activity_Old.mediaPlayer.isPlaying());

        // Next goes on from the playing station.
        notificationButton("NEXT");
        // From station ID 2 the next row holds ID 4. The wait also needs isMediaPlayerReadyToLoad
        // before the footer is read.
        Test_Support.idleUntil(() -> Songs_Activity_Old.playingStationID == 4 && songs.isMediaPlayerReadyToLoad);
        assertEquals("Pallikattu", footer());
        // The first player was released when Next switched stations.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        // Paused, Previous only moves the footer and stores the position.
        songs.findViewById(R.id.img_LandingPage_FtrPause).performClick();
        songs.findViewById(R.id.img_LandingPage_FtrPrevious).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Swamiye Saranam", footer());
        // The stored position is the row index, 1, not the station ID.
        assertEquals(1, preference.readPlayingStationPosition());
        // A second Previous, this time from the notification, reaches row 0.
        notificationButton("PREVIOUS");
        assertEquals("Harivarasanam", footer());
        assertEquals(0, preference.readPlayingStationPosition());
    }

    @Test
    public void aNewListVersionRebuildsTheRows() {
        // A VERSION 2 list is accepted here: the rows shrink to one, its name moves to the footer
        // and the stored version becomes 2.
        String newList = "{\"VERSION\":2,\"STATIONS\":[{\"ID\":7,\"NAME\":\"New\",\"TYPE\":\"T\",\"STATUS\":\"1\","
                + "\"LINK\":\"x\",\"IMGURL\":\"\"}]}";
        host.put("/songs", newList);
        songs.getJsonFromServer();
        Test_Support.idleUntil(() -> rows.getChildCount() == 1);
        assertEquals("New", footer());
        assertEquals(2, preference.readSongsJsonVersion());
    }
}
