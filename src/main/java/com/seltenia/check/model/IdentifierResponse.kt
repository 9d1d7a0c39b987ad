/*
 * Mutable holder for an identifier and its show id, both null until set.
 */
package com.seltenia.check.model

class IdentifierResponse {
    var identifier: String? = null
    var showId: Long? = null
}
