/*
 * Plays a raw sound resource once on a new MediaPlayer, which releases itself when playback
 * completes.
 */
package com.seltenia.check.util

import android.content.Context
import android.media.MediaPlayer
import androidx.annotation.RawRes

object MediaPlayerHelper {
    fun play(context: Context, @RawRes resource: Int) {
        MediaPlayer.create(context, resource).apply {
            setOnCompletionListener {
                it.release()
            }
            start()
        }
    }
}
