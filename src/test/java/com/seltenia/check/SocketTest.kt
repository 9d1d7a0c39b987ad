/*
 * Runs the socket service against the stub server's WebSocket and HTTP endpoints. It checks the
 * identifier and subscription when a show's access control opens, each burn sent as an acsEvent,
 * and reconnect timing after drops and network changes. It also checks burns made by another
 * device arriving either through a manual sync or a server push. Posted records EventBus posts
 * (socket status, syncs and tickets) for the assertions, and stop unregisters it before closing
 * the socket and the server.
 */
package com.seltenia.check

import android.net.ConnectivityManager
import com.seltenia.check.fragment.access.ReadResultFragment
import com.seltenia.check.fragment.access.ResultStatus
import com.seltenia.check.model.Attendee
import com.seltenia.check.model.EventAccess
import com.seltenia.check.model.EventAccess_
import com.seltenia.check.model.Show
import com.seltenia.check.service.SocketStatus
import com.seltenia.stub.EventServerStub
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.WebSocketListener
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class SocketTest {
    private lateinit var server: EventServerStub
    private lateinit var posted: Posted
    /**
     * Read from the current application each time, because Robolectric creates a new application
     * for every test.
     */
    private val socket get() = (RuntimeEnvironment.getApplication() as CrowderCheckApplication).socketService
    private val http by lazy { OkHttpClient() } // after TestServer set the trust store

    @Before fun start() { server = TestServer.start(); posted = Posted.listen() }

    @After fun stop() {
        EventBus.getDefault().unregister(posted)
        closeSocket()
        server.close()
    }

    /** Adds show 501, syncs it and opens its access control, which registers it with the socket. */
    private fun openShow(): MainActivity {
        val main = launchApp()
        main.addSyncedShow()
        main.openFirstShow()
        // Waits for both conditions together: the socket is connected and a subscribeChannel
        // message has reached the server.
        waitUntil("socket subscribed") { socket.status == SocketStatus.CONNECTED && server.socketMessages().any { it.contains("subscribeChannel") } }
        return main
    }

    /**
     * A blocking POST of a JSON body to the stub's event URL; the response is parsed as JSON and
     * closed by use.
     */
    private fun post(path: String, body: JSONObject) = http.newCall(Request.Builder().url(server.eventUrl() + path)
        .post(body.toString().toRequestBody("application/json".toMediaType())).build()).execute().use { JSONObject(it.body!!.string()) }

    /**
     * A USED event as another device would write it, with its own localId, a deviceId and the gate
     * in its information.
     */
    private fun used(localId: String, ticketId: Long, code: String, date: Long) = JSONObject().put("type", "USED")
        .put("localId", localId).put("ticketId", ticketId).put("code", code).put("date", date).put("deviceId", "PDA-OTRA")
        .put("information", JSONObject().put("code", code).put("gate", "Puerta 9"))

    @Test
    fun socketGetsAnIdentifierSubscribesAndSendsEachBurn() {
        val main = openShow()
        val identifier = Show.get(501)!!.identifier
        assertNotNull(identifier)
        assertTrue(posted.sockets.containsAll(listOf(SocketStatus.CONNECTING, SocketStatus.CONNECTED)))
        // The first subscription carries the identifier stored on show 501 and the show id itself.
        val subscribe = server.socketMessages().map(::JSONObject).first { it.getString("action") == "subscribeChannel" }
        assertEquals(identifier, subscribe.getString("identifier"))
        assertEquals(501, subscribe.getInt("showId"))

        main.read("TCK-90001")
        assertEquals(ResultStatus.VALID, (main.currentFragment as ReadResultFragment).result)
        waitUntil("burn on the socket") { server.socketMessages().any { it.contains("acsEvent") } }
        val sent = JSONObject(server.socketMessages().first { it.contains("acsEvent") })
        // The acsEvent carries the show's token as accessKey, along with the event's code.
        assertEquals("tok-501-3f9a", sent.getString("accessKey"))
        assertEquals("TCK-90001", sent.getJSONObject("event").getString("code"))
        val local = EventAccess().box().query(EventAccess_.type.equal("USED")).build().findFirst()!!
        // The server stored the local burn under the same localId and ticket id.
        assertTrue(server.events(501).any { it["localId"] == local.localId && it["ticketId"] == 90001L })
    }

    @Test
    fun droppedSocketRetriesAfter10sAndReconnectsWhenTheNetworkComesBack() {
        val main = openShow()
        // Cleared so that only statuses posted after the drop are checked.
        posted.sockets.clear()
        val dropped = System.currentTimeMillis()
        server.dropSockets()
        waitUntil("dropped") { socket.status == SocketStatus.DISCONNECTED }
        // The wait allows 20 s because the retry comes no earlier than 10 s after the drop, as the
        // next assertion checks.
        waitUntil("reconnected", 20) { socket.status == SocketStatus.CONNECTED }
        assertTrue(System.currentTimeMillis() - dropped >= 10_000)
        assertTrue(SocketStatus.DISCONNECTED in posted.sockets)
        waitUntil("subscribed again") { server.socketMessages().count { it.contains("subscribeChannel") } >= 2 }

        // The device's network goes: the banner shows. Back on line while disconnected: the banner
        // goes and the socket connects at once, not after the 10 s.
        val network = shadowOf(main.getSystemService(ConnectivityManager::class.java)).networkCallbacks
        // Every registered network callback is told the network was lost, which shows the banner.
        network.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        waitUntil("banner") { main.visible(R.id.notification) }
        server.dropSockets()
        waitUntil("dropped") { socket.status == SocketStatus.DISCONNECTED }
        val back = System.currentTimeMillis()
        network.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        waitUntil("reconnected") { socket.status == SocketStatus.CONNECTED && !main.visible(R.id.notification) }
        // Reconnecting in under 5 s shows it was triggered by onAvailable, not by the 10 s retry.
        assertTrue(System.currentTimeMillis() - back < 5_000)

        // Closed while a reconnect waits: the reconnect never comes.
        server.dropSockets()
        // Once retrying is true a reconnect is scheduled. Closing now and sleeping past the retry
        // leaves the socket disconnected with no new subscription.
        waitUntil("retry scheduled") { socket.retrying }
        val subscribed = server.socketMessages().count { it.contains("subscribeChannel") }
        socket.close()
        Thread.sleep(12_000)
        assertEquals(SocketStatus.DISCONNECTED, socket.status)
        assertEquals(subscribed, server.socketMessages().count { it.contains("subscribeChannel") })
    }

    @Test
    fun ticketBurnedByAnotherDeviceIsRefusedAsUsedHere() {
        val main = openShow()
        // Another device writes its burn of TCK-90001 to the server; the manual sync brings it here.
        val usedAt = System.currentTimeMillis() - 60_000
        post("events/write", JSONObject().put("showId", 501).put("accessKey", "tok-501-3f9a")
            .put("events", JSONArray().put(used("OTRA-1", 90001, "TCK-90001", usedAt))))
        posted.syncs.clear()
        main.click(R.id.syncImage)
        // Runs the sync services started by the click, then polls until Posted records that the
        // sync ended.
        runStartedSyncs()
        waitUntil("sync") { posted.ended() }
        val other = EventAccess().box().query(EventAccess_.localId.equal("OTRA-1")).build().findFirst()!!
        assertEquals(90001L, other.ticketId)
        assertEquals(usedAt, other.date)
        // The gate is taken from the event's information object.
        assertEquals("Puerta 9", other.gate)
        main.read("TCK-90001")
        assertEquals(ResultStatus.USED, (main.currentFragment as ReadResultFragment).result)
        assertEquals(main.getString(R.string.used_ticket), main.text(R.id.status))

        // Another device burns TCK-90003 over its own WebSocket; the server pushes it here.
        val id = post("client/identifier", JSONObject().put("showId", 501).put("showKey", "K7Q2ZX")).getString("identifier")
        val device = http.newWebSocket(Request.Builder().url(server.socketUrl()).header("X-Seltenia-Token", id).build(), object : WebSocketListener() {})
        device.send("""{"action":"subscribeChannel","showId":501,"accessKey":"tok-501-3f9a"}""")
        posted.tickets.clear()
        device.send(JSONObject().put("action", "acsEvent").put("showId", 501).put("accessKey", "tok-501-3f9a")
            .put("event", used("OTRA-2", 90003, "TCK-90003", System.currentTimeMillis())).toString())
        // Waits until the pushed burn has marked the attendee used and a ticket post for show 501
        // has arrived.
        waitUntil("pushed burn stored") { Attendee.getByTicketId("90003")!!.isUsed && 501L in posted.tickets }
        main.read("TCK-90003")
        assertEquals(ResultStatus.USED, (main.currentFragment as ReadResultFragment).result)
        // Closes the second client with the normal closure code 1000.
        device.close(1000, null)
    }
}
