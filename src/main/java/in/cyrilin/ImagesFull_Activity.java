/*
 * Shows a swipeable full-screen gallery of images. The launching intent supplies parallel lists of
 * ids, URLs and file names, plus the position to open at. Each page decodes a saved local copy
 * when one exists and otherwise loads the image from its URL. While pages scroll, the footer shows
 * "n of total" and switches the download control by checking for a saved file. Download, share and
 * set-as all pass through a storage permission request before an async download, and share and
 * set-as resume from the download callback once the file is saved.
 */
package in.cyrilin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import utils.asynctask.Async_Task_Download;
import utils.common_functions.Common_Functions;
import utils.common_functions.Common_Strings;
import utils.common_functions.RunTimePermissions;
import utils.zoom_imageview.ImageMatrixTouchHandler;

public class ImagesFull_Activity extends FragmentActivity implements View.OnClickListener {

    Context context;
    Common_Functions com;
    ViewPager viewPager;
    Bundle bundle;
    /**
     * Starting page index read from the extras; the scroll listener declares a local of the same
     * name that hides it.
     */
    int pos;
    TextView txtCount, txtDownload;
    /**
     * The three lists are parallel: index i in ids, imageUrls and imageNames describes the same
     * image, and a pager page index selects from all three.
     */
    ArrayList<String> ids = new ArrayList<>();
    ArrayList<String> imageUrls = new ArrayList<>();
    ArrayList<String> imageNames = new ArrayList<>();

    LinearLayout linearLayoutSetas, linearLayoutShare, linearLayoutDownload;

    /**
     * Denominator of the "n of total" footer; stays 0 when the activity starts without extras.
     */
    int totalImages = 0;

    /**
     * Shared helper for the storage permission request; download sets its listener and
     * onRequestPermissionsResult forwards results to it.
     */
    RunTimePermissions runTimePermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView, so this order cannot be
        // swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.imagesfull_activity);

        context = ImagesFull_Activity.this;
        com = new Common_Functions(context);
        runTimePermissions = new RunTimePermissions(context);

        bundle = getIntent().getExtras();
        if (bundle != null) {
            pos = bundle.getInt("pos");
            ids = bundle.getStringArrayList("ids");
            imageUrls = bundle.getStringArrayList("imageUrls");
            imageNames = bundle.getStringArrayList("imageNames");
            // The total comes from the URL list, the same list the adapter counts pages by.
            totalImages = imageUrls.size();
        }

        findViewById(R.id.imgHeaderLeftBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        txtCount = findViewById(R.id.txt_ImagesFull_Count);
        txtDownload = findViewById(R.id.txt_ImagesFull_Download);
        viewPager = findViewById(R.id.viewPager_ImagesFull);

        linearLayoutDownload = findViewById(R.id.linearLayout_ImagesFull_Download);
        linearLayoutSetas = findViewById(R.id.linearLayout_ImagesFull_SetAs);
        linearLayoutShare = findViewById(R.id.linearLayout_ImagesFull_Share);

        // Any exception while wiring the pager closes the screen through onBackPressed instead of
        // showing an empty gallery.
        try {
            viewPager.setAdapter(new viewPagerAdapter(imageNames, imageUrls));
            // Opens on the image that was tapped in the grid rather than the first one.
            viewPager.setCurrentItem(pos);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    // Reads the pager's current item instead of the callback's arguments, so the
                    // footer follows the settled page; for example, page index 2 of 5 images shows
                    // "3 of 5".
                    int pos = viewPager.getCurrentItem();
                    txtCount.setText((pos + 1) + " of " + totalImages);
                    // The set-as control carries the current index as its tag, and onClick reads
                    // it back to choose the image.
                    linearLayoutSetas.setTag(pos);

                    // A saved file disables the download control and shows the downloaded icon;
                    // otherwise it is enabled again, because the same views are reused for every
                    // page.
                    if (com.checkImageExists(imageNames.get(pos))) {
                        txtDownload.setText("Downloaded");
                        ((ImageView) findViewById(R.id.img_ImagesFull_Download)).setImageResource(R.drawable.downloaded);
                        linearLayoutDownload.setEnabled(false);
                    } else {
                        txtDownload.setText("Download");
                        ((ImageView) findViewById(R.id.img_ImagesFull_Download)).setImageResource(R.drawable.download);
                        linearLayoutDownload.setEnabled(true);
                    }
                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            onBackPressed();
        }

        linearLayoutDownload.setOnClickListener(this);
        linearLayoutSetas.setOnClickListener(this);
        linearLayoutShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Download and share use the current page's name directly, while set-as goes through the
        // index stored in the tag.
        if (v == linearLayoutDownload)
            download(imageNames.get(viewPager.getCurrentItem()), false);
        else if (v == linearLayoutSetas)
            setAs(Integer.valueOf(v.getTag().toString().trim()));
        else if (v == linearLayoutShare)
            share(imageNames.get(viewPager.getCurrentItem()));
    }

    public void setAs(int pos) {
        // Like share: a saved file goes to the system's "Set as" chooser, otherwise it is
        // downloaded first with isTriggeredSetAs true, which calls setAs again after the save.
        String img_name = imageNames.get(pos);
        if (com.checkImageExists(img_name)) {
            File localPng = new File(Common_Strings.get_Image_Path(), img_name);
            Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
            setAsIntent.setDataAndType(Uri.parse("file://" + localPng.getAbsolutePath()), "image/*");
            setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(setAsIntent, "Set as"));
        } else {
            // Share is not triggered here; only the set-as flag is true, so the callback calls
            // setAs again.
            download(img_name, false, true);
        }
    }

    //Download
    public void download(final String img_name, final boolean isTriggeredShare) {
        // The two-flag form never chains into set-as.
        download(img_name, isTriggeredShare, false);
    }

    /**
     * The listener is set on the shared helper before startStoragePermissionProcess runs at the
     * end, so the permission answer is handled with this call's name and flags.
     */
    public void download(final String img_name, final boolean isTriggeredShare, final boolean isTriggeredSetAs) {
        runTimePermissions.setRunTimePermissionsListener(new RunTimePermissions.RunTimePermissionsListener() {
            @Override
            public void requestFinishedSuccessfully(boolean isPermissionGranted, boolean isPermanentlyDenied) {
                if (isPermissionGranted) {
                    // The URL is taken from the page that is current when the permission answer
                    // arrives, not looked up by img_name.
                    final String url = imageUrls.get(viewPager.getCurrentItem());
                    Async_Task_Download task = new Async_Task_Download(context, Common_Strings.manual, false);
                    // The task gets the URL, the literal "image" and the file name to save under.
                    task.execute(url, "image", img_name);
                    task.setDownloadListener(new Async_Task_Download.DownloadListener() {
                        @Override
                        public void dataDownloadedSuccessfully(String str) {
                            // When the download was started from share or set as, that action
                            // continues once the file is saved.
                            if (isTriggeredShare) share(img_name);
                            // indexOf returns the first position holding that name; for example, a
                            // name at index 3 leads to setAs(3).
                            if (isTriggeredSetAs) setAs(imageNames.indexOf(img_name));

                            // The footer is refreshed only when the image on the current page now
                            // exists, which can differ from the one just saved if the user swiped
                            // meanwhile.
                            if (com.checkImageExists(imageNames.get(viewPager.getCurrentItem()))) {
                                txtDownload.setText("Downloaded");
                                ((ImageView) findViewById(R.id.img_ImagesFull_Download)).setImageResource(R.drawable.downloaded);
                                linearLayoutDownload.setEnabled(false);
                            }
                        }
                    });
                } else {
                    // Only a permanent denial shows the dialog; an ordinary denial does nothing,
                    // so the user can tap again and be asked again.
                    if (isPermanentlyDenied) {
                        Dialog dialog = com.showAlertDialogOK("Permission denied permanently. Please enable permission in app setting page.");
                        TextView ok = dialog.findViewById(R.id.txt_CustomAlert_OK);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The package: URI opens this app's own details page in system
                                // settings, where the permission can be granted by hand.
                                Intent appSettings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.parse("package:" + getPackageName()));
                                com.gotoNextActivity(appSettings, false);
                            }
                        });
                        dialog.setCancelable(true);
                    }
                }
            }
        });
        runTimePermissions.startStoragePermissionProcess();
    }

    public void share(String img_name) {
        if (com.checkImageExists(img_name)) {
            String imageFolder = Common_Strings.get_Image_Path();
            File localPng = new File(imageFolder, img_name);
            Uri imageUri = Uri.parse("file://" + localPng.getAbsolutePath());

            Intent shareImageIntent = new Intent(Intent.ACTION_SEND);
            shareImageIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareImageIntent.setType("image/*");
            shareImageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(shareImageIntent, "Share image File"));
        } else {
            download(img_name, true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results reach the activity, not the helper, so they are forwarded for the
        // helper to call the listener set in download.
        runTimePermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        com.backtoPreviousActivity(true);
    }

    /**
     * Builds each gallery page on demand from its own references to the name and URL lists passed
     * in at construction.
     */
    public class viewPagerAdapter extends PagerAdapter {

        ArrayList<String> img_urls;
        ArrayList<String> img_names;

        public viewPagerAdapter(ArrayList<String> img_names, ArrayList<String> img_urls) {
            this.img_names = img_names;
            this.img_urls = img_urls;
        }

        @Override
        public int getCount() {
            return img_urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page is an outer layout holding an inner one, in which a centred progress bar
            // sits under a full-size image view.
            final RelativeLayout relLayParent = new RelativeLayout(context);
            RelativeLayout relLay = new RelativeLayout(context);
            ImageView imageView = new ImageView(context);
            ProgressBar progressBar = new ProgressBar(context);

            imageView.setOnTouchListener(new ImageMatrixTouchHandler(context));
            // A transparent placeholder shows until a bitmap or the URL load replaces it, leaving
            // the progress bar visible beneath.
            imageView.setImageResource(R.drawable.img_default_trans);
            RelativeLayout.LayoutParams imageLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            RelativeLayout.LayoutParams pbLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pbLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);

            relLay.addView(progressBar, pbLayoutParam);
            // The image is added after the progress bar so it draws on top of it once content
            // arrives.
            relLay.addView(imageView, imageLayoutParam);

            final String url = img_urls.get(position);

            // A locally saved copy is decoded from disk. If decoding throws or gives nothing, as
            // for a partial file, or no file exists, the image loads from the URL instead.
            if (com.checkImageExists(img_names.get(position))) {
                try {
                    Bitmap saved = BitmapFactory.decodeFile(Common_Strings.get_Image_Path() + img_names.get(position));
                    if (saved != null)
                        imageView.setImageBitmap(saved);
                    else
                        com.aquery_withDefaultImage(imageView, url);
                } catch (Exception e) {
                    e.printStackTrace();
                    com.aquery_withDefaultImage(imageView, url);
                }
            } else {
                com.aquery_withDefaultImage(imageView, url);
            }
            relLayParent.addView(relLay);
            relLayParent.setLayoutParams(imageLayoutParam);
            // The page background is the primary-dark colour, read as a string and parsed.
            relLayParent.setBackgroundColor(Color.parseColor(com.getString(R.color.colorPrimaryDark)));
            // Adding at index 0 puts the new page first among the container's children.
            container.addView(relLayParent, 0);
            return relLayParent;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the outer layout returned by instantiateItem, so the cast matches.
            container.removeView((RelativeLayout) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as changed and rebuild it
            // after notifyDataSetChanged.
            return POSITION_NONE;
        }
    }
}
