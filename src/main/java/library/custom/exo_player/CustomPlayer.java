/*
 * Wraps ExoPlayer to stream a URL chosen by list position, in two steps. prepare builds a new
 * player and shows a loading dialog. When that player first becomes ready while paused, it becomes
 * exoPlayer and readyToPlay fires. The caller then calls play, which releases the player started
 * earlier and starts the new one. The clicked fields describe the latest request, and the running
 * fields describe the last one that became ready; error alerts retry from one set or the other.
 * Callbacks must be set before prepare, because the listeners call them without null checks.
 */
package library.custom.exo_player;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class CustomPlayer {

    private Context context;

    /**
     * exoPlayer is the newest player that became ready; runningExoPlayer is the one play last
     * started, which the next play releases.
     */
    private SimpleExoPlayer exoPlayer;
    private SimpleExoPlayer runningExoPlayer;
    /**
     * isPreparingPlayerOpen stays true from prepare until the new player becomes ready or fails,
     * or until its loading dialog is cancelled. onPlayerError uses it to tell a failing candidate
     * from the running stream.
     */
    private boolean isPlaying, isPaused, isStopped, isPreparingPlayerOpen;

    /**
     * Position, URL and name from the latest prepare call; they are copied into the running fields
     * only when that player becomes ready.
     */
    private int clickedPosition = 0;
    private int runningPosition = 0;
    private String streamingUrl = "";
    private String streamingStationName = "";
    private String runningUrl = "";
    private String runningStationName = "";

    private Dialog dialogLoading;
    /**
     * At most one alert is kept; each new alert dismisses the previous one first.
     */
    Dialog alertDialog;

    private String TAG = "CUSTOM_PLAYER-:-";

    private CustomPlayerCallbacks customPlayerCallbacks;

    /**
     * Every callback receives a list position taken from the clicked or the running fields,
     * depending on the event.
     */
    public interface CustomPlayerCallbacks {
        void readyToPlay(int currentPosition);

        void completed(int currentPosition);

        void error(int errorPosition);

        void buffering();

        void bufferingFinished();

        void notificationConfig(int currentPosition);
    }

    public CustomPlayer(Context context) {
        this.context = context;
    }

    public void setCustomPlayerCallbacks(CustomPlayerCallbacks customPlayerCallbacks) {
        this.customPlayerCallbacks = customPlayerCallbacks;
    }

    /**
     * Offline, it shows a retry alert for this same request and reports notificationConfig at
     * once. Online, each call builds a fresh player. That player is prepared without
     * playWhenReady, so it stops at READY in a paused state until play is called.
     */
    public void prepare(final int position, String url, String stationName) {
        clickedPosition = position;
        streamingUrl = url;
        streamingStationName = stationName;
        if (alertDialog != null)
            alertDialog.dismiss();
        if (Utils.isConnectionAvailable(context)) {
            isPaused = false;
            isStopped = false;
            DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(defaultBandwidthMeter);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                    Util.getUserAgent(context, "mediaPlayerSample"), bandwidthMeter);
            // The source is built from whatever streamingUrl holds, not only MP3 links; the
            // extractors pick the format.
            Uri mp3Uri = Uri.parse(streamingUrl);
            ExtractorMediaSource audioSource = new ExtractorMediaSource(mp3Uri, dataSourceFactory,
                    extractorsFactory, null, null);
            isPreparingPlayerOpen = true;
            // The candidate stays in this local variable, and exoPlayer is left alone until the
            // candidate reports ready.
            final SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
            player.prepare(audioSource);
            player.addListener(new Player.EventListener() {

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // READY with playWhenReady false and not paused marks a freshly prepared
                    // candidate. After pause(), the same player reports READY with playWhenReady
                    // false, but isPaused is true, so it falls through to the bufferingFinished
                    // branch instead.
                    if ((playbackState == Player.STATE_READY && !player.getPlayWhenReady()) && !isPaused) {
                        Log.i(TAG, "READY TO PLAY");
                        isPreparingPlayerOpen = false;
                        runningPosition = clickedPosition;
                        runningUrl = streamingUrl;
                        runningStationName = streamingStationName;
                        exoPlayer = player;
                        customPlayerCallbacks.readyToPlay(clickedPosition);
                    } else if (playbackState == Player.STATE_ENDED) {
                        Log.i(TAG, "TRACK COMPLETED");
                        isPlaying = false;
                        customPlayerCallbacks.completed(runningPosition);
                    } else if (playbackState == Player.STATE_BUFFERING) {
                        Log.i(TAG, "TRACK BUFFERING");
                        customPlayerCallbacks.buffering();
                    } else if (playbackState == Player.STATE_READY) {
                        Log.i(TAG, "TRACK READY");
                        customPlayerCallbacks.bufferingFinished();
                    }
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onPlayerError(ExoPlaybackException e) {
                    Log.i(TAG, "ERROR OCCURRED");
                    dialogDismiss();
                    customPlayerCallbacks.bufferingFinished();

                    // With a connection present, the fault is taken to be the stream itself, so
                    // the alert is a plain OK with no retry.
                    if (Utils.isConnectionAvailable(context)) {
                        Log.i(TAG, "ERROR : May be url");
                        if (alertDialog != null)
                            alertDialog.dismiss();
                        alertDialog = Utils.alertOK(context, "Oops, please try later!", null);
                    } else {
                        Log.i(TAG, "ERROR : No Network");
                        // networkAlert(false) retries the clicked request; networkAlert(true)
                        // reopens the running stream.
                        if (isPreparingPlayerOpen) {
                            networkAlert(false);
                        } else {
                            isPlaying = false;
                            networkAlert(true);
                        }
                    }

                    // A failed new player is released, and the running state is left untouched.
                    // Only a failure of the running player clears isPlaying and reports error().
                    if (isPreparingPlayerOpen) {
                        isPreparingPlayerOpen = false;
                        player.release();
                    } else {
                        isPlaying = false;
                        customPlayerCallbacks.error(runningPosition);
                    }
                    // The notification is refreshed with the running position in both cases, so it
                    // keeps describing the stream that was last confirmed.
                    customPlayerCallbacks.notificationConfig(runningPosition);
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }
            });
            // The loading dialog shows the station name. Back cancels it and releases the
            // candidate, but a touch outside does not.
            dialogLoading = Utils.customProgressDialog(context, streamingStationName);
            dialogLoading.setCancelable(true);
            dialogLoading.setCanceledOnTouchOutside(false);
            dialogLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Log.i(TAG, "<-- CANCELED CLICKED -->");
                    player.release();
                    isPreparingPlayerOpen = false;
                    customPlayerCallbacks.bufferingFinished();
                }
            });
            dialogLoading.show();
        } else {
            networkAlert(false);
            customPlayerCallbacks.notificationConfig(clickedPosition);
        }
    }

    /**
     * Meant to follow readyToPlay, because exoPlayer must be non-null here. The player started
     * earlier, if any, is released before the new one becomes the running player.
     */
    public void play() {
        dialogDismiss();
        if (runningExoPlayer == null) {
            runningExoPlayer = exoPlayer;
        } else {
            runningExoPlayer.release();
            runningExoPlayer = exoPlayer;
        }
        exoPlayer.setPlayWhenReady(true);

        isPlaying = true;
        isPaused = false;
        isStopped = false;
    }

    /**
     * Does nothing before any player became ready or after stop.
     */
    public void resume() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);

            isPlaying = true;
            isPaused = false;
            isStopped = false;
        }
    }

    public void pause() {
        if (exoPlayer != null) {
            isPlaying = false;
            isPaused = true;
            isStopped = false;
            // isPaused is set before playWhenReady is cleared. This change fires
            // onPlayerStateChanged with READY and playWhenReady false, and the flag keeps that
            // event from being taken for a new candidate and firing readyToPlay again.
            exoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Releases both players. The flags change only when exoPlayer existed, so calling stop on an
     * unprepared instance leaves isStopped false.
     */
    public void stop() {
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;

            isPlaying = false;
            isPaused = false;
            isStopped = true;
        }

        if (runningExoPlayer != null) {
            runningExoPlayer.release();
            runningExoPlayer = null;
        }
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isPause() {
        return isPaused;
    }

    public boolean isStopped() {
        return isStopped;
    }

    private void dialogDismiss() {
        if (dialogLoading != null)
            dialogLoading.dismiss();
    }

    public SimpleExoPlayer getPlayer() {
        return exoPlayer;
    }

    /**
     * True once a player has become ready and until stop clears it.
     */
    public boolean getPlayerStatus() {
        return exoPlayer != null;
    }

    /**
     * This and the two methods after it dereference exoPlayer directly, so they throw
     * NullPointerException before the first ready event or after stop. ExoPlayer reports its times
     * in milliseconds.
     */
    public double getPlayerDuration() {
        return exoPlayer.getDuration();
    }

    public double getPlayerCurrentPosition() {
        return exoPlayer.getCurrentPosition();
    }

    public void setPlayerSeekTo(int seekTo) {
        exoPlayer.seekTo(seekTo);
    }

    /**
     * Yes prepares again from the running fields or the clicked fields, chosen by the flag; ok and
     * close do nothing.
     */
    private void networkAlert(final boolean needRetryForRunningPlayer) {
        if (alertDialog != null)
            alertDialog.dismiss();
        alertDialog = Utils.alertTryAgain(context, "Oops! please check your internet connection. Do you want to try again?",
                new Utils.Callbacks() {
                    @Override
                    public void retry() {
                        if (needRetryForRunningPlayer) {
                            prepare(runningPosition, runningUrl, runningStationName);
                        } else {
                            prepare(clickedPosition, streamingUrl, streamingStationName);
                        }
                    }

                    @Override
                    public void ok() {

                    }

                    @Override
                    public void close() {

                    }
                });
    }
}
