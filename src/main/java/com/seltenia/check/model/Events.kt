/*
 * Holds a count and a list of EventData, which start at zero and empty; eventCount is not tied to
 * the list's size.
 */
package com.seltenia.check.model

class Events {
    var eventCount: Int = 0
    var events: List<EventData> = listOf()
}
