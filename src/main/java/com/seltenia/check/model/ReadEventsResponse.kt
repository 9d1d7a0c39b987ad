/*
 * Holds a mutable EventAccessData list, a Long date and a LastEvaluatedKey string.
 */
package com.seltenia.check.model

data class ReadEventsResponse(
    var events: MutableList<EventAccessData>,
    var date: Long,
    var LastEvaluatedKey: String
)
