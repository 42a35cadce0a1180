/*
 * Keeps one Volley queue for the whole process. onCreate stores the instance in a static field,
 * and the static add and cancel methods reach the queue through that field, creating the queue on
 * first use. Both therefore need onCreate to have run first, which the platform does before any
 * activity starts.
 */
package in.cyrilin;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application object. It holds the one Volley request queue that HttpTaskGet queues its
 * requests on, each tagged with its process name so that it can be cancelled by that name.
 */
public class ApplicationClass extends Application {

    private static ApplicationClass applicationClass;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationClass = this;
    }

    private static RequestQueue getRequestQueue() {
        if (applicationClass.requestQueue == null)
            applicationClass.requestQueue = Volley.newRequestQueue(applicationClass);
        return applicationClass.requestQueue;
    }

    public static <T> void addVolleyRequest(Request<T> request, String tag) {
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    /**
     * cancelAll with the tag drops every queued or running request that was added under that same
     * tag.
     */
    public static void cancelVolleyRequest(String tag) {
        getRequestQueue().cancelAll(tag);
    }
}
