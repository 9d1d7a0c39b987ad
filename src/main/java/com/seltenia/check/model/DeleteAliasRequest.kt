/*
 * Carries ticket, access key and show id for deleting an alias.
 */
package com.seltenia.check.model

class DeleteAliasRequest(
    var ticketId: String?,
    var accessKey: String?,
    var showId: Long?
)
