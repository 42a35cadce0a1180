/*
 * onPreExecute shows a non-cancelable loading dialog with the station name. doInBackground blocks
 * in prepare until the stream is ready and then starts playback. onPostExecute closes the dialog
 * and either passes the running player on or shows an OK alert. From then on the listener owns the
 * player; on failure, the player is released here instead.
 */
package utils.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;

import library.custom.exo_player.Utils;

/**
 * Prepares and starts a MediaPlayer on a station's stream off the main thread, showing the
 * station's name while it loads, and hands the playing player to the listener.
 */
public class Async_Task_LoadPlayer_Ayyappan extends AsyncTask<String, Void, MediaPlayer> {

	Context context;
	String stationName;
	Dialog progressDialog;
	PlayerLoadedListener playerLoadedListener;

	public interface PlayerLoadedListener {
		void playerLoadedSuccessfully(MediaPlayer mediaPlayer);
	}

	public Async_Task_LoadPlayer_Ayyappan(Context context, String stationName) {
		this.context = context;
		this.stationName = stationName;
	}

	public void setPlayerLoadedListener(PlayerLoadedListener listener) {
		playerLoadedListener = listener;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = Utils.customProgressDialog(context, stationName);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	protected MediaPlayer doInBackground(String... params) {
		MediaPlayer mediaPlayer = new MediaPlayer();
		try {
			// The stream type has to be set before prepare for it to take effect.
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDataSource(params[0]);
			// prepare blocks until enough of the stream is buffered, which is why this runs off
			// the main thread; a bad link or a network error throws and falls through to the
			// catch.
			mediaPlayer.prepare();
			mediaPlayer.start();
			return mediaPlayer;
		} catch (Exception e) {
			e.printStackTrace();
			mediaPlayer.release();
			return null;
		}
	}

	@Override
	protected void onPostExecute(MediaPlayer mediaPlayer) {
		// This task has no silent mode, so the dialog always exists by this point.
		progressDialog.dismiss();
		// Failure shows a fixed message and offers no retry.
		if (mediaPlayer == null)
			Utils.alertOK(context, "Oops, please try later!", null);
		else if (playerLoadedListener != null)
			playerLoadedListener.playerLoadedSuccessfully(mediaPlayer);
	}
}
