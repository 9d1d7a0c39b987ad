/*
 * Keeps one OkHttp web socket open for a show, so that access events from this device are sent out
 * and updates pushed by the server are saved locally. A show comes from addShow or, on reconnects,
 * from the local box store. If the show has no identifier, one is first fetched through EventsApi.
 * connect then opens the socket with that identifier as a header and sends a subscribeChannel
 * message. Every status change goes through updateStatus, which posts a SocketStatusEvent on
 * EventBus. Failures and abnormal closes schedule a reconnect on the shared Timer with a growing
 * delay, and close stops the timer, the socket, the bus registration and any pending API calls.
 */
package com.seltenia.check.service

import com.seltenia.check.CrowderCheckApplication
import com.seltenia.check.R
import com.seltenia.check.api.EventsApi
import com.seltenia.check.fragment.access.NewEventAccess
import com.seltenia.check.model.Attendee
import com.seltenia.check.model.EventAccessData
import com.seltenia.check.model.IdentifierRequest
import com.seltenia.check.model.Show
import com.seltenia.check.model.Show_
import com.seltenia.check.util.BoxSource
import com.seltenia.check.util.Logger
import com.seltenia.check.util.secondsToMillis
import com.seltenia.check.util.minutesToMillis
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.util.Arrays
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlin.math.min
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.TlsVersion
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import rx.Subscription
import rx.subscriptions.CompositeSubscription

/**
 * Serves as the listener of every socket it opens and as an EventBus subscriber, so the callbacks
 * below run on OkHttp and EventBus background threads.
 */
class SocketService(var application: CrowderCheckApplication) : WebSocketListener(), Logger {

    @Inject
    lateinit var eventsApi: EventsApi
    @Inject
    lateinit var moshi: Moshi
    /**
     * Counts the reconnects scheduled since the last successful open; it stops growing once the
     * delay reaches its cap.
     */
    var retry = 0
    /**
     * Delay in milliseconds before the next scheduled reconnect; it is reset to 0 in onOpen.
     */
    var retryTimeout = 0L
    /**
     * Set to true when reconnect schedules a task and back to false when a connection attempt
     * starts.
     */
    var retrying = false
    val MAX_TIME_TO_RETRY = minutesToMillis(5)
    var status = SocketStatus.DISCONNECTED
    /**
     * A single Timer thread runs each scheduled reconnect; close cancels it for good.
     */
    var timer = Timer()
    /** The reconnect scheduled after a failure, until it runs or is cancelled. */
    private var retryTask: TimerTask? = null
    /**
     * Holds every apiCall subscription, so that close can drop them all at once.
     */
    var subscriptions = CompositeSubscription()
    /**
     * Assigned in init once injection has supplied moshi.
     */
    var jsonAdapter: JsonAdapter<EventAccessData>? = null
    var show: Show? = null

    private var webSocket: WebSocket? = null

    init {
        CrowderCheckApplication.appComponent.inject(this)
        EventBus.getDefault().register(this)
        jsonAdapter = moshi.adapter(EventAccessData::class.java)

    }

    /**
     * Does nothing when the box store holds no show.
     */
    protected fun connectWithSomeShow() {
        // Prefer a show that already has an identifier, otherwise take any show
        (Show().box().query().notNull(Show_.identifier).build().findFirst() ?:
                Show().box().query().build().findFirst())?.let {
            if (it.identifier != null) {
                connect(it)
            } else {
                setShowIdentifier(it) { connect(it) }
            }

        }
    }

    fun apiCall(call: (EventsApi) -> Subscription) {
        subscriptions.add(call(eventsApi))
    }

    private fun addAllShows() {
        show?.let { syncShow() }
    }

    fun addShow(show: Show) {
        // Adding the same show id again returns early, without reconnecting.
        this.show?.let { if (it.id == show.id) return }
        this.show = show
        // Posts the current status so listeners get it before the connection attempt changes it.
        EventBus.getDefault().post(SocketStatusEvent(status))

        syncShow()
    }

    /**
     * Precondition: addShow has set show, otherwise the !! throws.
     */
    fun syncShow() {
        if (show!!.identifier == null) {
            setShowIdentifier(show!!) { connect(it) }
        } else {
            connect(show!!)
        }
    }

    protected fun subscribeToChannel(show: Show) {
        // status is the Boolean returned by send, or null when there is no socket; only the id is
        // unquoted in the JSON.
        val status = webSocket?.send("""{"action": "subscribeChannel", "showId":${show.id}, "accessKey": "${show.token}", "identifier": "${show.identifier}"}""")
        info { "Subcribed show: ${show.id} with status: $status" }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun sendEvent(event: NewEventAccess) {
        // The event data is serialised by jsonAdapter and embedded as a raw JSON value.
        val sent = webSocket?.send("""{"action": "acsEvent", "showId":${event.showId}, "accessKey": "${event.token}", "event": ${jsonAdapter?.toJson(event.eventData)}}""")
        info { "Send Event: ${event.eventData.type} with status: $sent data: ${jsonAdapter?.toJson(event.eventData)}" }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onConnected(connectionStatus: ConnectionStatus) {
        // Reacts only to a reported connection while the socket is down; it cancels any pending
        // retry so that two attempts are not started.
        if (connectionStatus.connected && status == SocketStatus.DISCONNECTED) {

            if (retrying) {
                retryTask?.cancel()
                timer.purge()
            }
            connectWithSomeShow()
        }
    }

    fun close() {
        // Ends the timer's thread, with any reconnect still scheduled on it.
        timer.cancel()
        webSocket?.close(1000, "Close")
        EventBus.getDefault().unregister(this)
        subscriptions.clear()
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        info { "Connected" }
        this.webSocket = webSocket
        updateStatus(SocketStatus.CONNECTED)
        // A successful open resets the backoff, so the next failure waits 10 s again.
        retry = 0
        retryTimeout = 0
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        info { "Closing: $reason" }
        // Answers the server's close with the same code and reason.
        webSocket.close(code, reason)
        updateStatus(SocketStatus.DISCONNECTED)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        updateStatus(SocketStatus.DISCONNECTED)
        info { "Closed: $reason" }
        if (code != 1000) { // Reconnect unless the socket was closed normally
            reconnect()
        }
    }

    private fun updateStatus(status: SocketStatus) {
        this.status = status
        info { "Socket status: $status" }
        EventBus.getDefault().post(SocketStatusEvent(status))
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        info { text }
        // Expects an object whose string field eventBody holds EventAccessData JSON; getString
        // throws when the field is missing.
        val json = JSONObject(text)
        val data = jsonAdapter?.fromJson(json.getString("eventBody"))
        // The show save and the attendee puts share one transaction, and createOrUpdate fills the
        // list.
        BoxSource.boxStore.runInTx {
            val list = arrayListOf<Attendee>()
            data?.createOrUpdate(true, list)?.save()
            Attendee().box().put(list)
        }
        // Posted even when data is null, in which case it carries a null showId.
        EventBus.getDefault().post(SyncTicketEvent(data?.showId))

    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        updateStatus(SocketStatus.DISCONNECTED)
        t.printStackTrace()
        reconnect()
    }

    fun reconnect() {
        // Example: delays run 10 s, 20 s, … up to 300 s on the 30th call; after that each call
        // reuses 300 s and retry no longer grows.
        if (retryTimeout < MAX_TIME_TO_RETRY) { // Each retry waits 10 seconds longer, up to MAX_TIME_TO_RETRY
            retry++
            retryTimeout = min(retryTimeout + secondsToMillis(10), MAX_TIME_TO_RETRY)
        }

        retrying = true
        retryTask = object : TimerTask() {
            override fun run() {
                info { "Retry: $retry with timeout: $retryTimeout" }
                connectWithSomeShow()
            }

        }
        timer.schedule(retryTask, retryTimeout)

    }

    /**
     * An exception while opening only resets the status; no reconnect is scheduled.
     */
    fun connect(show: Show) {
        try {
            updateStatus(SocketStatus.CONNECTING)
            connectWithIdentifier(show)
        } catch (e: Exception) {
            updateStatus(SocketStatus.DISCONNECTED)
            e.printStackTrace()
        }

    }

    protected fun connectWithIdentifier(show: Show) {
        retrying = false
        // Closing the old socket with code 1000 keeps its onClosed from scheduling a reconnect.
        webSocket?.close(1000, "To reconnect")
        info { "Connect" }
        // Limits the connection to TLS 1.2 and three AES-128-GCM cipher suites.
        val spec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .cipherSuites(
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256)
                .build()

        // A new client is built for each connection.
        val client = OkHttpClient.Builder()
                .connectionSpecs(Arrays.asList(spec))
                .build()
        val request = Request.Builder().url(application.getString(R.string.SOCKET_URL))
                .addHeader("X-Seltenia-Token", show.identifier!!)
                .build()

        webSocket = client.newWebSocket(request, this)
        // Shuts down the dispatcher's executor once the connect call has been handed to it; this
        // client is not reused.
        client.dispatcher.executorService.shutdown()

        subscribeToChannel(show)
    }

    /**
     * On error the trace is only printed; the callback is not called and nothing is retried.
     */
    protected fun setShowIdentifier(show: Show, callback: (Show) -> Unit) =
            apiCall { api ->
                api.getIdentifier(IdentifierRequest(show.id, show.token))
                        .subscribe({
                            show.identifier = it.identifier
                            // Only the identifier is stored, on the show as stored now: this object
                            // may predate a sync that saved the show since.
                            Show.get(show.id)?.apply { identifier = show.identifier }?.save()
                            callback(show)
                        }, { it.printStackTrace() })
            }

}
