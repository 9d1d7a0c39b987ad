/*
 * Launches SyncShowService for one given show, or for each show returned by Show().all(), passing
 * the show id as the "showId" extra. startSync serializes the work and hands each show to
 * syncShow, which chooses the service start call by API level.
 */
package com.seltenia.check.service

import android.content.Context
import android.content.Intent
import android.os.Build
import com.seltenia.check.model.Show
import com.seltenia.check.util.Logger

interface SyncShowHandler : Logger {

    fun startSync(context: Context, show: Show? = null, force: Boolean = false) {
        info { "will start sync" }

        // Locking on the handler instance stops concurrent startSync calls on it from interleaving
        // their launches.
        synchronized(this) {
            info { "start onReceive" }
            val currentTime = System.currentTimeMillis()

            if(show == null) {
                // A null element makes the !! throw NullPointerException.
                Show().all().forEach { syncShow(context, currentTime, it!!, force) }
            } else {
                syncShow(context, currentTime, show, force)
            }
        }
    }

    fun syncShow(context: Context, currentTime: Long, show: Show, force: Boolean) {

        info { "startShowService show: ${show.id} synchronizing: ${show.synchronizing}" }

        val serviceIntent = Intent(context, SyncShowService::class.java)
        serviceIntent.putExtra("showId", show.id)
        // From API 26, background starts need startForegroundService, after which the service must
        // call startForeground.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(serviceIntent)
        } else {
            context.startService(serviceIntent)
        }
    }

}
