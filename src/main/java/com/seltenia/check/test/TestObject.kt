/*
 * A mutable record of ticket, seat, sync and user fields, tied to the BoxObject contract by
 * reporting its own runtime class.
 */
package com.seltenia.check.test

import com.seltenia.check.model.BoxObject

open class TestObject: BoxObject<TestObject> {
    override fun entityClass(): Class<TestObject> {
         // Uses the runtime class, so an open subclass reports itself rather than TestObject.
         return this.javaClass
    }

    var id: Long = 0
    var localId: String? = null
    var remoteId: String? = null
    var type: String? =null
    var ticketId: Long? = null
    var date: Long? = null
    var sortId: String? = null
    var localDate: String? = null
    /**
     * Unlike the other nullable fields, which start as null, value starts at 0.
     */
    var value: Int? = 0
    var showId: Long? = null
    var code: String? = null
    var sector: String? = null
    var sectorName: String? = null
    var gate: String? = null
    var pendingSync: Boolean? = null
    var lastUpSync: Long? = null
    var section: String? = null
    var seatRow: String? = null
    var seatColumn: String? = null
    var rateName: String? = null
    var ticketUUID: String? = null
    var user: String? = null
}
