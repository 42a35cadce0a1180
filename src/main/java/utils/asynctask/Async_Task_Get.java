/*
 * doInBackground returns either the response body or one of three marker strings:
 * http_Network_problem, http_timeout or http_failed. onPostExecute sorts the result by whether it
 * passes isValidJSON, and everything else ends in the try-again alert unless the task is silent.
 * getInto, showProgress and alertTryAgain are package-level helpers shared with
 * Async_Task_Download, so both tasks use the same connection settings, dialog and retry alert.
 */
package utils.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import in.cyrilin.R;
import utils.common_functions.Common_Functions;
import utils.common_functions.Common_Http_Fuctions;

/**
 * GETs a URL off the main thread and hands a valid JSON body to the listener. The listener may be
 * set after execute, since it is read only when the body arrives. Unless silent, a progress
 * dialog shows while loading and a failure offers to try again.
 */
public class Async_Task_Get extends AsyncTask<String, Void, String> {

	Context context;
	Common_Functions com;
	/**
	 * url is kept from doInBackground so that a retry requests the same address.
	 */
	String hittingType, url;
	boolean silent;
	ProgressDialogEx progressDialog;
	GetDataDownloadListener getDataDownloadListener;

	public interface GetDataDownloadListener {
		void dataDownloadedSuccessfully(String data);
	}

	public Async_Task_Get(Context context, String hittingType, boolean silent) {
		this.context = context;
		this.hittingType = hittingType;
		this.silent = silent;
		com = new Common_Functions(context);
	}

	public void setGetDataDownloadListener(GetDataDownloadListener listener) {
		getDataDownloadListener = listener;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = showProgress(context, silent);
	}

	@Override
	protected String doInBackground(String... params) {
		url = params[0];
		if (!com.isNetworkAvailable())
			return "http_Network_problem";
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			getInto(url, body);
			// The body is decoded as UTF-8, whatever charset the server declares.
			return body.toString("UTF-8");
		} catch (SocketTimeoutException e) {
			return "http_timeout";
		} catch (Exception e) {
			e.printStackTrace();
			return "http_failed";
		}
	}

	@Override
	protected void onPostExecute(String response) {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		// Every failure path returns one of the markers, and this branch relies on isValidJSON
		// rejecting them so that a failure never reaches the listener.
		if (com.isValidJSON(response)) {
			if (getDataDownloadListener != null)
				getDataDownloadListener.dataDownloadedSuccessfully(response);
		} else if (!silent) {
			// Only the offline marker gets the network message; http_timeout and http_failed both
			// show the general exception message.
			int message = response.equals("http_Network_problem") ? R.string.strAlertMessage_NetProbTryAgain
					: R.string.strAlertMessage_Exception;
			alertTryAgain(context, context.getString(message), new Runnable() {
				@Override
				public void run() {
					// A fresh task is built because an AsyncTask instance can execute only once;
					// it carries the same listener, so the retried body reaches the same caller.
					Async_Task_Get task = new Async_Task_Get(context, hittingType, silent);
					task.setGetDataDownloadListener(getDataDownloadListener);
					task.execute(url);
				}
			});
		}
	}

	// Writes the body of a GET on url into out. A status other than 200 throws.
	static void getInto(String url, OutputStream out) throws IOException {
		// Spaces are the only characters escaped; for example, .../a b.jpg is requested as
		// .../a%20b.jpg.
		HttpURLConnection connection = (HttpURLConnection) new URL(url.replaceAll(" ", "%20")).openConnection();
		// Connect and read share one timeout; if either expires, SocketTimeoutException is thrown,
		// and doInBackground turns it into http_timeout.
		connection.setConnectTimeout(Common_Http_Fuctions.timeout);
		connection.setReadTimeout(Common_Http_Fuctions.timeout);
		try {
			// getResponseCode performs the request; any status other than 200 throws before
			// anything is written into out.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			InputStream in = connection.getInputStream();
			byte[] buffer = new byte[8192];
			int length;
			// Copies the body in 8 KiB chunks until read reports the end of the stream.
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			in.close();
		} finally {
			// disconnect runs on success and on every throw, including a throw from the status
			// check.
			connection.disconnect();
		}
	}

	static ProgressDialogEx showProgress(Context context, boolean silent) {
		// Silent tasks get null, which is why both onPostExecute methods check the dialog for null
		// before dismissing it.
		if (silent)
			return null;
		ProgressDialogEx progressDialog = new ProgressDialogEx(context);
		progressDialog.setMessage(context.getString(R.string.strLoading));
		// Neither back nor a touch outside closes the dialog, so it stays until onPostExecute
		// dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		return progressDialog;
	}

	// Shows the try-again alert: Yes closes it and runs retry, No only closes it.
	static void alertTryAgain(Context context, String message, final Runnable retry) {
		// Only the Yes and No views of the dialog that Common_Async_Utils builds are wired here.
		final Dialog dialog = Common_Async_Utils.showAlertDialogTryAgain(context, message);
		dialog.findViewById(R.id.txt_CustomAlert_Yes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				retry.run();
			}
		});
		dialog.findViewById(R.id.txt_CustomAlert_No).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Because the alert is not cancelable, the user has to choose Yes or No to leave it.
		dialog.setCancelable(false);
		dialog.show();
	}
}
