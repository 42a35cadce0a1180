/*
 * Builds request URLs and form-encoded query strings for the shop and media services. It sends
 * nothing itself, so callers pass the returned strings to their own HTTP code and use timeout, in
 * milliseconds, as the shared limit.
 */
package utils.common_functions;

import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class Common_Http_Fuctions {

    Context context;
    Common_Functions com;
    /**
     * Endpoint file names are appended to this base, so getCart produces the base followed by
     * cartList.php.
     */
    String baseURL = "http://shop-host.example/store/services/";
    public static String imagesJsonURL = "http://media-host.example/ayyapan_services/ayyappan_images_list.php";
    public static String videosJsonURL = "http://media-host.example/ayyapan_services/ayyappan_videos_list.php";
    public static String songsJsonURL = "http://media-host.example/ayyapan_services/ayyappan_songs_list.php";
    public static int timeout = 30000; // 30 seconds

    public Common_Http_Fuctions(Context context) {
        this.context = context;
        com = new Common_Functions(context);
    }

    /**
     * Returns {url, query}, where the query is a single json parameter holding {"imei": imei},
     * percent-encoded; imei 123 gives json=%7B%22imei%22%3A%22123%22%7D. A null imei leaves the
     * object empty, giving json=%7B%7D.
     */
    public String[] getCart(String imei) {
        String url = baseURL + "cartList.php";
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("imei", imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String param = new Uri.Builder()
                .appendQueryParameter("json", jsonObj.toString()).build()
                .getEncodedQuery();

        return new String[]{url, param};
    }

    public String writeParameters() {

        // The login account is read from the app's settings, where it is provisioned; the build
        // carries none.
        Common_SharedPreference settings = new Common_SharedPreference(context);
        // Credentials that were never stored come back as empty strings, so the query still
        // carries both fields, as x=login&user_name=&password=.
        String param = new Uri.Builder()

                .appendQueryParameter("x", "login")
                .appendQueryParameter("user_name", settings.getPreferences_string(Common_SharedPreference.keyLoginUserName))
                .appendQueryParameter("password", settings.getPreferences_string(Common_SharedPreference.keyLoginPassword))
                .build().getEncodedQuery();

        return param;
    }

}
