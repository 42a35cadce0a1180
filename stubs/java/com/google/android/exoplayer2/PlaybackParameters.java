/*
 * Stand-in for the ExoPlayer 2 library, which no registry serves at the API that
 * library.custom.exo_player.CustomPlayer calls. Only the members CustomPlayer calls are here;
 * the player behind them is android.media.MediaPlayer (see SimpleExoPlayer).
 */
package com.google.android.exoplayer2;

/** Playback speed and pitch; the stand-in never changes them, so it carries nothing. */
public final class PlaybackParameters {
}
