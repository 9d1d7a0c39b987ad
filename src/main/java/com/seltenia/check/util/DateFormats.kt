/*
 * Shared SimpleDateFormat instances for ISO, short, readable and time-only text, each set to the
 * device's default time zone.
 */
package com.seltenia.check.util

import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * Responsabilities:
 *
 * Contiene formatos para expresar fechas durante la app
 */
object DateFormats {

    val isoDateFormat = newFormat("yyyy-MM-dd'T'HH:mm:ssZ")
    val simpleDateFormat = newFormat("dd-MM-yyyy HH:mm")
    /**
     * No Locale is passed, so the month name follows the default locale; the pattern also ends
     * with a space.
     */
    val readableFormat = newFormat("dd 'de' MMMM 'a las 'HH:mm ")
    val hoursFormat = newFormat("HH:mm:ss ")

    /**
     * Each call builds a separate formatter, whereas the vals above are single shared instances.
     */
    fun newFormat(pattern: String): SimpleDateFormat {
        val sdf = SimpleDateFormat(pattern)
        sdf.timeZone = TimeZone.getDefault()
        return sdf
    }
}
