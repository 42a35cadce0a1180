/*
 * Static helpers for the player: a connectivity check, a loading dialog that shows a station name,
 * and two alert dialogs that forward button presses to a Callbacks object. Both alert builders
 * show the dialog before returning it, so callers keep the reference only to dismiss it later.
 */
package library.custom.exo_player;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class Utils {

    /**
     * Returns true whenever any active network exists; it does not check whether that network is
     * actually connected.
     */
    public static boolean isConnectionAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        return activeNetwork != null;
    }

    /**
     * Returns the same active network information, which is null when there is none; unlike the
     * others, this is an instance method.
     */
    public NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    /**
     * An empty station name hides the text view instead of showing blank text; a null name throws
     * at isEmpty.
     */
    public static Dialog customProgressDialog(Context context, String stationName) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_progressbar);
        // Full width and a transparent window background, so only the layout's own content is
        // visible.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        if (stationName.isEmpty())
            dialog.findViewById(R.id.txt_CustomProgress).setVisibility(View.GONE);
        else
            ((TextView) dialog.findViewById(R.id.txt_CustomProgress)).setText(stationName);
        return dialog;
    }

    /**
     * Cannot be dismissed with back. Yes calls retry and No calls close, and null callbacks are
     * allowed. AlertDialog closes itself after either button.
     */
    public static Dialog alertTryAgain(final Context context, String message, final Callbacks callbacks) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle("Alert");
        builder.setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (callbacks != null)
                            callbacks.retry();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (callbacks != null)
                            callbacks.close();
                    }
                });
        builder.setCancelable(false);
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }

    /**
     * OK calls ok before dismissing, and the dialog cannot be cancelled by back.
     */
    public static Dialog alertOK(final Context context, String message, final Callbacks callbacks) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle("Alert");
        builder.setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (callbacks != null)
                            callbacks.ok();
                        dialog.dismiss();
                    }
                });
        builder.setCancelable(false);
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }

    /**
     * alertTryAgain uses retry and close, while alertOK uses only ok, so implementers may leave
     * the unused ones empty.
     */
    public interface Callbacks {
        void retry();

        void ok();

        void close();
    }
}
