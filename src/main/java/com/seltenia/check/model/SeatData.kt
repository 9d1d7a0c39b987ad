package com.seltenia.check.model

/**
 * Row and column may each be null on their own.
 */
data class SeatData(
    var row: String?,
    var column: String?,
)
