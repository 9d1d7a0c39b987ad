/*
 * Data holder with the scan fields of ReadEvent but no id, uploaded flag or show token.
 */
package com.seltenia.check.model

data class ReadEventInput(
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
)
