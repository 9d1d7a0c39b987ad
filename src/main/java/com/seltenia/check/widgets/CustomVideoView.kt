/*
 * Extends VideoView with a single call that loads a local file and starts it looping.
 */
package com.seltenia.check.widgets

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.VideoView
import java.io.File

/**
 * A VideoView for the video walls, which play one downloaded file over and over.
 */
class CustomVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoView(context, attrs, defStyleAttr) {

    /**
     * Replaces whatever was playing; the file loops from the moment it is prepared.
     */
    fun playVideo(videoFile: File) {
        setVideoURI(Uri.fromFile(videoFile))
        // Looping can only be set on the MediaPlayer passed to the prepared listener, so it is set
        // there and not before start.
        setOnPreparedListener { it.isLooping = true }
        start()
    }
}
