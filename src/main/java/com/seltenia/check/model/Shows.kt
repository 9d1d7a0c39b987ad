/*
 * Holds a total count together with a list of show data entries.
 */
package com.seltenia.check.model

class Shows {
    var total: Int = 0
    var shows: List<ShowData> = listOf()
}
