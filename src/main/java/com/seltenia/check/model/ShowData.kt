/*
 * Maps a show received with string dates and nested venue data onto the stored Show entity.
 */
package com.seltenia.check.model

import com.seltenia.check.util.toDate

class ShowData {
    var id: Long? = null
    var startDate: String? = null
    var name: String? = null
    var endDate: String? = null
    var token: String? = null
    var eventName: String? = null
    var thumbImage: String? = null
    var image: String? = null
    var venue: VenueData? = null
    var sectors: List<SectorData>? = null
    var accessVideo: String? = null
    var associationVideo: String? = null
    var lastUpdate: Long? = -1

    fun addToSync(): Show {
        return createOrUpdate()
    }

    /**
     * Reuses the stored Show with this id or creates one that carries the id, then overwrites the
     * copied fields. It clears removing, sets lastUpdate to 0 and lastSortId to null, and saves
     * before updating the venue. Fields not copied, such as lastSync or active, keep their stored
     * values, and sectors are not written here.
     */
    fun createOrUpdate(): Show {
        val show =  Show.get(id) ?: Show(id)

        show.startDate = startDate?.toDate()
        show.name = name
        show.endDate = endDate?.toDate()
        show.token = token
        show.eventName = eventName
        show.thumbImage = thumbImage
        show.image = image
        show.venueId = venue?.id
        show.accessVideo = accessVideo
        show.associationVideo = associationVideo
        show.removing = false
        show.lastUpdate = 0
        show.lastSortId = null
        show.save()

        venue?.createOrUpdate()
        return show
    }
}
