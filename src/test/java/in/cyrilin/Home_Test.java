/*
 * Runs Home_Activity under Robolectric, taps each of its three items, and checks which activity
 * each start names and that the Songs start carries the reorder flag. It then presses back, checks
 * the exit alert's message and checks that Yes finishes the activity.
 */
package in.cyrilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Home_Test {

    @Test
    public void itemsOpenTheirScreensAndBackAsksBeforeExit() {
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();

        home.findViewById(R.id.txt_Home_Songs).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only the
        // start from the next click.
        Intent songs = shadowOf(home).getNextStartedActivity();
        assertEquals(Songs_Activity.class.getName(), songs.getComponent().getClassName());
        assertTrue((songs.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        home.findViewById(R.id.txt_Home_Images).performClick();
        assertEquals(ImagesGrid_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.txt_Home_Videos).performClick();
        assertEquals(Videos_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // None of the three starts finishes Home.
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // This is the alert that the back press just showed.
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.strAlertMessage_Exit),
                ((TextView) exit.findViewById(R.id.txt_CustomAlert_Message)).getText().toString());
        exit.findViewById(R.id.txt_CustomAlert_Yes).performClick();
        assertTrue(home.isFinishing());
    }
}
