/*
 * Checks that a valid read is posted to the integration endpoint named by the device
 * configuration. It also checks that a failing endpoint leaves the read's result as it was and is
 * only logged. The app is configured from a scanned code, the show's sync runs until it ends, and
 * then reads go to the access control screen. Teardown closes the socket before the stub server.
 */
package com.seltenia.check

import com.seltenia.check.fragment.access.ReadResultFragment
import com.seltenia.check.fragment.access.ResultStatus
import com.seltenia.check.fragment.access.ShowsFragment
import com.seltenia.check.model.Show
import com.seltenia.stub.EventServerStub
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class IntegrationNoticeTest {
    private lateinit var server: EventServerStub

    @Before fun start() { server = TestServer.start() }

    @After fun stop() {
        closeSocket()
        server.close()
    }

    @Test
    fun eachValidReadIsPostedToTheIntegrationAndFailuresAreOnlyLogged() {
        val main = launchApp()
        // Listening starts before the scan so the sync's end event is not missed.
        val posted = Posted.listen()
        // The device configuration names the integration endpoint, device and gate, and adds show 501.
        main.click(R.id.findShows)
        main.read("QFIG__3b6f0d2e-9c41-4a7b-8d55-2f1e6c0a9b17")
        waitUntil("configured") { Show.get(501) != null && main.currentFragment is ShowsFragment }
        assertEquals(server.integrationUrl(), prefs.integrationUrl)
        runStartedSyncs()
        waitUntil("sync") { posted.ended() }
        // Unregistered once the sync has ended, so no later event lands in the recorder.
        EventBus.getDefault().unregister(posted)
        main.openFirstShow()

        main.read("TCK-90003")
        // The notice is sent off the main thread, so the posts the server received are polled.
        waitUntil("notice") { server.integrationPosts().isNotEmpty() }
        assertEquals(mapOf(
            "showId" to "501", "code" to "TCK-90003", "sector" to mapOf("id" to "S-PLATEA", "name" to "Platea"),
            "user" to mapOf("documentNumber" to "30123456", "firstName" to "Carla", "lastName" to "Sosa"),
            "source" to "LASER", "rateName" to "Preferencial", "device" to "PDA-Entrada-1", "gate" to "Puerta 1"
        ), server.integrationPosts().single())

        // An endpoint that fails leaves the read as it was; the failure is logged.
        prefs.integrationUrl = server.eventUrl() + "molinete-caido"
        main.read("TCK-90001")
        // Checked with no wait: the read's result does not depend on the notice.
        assertEquals(ResultStatus.VALID, (main.currentFragment as ReadResultFragment).result)
        waitUntil("failure logged") { ShadowLog.getLogsForTag("NotificationService").any { it.msg.contains("molinete-caido") } }
        // Still one post, because the failing URL is not the server's integration endpoint.
        assertEquals(1, server.integrationPosts().size)
    }
}
