/*
 * Holds a mutable flag for whether a connection is up.
 */
package com.seltenia.check.service

class ConnectionStatus(var connected: Boolean)
