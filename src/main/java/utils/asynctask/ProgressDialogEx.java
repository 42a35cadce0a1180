/*
 * Adds nothing to ProgressDialog; showProgress in Async_Task_Get builds and configures it.
 */
package utils.asynctask;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog the HTTP tasks show while they load.
 */
public class ProgressDialogEx extends ProgressDialog {

	public ProgressDialogEx(Context context) {
		super(context);
	}
}
