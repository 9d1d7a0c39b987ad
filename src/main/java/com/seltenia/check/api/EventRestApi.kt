/*
 * Implements EventsApi by forwarding every call unchanged to the Retrofit-generated
 * DefinitionEventsApi. Each resulting Observable then goes through one of two util extensions,
 * observeInBack or observe, whose scheduling is defined in that util package, before being
 * returned to the caller.
 */
package com.seltenia.check.api

import com.seltenia.check.model.CreateAliasRequest
import com.seltenia.check.model.DeleteAliasRequest
import com.seltenia.check.model.DeviceConfig
import com.seltenia.check.model.FaceEnrollmentRequest
import com.seltenia.check.model.IdentifierRequest
import com.seltenia.check.model.IdentifierResponse
import com.seltenia.check.model.ReadEventsRequest
import com.seltenia.check.model.ReadEventsResponse
import com.seltenia.check.model.ShowData
import com.seltenia.check.model.SyncServerResponse
import com.seltenia.check.model.WriteEventsRequest
import com.seltenia.check.util.observe
import com.seltenia.check.util.observeInBack
import javax.inject.Inject
import rx.Observable

class EventRestApi @Inject constructor(private val api: DefinitionEventsApi) : EventsApi {

    /**
     * Reads, writes, identifier lookups and alias creation go through observeInBack; show lookup,
     * alias deletion, face enrollment, device config and blacklist go through observe.
     */
    override fun readEvents(request: ReadEventsRequest): Observable<ReadEventsResponse> = api.readEvents(request).observeInBack()

    override fun writeEvents(request: WriteEventsRequest) = api.writeEvents(request).observeInBack()

    override fun getIdentifier(request: IdentifierRequest) = api.getIdentifier(request).observeInBack()

    override fun findShow(showId: String, key: String) = api.findShow(showId, key).observe()

    override fun createAlias(request: CreateAliasRequest) = api.createAlias(request).observeInBack()

    override fun deleteAlias(request: DeleteAliasRequest) = api.deleteAlias(request).observe()

    override fun faceEnrollment(request: FaceEnrollmentRequest) = api.faceEnrollment(request).observe()

    override fun getDeviceConfig(uuid: String): Observable<DeviceConfig> = api.getDeviceConfig(uuid).observe()

    override fun getBlackList(url: String) = api.getBlackList(url).observe()
}
