/*
 * Checks the launch screen: it shows the app version, resets the stored playing flag and
 * alternates its background per launch. It copies the bundled lists into preferences on first run
 * or on a new app version. It also decides the greeting windows from a date string.
 */
package in.cyrilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.common_functions.Common_Functions;
import utils.common_functions.Common_SharedPreference;

@RunWith(RobolectricTestRunner.class)
public class Splash_Test {

    Common_SharedPreference preference = new Common_SharedPreference(RuntimeEnvironment.getApplication());

    // Each launch's 1500 ms timer opens the next screen; it is let run here, not in a later test.
    @After
    public void letTheTimersRun() throws Exception {
        // Both real time and looper time are let pass, so whatever the timer waits on has fired.
        Thread.sleep(1600);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Splash_Activity launch() {
        return Robolectric.buildActivity(Splash_Activity.class).setup().get();
    }

    private int background(Splash_Activity splash) {
        return shadowOf(splash.findViewById(R.id.img_SplashPage).getBackground()).getCreatedFromResId();
    }

    @Test
    public void launchShowsVersionResetsPlayingAndAlternatesTheBackground() {
        preference.writeIsPlayerPlaying(true);
        Splash_Activity splash = launch();

        assertEquals("App Version 1.0", ((TextView) splash.findViewById(R.id.txt_SplashPage_AppVersion)).getText().toString());
        assertFalse(preference.readIsPlayerPlaying());
        assertEquals(R.drawable.bg_splash1, background(splash));
        // Each launch flips the choice, so three launches show 1, 2, 1.
        assertEquals(R.drawable.bg_splash2, background(launch()));
        assertEquals(R.drawable.bg_splash1, background(launch()));
    }

    @Test
    public void bundledListsAreCopiedOnFirstRunAndOnANewVersionOnly() {
        Splash_Activity splash = launch();
        String bundledSongs = new Common_Functions(splash).readFromFile("ayyappan_songs_list.txt");
        assertTrue(bundledSongs.contains("STATIONS"));

        // On first run, the bundled songs, images and videos lists are copied, version 1.0 is
        // stored and the installation flag reads false afterwards.
        splash.changingActivity();
        assertEquals(bundledSongs, preference.readSongsJson());
        assertTrue(preference.readImagesJson().contains("IMAGES"));
        assertTrue(preference.readVideosJson().contains("VIDEOS"));
        assertEquals("1.0", preference.readAppVersion());
        assertFalse(preference.readAppInstallationConfig());

        preference.writeSongsJson("{}");
        // With the same app version the stored "{}" stays; nothing is copied again.
        launch().changingActivity();
        assertEquals("{}", preference.readSongsJson());

        preference.writeAppVersion("0.9");
        // A stored version other than 1.0 brings the bundled list back.
        launch().changingActivity();
        assertEquals(bundledSongs, preference.readSongsJson());
    }

    private static Splash_Activity on(final String date) {
        // An anonymous subclass fixes the dd/MM/yyyy string that getCurrentDate returns, so the
        // window checks do not depend on the clock.
        return new Splash_Activity() {
            @Override
            public String getCurrentDate() {
                return date;
            }
        };
    }

    @Test
    public void greetingWindowsEndOnTheirDaysAndStartTenAndNineDaysBefore() {
        // New Year runs from 26/12 to 05/01 and Pongal from 09/01 to 18/01, both ends included.
        assertFalse(on("25/12/2019").needNewYearWish());
        assertTrue(on("26/12/2019").needNewYearWish());
        assertTrue(on("05/01/2020").needNewYearWish());
        assertFalse(on("06/01/2020").needNewYearWish());

        assertFalse(on("08/01/2020").needPongalWish());
        assertTrue(on("09/01/2020").needPongalWish());
        assertTrue(on("18/01/2020").needPongalWish());
        assertFalse(on("19/01/2020").needPongalWish());

        // daysBetween counts whole days. 172800000 ms is two days and 86399999 ms is one
        // millisecond short of a third, giving 2; one day backwards gives -1.
        assertEquals(2, on("").daysBetween(new Date(0), new Date(172800000L + 86399999L)));
        assertEquals(-1, on("").daysBetween(new Date(86400000L), new Date(0)));
    }
}
