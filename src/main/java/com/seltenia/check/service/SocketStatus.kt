/*
 * The three states of the socket connection, posted in each SocketStatusEvent.
 */
package com.seltenia.check.service

enum class SocketStatus {
    CONNECTED, CONNECTING, DISCONNECTED
}
