/*
 * Shows image thumbnails as a grid built from an images JSON cached in shared preferences, then
 * asks the server for a newer list. gettingData reads BASE_URL and the IMAGES array of image_id
 * and image_name pairs and replaces the grid with a new ImagesGrid_Adapter view. getJsonFromServer
 * fetches the list and, only when its VERSION differs from the stored version, saves both and
 * redraws the grid from the cache.
 */
package in.cyrilin;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.common_functions.Common_Functions;
import utils.common_functions.Common_Http_Fuctions;
import utils.common_functions.Common_SharedPreference;
import utils.common_functions.Common_Strings;
import utils.httptask.API_NAME;
import utils.httptask.HttpTaskGet;

public class ImagesGrid_Activity extends FragmentActivity implements View.OnClickListener {

    Context context;
    Common_Functions com;
    Bundle bundle;
    LinearLayout linearLayoutGridView;

    Common_SharedPreference sharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.imagesgrid_activity);

        context = ImagesGrid_Activity.this;
        com = new Common_Functions(context);
        sharedPreference = new Common_SharedPreference(context);
        bundle = getIntent().getExtras();

        findViewById(R.id.imgHeaderLeftBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        linearLayoutGridView = findViewById(R.id.linearLayout_Images_GridView);

        // The cached grid is drawn first so something shows before the network reply arrives.
        gettingData(); //Getting Data From Local
        getJsonFromServer();
    }

    @Override
    public void onClick(View v) {
        // Clicks handled here only hide the soft keyboard.
        com.HidingSoftKeyBoard(v);
    }

    public void gettingData() {
        try {
            // Any failure, such as no cached JSON or a missing key, is caught and printed, leaving
            // the grid as it was.
            JSONObject jsonObject = new JSONObject(sharedPreference.readImagesJson());

            String baseUrl = jsonObject.getString("BASE_URL");

            JSONArray jsonArray = jsonObject.getJSONArray("IMAGES");

            // Both arrays keep the JSON array's order, so index i pairs an id with its name.
            String[] ids = new String[jsonArray.length()];
            String[] names = new String[jsonArray.length()];

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                ids[i] = jsonObject1.getString("image_id");
                names[i] = jsonObject1.getString("image_name");
            }

            // Old views are removed first so a redraw after a server update replaces the grid
            // instead of stacking a second one.
            linearLayoutGridView.removeAllViews();
            ImagesGrid_Adapter imagesGrid_adapter = new ImagesGrid_Adapter(context, baseUrl, ids, names);
            linearLayoutGridView.addView(imagesGrid_adapter.getView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getJsonFromServer() {
        HttpTaskGet getImages = new HttpTaskGet(context, com, API_NAME.GET_IMAGES_LIST + "", Common_Strings.auto, true);
        getImages.setGetDataListener(new HttpTaskGet.GetDataListener() {
            @Override
            public void successListener(String json) {
                System.out.println("GET_IMAGES_LIST - JSON : " + json);
                try {
                    // A reply without VERSION counts as 1; for example, with stored version 1 such
                    // a reply causes no refresh.
                    int version = new JSONObject(json).optInt("VERSION", 1);
                    if (sharedPreference.readImagesJsonVersion() != version) {
                        sharedPreference.writeImagesJson(json);
                        sharedPreference.writeImagesJsonVersion(version);
                        // The grid is rebuilt from the newly written cache, so gettingData remains
                        // the single parser.
                        gettingData();
                        System.out.println("REFRESHING IMAGES LIST");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void backActionListener() {

            }

            @Override
            public void failedListener() {

            }
        });
        getImages.execute(Common_Http_Fuctions.imagesJsonURL);
    }

    @Override
    public void onBackPressed() {
        com.backtoPreviousActivity(true);
    }
}
