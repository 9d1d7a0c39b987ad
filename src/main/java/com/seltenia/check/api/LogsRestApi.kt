package com.seltenia.check.api

import com.seltenia.check.model.ReadEventInput
import com.seltenia.check.model.StatusResponse
import com.seltenia.check.util.observeInBack
import javax.inject.Inject
import rx.Observable

class LogsRestApi @Inject constructor(private val api: DefinitionLogsApi) : LogsApi {
    /**
     * key is sent as the x-seltenia-token header, and the whole list goes in one request.
     */
    override fun writeReadEvents(key: String, readEventInput: List<ReadEventInput>): Observable<StatusResponse>
     = api.writeReadEvents(key,readEventInput).observeInBack()
}
