/*
 * onPreExecute shows the shared progress dialog, doInBackground streams the URL into a file
 * through Async_Task_Get.getInto, and onPostExecute closes the dialog and then either hands the
 * path on or shows the try-again alert. A retry builds a fresh task with the same hitting type,
 * silence, listener and parameters, because an AsyncTask can execute only once.
 */
package utils.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import in.cyrilin.R;
import utils.common_functions.Common_Strings;

/**
 * Downloads a file off the main thread. execute takes the URL, the kind of file ("image") and the
 * name to save it under in Common_Strings.get_Image_Path(). The listener, which may be set after
 * execute, gets the saved file's path. Unless silent, a progress dialog shows while loading and a
 * failure offers to try again.
 */
public class Async_Task_Download extends AsyncTask<String, Void, String> {

	Context context;
	String hittingType;
	boolean silent;
	/**
	 * Kept from doInBackground so that a retry runs again with exactly the same URL, kind and
	 * name.
	 */
	String[] params;
	ProgressDialogEx progressDialog;
	DownloadListener downloadListener;

	public interface DownloadListener {
		void dataDownloadedSuccessfully(String str);
	}

	public Async_Task_Download(Context context, String hittingType, boolean silent) {
		this.context = context;
		this.hittingType = hittingType;
		this.silent = silent;
	}

	public void setDownloadListener(DownloadListener listener) {
		downloadListener = listener;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = Async_Task_Get.showProgress(context, silent);
	}

	@Override
	protected String doInBackground(String... params) {
		this.params = params;
		File folder = new File(Common_Strings.get_Image_Path());
		// params[2] names the file inside the images folder; for example, ayyappan_2.jpg becomes
		// .../Ayyappan/Images/ayyappan_2.jpg.
		File file = new File(folder, params[2]);
		try {
			// The result of mkdirs is ignored; if the folder is missing, opening the stream throws
			// and the catch below handles it.
			folder.mkdirs();
			OutputStream out = new FileOutputStream(file);
			try {
				Async_Task_Get.getInto(params[0], out);
			} finally {
				// Closing in finally releases the file even when the GET throws, so the delete in
				// the catch can remove it.
				out.close();
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			// No half-written file is left, so checkImageExists stays false.
			file.delete();
			// null is the failure signal that onPostExecute checks for.
			return null;
		}
	}

	@Override
	protected void onPostExecute(String path) {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		if (path != null) {
			if (downloadListener != null)
				downloadListener.dataDownloadedSuccessfully(path);
		} else if (!silent) {
			// A silent task that fails calls nothing: neither the listener nor an alert.
			Async_Task_Get.alertTryAgain(context, context.getString(R.string.strAlertMessage_Exception), new Runnable() {
				@Override
				public void run() {
					Async_Task_Download task = new Async_Task_Download(context, hittingType, silent);
					task.setDownloadListener(downloadListener);
					task.execute(params);
				}
			});
		}
	}
}
