/*
 * Records each gate scan as an ObjectBox row, creates one when an attendee is consumed, and later
 * selects pending rows for upload. consume builds a USED access with pendingSync set to true and
 * stores it together with the attendee in one async transaction. pendingEventsToSync then queries
 * a show's USED, pending rows, and toData turns each into an EventAccessData.
 */
package com.seltenia.check.model

import com.seltenia.check.CrowderCheckApplication
import com.seltenia.check.util.BoxSource
import com.seltenia.check.util.isoFormat
import com.seltenia.check.util.secondsToMillis
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Index
import io.objectbox.annotation.NameInDb
import java.util.Date

@Entity
open class EventAccess() : BoxObject<EventAccess> {
        /**
         * Zero marks an unsaved object; ObjectBox assigns the key when the row is first put.
         */
        @Id var persistentId: Long = 0
        var remoteId: String? = null
        @Index var localId: String? = null
        var type: String? = null
        var code: String? = null
        var ticketUUID: String? = null
        var rateName: String? = null
        var faceSource: String? = null
        var sectorName: String? = null
        var shopOrderId: String? = null
        var shopTicketId: String? = null
        var section: String? = null

        /**
         * Stored under the column ticket_id, not the property name.
         */
        @NameInDb("ticket_id")
        @Index var ticketId: Long? = null
        @Index var date: Long? = null
        /**
         * Null counts as never uploaded in the sync query.
         */
        @Index var lastUpSync: Long? = null
        var localDate: String? = null
        @Index var showId: Long? = null
        var sector: String? = null
        var sortId: String? = null
        var gate: String? = null
        var deviceId: String? = null
        var pendingSync: Boolean? = null

        var firstName: String? = null
        var lastName: String? = null
        var fullName: String? = null
        var documentType: String? = null
        var documentNumber: String? = null
        var seatRow: String? = null
        var seatColumn: String? = null
        var user: String? = null
        var alias: String? = null
        var value: Int? = 0

    override fun entityClass(): Class<EventAccess> {
        return javaClass
    }

    /**
     * The id argument becomes localId; remoteId is left null.
     */
    constructor( id: String?, showId: Long?, type: String ) : this() {
        localId = id
        this.showId = showId
        this.type = type
    }

    companion object {
        /**
         * Returns before the background transaction has stored the record and the updated
         * attendee.
         */
        fun consume(attendee: Attendee, deviceId: String): EventAccess {
            // Local id: device id, current time and a random number concatenated as text
            val eventAccess = EventAccess(
                "${deviceId}${System.currentTimeMillis()}${(Math.random() * 99999999).toInt()}",
                attendee.showId?.toLong(),
                EventType.USED.toString()
            ).apply {
                this.code = attendee.code
                this.pendingSync = true
                // One moment is kept twice: as ISO text in localDate and as epoch millis in date.
                this.localDate = isoFormat(Date())
                this.date = System.currentTimeMillis()
                this.sector = attendee.sectorId
                this.ticketId = attendee.ticketId?.toLong()
                this.value = EventType.USED.value
                // gate takes the deviceId argument, while deviceId takes the application's local
                // id, so the two can differ.
                this.gate = deviceId
                this.deviceId = CrowderCheckApplication.localDeviceId
            }

            // Both saves and the registration share one transaction, so they are stored together
            // or not at all.
            BoxSource.boxStore.runInTxAsync({
                eventAccess.save()
                attendee.registerNewEvent(eventAccess)
                attendee.save()
            }, { _, _ -> })

            return eventAccess
        }

        /**
         * Returns at most max rows, starting from the first match; use closes the query after
         * find. A row uploaded in the last 10 s is held back.
         */
        fun pendingEventsToSync(show: Show, max: Long): List<EventAccessData> {
            // Example: at a current time of 1,000,000 ms the bound is 990,001, so rows with
            // lastUpSync up to 990,000 pass, and a row exactly 10 s old is included. show.id must
            // not be null.
            return EventAccess()
                .box()
                .query(
                    EventAccess_.showId.equal(show.id!!)
                        .and(EventAccess_.type.equal(EventType.USED.toString()))
                        .and(EventAccess_.pendingSync.equal(true))
                        .and(
                            EventAccess_.lastUpSync.less(
                                1 + System.currentTimeMillis() - secondsToMillis(10)
                            ).or(EventAccess_.lastUpSync.isNull)
                        )
                )
                .build().use { query -> query.find(0, max) }
                .map { it.toData() }
        }


    }

    /**
     * type must hold an EventType name, or the null check or valueOf throws. Only code, gate,
     * ticketUUID and user reach information, and its other fields are null.
     */
    fun toData(): EventAccessData {
        return EventAccessData(
            id = remoteId,
            localId = localId,
            type = EventType.valueOf(type!!),
            ticketId = ticketId,
            date = date,
            localDate = localDate,
            sortId = sortId,
            showId = showId,
            information = AccessInfoData(
                code = this.code,
                gate = this.gate, sector = null, rate = null, seat = null, section = null, uuid = this.ticketUUID, user = this.user, holder = null
            ),
            code = this.code
        )
    }

}
