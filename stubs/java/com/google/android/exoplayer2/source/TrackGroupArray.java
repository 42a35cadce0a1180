/*
 * Stand-in for the ExoPlayer 2 library, which no registry serves at the API that
 * library.custom.exo_player.CustomPlayer calls. Only the members CustomPlayer calls are here;
 * the player behind them is android.media.MediaPlayer (see SimpleExoPlayer).
 */
package com.google.android.exoplayer2.source;

/** Track groups are never reported by the stand-in. */
public final class TrackGroupArray {
}
