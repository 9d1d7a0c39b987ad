/*
 * Show search parameters: a required key, an optional name and date range, and lastShowId, which
 * defaults to null.
 */
package com.seltenia.check.model

class FindShowRequest(var key: String, var name: String? , var dateRange: String?, var lastShowId: Long? = null)
