/*
 * Stores a show as an ObjectBox entity along with its sync bookkeeping, and runs queries over
 * related rows. ShowData.createOrUpdate fills and saves instances, get looks one up by id, and
 * toEvent copies a few fields into a ShowEvent. remove deletes the show with its attendees,
 * accesses and sectors, but only when none of its accesses still waits to sync. Most helpers
 * dereference id with !!, so they need an instance that has an id. Parceling carries no field
 * values, so the receiver gets a blank Show.
 */
package com.seltenia.check.model

import android.os.Parcel
import android.os.Parcelable
import com.seltenia.check.util.BoxSource
import com.seltenia.check.util.addDays
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Transient
import java.util.Date

@Entity
open class Show : BoxObject<Show>, Parcelable {
    constructor()
    constructor(pId: Long?) {
        id = pId
    }
    override fun entityClass(): Class<Show> = javaClass

    /**
     * Assignable, so the id set by the caller is kept as the stored key instead of being
     * generated.
     */
    @Id(assignable = true)
    var id: Long? = null
    var persistentId:Long = 0
    var identifier: String? = null
    var token: String? = null
    var endDate: Date? = null
    var startDate: Date? = null
    var eventName: String? = null
    var name: String? = null
    var image: String? = null
    var thumbImage: String? = null
    var venueId: Long? = null
    var active: Boolean = false
    var removing: Boolean = false
    var lastSync: Long = 0
    var accessVideo: String? = null
    var associationVideo: String? = null
    var synchronizing: Boolean = false
    var isSynchronized = false
    var serverOffset: Long? = null
    var eventId: Long? = null
    var lastKey: String? = null

    /**
     * Not stored, so instances loaded from the box start with null here.
     */
    @Transient
    var lastSortId: String? = null

    var lastUpdate: Long? = -1
    /**
     * True when endDate, shifted by addDays(days), lies before now; throws if endDate is null.
     */
    fun isBeforeThat(days: Int): Boolean {
        return endDate
            ?.addDays(days)
            ?.before(Date())!!
    }

    /**
     * Counts this show's EventAccess rows still flagged pendingSync; any count above zero gives
     * true.
     */
    fun hasPendingEventToSync(): Boolean {
        return EventAccess()
            .box()
            .query()
            .equal(EventAccess_.showId,id!!)
            .equal(EventAccess_.pendingSync,true)
            .build()
            .use { it.count() } > 0
    }

    /**
     * The comparison is strict: if now minus lastSync is 60000 and milis is 60000, the result is
     * false. With lastSync at 0 it is true for any small milis.
     */
    fun timeSinceLastSyncGT(milis : Long): Boolean {
        println("Show status CM: ${System.currentTimeMillis()}" + "  lastSync: $lastSync" + "  milis: $milis")
        return (System.currentTimeMillis()- lastSync) > milis
    }

    fun toEvent():ShowEvent{
        return ShowEvent(id!!,token,identifier,lastSortId)
    }


    /**
     * The pending check and the four deletes run in one transaction, so they all see the same
     * data.
     */
    fun remove() {
        BoxSource.boxStore.runInTx{
            if( !hasPendingEventToSync() ){
                // Attendee keeps showId as text, hence the match on id.toString().
                Attendee()
                    .box()
                    .query(Attendee_.showId.equal(id.toString()))
                    .build()
                    .use { it.remove() }

                EventAccess()
                    .box()
                    .query(EventAccess_.showId.equal(id!!))
                    .build()
                    .use { it.remove() }

                Sector()
                    .box()
                    .query(Sector_.showId.equal(id!!))
                    .build()
                    .use { it.remove() }

                Show()
                    .box()
                    .query( Show_.id.equal(id!!) )
                    .build()
                    .use { it.remove() }
            }
        }

    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Show> = Creator()

        /**
         * Returns null when no row matches; a null id throws before the query runs.
         */
        fun get(id: Long?): Show? {
            return Show().box().query()
                .equal(Show_.id,id!!)
                .build()
                .use { it.findUnique() }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    class Creator : Parcelable.Creator<Show> {
        override fun createFromParcel(parcel: Parcel): Show {
            parcel.readInt()
            return Show()
        }

        override fun newArray(size: Int): Array<Show?> {
            return arrayOfNulls(size)
        }
    }
}
