/*
 * Syncs one show's events with the server as an Android service: it first pages events down from
 * the server into the local store, then uploads locally pending events in batches, and finally
 * clears the show's syncing flag. The phases are chained through subscribe callbacks: callService,
 * syncFromServer, handlerFromServerResponse (repeated while a full page arrives), syncToServer,
 * handlerToResponse (repeated while a full batch is sent), and then notifyToReceiver. The Show's
 * synchronizing and lastSync fields are state shared with later starts and guard against
 * overlapping runs. Start and end are posted on EventBus as SyncShow, and each stored page as
 * SyncTicketEvent.
 */
package com.seltenia.check.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.seltenia.check.MainActivity
import com.seltenia.check.R
import com.seltenia.check.model.Attendee
import com.seltenia.check.model.EventAccess
import com.seltenia.check.model.EventAccess_
import com.seltenia.check.model.LastEvaluatedKey
import com.seltenia.check.model.ReadEventsResponse
import com.seltenia.check.model.ReadEventsRequest
import com.seltenia.check.model.Show
import com.seltenia.check.model.SyncServerResponse
import com.seltenia.check.model.WriteEventsRequest
import com.seltenia.check.util.BoxSource
import com.seltenia.check.util.Logger
import com.seltenia.check.util.ShowAlreadySyncing
import com.seltenia.check.util.minutesToMillis
import org.greenrobot.eventbus.EventBus

class SyncShowService: ApiService(), Logger {

    /**
     * Serves as both the page-size threshold for reads and the batch size for uploads; a read or
     * batch of exactly MAX is taken to mean more may follow.
     */
    val MAX: Long = 100
    /**
     * Used only in a log line, and it goes up once for each non-empty page read.
     */
    var pageNumber = 1

    override fun callService(intent: Intent, startId: Int?) {

        // Manejo de ServiceForeground para Android 8+
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            this.createNotificationChannel(this)
            val notification = this.createNotification(this)
            // On Android 8+ the channel is created first, because the notification refers to it by
            // the id "sync_show_service_channel".
            startForeground(1234, notification)
        }

        // A missing extra gives 0, and if Show.get returns null nothing runs and no SyncShow is
        // posted.
        val showId = intent.getLongExtra("showId", 0)
        val show = Show.get(showId)
        show?.let {
            try {
                info { "Show status ${it.synchronizing}" }
                // Another start only proceeds when no sync is running, or when the flag is over 5
                // minutes old and is treated as abandoned. The flag is saved before the sync
                // begins so later starts see it, with lastSync set to the time it was set (each
                // page read moves it on).
                if (!it.synchronizing || it.timeSinceLastSyncGT(5.minutesToMillis())) {
                    it.synchronizing = true
                    it.lastSync = System.currentTimeMillis()
                    it.save()
                    // hasError false marks this post as the start of a run, so listeners can see
                    // that syncing has begun.
                    EventBus.getDefault().post(
                        SyncShow(it.id, it.synchronizing, it.lastSync, false)
                    )

                    info { "Sync show $showId start callService ID: $startId" }
                    syncFromServer(it, startId)
                } else {
                    info { "Show status ShowAlreadySyncing" }
                    // It is thrown only to reach the catch below, which just prints it, so a
                    // rejected start posts nothing.
                    throw ShowAlreadySyncing()
                }
            } catch (e: ShowAlreadySyncing) {
                e.printStackTrace()
            }
        }
    }

    private fun syncFromServer(show: Show, startId: Int?) {
        info { "Sync id:$startId show ${show.id} with token ${show.token} and lastUpdate: ${show.lastSortId}" }

        apiCall {
            // With no stored lastSortId the read carries no key and starts from the beginning;
            // otherwise it resumes after the last stored page.
            var lastEvaluatedKey = show.lastSortId?.let { LastEvaluatedKey(show.id, it) }
            eventsApi.readEvents(ReadEventsRequest(show.id, show.token, lastEvaluatedKey))
                .subscribe(
                    { handlerFromServerResponse(show, it, startId) },
                    {
                        it.printStackTrace()
                        // A failed read ends the run with an error and skips the upload phase.
                        notifyToReceiver(show, true)
                    }
                )
        }
    }

    private fun syncToServer(show: Show) {

        val ticketsToSync = EventAccess.pendingEventsToSync(show, MAX)
        // Example: 100 pending gives false, so another batch follows; 40 pending gives true, so
        // this is the last batch.
        val finishToSync = MAX > ticketsToSync.size
        info { "Sync show ticketsToSync  ${ticketsToSync.size} " }

        if (ticketsToSync.isNotEmpty()) {
            apiCall {
                eventsApi.writeEvents(WriteEventsRequest(ticketsToSync, show.token, show.id))
                    .subscribe(
                        { handlerToResponse(show, it, ticketsToSync.map { it.localId!! }.toTypedArray(), !finishToSync) },
                        {
                            it.printStackTrace()
                            notifyToReceiver(show, true)
                        }
                    )
            }
        } else {
            // With nothing pending, the run ends without error.
            notifyToReceiver(show, false)
        }
    }

    internal fun handlerFromServerResponse(show: Show, response: ReadEventsResponse, startId: Int?) {
        val events = response.events

        // Example: now 10000 and response.date 9400 give an offset of 600. It is set for every
        // response and is saved in both branches.
        show.serverOffset = System.currentTimeMillis() - response.date

        if (events.isNotEmpty()) {
            val ticket = events.maxBy { it.date!! }

            show.let {
                // The new cursor is saved inside the transaction below, so it is stored together
                // with this page's events.
                it.lastSortId =  response.LastEvaluatedKey
                it.lastSync =  System.currentTimeMillis()
            }
            BoxSource.boxStore.runInTx {
                val attendees = arrayListOf<Attendee>()
                EventAccess().box().put(
                    events.map {
                        // createOrUpdate adds attendees to the shared list, which is written after
                        // the events; null results are dropped by mapNotNull.
                        it.createOrUpdate(false, attendees)
                    }.mapNotNull { it }
                )
                Attendee().box().put(attendees)
                show.save()
            }
            info { "Update id: $startId sortId en la corrida: $pageNumber y ultimo id ${ticket.ticketId}" }
            info { "TICKETSSSS  ${events.map{ it.ticketId }.joinToString(",")}" }
            EventBus.getDefault().post(SyncTicketEvent(show.id))
            pageNumber++
        } else {
            show.save()
        }

        // Example: a page of 100 events fetches the next page, and a page of 99 moves on to
        // uploading.
        if (MAX <= events.size) {
            syncFromServer(show, startId)
        } else {
            syncToServer(show)
        }
    }

    /**
     * morePending true means another batch may be pending, so sending repeats. False ends the sync.
     */
    internal fun handlerToResponse(show: Show, response: SyncServerResponse, eventIds: Array<String>, morePending: Boolean) {
        val tickets = EventAccess().box()
            .query(EventAccess_.localId.oneOf(eventIds))
            .build().use {
                it.find()
            }

        // The fetched events have pendingSync cleared and lastUpSync stamped, then the next line
        // stores them all in one put.
        tickets.forEach { ticket ->
            ticket.apply {
                this.pendingSync = false
                this.lastUpSync = System.currentTimeMillis()
            }
        }
        EventAccess().box().put(tickets)

        info { "Sync show ticketsToSync  Success  " }

        if (morePending) {
            syncToServer(show)
        } else {
            notifyToReceiver(show, false)
        }
    }

    internal fun notifyToReceiver(show: Show, hasError: Boolean) {
        // Guardado de show
        val lastSync = System.currentTimeMillis()
        show.let {
            it.synchronizing = false
            // It is true only when no pending event remains, so a failed or partial upload leaves
            // it false.
            it.isSynchronized = !it.hasPendingEventToSync()
            it.lastSync = lastSync
        }
        show.save()
        info { "Sync show: ${show.id} synchronizing=false " }

        // The post carries hasError, so listeners can tell a failed run from a finished one.
        EventBus.getDefault().post(
            SyncShow(show.id, false, lastSync, hasError)
        )
    }


    fun createNotificationChannel(context: Context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "sync_show_service_channel",
                "Sync Show Service Channel",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.description = "Channel for Sync Show Service"
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun createNotification(context: Context): Notification {
        val notificationIntent = Intent(context, MainActivity::class.java)
        // The stack is built from MainActivity's parent chain. FLAG_IMMUTABLE is required for
        // PendingIntents on Android 12 and above.
        val pendingIntent = TaskStackBuilder.create(context)
            .addNextIntentWithParentStack(notificationIntent)
            .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        return NotificationCompat.Builder(context, "sync_show_service_channel")
            .setContentTitle("Sincronización en progreso")
            .setContentText("La aplicación está sincronizando datos en segundo plano.")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()
    }

}
