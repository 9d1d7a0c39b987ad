/*
 * Maps one received access event onto a local EventAccess record keyed by localId. createOrUpdate
 * looks for an existing record first; if there is none, it builds one from the top-level fields
 * and the nested information data, then passes it with the caller's attendee list to
 * Attendee.registerNewEvent. Every field is a nullable var, so nested reads use safe calls, and a
 * missing part leaves the matching EventAccess field null.
 */
package com.seltenia.check.model

data class EventAccessData(var id: String?, var localId: String?, var type: EventType?, var ticketId: Long?, var date: Long?, var sortId: String?,
                           var localDate: String?, var showId: Long?, var information: AccessInfoData?, var code: String?, var user: String? = null,
                           var alias: String? = null, var deviceId: String? = null) {

    // Stores a new access when none exists for localId; an existing one is returned only when it is marked as sent.
    fun createOrUpdate(markAsSent: Boolean = false, attendees: MutableList<Attendee>): EventAccess? {
        val box = EventAccess().box()
        // The built query is closed by use once findFirst returns; a null localId is passed to
        // equal as it is.
        val access = box.query(EventAccess_.localId.equal(this.localId)).build().use { it.findFirst() }
        if (access == null) {
            val eventAccess = EventAccess(this.localId, this.showId, this.type.toString())
            eventAccess.remoteId = this.id
            eventAccess.value = this.type?.value
            eventAccess.ticketId = this.ticketId
            eventAccess.sortId = this.sortId
            eventAccess.date = this.date
            // The top-level code wins; information.code is used only when code is null.
            eventAccess.code = this.code ?: this.information?.code
            eventAccess.gate = this.information?.gate
            eventAccess.sector = this.information?.sector?.id
            eventAccess.sectorName = this.information?.sector?.name
            eventAccess.rateName = this.information?.rate?.name
            eventAccess.seatColumn = this.information?.seat?.column
            eventAccess.seatRow = this.information?.seat?.row
            eventAccess.section = this.information?.section?.name
            eventAccess.ticketUUID = this.information?.uuid
            eventAccess.firstName = this.information?.holder?.firstName
            eventAccess.lastName = this.information?.holder?.lastName
            // Missing names become empty strings, so firstName "A" with no lastName gives "A " and
            // both missing gives " ".
            eventAccess.fullName = (eventAccess.firstName ?: "") + " " + (eventAccess.lastName ?: "")
            eventAccess.documentNumber = this.information?.holder?.documentNumber
            eventAccess.documentType = this.information?.holder?.documentType
            eventAccess.faceSource = this.information?.holder?.faceSource
            eventAccess.shopTicketId = this.information?.shopData?.externalId?.toString()
            eventAccess.shopOrderId = this.information?.shopData?.externalOrderId?.toString()
            eventAccess.alias = this.alias
            eventAccess.user = this.user
            eventAccess.deviceId = this.deviceId
            eventAccess.pendingSync = false

            Attendee.registerNewEvent(eventAccess, attendees)
            return eventAccess
        }

        // An existing record with markAsSent false falls through to null, so callers cannot tell
        // it from "nothing to do".
        if (markAsSent) {
            access.pendingSync = false
            return access
        }
        return null
    }
}
