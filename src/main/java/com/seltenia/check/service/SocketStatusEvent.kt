/*
 * Wraps one mutable SocketStatus value in a single-field event object.
 */
package com.seltenia.check.service

class SocketStatusEvent(
    var status: SocketStatus
)
