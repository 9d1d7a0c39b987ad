package com.seltenia.check.api

import com.seltenia.check.model.ReadEventInput
import com.seltenia.check.model.StatusResponse
import rx.Observable

/**
 * Abstracts the logs upload so callers don't depend on Retrofit; ApiModule binds it to
 * LogsRestApi.
 */
interface LogsApi {

    fun writeReadEvents(key:String, readEventInput: List<ReadEventInput>): Observable<StatusResponse>

}
