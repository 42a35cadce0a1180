/*
 * Checks the launch path: the manifest's launcher intent names Splash_Activity, and a splash built
 * from that intent starts Home_Activity on its own once its timer fires.
 */
package in.cyrilin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Smoke_Test {

    @Test
    public void launcherStartsSplashWhichOpensHomeAfterItsTimer() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("in.cyrilin");
        assertEquals(Splash_Activity.class.getName(), launch.getComponent().getClassName());

        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class, launch).setup().get();
        // idleUntil keeps advancing until a start is recorded; peek leaves it in place for the
        // check below to take.
        Test_Support.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);

        assertEquals(Home_Activity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
