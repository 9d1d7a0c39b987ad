/*
 * Declares the events service endpoints as a Retrofit interface. ApiModule turns it into an
 * implementation with retrofit.create on the "events" Retrofit, so each relative path resolves
 * against that instance's base URL. Request bodies and responses are converted by the Moshi
 * converter set up in NetworkModule. Each method returns an Observable, and EventRestApi wraps
 * every method.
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
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url
import rx.Observable

interface DefinitionEventsApi {

    @POST("events/read")
    fun readEvents(@Body request: ReadEventsRequest): Observable<ReadEventsResponse>

    @POST("events/write")
    fun writeEvents(@Body request: WriteEventsRequest): Observable<SyncServerResponse>

    @POST("client/identifier")
    fun getIdentifier(@Body request: IdentifierRequest): Observable<IdentifierResponse>

    /**
     * Sends the show id and key only as headers; this POST carries no body.
     */
    @POST("show/info")
    fun findShow(@Header("X-Seltenia-Show") showId: String, @Header("X-Seltenia-ShowKey") key: String): Observable<ShowData>

    @POST("events/alias/create")
    fun createAlias(@Body request: CreateAliasRequest): Observable<SyncServerResponse>

    @POST("events/alias/delete")
    fun deleteAlias(@Body request: DeleteAliasRequest): Observable<SyncServerResponse>

    @POST("events/face/enrollment")
    fun faceEnrollment(@Body request: FaceEnrollmentRequest): Observable<SyncServerResponse>

    @GET("shows/config/{uuid}")
    fun getDeviceConfig(@Path("uuid") uuid: String): Observable<DeviceConfig>

    @GET
    fun getBlackList(@Url url:String): Observable<String>

}
