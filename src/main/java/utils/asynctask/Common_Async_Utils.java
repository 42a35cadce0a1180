/*
 * Builds a custom error dialog from the custom_alert layout, sized from the Activity's display
 * width, and returns it unshown so the caller decides when to call show().
 */
package utils.asynctask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.cyrilin.R;

public class Common_Async_Utils {

	/**
	 * Any exception while setting up the window or views is printed and swallowed, so the caller
	 * always gets a Dialog back, possibly only partly set up.
	 */
	public static Dialog showAlertDialogTryAgain(Context context, String errorMsg) {

		final Dialog dialog = new Dialog(context);

		try {
			// Removing Dialog Title
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			// Setting Dialog Layout
			dialog.setContentView(R.layout.custom_alert);

			// Setting Lay-out for custom-dialog
			dialog.getWindow().setLayout(getWidth(context)-40,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			// This line of code is for setting the transparent-backgroud for the
			// pop-up alerts
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			LinearLayout linearLayout_YesNo = dialog
					.findViewById(R.id.linearLayout_CustomAlert_YesNo);
			LinearLayout linearLayout_OK = dialog
					.findViewById(R.id.linearLayout_CustomAlert_OK);
			TextView txt_heading = dialog
					.findViewById(R.id.txt_CustomAlert_Heading);
			TextView txt_message = dialog
					.findViewById(R.id.txt_CustomAlert_Message);
			TextView txt_ok = dialog.findViewById(R.id.txt_CustomAlert_OK);

			txt_heading.setText(context.getString(R.string.strAlertTitle));
			txt_message.setText(errorMsg);

			linearLayout_YesNo.setVisibility(View.VISIBLE);
			linearLayout_OK.setVisibility(View.GONE);

			txt_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}

	public static int getWidth(Context context) {
		// The cast requires context to be an Activity; any other Context throws
		// ClassCastException, which showAlertDialogTryAgain catches. The size is in pixels.
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();

		Point size = new Point();
		display.getSize(size);
		return size.x;
	}
}
