/*
 * Pairs a device mode type string with an optional PIN.
 */
package com.seltenia.check.model

data class DeviceMode(
    val type: String,
    val pin: String?
)
