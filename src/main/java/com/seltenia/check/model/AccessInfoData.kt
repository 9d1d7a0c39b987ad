/*
 * Data class gathering what is known about one code: its placement, rate, holder, user and
 * optional shop data.
 */
package com.seltenia.check.model

data class AccessInfoData(
        var code: String?,
        var sector: SectorData?,
        var gate: String?,
        var rate: RateData?,
        var seat: SeatData?,
        var section: SectionData?,
        var uuid: String?,
        var user: String?,
        var holder: TicketHolder?,
        var shopData: ShopData? = null)
