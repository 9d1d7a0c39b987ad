/*
 * Holder for a list of SectorData that starts empty and can be replaced.
 */
package com.seltenia.check.model

class Sectors {

    var sectors: List<SectorData> = listOf()

}
