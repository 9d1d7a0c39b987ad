/*
 * Plain holder that bundles a show id, an optional token and event access data.
 */
package com.seltenia.check.fragment.access

import com.seltenia.check.model.EventAccessData

class NewEventAccess(
    var showId: Long,
    var token: String?,
    var eventData: EventAccessData,
)
