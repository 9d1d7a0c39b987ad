/*
 * Posted on EventBus with the show id after each stored page of events.
 */
package com.seltenia.check.service

class SyncTicketEvent(var showId: Long?)
