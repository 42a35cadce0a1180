/*
 * A launch screen that alternates between two background images on successive starts, shows the
 * app version, and after 1.5 seconds moves to the next screen. Before moving, it copies the
 * bundled image, song and video lists into shared preferences on first install or when the stored
 * app version differs from the installed one. The destination depends on today's date: the New
 * Year greeting, the Pongal greeting, or Home_Activity. It also writes false to the stored
 * player-playing flag each time it is created.
 */
package in.cyrilin;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import utils.common_functions.Common_Functions;
import utils.common_functions.Common_SharedPreference;

public class Splash_Activity extends AppCompatActivity {
    Context context;
    Common_Functions com;
    Common_SharedPreference sharedPreference;
    ProgressBar progressBar;
    TextView txt_AppVersion_Info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_activity);

        context = this;
        com = new Common_Functions(context);
        sharedPreference = new Common_SharedPreference(context);

        // The stored value alternates between 1 and 2, and an empty value counts as 1. For
        // example, empty or 1 shows bg_splash1 and stores 2, so the next launch shows bg_splash2
        // and stores 1.
        if (sharedPreference.readSplashScreenBgImageConfig().length() == 0 || sharedPreference.readSplashScreenBgImageConfig().equalsIgnoreCase("1")) {
            sharedPreference.writeSplashScreenBgImageConfig("2");
            View view = findViewById(R.id.img_SplashPage);
            view.setBackgroundResource(R.drawable.bg_splash1);
            setStatusBarColor("#101116");
        } else {
            sharedPreference.writeSplashScreenBgImageConfig("1");
            View view = findViewById(R.id.img_SplashPage);
            view.setBackgroundResource(R.drawable.bg_splash2);
            setStatusBarColor("#04070C");
        }


        txt_AppVersion_Info = findViewById(R.id.txt_SplashPage_AppVersion);
        progressBar = findViewById(R.id.progressBar_SplashPage);

        try {
            // versionName comes from the package manager. If the lookup fails, the label keeps the
            // text it has in the layout.
            String currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            txt_AppVersion_Info.setText(com.getString(R.string.strAppVersion) + " " + currentVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        System.out.println("DEVICE DPI :- " + com.getDeviceDPI());
        System.out.println("DEVICE WIDTH :- " + com.getWidth() + ";; DEVICE HEIGHT :- " + com.getHeight());

        // The 1500 ms delay keeps the splash visible before changingActivity runs.
        activatingTimer(1500);

        sharedPreference.writeIsPlayerPlaying(false);

    }

    /**
     * A one-shot Timer waits the given number of milliseconds on its own thread, then posts the
     * switch to the UI thread.
     */
    public void activatingTimer(long timer) {
        final Timer t = new Timer();
        t.schedule(new TimerTask() {
            public void run() {
                t.cancel(); //Ends this task. If there aren't any other tasks for this Timer object, ends the timer's task execution thread. If this method is called from the timer's task, guarantees that no further invocations of this task will take place.
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Back may have closed this screen while the timer ran.
                        if (!isFinishing())
                            changingActivity();
                    }
                });
            }
        }, timer);
    }

    public void changingActivity() {
        // If the version lookup fails, appVersion stays empty, which differs from any non-empty
        // stored version and so forces a reload.
        String appVersion = "";
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // The lists are reloaded while the installation flag is still set or when the stored
        // version differs from the current one. Clearing the flag and storing the version
        // afterwards lets later launches skip the file reads until the version changes.
        if (sharedPreference.readAppInstallationConfig() || !(sharedPreference.readAppVersion().equalsIgnoreCase(appVersion))) {
            sharedPreference.writeImagesJson(com.readFromFile("ayyappan_images_list.txt"));
            sharedPreference.writeSongsJson(com.readFromFile("ayyappan_songs_list.txt"));
            sharedPreference.writeVideosJson(com.readFromFile("ayyappan_videos_list.txt"));

            sharedPreference.writeAppInstallationConfig(false);
            sharedPreference.writeAppVersion(appVersion);
        }


        // The New Year check runs first, so it wins if both date windows match. Only that branch
        // sets the extra, and SplashNext_Activity shows the paged greeting when the extra is
        // absent.
        if (needNewYearWish()) {
            Intent intent = new Intent(getApplicationContext(), SplashNext_Activity.class);
            intent.putExtra("needNewYearWish", true);
            com.gotoNextActivity(intent, true);
        } else if (needPongalWish()) {
            com.gotoNextActivity(new Intent(getApplicationContext(), SplashNext_Activity.class), true);
        } else {
            com.gotoNextActivity(new Intent(getApplicationContext(), Home_Activity.class), true);
        }
    }

    /**
     * Returns true when today is the wish date or up to 10 days before it. For example, 3 days
     * before gives days 3 and true, while 1 day after gives -1 and false.
     */
    public boolean needNewYearWish() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        String strCurrentDate = getCurrentDate(), strWishDate = "05/01/2020";
        Date my_currentDate, my_WishDate;
        try {
            my_currentDate = dateFormat.parse(strCurrentDate);
            my_WishDate = dateFormat.parse(strWishDate);

            int days = daysBetween(my_currentDate, my_WishDate);
            if (days >= 0 && days <= 10)
                return true;
            else
                return false;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Uses the same test against this method's own wish date, with a window of 0 to 9 days before
     * it.
     */
    public boolean needPongalWish() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        String strCurrentDate = getCurrentDate(), strWishDate = "18/01/2020";
        Date my_currentDate, my_WishDate;
        try {
            my_currentDate = dateFormat.parse(strCurrentDate);
            my_WishDate = dateFormat.parse(strWishDate);

            int days = daysBetween(my_currentDate, my_WishDate);
            if (days >= 0 && days <= 9)
                return true;
            else
                return false;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public int daysBetween(Date d1, Date d2) {
        // The millisecond gap is divided by 86,400,000, which fits in an int, and truncated toward
        // zero, so a later d1 gives a negative count. For example, a gap of 172,800,000 ms gives
        // 2.
        return (int) ((d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
    }

    /**
     * Today is formatted with the same dd/MM/yyyy pattern, so parsing it back gives midnight of
     * the current day, matching the midnight-parsed wish dates.
     */
    public String getCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Same status bar colouring as the other splash screen: API 21 and above only, with a
     * malformed colour caught and printed.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarColor(String color) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = ((Activity) context).getWindow();

                // clear FLAG_TRANSLUCENT_STATUS flag:
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                // finally change the color
                window.setStatusBarColor(Color.parseColor(color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        com.backtoPreviousActivity(true);
    }
}
