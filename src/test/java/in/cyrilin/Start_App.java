/*
 * Walks the app's launch chain under Robolectric with native graphics. It can move the three list
 * URLs onto another host and installs Picasso's provider. It then shows the launcher's screen and
 * each screen that the current one starts, until a Home_Activity is reached. show builds and
 * drains one screen, prints its texts through printTexts and writes its picture. The loop fails if
 * a screen starts nothing within its wait.
 */
package in.cyrilin;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import utils.common_functions.Common_Http_Fuctions;

/**
 * The start: runs the app the way Android starts it, with Robolectric as the host. The launcher
 * intent from the manifest starts its activity; the clock runs on and each activity that a screen
 * starts is started in turn, until Home shows. Each screen's visible texts are printed and its
 * picture saved as target/NAME.png. The system property media.host (for instance
 * http://127.0.0.1:8808) points the three list URLs at that host. Not part of `mvn test`: run it
 * with start.sh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start_App {

    @Test
    public void start() throws Exception {
        String mediaHost = System.getProperty("media.host");
        if (mediaHost != null) {
            // The URLs are static fields, so they are moved before any screen is built.
            Common_Http_Fuctions.imagesJsonURL = onHost(Common_Http_Fuctions.imagesJsonURL, mediaHost);
            Common_Http_Fuctions.songsJsonURL = onHost(Common_Http_Fuctions.songsJsonURL, mediaHost);
            Common_Http_Fuctions.videosJsonURL = onHost(Common_Http_Fuctions.videosJsonURL, mediaHost);
        }
        // A device installs the manifest's content providers; Robolectric leaves that to its host.
        Robolectric.setupContentProvider(PicassoProvider.class, "in.cyrilin.com.squareup.picasso");

        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("in.cyrilin");
        Activity activity = show(intent);
        while (!(activity instanceof Home_Activity)) {
            Intent next = null;
            // Each step waits 50 ms of real time for background work and advances the looper 50
            // ms, for at most 10000 ms per screen, and stops as soon as a started activity is
            // recorded.
            for (int waited = 0; next == null && waited < 10000; waited += 50) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                next = shadowOf(activity).getNextStartedActivity();
            }
            assertNotNull(activity.getClass().getSimpleName() + " started no other screen", next);
            activity = show(next);
        }
    }

    static String onHost(String url, String host) {
        return host + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }

    @SuppressWarnings("unchecked")
    static Activity show(Intent intent) throws Exception {
        // The screen class comes from the intent's component name, so the intent must name its
        // component, as launcher and explicit intents do.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + screen.getSimpleName());
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        // The bitmap takes the decor view's laid-out size. The file goes into a target directory
        // relative to the working directory and replaces any earlier picture of the same screen.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target", screen.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + png.getAbsolutePath());
        return activity;
    }

    static void printTexts(View view) {
        // Gone and invisible views are skipped with their whole subtree. Any TextView subclass
        // with text is printed, indented, in child order.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("   " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
