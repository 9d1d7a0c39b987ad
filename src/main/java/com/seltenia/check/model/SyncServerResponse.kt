/*
 * Holds a success flag that defaults to true until it is set.
 */
package com.seltenia.check.model

class SyncServerResponse {
    var success = true
}
