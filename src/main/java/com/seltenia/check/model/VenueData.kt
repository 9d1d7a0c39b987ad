/*
 * Carries venue fields plus a nested address and copies them onto a stored Venue.
 */
package com.seltenia.check.model

open class VenueData {
  var id: Long? = null
  var name: String? = null
  var description: String? = null
  var address: AddressData? = null

  /**
   * Fetches the Venue by id or creates one with that id, overwrites its name, description and
   * address fields, saves it and returns it; a null address sets every address field to null.
   */
  fun createOrUpdate(): Venue {
    var venue = Venue.get(id)

    if (venue == null) {
      venue = Venue(id)
    }

    venue.name = name
    venue.description = description
    venue.city = address?.city
    venue.country = address?.country
    venue.province = address?.province
    venue.latitude = address?.latitude
    venue.longitude = address?.longitude
    venue.street = address?.street
    venue.streetNumber = address?.streetNumber
    venue.save()

    return venue
  }
}
