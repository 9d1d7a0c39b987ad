/*
 * Reports each code read to an external integration endpoint configured in prefs. notifyRead
 * builds a nested map from the CodeResult and its attendee. notifyTicketRead then posts it through
 * DynamicHttpClient on the io scheduler without waiting. The outcome is only logged.
 */
package com.seltenia.check.di.module

import com.seltenia.check.fragment.access.CodeResult
import com.seltenia.check.prefs
import com.seltenia.check.util.Logger
import javax.inject.Inject
import javax.inject.Singleton
import rx.schedulers.Schedulers

@Singleton
class NotificationService @Inject constructor(private val dynamicHttpClient: DynamicHttpClient) : Logger{

    /**
     * Does nothing unless the integration is enabled and its URL is set; then result.attendee must
     * be non-null or this throws.
     */
    fun notifyRead(result: CodeResult) {
        if (prefs.integrationEnabled && prefs.integrationUrl != null) {
            val attendee = result.attendee!!;
            // Keys shown are the JSON field names sent; user is null when documentNumber is null,
            // and device and gate come from prefs at read time.
            val requestBody: Map<String, Any?> = mapOf(
                "showId" to attendee.showId,
                "code" to result.code,
                "sector" to mapOf(
                    "id" to attendee.sectorId,
                    "name" to attendee.sectorName
                ),
                "user" to if (attendee.documentNumber != null) mapOf(
                    "documentNumber" to attendee.documentNumber,
                    "firstName" to attendee.firstName,
                    "lastName" to attendee.lastName
                ) else null,
                "source" to result.source,
                "rateName" to attendee.rateName,
                "device" to prefs.deviceName,
                "gate" to prefs.gateName
            )
             notifyTicketRead(prefs.integrationUrl!!,requestBody)
        }
    }
    fun notifyTicketRead(
        url: String,
        requestBody: Map<String, Any?>
    ) {
        // The Subscription is not kept, so the request cannot be cancelled and runs to completion
        // or error in the background.
        dynamicHttpClient.postJson(url, requestBody)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { response ->
                    info { "Molinete notificado exitosamente: $response" }
                },
                { error ->
                    error.printStackTrace()
                    error("Error notificando molinete $url", error)
                }
            )
    }
}
