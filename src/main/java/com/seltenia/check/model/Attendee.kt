/*
 * Keeps one ticket holder's state as an ObjectBox entity, built up by folding access events into
 * it. The companion registerNewEvent finds the attendee in a caller's working list, then in the
 * store, or else creates one, and applies the event; it never saves, so the caller must persist
 * the result. filterQuery builds the list search from the show, the selected sectors, three-way
 * filters and a text prefix. The two counters, kept within 0..1, drive isValidTicket, isUsed and
 * isValidAccess.
 */
package com.seltenia.check.model

import android.os.Parcel
import android.os.Parcelable
import com.seltenia.check.fragment.access.FilterValue
import com.seltenia.check.fragment.access.FilterState
import com.seltenia.check.util.isoFormat
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Index
import io.objectbox.annotation.Unique
import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder
import java.util.Date

@Entity
open class Attendee() : BoxObject<Attendee>, Parcelable {
    // Datos de evento
    @Index @Unique
    var ticketId: String? = null
    @Index
    var user: String? = null
    var showId: String? = null
    var sectorId: String? = null
    var sectorName: String? = null
    var date: Long? = null
    var localDate: String? = null
    var ticketUUID: String? = null
    var gate: String? = null
    var section: String? = null
    var seatRow: String? = null
    var seatColumn: String? = null
    var rateName: String? = null

    // Datos personales
    var firstName: String? = null
    var lastName: String? = null

    var fullName: String? = null

    // Documento
    var documentNumber: String? = null
    var documentType: String? = null

    // Datos de venta
    var shopTicketId: String? = null
    var shopOrderId: String? = null

    @Index
    var code: String? = null

    var faceSource: String? = null

    @Index
    var alias: String? = null

    var deviceId: String? = null

    /**
     * Running sum of the values of every event type applied, with no bounds, unlike the two
     * counters below.
     */
    var status: Int = 0
    /**
     * Kept to 0 or 1 by registerNewEvent; filterQuery only lists attendees with a value above 0.
     */
    var validCounter: Int = 0
    /**
     * Also kept to 0 or 1; isUsed is true when it is 0, the same value the used filter in
     * filterQuery tests.
     */
    var usedCounter: Int = 0

    constructor(ticketId: String?) : this() {
        this.ticketId = ticketId
    }

    @Id
    var persistentId = 0.toLong()

    override fun entityClass(): Class<Attendee> {
        return Attendee::class.java
    }

    val isUsed: Boolean get() = usedCounter <= 0

    val isValidTicket: Boolean get() = validCounter > 0

    /**
     * Given the 0..1 range, true only when validCounter is 1 and usedCounter is 1.
     */
    val isValidAccess: Boolean get() = isValidTicket && !isUsed

    /**
     * Needs both first and last name, then falls back to user, then to a fixed label; fullName is
     * not used here.
     */
    val name: String get() {
        return if (this.firstName != null && this.lastName != null) {
            "${firstName} ${lastName}"
        } else if (this.user != null) {
            user!!
        } else {
            "Sin Usuario"
        }
    }

    fun getReadableDocumentType(): String {
        return when (documentType) {
            "CL_RUT" -> {"RUT"}
            "AR_DNI" -> {"DNI"}
            "PE_DNI" -> {"DNI"}
            "UY_CI" -> {"CI"}
            "PASSPORT" -> {"Pasaporte"}
            "BRL_CPF" -> {"CPF"}
            "BRL_CNPJ" -> {"CNPJ"}
            "OTHER" -> {"Otro"}
            else -> {"Documento"}
        }
    }

    /**
     * Empty when there is no document number; AR_DNI with number 123 gives "DNI: 123".
     */
    val documentInformation: String get() {
        return if (documentNumber != null) "${getReadableDocumentType()}: ${documentNumber}"
        else ""
    }

    fun registerNewEvent(event: EventAccess) {
        // Throws if the type is null or not an EventType name, before any field is changed.
        val eventType = EventType.valueOf(event.type!!)

        status += eventType.value
        if (eventType == EventType.ISSUED) {
            sectorId = event.sector
            sectorName = event.sectorName
            showId = event.showId.toString()
        }

        // Los contadores solo pueden valer 0 o 1
        if (eventType == EventType.ISSUED || eventType == EventType.ENABLED || eventType == EventType.VOID) {
            val newValue = validCounter + eventType.value
            if (newValue in 0..1) {
                 validCounter = newValue
            }
        }

        if (eventType == EventType.ISSUED || eventType == EventType.REISSUED || eventType == EventType.USED) {
            val newValue = usedCounter + eventType.value
            if (newValue in 0..1) {
                usedCounter = newValue
            }
        }

        // Only ISSUED and NEW_CODE events carrying a code replace it.
        if ((eventType == EventType.ISSUED || eventType == EventType.NEW_CODE) && event.code != null) {
            code = event.code
        }

        // Takes the event time only on the first USED event; the copy from event.localDate further
        // down runs later and wins whenever it is present.
        if (eventType == EventType.USED && localDate == null && event.date != null) {
            localDate = isoFormat(Date(event.date!!))
        }


        if (eventType == EventType.DELETE_ALIAS) {
            alias = null
        }

        // Sector and gate keep their first non-null value, except that ISSUED above overwrites the
        // sector.
        if (sectorId == null && event.sector != null) {
            sectorId = event.sector
        }

        if (event.gate != null && gate == null) {
            gate = event.gate
        }

        // From here each non-null event field overwrites the stored one, so a null never clears
        // data; alias can still be set again after DELETE_ALIAS if the same event carries one.
        if (event.ticketUUID != null) { ticketUUID = event.ticketUUID }
        if (event.localDate != null) { localDate = event.localDate }

        if (event.date != null) { date = event.date }

        if (event.section != null) {section = event.section }
        if (event.seatRow != null) {seatRow = event.seatRow }
        if (event.seatColumn != null) {seatColumn = event.seatColumn }
        if (event.rateName != null) {rateName = event.rateName }

        if (event.user != null) { this.user = event.user }

        if (event.firstName != null) { this.firstName = event.firstName }
        if (event.lastName != null) { this.lastName = event.lastName }

        if (event.fullName != null) { this.fullName = event.fullName }

        if (event.documentNumber != null) { this.documentNumber = event.documentNumber }
        if (event.documentType != null) { this.documentType = event.documentType }

        if (event.shopTicketId != null) { this.shopTicketId = event.shopTicketId }
        if (event.shopOrderId != null) { this.shopOrderId = event.shopOrderId }

        if (event.faceSource != null) { this.faceSource = event.faceSource }
        if (event.alias != null) { this.alias = event.alias }
        if (event.deviceId != null) { this.deviceId = event.deviceId }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Attendee> = Creator()

        /**
         * Checking the working list first means several events for one ticket in a batch reach the
         * same object; store hits and new attendees are appended to that list.
         */
        fun registerNewEvent(event: EventAccess, attendees: MutableList<Attendee>): Attendee {
            var attendee = attendees.firstOrNull { it.ticketId == event.ticketId.toString() }
            if (attendee == null) {
                val ticket = Attendee.getByTicketId(event.ticketId.toString())
                if (ticket == null) {
                    attendee = Attendee(event.ticketId.toString())
                } else {
                    attendee = ticket
                }

                attendees.add(attendee)
            }

            attendee.registerNewEvent(event)

            return attendee
        }

        fun getByTicketId(ticketId: String?): Attendee? {
            // Throws on a null id; findUnique gives null when nothing matches, and use closes the
            // query afterwards.
            return Attendee().box().query(Attendee_.ticketId.equal(ticketId!!)).build().use {
                return@use it.findUnique()
            }
        }

        fun get(id: Long?): Attendee? {
            // Same null and closing rules as getByTicketId, keyed on the store id instead.
            return Attendee().box().query()
                .equal(Attendee_.persistentId, id!!).build()
                .use { it.findUnique() }
        }

        fun filterQuery(show: Show, text: String, filters: FilterState?): Query<Attendee> {
            val sectors = Sector.allSelected(show.id!!).map { it.id }.toTypedArray()

            // Base condition: same show, validCounter above 0 and a sector among the selected
            // ones.
            var isValidFilter = Attendee_.showId.equal(show.id!!.toString())
                .and(Attendee_.validCounter.greater(0))
                .and(Attendee_.sectorId.oneOf(sectors))

            filters?.let {
                // Each filter adds a condition only for TRUE or FALSE; any other value leaves the
                // query as it is. TRUE here keeps usedCounter 0, the attendees isUsed reports as
                // used.
                when (it.filterUsed) {
                    FilterValue.TRUE -> {
                        isValidFilter = isValidFilter.and(Attendee_.usedCounter.equal(0))
                    }
                    FilterValue.FALSE -> {
                        isValidFilter = isValidFilter.and(Attendee_.usedCounter.greater(0))
                    }
                    else -> Unit
                }

                when (it.filterFace) {
                    FilterValue.TRUE -> {
                        isValidFilter = isValidFilter.and(Attendee_.faceSource.notNull())
                    }
                    FilterValue.FALSE -> {
                        isValidFilter = isValidFilter.and(Attendee_.faceSource.isNull())
                    }
                    else -> {}
                }

                when (it.filterCredential) {
                    FilterValue.TRUE -> {
                        isValidFilter = isValidFilter.and(Attendee_.alias.notNull())
                    }
                    FilterValue.FALSE -> {
                        isValidFilter = isValidFilter.and(Attendee_.alias.isNull())
                    }
                    else -> {}
                }
            }

            // Blank text adds nothing; otherwise a case-insensitive prefix match on any of ten
            // fields is enough, so "ab" finds a code "ABC1".
            if (!text.isBlank()) {
                isValidFilter = isValidFilter
                    .and(
                        Attendee_.code.startsWith(text, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                            .or(Attendee_.user.startsWith(text, QueryBuilder.StringOrder.CASE_INSENSITIVE))
                            .or(Attendee_.firstName.startsWith(text, QueryBuilder.StringOrder.CASE_INSENSITIVE))
                            .or(Attendee_.ticketId.startsWith(text, QueryBuilder.StringOrder.CASE_INSENSITIVE))
                            .or(Attendee_.lastName.startsWith(text, QueryBuilder.StringOrder.CASE_INSENSITIVE))
                            .or(Attendee_.documentNumber.startsWith(text, QueryBuilder.StringOrder.CASE_INSENSITIVE))
                            .or(Attendee_.fullName.startsWith(text, QueryBuilder.StringOrder.CASE_INSENSITIVE))
                            .or(Attendee_.shopTicketId.startsWith(text, QueryBuilder.StringOrder.CASE_INSENSITIVE))
                            .or(Attendee_.shopOrderId.startsWith(text, QueryBuilder.StringOrder.CASE_INSENSITIVE))
                            .or(Attendee_.alias.startsWith(text, QueryBuilder.StringOrder.CASE_INSENSITIVE))
                    )
            }

            // Returns a built query sorted by ticket id; the caller owns it and should close it
            // when done.
            return Attendee().box().query(isValidFilter).order(Attendee_.ticketId).build()
        }
    }

    fun isValid() {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Attendee> {
        override fun createFromParcel(parcel: Parcel): Attendee {
            parcel.readInt()
            return Attendee()
        }

        override fun newArray(size: Int): Array<Attendee?> {
            return arrayOfNulls(size)
        }
    }


}
