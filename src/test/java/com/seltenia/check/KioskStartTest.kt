/*
 * Checks that, with kiosk mode on and a default show set at launch, the app opens straight onto
 * that show's access control screen. It also checks that the socket service takes that show and
 * subscribes to it on the stub server. The show is stored before launch.
 */
package com.seltenia.check

import com.seltenia.check.ShowsSupport.launch
import com.seltenia.check.ShowsSupport.storeShow
import com.seltenia.check.ShowsSupport.waitFor
import com.seltenia.check.fragment.access.AccessControlFragment
import com.seltenia.stub.EventServerStub
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 8's kiosk start, beside AppStartTest's plain start. */
@RunWith(RobolectricTestRunner::class)
class KioskStartTest {
    private lateinit var server: EventServerStub

    @Before fun setUp() { server = TestServer.start() }

    @After fun tearDown() {
        server.close()
        ShowsSupport.clearPrefs()
    }

    @Test
    fun kioskModeStartsOnTheDefaultShowsAccessControl() {
        // Runs from now until 3,600,000 ms (one hour) later, so the show is current at launch.
        storeShow(501, Date(), Date(System.currentTimeMillis() + 3_600_000), token = "tok-501-3f9a")
        val main = launch {
            prefs.kioskMode = true
            prefs.defaultShow = 501
        }
        val fragment = main.supportFragmentManager.findFragmentById(R.id.main_container) as AccessControlFragment
        assertEquals(501L, fragment.show!!.id)
        // The socket service holds the same show as the screen.
        assertEquals(501L, (main.application as CrowderCheckApplication).socketService.show!!.id)
        // The subscription reaches the stub asynchronously, so the test polls for a message
        // carrying both the subscribe call and the show id.
        waitFor("the socket subscription") { server.socketMessages().any { "subscribeChannel" in it && "501" in it } }
    }
}
