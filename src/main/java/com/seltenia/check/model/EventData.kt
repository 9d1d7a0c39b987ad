/*
 * A mutable holder of an event as the server sends it, with every field optional.
 */
package com.seltenia.check.model

/**
 * The server's form of an Event: id is the remote id, the one Event.id holds.
 */
class EventData {
    var id: Long? = null
    var name: String? = null
    var description: String? = null
    var venue: String? = null
    var thumbImage: String? = null
    var image: String? = null
}
