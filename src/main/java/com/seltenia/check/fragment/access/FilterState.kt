package com.seltenia.check.fragment.access

data class FilterState(
    var filterUsed: FilerValue = FilerValue.DISABLED,
    var filterFace: FilerValue = FilerValue.DISABLED,
    var filterCredential: FilerValue = FilerValue.DISABLED,
) {
    /**
     * True when at least one filter is TRUE or FALSE; the defaults give false.
     */
    fun isFilterEnabled(): Boolean = filterUsed != FilerValue.DISABLED ||
            filterFace != FilerValue.DISABLED ||
            filterCredential != FilerValue.DISABLED
}
