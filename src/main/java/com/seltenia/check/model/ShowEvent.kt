/*
 * Holds the id, token, identifier and sort key copied from a Show.
 */
package com.seltenia.check.model

class ShowEvent(var id: Long, var token: String?, var identifier: String?, var lastSortId: String?)
