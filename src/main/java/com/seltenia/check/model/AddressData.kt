package com.seltenia.check.model

/**
 * Every field may be absent; VenueData copies each one onto the Venue as it is.
 */
data class AddressData(
    var street: String?,
    var streetNumber: String?,
    var city: String?,
    var province: String?,
    var country: String?,
    var latitude: Double?,
    var longitude: Double?,
)
