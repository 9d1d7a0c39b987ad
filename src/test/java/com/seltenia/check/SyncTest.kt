/*
 * Drives whole syncs of show 501 against the stub event server. A sync fills the ObjectBox store
 * with the show's attendees and accesses, and tickets burned on this device are uploaded and
 * marked as no longer pending. A Posted listener on the default EventBus records the sync events
 * and tickets posted, and the tests wait on those records or on store queries. Each test gets a
 * fresh server in @Before. In @After the listener is unregistered first, then the socket and the
 * server are closed, in that order.
 */
package com.seltenia.check

import android.app.Notification
import android.content.Intent
import com.seltenia.check.model.Attendee
import com.seltenia.check.model.EventAccess
import com.seltenia.check.model.EventAccess_
import com.seltenia.check.model.Show
import com.seltenia.check.service.ServiceBroadcastReceiver
import com.seltenia.stub.EventServerStub
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SyncTest {
    private lateinit var server: EventServerStub
    private lateinit var posted: Posted

    @Before fun start() { server = TestServer.start(); posted = Posted.listen() }

    @After fun stop() {
        EventBus.getDefault().unregister(posted)
        closeSocket()
        server.close()
    }

    /**
     * Store rows of one access type: "USED" for tickets burned here, "ISSUED" for those that came
     * with the show.
     */
    private fun accesses(type: String) = EventAccess().box().query(EventAccess_.type.equal(type)).build().find()

    @Test
    fun syncDownloadsTheShowAndUploadsTicketsBurnedHere() {
        val main = launchApp()
        main.addShow()
        // Adding the show started its sync as a foreground service with its notification.
        val service = runStartedSyncs().first()
        assertEquals("Sincronización en progreso", shadowOf(service).lastForegroundNotification.extras.getString(Notification.EXTRA_TITLE))
        waitUntil("sync") { posted.ended() }
        assertEquals(6, EventAccess().box().count())
        assertEquals(5, Attendee().box().count())
        // The first sync event recorded is the start of a sync.
        assertEquals(true, posted.syncs.first().sync)
        assertTrue(501L in posted.tickets)
        Show.get(501)!!.let {
            assertFalse(it.synchronizing)
            assertTrue(it.isSynchronized)
            assertTrue(it.lastSync > 0)
            assertNotNull(it.serverOffset)
        }

        // Opening the access control syncs the show again; a ticket burned here is uploaded.
        posted.syncs.clear()
        main.openFirstShow()
        assertTrue(runStartedSyncs().isNotEmpty())
        waitUntil("second sync") { posted.ended() }
        main.read("TCK-90001")
        waitUntil("burn stored") { accesses("USED").isNotEmpty() }
        shadowOf(main.mainLooper).idleFor(Duration.ofSeconds(6)) // the result screen's delay, back to access control
        main.click(R.id.syncImage)
        runStartedSyncs()
        waitUntil("upload") { accesses("USED").single().pendingSync == false }
        // Marked synced by this upload, or first by the server's copy of it (sent on the socket)
        // coming back in a sync.
        val burned = accesses("USED").single()
        // The match is by localId, so the server holds this device's own burn, not just any USED
        // event.
        assertTrue(server.events(501).any { it["localId"] == burned.localId && it["type"] == "USED" })
        // Only local burns go up: no ISSUED access has an upload time.
        assertTrue(accesses("ISSUED").all { it.lastUpSync == null })
        waitUntil("flags") { !Show.get(501)!!.synchronizing }
        assertTrue(Show.get(501)!!.isSynchronized)

        // An explicit broadcast to the receiver starts that show's sync.
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent(app, ServiceBroadcastReceiver::class.java).putExtra("showId", 501L).putExtra("force", true))
        ShadowLooper.idleMainLooper()
        assertTrue(runStartedSyncs().isNotEmpty())
        // And the app's scheduler starts every show's sync on its own, every 20 s.
        waitUntil("scheduled sync", 25) { runStartedSyncs().isNotEmpty() }
    }

    @Test
    fun syncReadsAllPagesUploadsInBatchesSkipsARunningSyncAndEndsOnServerFailure() {
        server.close()
        // The first show's tickets are replaced by 250 generated ones. For example, it = 1 gives
        // id 80001 and code T-1, and so on up to 80250 and T-250, all in sector S-CAMPO.
        server = TestServer.start(sampleData { data ->
            data.getJSONArray("shows").getJSONObject(0).put("tickets", JSONArray((1..250).map {
                JSONObject().put("id", 80000 + it).put("code", "T-$it").put("sector", "S-CAMPO")
            }))
        })
        val main = launchApp()
        val app = main.application as CrowderCheckApplication
        main.addShow()
        runStartedSyncs()
        waitUntil("sync") { posted.ended() }
        // Three pages of 100, 100 and 50 events.
        assertEquals(250, Attendee().box().count())
        assertEquals(250, accesses("ISSUED").size)

        // 150 burned here go up in batches of 100 and 50.
        Attendee().box().all.take(150).forEach { EventAccess.consume(it, "PDA-1") }
        waitUntil("burns stored") { accesses("USED").size == 150 }
        posted.syncs.clear()
        app.startSync(Show.get(501)!!)
        runStartedSyncs()
        waitUntil("upload") { posted.ended() }
        assertEquals(150, server.events(501).count { it["type"] == "USED" })
        assertTrue(accesses("USED").all { it.pendingSync == false })
        assertTrue(Show.get(501)!!.isSynchronized)

        // A show last synced over 5 minutes ago: a start that comes while its sync runs does
        // nothing.
        Show.get(501)!!.apply { synchronizing = false; lastSync = System.currentTimeMillis() - 6 * 60_000; save() }
        posted.syncs.clear()
        // The hook acts on the first sync-started event only. It clears itself, then starts and
        // runs a second sync while the first one is still in progress.
        posted.onSync = { if (it.sync == true) { posted.onSync = {}; app.startSync(Show.get(501)!!, true); runStartedSyncs() } }
        app.startSync(Show.get(501)!!, true)
        runStartedSyncs()
        waitUntil("sync") { posted.ended() }
        // takeWhile counts the leading sync-started events for 501. Exactly one means the nested
        // start never began a second sync.
        assertEquals(1, posted.syncs.filter { it.showId == 501L }.takeWhile { it.sync == true }.size)

        // A sync still running (flag under 5 minutes old) makes a second start do nothing too.
        Show.get(501)!!.apply { synchronizing = true; lastSync = System.currentTimeMillis(); save() }
        posted.syncs.clear()
        app.startSync(Show.get(501)!!, true)
        // The service is still started; it declines on its own, posts no sync event and leaves the
        // flag set.
        assertTrue(runStartedSyncs().isNotEmpty())
        assertTrue(posted.syncs.isEmpty())
        assertTrue(Show.get(501)!!.synchronizing)

        // A flag over 5 minutes old counts as abandoned; a failing server ends the sync with an error.
        val stale = System.currentTimeMillis() - 6 * 60_000
        Show.get(501)!!.apply { lastSync = stale; save() }
        // One more burn, of attendee index 200, leaves an upload pending for the closed server to
        // fail on.
        EventAccess.consume(Attendee().box().all[200], "PDA-1")
        waitUntil("burn stored") { accesses("USED").size == 151 }
        server.close()
        app.startSync(Show.get(501)!!)
        runStartedSyncs()
        // Another app's scheduler may end a sync of its own meanwhile: wait for the failing one.
        waitUntil("failed sync", 20) { posted.syncs.any { it.hasError } }
        Show.get(501)!!.let {
            assertFalse(it.synchronizing)
            assertFalse(it.isSynchronized)
            // Even the failed sync stamps lastSync, later than the stale value.
            assertTrue(it.lastSync > stale)
        }
    }
}
