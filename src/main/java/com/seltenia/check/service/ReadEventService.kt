/*
 * Uploads locally stored read events not yet marked uploaded. It takes the first show's group,
 * sends up to 100 of its events in one request, and on status 200 stores copies flagged uploaded
 * so later calls skip them.
 */
package com.seltenia.check.service

import android.content.Intent
import com.seltenia.check.model.ReadEvent
import com.seltenia.check.model.ReadEventInput
import com.seltenia.check.model.ReadEvent_
import com.seltenia.check.util.Logger

class ReadEventService : ApiService(), Logger {
    override fun callService(intent: Intent, startId: Int?) {
        info { "call service ReadEventService" }
        val box = ReadEvent.box()

        val eventList = box.query(ReadEvent_.uploaded.equal(false)).build().find()
        // Upload at most 100 pending events of a single show per call
        val groupedEvents = eventList.groupBy { it.showToken }
        // Groups keep first-appearance order, so for query results from shows A, B, A only A's two
        // events are sent.
        val groupedFirstShow = groupedEvents.values.firstOrNull()
        val eventsLimit = groupedFirstShow?.take(100)

        eventsLimit?.takeUnless { it.isEmpty() }?.also { events ->
            apiCall {
                info { "ReadEventService send $events" }
                logsApi.writeReadEvents(
                    events.first().showToken!!,
                    events.map { ReadEventInput(it.eventId, it.showId, it.code, it.source, it.gate, it.device, it.timestamp, it.status, it.scanType, it.ticketId) }
                ).subscribe({ response ->
                    if (response.statusCode == 200) {
                        // Any other status or an error leaves the events pending for a later call.
                        events.map { it.copy(uploaded = true) }.also { box.put(it) }
                    }
                }, { info { it.message } })
            }
        }
    }
}
