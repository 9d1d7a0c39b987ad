/*
 * Open concrete class that uses every SyncShowHandler default method unchanged.
 */
package com.seltenia.check.service

open class SyncShowHandlerImpl : SyncShowHandler
