/*
 * Stand-in for the ExoPlayer 2 library, which no registry serves at the API that
 * library.custom.exo_player.CustomPlayer calls. Only the members CustomPlayer calls are here;
 * this class does the playing by handing on to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * prepare reports BUFFERING, then READY with playWhenReady false once the stream is prepared;
 * setPlayWhenReady starts or pauses and reports READY again; the end of the stream reports ENDED
 * and a failure calls onPlayerError. Reports are posted to the main thread, so listeners added
 * right after prepare get them all.
 */
public class SimpleExoPlayer {

    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Reports always go to the main thread, whereas ExoPlayer delivers them on the thread it was
     * created on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady, prepared, released;

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(ExtractorMediaSource mediaSource) {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (playWhenReady)
                    mediaPlayer.start();
                report(Player.STATE_READY);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                report(Player.STATE_ENDED);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Unlike ExoPlayer, a failure reports no move to STATE_IDLE.
                error(new ExoPlaybackException("MediaPlayer error " + what + ", " + extra));
                return true;
            }
        });
        report(Player.STATE_BUFFERING);
        try {
            mediaPlayer.setDataSource(context, mediaSource.uri,
                    Collections.singletonMap("User-Agent", mediaSource.userAgent));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            error(new ExoPlaybackException(String.valueOf(e)));
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (prepared && !released) {
            if (playWhenReady)
                mediaPlayer.start();
            else
                mediaPlayer.pause();
            report(Player.STATE_READY);
        }
    }

    public long getDuration() {
        // An unknown duration comes back as MediaPlayer's -1, not ExoPlayer's C.TIME_UNSET.
        return mediaPlayer.getDuration();
    }

    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public void seekTo(long positionMs) {
        // Narrowed to int, unlike ExoPlayer's long positions, so values past about 24.8 days of
        // milliseconds wrap.
        mediaPlayer.seekTo((int) positionMs);
    }

    public void release() {
        released = true;
        listeners.clear();
        mediaPlayer.release();
    }

    private void report(final int playbackState) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener listener : new ArrayList<>(listeners)) {
                    listener.onPlayerStateChanged(playWhenReady, playbackState);
                }
            }
        });
    }

    private void error(final ExoPlaybackException e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener listener : new ArrayList<>(listeners)) {
                    listener.onPlayerError(e);
                }
            }
        });
    }
}
