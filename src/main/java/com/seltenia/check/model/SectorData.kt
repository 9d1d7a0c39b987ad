/*
 * Turns a sector from the server into a stored Sector: it finds the stored one by id or makes a
 * new one, then writes showId and name and saves.
 */
package com.seltenia.check.model

class SectorData {
    var id: String? = null
    var name: String? = null

    /**
     * id must be non-null, because Sector.get throws on null. A stored Sector keeps its selection;
     * a new one starts selected.
     */
    fun createOrUpdate(showId: Long): Sector {
        val sector = Sector.get(id) ?: Sector(id)

        sector.showId = showId
        sector.name = name
        sector.save()

        return sector
    }
}
