/*
 * Stand-in for the ExoPlayer 2 library, which no registry serves at the API that
 * library.custom.exo_player.CustomPlayer calls. Only the members CustomPlayer calls are here;
 * the player behind them is android.media.MediaPlayer (see SimpleExoPlayer).
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

/** MediaPlayer picks the audio track itself, so track selection carries nothing. */
public final class AdaptiveTrackSelection {

    public static final class Factory {

        /**
         * Ignores the bandwidth meter; no adaptive selection happens.
         */
        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
