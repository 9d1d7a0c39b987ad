/*
 * Base class for started services that make API calls. onCreate injects both APIs, onStartCommand
 * passes each non-null intent to the subclass's callService, and onDestroy clears every
 * subscription kept by apiCall.
 */
package com.seltenia.check.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.seltenia.check.CrowderCheckApplication
import com.seltenia.check.api.EventsApi
import com.seltenia.check.api.LogsApi
import javax.inject.Inject
import rx.Subscription
import rx.subscriptions.CompositeSubscription

abstract class ApiService : Service() {

    @Inject
    lateinit var eventsApi: EventsApi

    @Inject
    lateinit var logsApi: LogsApi

    lateinit var subscriptions: CompositeSubscription

    override fun onCreate() {
        super.onCreate()
        subscriptions = CompositeSubscription()
        CrowderCheckApplication.appComponent.inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        subscriptions.clear()
    }

    /**
     * The lambda runs with eventsApi as its receiver, and its subscription is kept so onDestroy
     * cancels it.
     */
    fun apiCall(call: EventsApi.() -> Subscription) {
        subscriptions.add(eventsApi.call())
    }

    override fun onBind(intent: Intent?): IBinder? = null

    abstract fun callService(intent: Intent, startId : Int?)

    override fun onStartCommand(intent: Intent?, flag: Int, startId: Int): Int {
        // A sticky restart delivers a null intent, which is dropped without asking for another
        // restart.
        if (intent == null)
            return Service.START_NOT_STICKY

        super.onStartCommand(intent, flag, startId)
        callService(intent, startId)

        return Service.START_STICKY
    }
}
