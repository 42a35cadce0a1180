/*
 * Shows a scrolling list of videos, first from a JSON string cached in shared preferences and then
 * from a fresh download. onCreate binds an adapter to listPOJOs, which both this activity and the
 * adapter hold. gettingData parses the cache into that list. getJsonFromServer stores the
 * downloaded JSON and rebuilds the list only when its VERSION differs from the stored one.
 */
package in.cyrilin;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.asynctask.Async_Task_Get;
import utils.common_functions.Common_Functions;
import utils.common_functions.Common_Http_Fuctions;
import utils.common_functions.Common_SharedPreference;
import utils.common_functions.Common_Strings;
import utils.jazzyview.JazzyListView;

public class Videos_Activity extends FragmentActivity {

    Context context;
    Common_SharedPreference sharedPreferences;

    JazzyListView jazzyListView;
    Videos_ListAdapter videos_listAdapter;
    /**
     * The same list instance is handed to the adapter, so rows change only by mutating this list
     * and then calling notifyDataSetChanged.
     */
    ArrayList<Videos_ListPOJO> listPOJOs = new ArrayList<>();
    Common_Functions com;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videos_activity);

        context = Videos_Activity.this;
        com = new Common_Functions(context);
        sharedPreferences = new Common_SharedPreference(context);

        findViewById(R.id.imgHeaderLeftBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        jazzyListView = findViewById(R.id.jazzyListView_Videos);
        videos_listAdapter = new Videos_ListAdapter(context, com, listPOJOs);
        jazzyListView.setAdapter(videos_listAdapter);
        jazzyListView.setTransitionEffect(Common_Strings.jazzyEffect);

        // The cached list is shown first so the screen is filled before the network reply arrives;
        // the download may then replace it.
        gettingData();
        getJsonFromServer();
    }

    /**
     * Appends to listPOJOs without clearing it, so a caller that reloads must clear it first. Only
     * entries whose STATUS parses to 1 are kept, so "0" is skipped. Any exception, such as a
     * missing key or a non-numeric STATUS, ends the loop. Items already added stay, but
     * notifyDataSetChanged is skipped.
     */
    public void gettingData(){
        try{
            JSONObject jsonObject = new JSONObject(sharedPreferences.readVideosJson());
            JSONArray youTubeJsonArray = jsonObject.getJSONArray("VIDEOS");
            for(int i=0;i<youTubeJsonArray.length();i++){
                JSONObject eachObject = youTubeJsonArray.getJSONObject(i);
                if(Integer.valueOf(eachObject.getString("STATUS"))==1) {
                    String id = eachObject.getString("ID");
                    String name = eachObject.getString("NAME");
                    String type = eachObject.getString("TYPE");
                    // TIMING may be absent, because optString yields an empty string; a missing
                    // key in any other field throws and aborts the parse.
                    String timing = eachObject.optString("TIMING");
                    String videoUrl = eachObject.getString("LINK");
                    String imageUrl = eachObject.getString("IMGURL");
                    listPOJOs.add(new Videos_ListPOJO(id, name, type, timing, imageUrl, videoUrl, eachObject));
                }
            }
            videos_listAdapter.notifyDataSetChanged();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void getJsonFromServer(){
        Async_Task_Get async_task_get = new Async_Task_Get(context, Common_Strings.auto,true);
        async_task_get.execute(Common_Http_Fuctions.videosJsonURL);
        async_task_get.setGetDataDownloadListener(new Async_Task_Get.GetDataDownloadListener() {
            @Override
            public void dataDownloadedSuccessfully(String data) {
                System.out.println("VIDEOS JSON : "+data);
                try{
                    JSONObject jsonObject = new JSONObject(data);
                    // A reply without VERSION counts as version 1. Any difference from the stored
                    // version triggers a refresh, not only a higher one: stored 3 and received 2
                    // still overwrite the cache.
                    int newVersion = jsonObject.optInt("VERSION", 1);
                    if(sharedPreferences.readVideosJsonVersion() != newVersion){
                        sharedPreferences.writeVideosJson(data);
                        sharedPreferences.writeVideosJsonVersion(newVersion);
                        // Cleared before gettingData because that method appends, and would
                        // otherwise duplicate every entry.
                        listPOJOs.clear();
                        gettingData();
                        System.out.println("REFRESHING VIDEOS LIST");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Back navigation, including the header back icon, is delegated to com.backtoPreviousActivity.
     */
    @Override
    public void onBackPressed() {
        com.backtoPreviousActivity(true);
    }

}
