/*
 * Frees the shared Utils media player once a clip finishes, so Utils can start another.
 */
package com.selbetix.fingpayupicashwithdrawal.utils;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    @Override
    public final void onCompletion(MediaPlayer mPlayer) {
        Utils.releasePlayer();
    }
}
