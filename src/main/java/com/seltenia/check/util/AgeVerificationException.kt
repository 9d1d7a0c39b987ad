/*
 * An unchecked exception with no message or cause; callers can only tell it apart by its type.
 */
package com.seltenia.check.util

class AgeVerificationException : RuntimeException()
