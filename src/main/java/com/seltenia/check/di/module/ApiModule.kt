/*
 * Binds the API layer in Dagger. Each named Retrofit from NetworkModule produces a Definition
 * interface, which is wrapped by its Rest class and exposed as EventsApi or LogsApi. All bindings
 * are singletons, so each Retrofit interface is created once per component.
 */
package com.seltenia.check.di.module

import com.seltenia.check.api.DefinitionEventsApi
import com.seltenia.check.api.DefinitionLogsApi
import com.seltenia.check.api.EventRestApi
import com.seltenia.check.api.EventsApi
import com.seltenia.check.api.LogsApi
import com.seltenia.check.api.LogsRestApi
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class ApiModule {


    @Provides
    @Singleton
    fun provideEventsApi(definitionEventsApi: DefinitionEventsApi): EventsApi = EventRestApi(definitionEventsApi)

    @Provides
    @Singleton
    fun provideLogsApi(logsApi: DefinitionLogsApi): LogsApi = LogsRestApi(logsApi)

    @Singleton
    @Provides
    fun provideDefinitionEventsApi(@Named("events") retrofit: Retrofit): DefinitionEventsApi = retrofit.create(DefinitionEventsApi::class.java)

    @Singleton
    @Provides
    fun provideDefinitionLogsApi(@Named("logs") retrofit: Retrofit): DefinitionLogsApi = retrofit.create(DefinitionLogsApi::class.java)

    @Singleton
    @Provides
    fun provideNotificationService(dynamicHttpClient: DynamicHttpClient): NotificationService =
        NotificationService(dynamicHttpClient)

}
