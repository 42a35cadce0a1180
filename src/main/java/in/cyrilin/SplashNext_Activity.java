/*
 * Shows one of two greeting screens and then moves on to Home_Activity. If the launching intent
 * sets needNewYearWish, an image plays a zoom-in animation, and one second after it ends the
 * screen moves on by itself. Otherwise a three-page ViewPager is shown with a dot indicator, back
 * and next arrows, and Skip and Done labels, and the user leaves through Skip or Done. The status
 * bar colour follows whichever screen or page is visible.
 */
package in.cyrilin;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import utils.common_functions.Common_Functions;
import utils.common_functions.Common_SharedPreference;

public class SplashNext_Activity extends Activity {
    Context context;
    Common_Functions com;
    Common_SharedPreference shprf;
    /**
     * Page index read right after the adapter is attached, used to mark the first selected dot.
     */
    int item_pos;
    /**
     * txt_counts holds one dot view per pager page. It is filled in pongalWish and indexed by page
     * position.
     */
    TextView txtSkip, txtDone, txt_counts[];
    RelativeLayout relativeLayoutNewYear, relativeLayoutPongal;
    LinearLayout linearLayoutCounts;
    ViewPager viewPager;
    ImageView imgNewYear, imgBack, imgNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splashnext_activity);

        context = this;
        com = new Common_Functions(context);
        shprf = new Common_SharedPreference(context);
        relativeLayoutNewYear = findViewById(R.id.relativeLayout_SplashNextPage_NewYear);
        relativeLayoutPongal = findViewById(R.id.relativeLayout_SplashNextPage_Pongal);
        linearLayoutCounts = findViewById(R.id.linearLayout_SplashNextPage_count);
        viewPager = findViewById(R.id.viewPager_SplashNextPage);
        imgNewYear = findViewById(R.id.img_SplashNextPage_NewYear);
        txtSkip = findViewById(R.id.txt_SplashNextPage_Skip);
        txtDone = findViewById(R.id.txt_SplashNextPage_Done);
        imgBack = findViewById(R.id.img_SplashNextPage_back);
        imgNext = findViewById(R.id.img_SplashNextPage_forward);


        // Both greeting containers start hidden, so only the one chosen below becomes visible.
        relativeLayoutNewYear.setVisibility(View.GONE);
        relativeLayoutPongal.setVisibility(View.GONE);

        // The extra defaults to false, so a launch without it shows the paged greeting.
        if (getIntent().getBooleanExtra("needNewYearWish", false)) {
            newYearWish();
        } else {
            pongalWish();
        }

    }


    /**
     * Shows the animated greeting. The screen advances on its own once the animation has finished
     * and one more second has passed.
     */
    public void newYearWish() {
        relativeLayoutNewYear.setVisibility(View.VISIBLE);

        setStatusBarColor("#101116");

        try {
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_animation);
            imgNewYear.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // A one-shot Timer waits 1000 ms on its own background thread. Its run()
                    // cannot touch the UI, so the switch is posted back with runOnUiThread.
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
                    }, 1000);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the paged greeting in this order: attach the adapter, create one dot per page,
     * install the fade transformer and page listener, set the page-0 button visibility, then wire
     * the navigation clicks.
     */
    public void pongalWish() {
        relativeLayoutPongal.setVisibility(View.VISIBLE);

        setStatusBarColor("#69aa26");

        viewPager.setAdapter(new viewPageAdapter());
        // count is read once, and the page listener below loops up to it, so the dot array always
        // has exactly as many entries as the adapter has pages.
        int count = viewPager.getAdapter().getCount();
        txt_counts = new TextView[count];

        for (int i = 0; i < count; i++) {
            txt_counts[i] = new TextView(context);
            // Each dot is a 15 by 15 TextView with 2 on every margin. LayoutParams takes these
            // values as raw pixels, not dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            params.setMargins(2, 2, 2, 2);
            txt_counts[i].setLayoutParams(params);
            txt_counts[i].setBackgroundResource(R.drawable.dot_unselected);
            linearLayoutCounts.addView(txt_counts[i]);
        }
        // A freshly attached pager starts at item 0, so the first dot is marked as selected.
        item_pos = viewPager.getCurrentItem();
        txt_counts[item_pos].setBackgroundResource(R.drawable.dot_selected);

        // Each page is shifted back by its width times its position, which cancels the normal
        // slide so pages stay in place and cross-fade. For example, at position 0.25 the page is
        // moved back a quarter width and drawn at alpha 0.75.
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {

            @Override
            public void transformPage(View page, float position) {
                page.setTranslationX(page.getWidth() * -position);

                // Pages a full width or more away from centre are made fully transparent.
                if (position <= -1.0F || position >= 1.0F) {
                    page.setAlpha(0.0F);
                } else if (position == 0.0F) {
                    page.setAlpha(1.0F);
                } else {
                    // position is between -1.0F & 0.0F OR 0.0F & 1.0F
                    page.setAlpha(1.0F - Math.abs(position));
                }
            }
        });

        // The status bar colour is set from the current page each time the scroll state changes,
        // so it is updated when a drag starts and again when it settles. An index above 2 keeps
        // the previous colour.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
                if (viewPager.getCurrentItem() == 0)
                    setStatusBarColor("#69aa26");
                else if (viewPager.getCurrentItem() == 1)
                    setStatusBarColor("#bc9a44");
                else if (viewPager.getCurrentItem() == 2)
                    setStatusBarColor("#adadad");
            }

            @Override
            public void onPageScrolled(int arg0, float arg1,
                                       int arg2) {

            }

            // Skip and the next arrow show only on the first page, Done and the back arrow only on
            // the last, and both arrows on any middle page.
            @Override
            public void onPageSelected(int position) {

                if (position == 0) {
                    imgBack.setVisibility(View.INVISIBLE);
                    imgNext.setVisibility(View.VISIBLE);
                    txtSkip.setVisibility(View.VISIBLE);
                    txtDone.setVisibility(View.INVISIBLE);
                } else if (position == (viewPager.getAdapter().getCount() - 1)) {
                    imgBack.setVisibility(View.VISIBLE);
                    imgNext.setVisibility(View.INVISIBLE);
                    txtSkip.setVisibility(View.INVISIBLE);
                    txtDone.setVisibility(View.VISIBLE);
                } else {
                    imgBack.setVisibility(View.VISIBLE);
                    imgNext.setVisibility(View.VISIBLE);
                    txtSkip.setVisibility(View.INVISIBLE);
                    txtDone.setVisibility(View.INVISIBLE);
                }

                // With a single page the first-page and last-page cases overlap, so this case
                // hides both arrows and shows both labels.
                if (viewPager.getAdapter().getCount() == 1) {
                    imgBack.setVisibility(View.INVISIBLE);
                    imgNext.setVisibility(View.INVISIBLE);
                    txtSkip.setVisibility(View.VISIBLE);
                    txtDone.setVisibility(View.VISIBLE);
                }

                // All dots are cleared before the new one is marked, because the previously
                // selected index is not stored.
                for (int i = 0; i < count; i++) {
                    txt_counts[i].setBackgroundResource(R.drawable.dot_unselected);
                }

                txt_counts[position].setBackgroundResource(R.drawable.dot_selected);

            }
        });

        // ViewPager does not call onPageSelected for the starting page, so the page-0 visibility
        // is applied here by hand.
        if (viewPager.getAdapter().getCount() == 1) {
            imgBack.setVisibility(View.INVISIBLE);
            imgNext.setVisibility(View.INVISIBLE);
            txtSkip.setVisibility(View.VISIBLE);
            txtDone.setVisibility(View.VISIBLE);
        } else {
            imgBack.setVisibility(View.INVISIBLE);
            imgNext.setVisibility(View.VISIBLE);
            txtSkip.setVisibility(View.VISIBLE);
            txtDone.setVisibility(View.INVISIBLE);
        }


        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps setCurrentItem to the adapter range, so back on page 0 and next
                // on the last page leave the page unchanged.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });
        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });
        // Skip and Done both go to Home_Activity.
        txtSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changingActivity();
            }
        });
        txtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changingActivity();
            }
        });
    }

    /**
     * Skip, Done and the timed end of the animated greeting all leave through this method.
     */
    public void changingActivity() {
        com.gotoNextActivity(new Intent(getApplicationContext(), Home_Activity.class), true);
    }

    /**
     * Supplies three pages built in code. Each page is a full-size RelativeLayout holding one
     * image chosen by position.
     */
    private class viewPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page layout itself as the key, so a reference comparison
            // is enough here.
            return view == o;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            RelativeLayout relativeLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            relativeLayout.setLayoutParams(params);

            TextView textView = new TextView(context);
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(params);
            com.setFontLargeNormal(textView, com.getString(R.color.white));

            ImageView imgView = new ImageView(context);
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            imgView.setLayoutParams(params);

            // getCount limits positions to 0 to 2, so exactly one of these branches applies to
            // each page.
            if (position == 0) {
                imgView.setBackgroundResource(R.drawable.pongal_1);
            } else if (position == 1) {
                imgView.setBackgroundResource(R.drawable.pongal_2);
            } else if (position == 2) {
                imgView.setBackgroundResource(R.drawable.pongal_jallikattu);
            }


            relativeLayout.addView(imgView);
            // Adding at index 0 puts the new page below the container's existing children. The
            // returned layout is the key that ViewPager later passes to isViewFromObject and
            // destroyItem.
            container.addView(relativeLayout, 0);
            return relativeLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object is the layout created in instantiateItem, so it can be cast and
            // removed directly.
            RelativeLayout relativeLayout = (RelativeLayout) object;
            container.removeView(relativeLayout);

        }
    }

    /**
     * Colours the status bar on API 21 and above and does nothing on older versions.
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect. If the
     * colour string is malformed, Color.parseColor throws IllegalArgumentException and the catch
     * prints it.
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
        // Back is handed to Common_Functions.backtoPreviousActivity instead of the default
        // Activity behaviour.
        com.backtoPreviousActivity(true);
    }

}
