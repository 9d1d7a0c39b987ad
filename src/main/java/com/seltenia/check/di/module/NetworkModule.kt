/*
 * Builds the Moshi instance and the two Retrofit clients, named "events" and "logs", that
 * ApiModule turns into API interfaces. Both share one Moshi with RateDataAdapter registered. Both
 * are built by createRetrofit and differ only in base URL.
 */
package com.seltenia.check.di.module

import com.seltenia.check.CrowderCheckApplication
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
class NetworkModule {

    @Provides
    @Singleton
    fun provideMoshi():Moshi {
        return Moshi.Builder()
                .add(RateDataAdapter())
                .build()
    }

    /**
     * Every call creates its own OkHttpClient, so the two Retrofits keep separate connection
     * pools. Reads and writes may take up to 120 seconds before failing.
     */
    private fun createRetrofit(url: String,moshi: Moshi): Retrofit {
        val interceptor = HttpLoggingInterceptor()
        // BODY level logs full request and response bodies, headers included.
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        val client = OkHttpClient().newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build()

        return Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
    }

    @Provides
    @Named("events")
    @Singleton
    fun provideEventsRetrofit(moshi: Moshi): Retrofit{
        // The URL is read once, when the singleton is first provided, so later changes to
        // eventsURL do not reach this Retrofit.
        return createRetrofit(CrowderCheckApplication.eventsURL, moshi);
    }

    @Provides
    @Named("logs")
    @Singleton
    fun provideLogsRetrofit(moshi: Moshi): Retrofit {
        return createRetrofit(CrowderCheckApplication.logsURL, moshi);
    }
}
