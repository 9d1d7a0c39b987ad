/*
 * Stores a venue as an ObjectBox entity, keeping the server id apart from the store key. get finds
 * a venue by server id through a query on the generated Venue_ properties.
 */
package com.seltenia.check.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
open class Venue : BoxObject<Venue> {
    constructor()
    constructor(pId: Long?) {
        id = pId
    }
    override fun entityClass(): Class<Venue> = javaClass

    /**
     * Store-assigned key, 0 until saved; id holds the venue's id on the server.
     */
    @Id
    var persistentId: Long = 0
    var id: Long? = null
    var name: String? = null
    var description: String? = null
    var city: String? = null
    var country: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var province: String? = null
    var street: String? = null
    var streetNumber: String? = null

    companion object {
        /**
         * A null id matches nothing and returns null; no match returns null too.
         */
        fun get(id: Long?): Venue? {
            if (id == null) return null
            // findUnique throws if more than one venue has this id; use closes the query
            // afterwards.
            return Venue().box().query()
                .equal(Venue_.id, id)
                .build()
                .use { it.findUnique() }
        }
    }
}
