/*
 * Runs one HTTP GET through the Volley queue in ApplicationClass, showing a non-cancelable
 * progress dialog unless silent, and reports to a GetDataListener. Every outcome of execute (a
 * response, a Volley error, an exception or no network) reaches onPostExecute as a string, and
 * fixed strings mark the failures. Valid JSON goes to successListener; anything else goes to
 * alert, which calls failedListener in silent mode or shows a try-again dialog. A static field
 * holds the last shown alert so the next task's constructor closes it. Call setGetDataListener
 * before execute, because the callbacks use the listener without a null check.
 */
package utils.httptask;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.cyrilin.ApplicationClass;
import in.cyrilin.R;

import org.json.JSONException;
import org.json.JSONObject;

import utils.asynctask.Common_Async_Utils;
import utils.asynctask.ProgressDialogEx;
import utils.common_functions.Common_Functions;
import utils.common_functions.Common_Strings;

public class HttpTaskGet {
    /**
     * Each task answers its own listener; alert hands it on to the retry task.
     */
    private GetDataListener getDataListener;
    /**
     * processName tags the Volley request so cancelling can remove it; hittingType decides whether
     * cancel or No also calls backActionListener.
     */
    private String hittingType, processName = "";
    /**
     * isCancelled is set only by the progress dialog's cancel listener; silent hides both the
     * progress dialog and the alert.
     */
    private boolean isCancelled, silent;
    private ProgressDialogEx progressDialog;
    private Context context;
    private Common_Functions com;
    /**
     * Static, so it is shared by all instances: it holds the most recently shown alert from any
     * task.
     */
    private static Dialog dialog_Get;
    /**
     * The URL this task requested, which its retry requests again.
     */
    private String httpUrl;
    private String TAG = "HTTP_GET_ ";

    public HttpTaskGet(Context context, Common_Functions utils, String processName, String hittingType, boolean silent) {
        this.context = context;
        this.processName = processName;
        this.hittingType = hittingType;
        this.silent = silent;
        this.com = utils;
        // Closes an alert left by an earlier task, so each new task leaves at most one such alert
        // open.
        if (dialog_Get != null) dialog_dismiss(dialog_Get);
    }

    public interface GetDataListener {
        void successListener(String server_response);

        void failedListener();

        void backActionListener();
    }

    public void setGetDataListener(GetDataListener listener) {
        getDataListener = listener;
    }

    /**
     * Only params[0], the URL, is used; an empty array throws before the try block is reached.
     */
    public void execute(final String... params) {
        progressDialog = new ProgressDialogEx(context);
        progressDialog.setMessage(com.getString(R.string.strLoading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // Cancelling removes the queued request by its tag and sets the flag; in auto mode it also
        // sends the caller back.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                ApplicationClass.cancelVolleyRequest(processName);
                System.out.println(TAG + "<-- GET TASK CANCELED CLICKED -->");
                isCancelled = true;
                if (hittingType.equalsIgnoreCase(Common_Strings.auto))
                    getDataListener.backActionListener();
            }
        });
        if (!silent) progressDialog.show();
        // Stores the URL before spaces are encoded, and the retry encodes it again the same way.
        httpUrl = params[0];
        try {
            if (com.isNetworkAvailable()) {
                if (!isCancelled) {
                    try {
                        String urlString = params[0];
                        System.out.println(TAG + "GET URL : " + urlString);
                        // Only spaces are encoded, so "a b?x=1 2" becomes "a%20b?x=1%202".
                        urlString = urlString.replaceAll(" ", "%20");
                        // Volley calls back later on its own schedule, so execute returns before
                        // onPostExecute runs.
                        ApplicationClass.addVolleyRequest(new StringRequest(Request.Method.GET, urlString,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        onPostExecute(response);
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // Every Volley error, whatever its cause, becomes the same
                                // "http_failed" string.
                                onPostExecute("http_failed");
                            }
                        }), processName);
                    } catch (Exception e) {
                        System.out.println(TAG + "<-- SERVER SIDE ERROR *OR* URL WRONG -->");
                        e.printStackTrace();
                        onPostExecute("http_failed");
                    }

                } else {
                    System.out.println(TAG + "<-- GET TASK CANCELED -->");
                }
            } else {
                System.out.println(TAG + "<-- NETWORK NOT AVAILABLE -->");
                onPostExecute("http_Network_problem");
            }
        } catch (Exception e) {
            System.out.println(TAG + "<-- MAIN EXCEPTION-PROBLEM IN CODE -->");
            e.printStackTrace();
            onPostExecute("http_failed");
        }
    }

    /**
     * Dismisses the progress dialog, then turns the sentinel strings into alert messages. A null
     * or non-JSON body also leads to the generic alert.
     */
    private void onPostExecute(String sResponse) {
        System.out.println(TAG + "Server Response : " + sResponse);
        if (progressDialog.isShowing()) try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sResponse != null) {
            if (sResponse.equalsIgnoreCase("http_failed") || (sResponse.equalsIgnoreCase("http_timeout"))) {
                alert(context.getString(R.string.strAlertMessage_Exception));
            } else if (sResponse.equalsIgnoreCase("http_Network_problem")) {
                alert(context.getString(R.string.strAlertMessage_NetProbTryAgain));
            } else if (com.isValidJSON(sResponse)) {
                try {
                    // This parse only logs the JSON; the listener still gets the raw, untrimmed
                    // string.
                    JSONObject json = new JSONObject(sResponse.trim());
                    System.out.println(TAG + "Valid JSON : " + json);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                getDataListener.successListener(sResponse);
            } else {
                alert(context.getString(R.string.strAlertMessage_Exception));
            }
        } else {
            alert(context.getString(R.string.strAlertMessage_Exception));
        }
    }

    private void alert(String msg) {
        // Both buttons close the dialog; only Yes starts a new request.
        final Dialog dialog = Common_Async_Utils.showAlertDialogTryAgain(context, msg);
        dialog.findViewById(R.id.txt_CustomAlert_Yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry is a new instance with the same settings, listener and URL, so a
                // failed retry can alert again.
                HttpTaskGet retry = new HttpTaskGet(context, com, processName, hittingType, silent);
                retry.setGetDataListener(getDataListener);
                retry.execute(httpUrl);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.txt_CustomAlert_No).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (hittingType.equalsIgnoreCase(com.getString(R.string.strHitType_Auto)))
                    getDataListener.backActionListener();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // In silent mode the dialog is built but never shown, so only failedListener is called and
        // its buttons can't be reached.
        if (silent) {
            getDataListener.failedListener();
        } else try {
            dialog.show();
            // Recorded so that the constructor of the next task dismisses it.
            dialog_Get = dialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dialog_dismiss(Dialog dialog) {
        try {
            // Clears the static field before dismissing, so it is reset even if dismiss throws.
            dialog_Get = null;
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
