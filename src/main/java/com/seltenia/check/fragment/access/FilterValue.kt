/*
 * The setting of one filter: one of two values to match, or no filtering.
 */
package com.seltenia.check.fragment.access

/**
 * DISABLED means the filter is off; TRUE and FALSE make it active.
 */
enum class FilterValue {
    TRUE, FALSE, DISABLED
}
