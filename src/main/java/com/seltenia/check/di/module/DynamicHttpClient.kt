/*
 * Posts arbitrary objects as JSON to URLs known only at run time, outside the fixed-base Retrofit
 * clients. postJson serializes the body with Moshi, sends it with a blocking OkHttp call and emits
 * the raw response text. Because the call blocks, the caller chooses the thread with subscribeOn.
 */
package com.seltenia.check.di.module

import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import rx.Observable

@Singleton
class DynamicHttpClient @Inject constructor() {
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    private val moshi: Moshi = Moshi.Builder().build()

    fun postJson(url: String, body: Any): Observable<String> {
        // Each subscription sends a new request on the subscribing thread.
        return Observable.create { subscriber ->
            try {
                val json = moshi.adapter(Any::class.java).toJson(body)
                val request = Request.Builder()
                    .url(url)
                    .post(json.toRequestBody("application/json".toMediaType()))
                    .header("Content-Type", "application/json")
                    .header("Accept", "application/json")
                    .build()

                client.newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        // A missing body is emitted as an empty string.
                        val responseBody = response.body?.string() ?: ""
                        subscriber.onNext(responseBody)
                        subscriber.onCompleted()
                    } else {
                        // Any non-2xx status ends in an error that carries only the code; the
                        // response body is discarded.
                        subscriber.onError(Exception("Request failed: ${response.code}"))
                    }
                }
            } catch (e: Exception) {
                subscriber.onError(e)
            }
        }
    }
}
