/*
 * Receives a broadcast with a show id and a force flag, looks up the show and starts its sync
 * through SyncShowHandler's startSync.
 */
package com.seltenia.check.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.seltenia.check.model.Show

open class ServiceBroadcastReceiver : BroadcastReceiver(), SyncShowHandler {

    override fun onReceive(context: Context, intent: Intent) {
        val showId = intent.getLongExtra("showId", 0)
        val force = intent.getBooleanExtra("force", false)
        val show = Show.get(showId)

        startSync(context, show, force)
    }
}
