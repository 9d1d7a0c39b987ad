/*
 * Carries ticket, alias, access key and show id for creating an alias.
 */
package com.seltenia.check.model

class CreateAliasRequest(
    var ticketId: String?,
    var alias: String,
    var accessKey: String?,
    var showId: Long?
)
