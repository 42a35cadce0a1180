/*
 * Builds a web view in code with JavaScript enabled, makes it the whole content view and loads the
 * embed page for the id taken from the intent. Back returns to the previous activity through
 * Common_Functions.
 */
package in.cyrilin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import utils.common_functions.Common_Functions;

/**
 * Plays the video whose id comes in the "video_id" extra, in the embedded web player.
 */
public class YouTubePlayer_Activity extends Activity {

    Context context;
    Common_Functions com;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        context = YouTubePlayer_Activity.this;
        com = new Common_Functions(context);

        webView = new WebView(context);
        // The embed page's player is driven by JavaScript, which a WebView has turned off by
        // default.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        setContentView(webView);

        // If the extra is missing, string concatenation appends the text null in place of an id.
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("video_id"));
    }

    @Override
    public void onBackPressed() {
        com.backtoPreviousActivity(true);
    }
}
