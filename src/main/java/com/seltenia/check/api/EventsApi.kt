/*
 * Defines the events operations the rest of the app depends on, without tying callers to Retrofit.
 * ApiModule binds it as a singleton to EventRestApi, which delegates to DefinitionEventsApi. Every
 * method returns an Observable of the decoded response.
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
import retrofit2.http.Url
import rx.Observable

interface EventsApi {

    fun readEvents(request: ReadEventsRequest): Observable<ReadEventsResponse>
    fun writeEvents(request: WriteEventsRequest): Observable<SyncServerResponse>
    fun getIdentifier(request: IdentifierRequest):Observable<IdentifierResponse>
    fun findShow(showId: String, key: String): Observable<ShowData>
    fun createAlias(request: CreateAliasRequest): Observable<SyncServerResponse>
    fun deleteAlias(request: DeleteAliasRequest): Observable<SyncServerResponse>
    fun faceEnrollment(request: FaceEnrollmentRequest): Observable<SyncServerResponse>
    fun getDeviceConfig(uuid: String): Observable<DeviceConfig>
    /**
     * Retrofit does not create this interface, so the annotation has no effect here; the one on
     * DefinitionEventsApi.getBlackList decides how url is used.
     */
    fun getBlackList(@Url url:String): Observable<String>

}
