/*
 * Pairs an optional show id with an optional show key, and either may be null.
 */
package com.seltenia.check.model

class IdentifierRequest(var showId: Long?, var showKey: String?)
