/*
 * Groups a device's settings: its mode, usage, optional integration and reading details, facial
 * options and the shows it handles.
 */
package com.seltenia.check.model

data class DeviceConfig(
    val mode: DeviceMode,
    val usage: String,
    val integrationUrl: String?,
    val pin: String?,
    val burnOnDelivery: Boolean?,
    val device: Device?,
    val reading: Reading?,
    val ageLimit: Int?,
    val facial: Facial,
    val shows: List<ShowParams>
)
