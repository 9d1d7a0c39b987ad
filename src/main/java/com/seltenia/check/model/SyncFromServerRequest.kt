/*
 * Carries lastUpdate, which defaults to -1, along with the key and show id text.
 */
package com.seltenia.check.model

class SyncFromServerRequest(
    var lastUpdate: Long? = -1, var key: String?, var showId: String?
)
