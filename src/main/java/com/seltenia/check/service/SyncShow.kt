/*
 * Mutable holder for a show's id, sync flag, last-sync time and error state.
 */
package com.seltenia.check.service

class SyncShow(
    var showId: Long?,
    var sync: Boolean?,
    var lastSync: Long?,
    var hasError: Boolean
)
