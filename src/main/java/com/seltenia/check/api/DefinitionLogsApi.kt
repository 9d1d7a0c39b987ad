/*
 * Declares the logs service endpoint for Retrofit; ApiModule creates it from the "logs" Retrofit,
 * and LogsRestApi wraps it.
 */
package com.seltenia.check.api

import com.seltenia.check.model.ReadEventInput
import com.seltenia.check.model.StatusResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import rx.Observable

interface DefinitionLogsApi {
    @POST("event")
    fun writeReadEvents(@Header("x-seltenia-token") key:String,  @Body readEventInput: List<ReadEventInput>): Observable<StatusResponse>

}
