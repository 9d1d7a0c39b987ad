/*
 * Holds three independent filter settings, and each one starts as DISABLED.
 */
package com.seltenia.check.fragment.access

data class FilterState(
    var filterUsed: FilterValue = FilterValue.DISABLED,
    var filterFace: FilterValue = FilterValue.DISABLED,
    var filterCredential: FilterValue = FilterValue.DISABLED,
) {
    /**
     * True as soon as any one of the three filters is not DISABLED.
     */
    fun isFilterEnabled(): Boolean = filterUsed != FilterValue.DISABLED ||
            filterFace != FilterValue.DISABLED ||
            filterCredential != FilterValue.DISABLED
}
