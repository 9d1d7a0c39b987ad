/*
 * Shared string names for three sync notifications: to server, from server and show.
 */
package com.seltenia.check.service

object Constants {
    val SYNC_TO_SERVER_NOTIFICATION = "syncToServerNotification"
    val SYNC_FROM_SERVER_NOTIFICATION = "syncFromServerNotification"
    val SYNC_SHOW_SERVER_NOTIFICATION = "syncShowServerNotification"
}
