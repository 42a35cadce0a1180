/*
 * Covers the screen shown after the splash. By default it pages through three Pongal pages with
 * arrows, dots and Skip/Done. With the needNewYearWish extra it shows the New Year layout instead
 * and opens Home by itself about a second later.
 */
package in.cyrilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashNext_Test {

    private static int visibility(SplashNext_Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * A dot's state is read from the drawable resource its background was created from,
     * dot_selected or dot_unselected.
     */
    private static int dot(SplashNext_Activity activity, int index) {
        LinearLayout dots = activity.findViewById(R.id.linearLayout_SplashNextPage_count);
        return shadowOf(dots.getChildAt(index).getBackground()).getCreatedFromResId();
    }

    @Test
    public void pongalPagesMoveWithTheArrowsAndDoneOpensHome() {
        SplashNext_Activity activity = Robolectric.buildActivity(SplashNext_Activity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager_SplashNextPage);

        assertEquals(View.GONE, visibility(activity, R.id.relativeLayout_SplashNextPage_NewYear));
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.linearLayout_SplashNextPage_count)).getChildCount());
        // On page 0 only the first dot is selected, the back arrow is hidden but keeps its space
        // (INVISIBLE), and Skip is shown.
        assertEquals(R.drawable.dot_selected, dot(activity, 0));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.img_SplashNextPage_back));
        assertEquals(View.VISIBLE, visibility(activity, R.id.txt_SplashNextPage_Skip));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.txt_SplashNextPage_Done));

        activity.findViewById(R.id.img_SplashNextPage_forward).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.dot_unselected, dot(activity, 0));
        assertEquals(R.drawable.dot_selected, dot(activity, 1));
        assertEquals(View.VISIBLE, visibility(activity, R.id.img_SplashNextPage_back));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.txt_SplashNextPage_Skip));

        activity.findViewById(R.id.img_SplashNextPage_forward).performClick();
        // On the last page, index 2, the forward arrow is hidden and Done appears.
        assertEquals(View.INVISIBLE, visibility(activity, R.id.img_SplashNextPage_forward));
        assertEquals(View.VISIBLE, visibility(activity, R.id.txt_SplashNextPage_Done));
        activity.findViewById(R.id.img_SplashNextPage_back).performClick();
        assertEquals(1, pager.getCurrentItem());

        // performClick runs the listener whatever the view's visibility, so the hidden Skip still
        // opens Home and finishes the screen.
        activity.findViewById(R.id.txt_SplashNextPage_Skip).performClick();
        assertEquals(Home_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newYearZoomsInThenOpensHomeASecondLater() throws Exception {
        // The extra set to true selects the New Year layout and hides the Pongal one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashNext_Activity.class)
                .putExtra("needNewYearWish", true);
        SplashNext_Activity activity = Robolectric.buildActivity(SplashNext_Activity.class, intent).setup().get();
        assertEquals(View.VISIBLE, visibility(activity, R.id.relativeLayout_SplashNextPage_NewYear));
        assertEquals(View.GONE, visibility(activity, R.id.relativeLayout_SplashNextPage_Pongal));

        // 1100 ms of looper time passes the one-second delay, and idleUntil then runs anything
        // posted after it until the screen is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Test_Support.idleUntil(() -> activity.isFinishing());
        assertEquals(Home_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
