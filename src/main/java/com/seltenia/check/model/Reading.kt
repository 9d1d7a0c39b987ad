/*
 * Data holder for two nullable integers, tolerance and delay.
 */
package com.seltenia.check.model

data class Reading (
    val tolerance: Int?,
    val delay: Int?,
)
