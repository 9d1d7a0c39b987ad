/*
 * Unchecked exception with no message or cause; callers can tell it apart only by its type.
 */
package com.seltenia.check.util

class ShowAlreadySyncing : RuntimeException()
