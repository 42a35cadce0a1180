/*
 * Shows the home layout and turns a tap on any of its three items into an activity start through
 * Common_Functions. A back press opens the exit alert instead of closing the screen.
 */
package in.cyrilin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import utils.common_functions.Common_Functions;

/**
 * Home screen with the three sections. Songs is brought to the front when it is already running,
 * so a playing station keeps playing. Back asks before leaving the app.
 */
public class Home_Activity extends FragmentActivity implements View.OnClickListener {

    Context context;
    Common_Functions com;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.home_activity);

        context = Home_Activity.this;
        com = new Common_Functions(context);

        findViewById(R.id.txt_Home_Songs).setOnClickListener(this);
        findViewById(R.id.txt_Home_Images).setOnClickListener(this);
        findViewById(R.id.txt_Home_Videos).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_Home_Songs) {
            Intent intent = new Intent(context, Songs_Activity.class);
            // REORDER_TO_FRONT moves an existing Songs_Activity in the back stack forward rather
            // than creating a second one; Home_Test checks that the flag is set.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            com.gotoNextActivity(intent, false);
        } else if (v.getId() == R.id.txt_Home_Images) {
            com.gotoNextActivity(new Intent(context, ImagesGrid_Activity.class), false);
        } else if (v.getId() == R.id.txt_Home_Videos) {
            com.gotoNextActivity(new Intent(context, Videos_Activity.class), false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity here; it finishes only when Yes is chosen in the
        // alert, as Home_Test checks.
        com.showExitAlert();
    }
}
