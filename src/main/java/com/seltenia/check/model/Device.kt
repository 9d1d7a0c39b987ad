/*
 * Immutable value pairing an optional device name with an optional gate.
 */
package com.seltenia.check.model

data class Device(val name: String?, val gate: String?)
