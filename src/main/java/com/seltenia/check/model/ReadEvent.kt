/*
 * ObjectBox entity storing one scan record: the ReadEventInput fields plus a local id, an uploaded
 * flag and an optional show token.
 */
package com.seltenia.check.model

import com.seltenia.check.util.BoxSource
import io.objectbox.Box
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class ReadEvent(
    @Id var id: Long,
    val eventId: String,
    val showId: Long,
    val code: String,
    val source: String,
    val gate: String?,
    val device: String,
    val timestamp: String,
    val status: String,
    val scanType: String,
    val ticketId : String?,
    val uploaded: Boolean,
    val showToken: String?
) : BoxObject<ReadEvent> {

    override fun entityClass(): Class<ReadEvent> {
        return ReadEvent::class.java
    }

    companion object {
        /**
         * Looks up the box on the shared BoxSource.boxStore at each call, so that store must exist
         * before the first call.
         */
        fun box(): Box<ReadEvent> {
            return BoxSource.boxStore.boxFor(ReadEvent::class.java)
        }
    }
}
