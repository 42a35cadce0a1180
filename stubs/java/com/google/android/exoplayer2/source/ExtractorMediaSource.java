/*
 * Stand-in for the ExoPlayer 2 library, which no registry serves at the API that
 * library.custom.exo_player.CustomPlayer calls. Only the members CustomPlayer calls are here;
 * the player behind them is android.media.MediaPlayer (see SimpleExoPlayer).
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/** A stream to play: its Uri and the user agent to fetch it with. */
public final class ExtractorMediaSource {

    public final Uri uri;
    public final String userAgent;

    public ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory,
                                DefaultExtractorsFactory extractorsFactory, Handler eventHandler, Object eventListener) {
        // Extractors, handler and listener are ignored; no load errors reach the listener, unlike
        // ExoPlayer.
        this.uri = uri;
        this.userAgent = dataSourceFactory.userAgent;
    }
}
