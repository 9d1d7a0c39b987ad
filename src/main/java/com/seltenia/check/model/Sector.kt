/*
 * ObjectBox entity for a sector tied to a show id, with companion lookups by string id or by show
 * and selection.
 */
package com.seltenia.check.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Index
import io.objectbox.annotation.Unique

@Entity
open class Sector() : BoxObject<Sector> {

    constructor(id: String?) : this() {
        this.id = id
    }

    @Id
    var persistentId: Long = 0

    @Index
    var showId: Long? = null

    var name: String? = null

    var isSelected: Boolean = true

    /**
     * Unique string key used by get, kept apart from persistentId, the numeric ObjectBox id.
     */
    @Unique
    var id: String? = null

    override fun entityClass(): Class<Sector> {
        return javaClass
    }

    companion object {

        fun get(id: String?): Sector? {
            // A null id throws a NullPointerException at the !!; use closes the query after
            // findUnique.
            return Sector().box().query(Sector_.id.equal(id!!)).build().use { query ->
                query.findUnique()
            }
        }

        /**
         * Sectors count as selected unless isSelected was set to false, since it defaults to true.
         */
        fun allSelected(showId: Long): List<Sector> {
            return Sector().box().query().equal(Sector_.isSelected, true)
                .equal(Sector_.showId, showId).build()
                .use { query ->
                    query.find()
                }
        }

    }
}
