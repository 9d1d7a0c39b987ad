/*
 * Holds an event record persisted in ObjectBox and looks one up by its id field, which is separate
 * from the store's own persistentId key.
 */
package com.seltenia.check.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
open class Event() : BoxObject<Event> {
        @Id var persistentId: Long = 0
        var id: Long? = null
        var name: String? = null
        var description: String? = null
        var venue: String? = null
        var thumbImage: String? = null
        var image: String? = null

    constructor(id: Long?) : this() {
        this.id = id
    }

    override fun entityClass(): Class<Event> {
        return javaClass
    }

    companion object {
        /**
         * Throws on a null id; findUnique returns null when no row matches and throws when more
         * than one does.
         */
        fun get(id: Long?): Event? {
            return Event()
                    .box()
                    .query()
                    .equal(Event_.id, id!!)
                    .build()
                    .findUnique()
        }
    }


}
