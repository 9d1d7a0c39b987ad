/*
 * Drives one gate through the life of the result screen against a stub event server. It covers the
 * automatic return after the result delay, holding the screen with a touch, burning a ticket
 * through the "use ticket" confirmation, re-reading while a result is shown, and showing a gate
 * fragment again. Each step ends back at access control, and the next step starts from there, so
 * the steps must keep this order.
 */
package com.seltenia.check

import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.seltenia.check.fragment.access.AccessControlFragment
import com.seltenia.check.fragment.access.ReadResultFragment
import com.seltenia.check.model.EventAccess
import com.seltenia.stub.EventServerStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ReadResultTest {
    /**
     * A new stub for every test, closed in stop after each one.
     */
    private lateinit var server: EventServerStub

    @Before fun start() { server = startOnFreshDevice() }

    @After fun stop() { server.close() }

    @Test
    fun theResultReturnsUnlessTouchedBurnsOnConfirmationAndTakesANewRead() {
        val main = openGate(server)
        main.scan("TCK-90001")
        // The boundary is exact: one millisecond short of resultDelay the result is still shown,
        // and one more tick brings back access control.
        main.idleFor(prefs.resultDelay - 1L)
        assertTrue(main.shown() is ReadResultFragment)
        main.idleFor(1)
        assertTrue(main.shown() is AccessControlFragment)

        // A finger on the screen holds it; lifting it returns.
        main.scan("TCK-90003")
        assertEquals("Sector incorrecto", main.text(R.id.status))
        val container = main.findViewById<View>(R.id.container)
        // Sends a raw touch to the container view at (1,1), with both event times taken from
        // uptime.
        fun touch(action: Int) = container.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1f, 1f, 0))
        touch(MotionEvent.ACTION_DOWN)
        // With the finger still down and the delay passed, the result must stay on screen.
        main.idleFor(prefs.resultDelay + 1L)
        assertTrue(main.shown() is ReadResultFragment)
        touch(MotionEvent.ACTION_UP)
        waitFor("access control") { main.shown() is AccessControlFragment }

        // "Use ticket" burns only once confirmed.
        fun useTicket(button: Int) {
            main.scan("TCK-90003")
            main.findViewById<View>(R.id.use_ticket).performClick()
            main.idleFor(prefs.resultDelay + 1L)
            assertTrue(main.shown() is ReadResultFragment)
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
            waitFor("access control") { main.shown() is AccessControlFragment }
        }
        useTicket(DialogInterface.BUTTON_NEGATIVE)
        // After the negative button, the local box holds no USED access for ticket 90003.
        assertTrue(EventAccess().box().all.none { it.ticketId == 90003L && it.type == "USED" })
        useTicket(DialogInterface.BUTTON_POSITIVE)
        // The burn has three asynchronous effects, so they are polled together: the attendee is
        // marked used, an acsEvent naming 90003 goes over the socket, and an integration post
        // carries the code with MANUAL.
        waitFor("burned, sent and reported") {
            attendee(90003).isUsed && server.socketMessages().any { "acsEvent" in it && "90003" in it } &&
                server.integrationPosts().any { "TCK-90003" in it.toString() && "MANUAL" in it.toString() }
        }

        // The same code on the result screen is ignored, another one is read.
        main.scan("TCK-90002")
        val shown = main.shown()
        main.scan("TCK-90002")
        ShadowLooper.idleMainLooper()
        // Reading the same code again must keep the very same fragment instance, hence assertSame;
        // a different code replaces it.
        assertSame(shown, main.shown())
        main.scan("TCK-90005")
        waitFor("new result") { main.shown() is ReadResultFragment && main.shown() !== shown }
        assertEquals("invitado@example.org - ", main.text(R.id.holderData))
        waitFor("burned ticket") { attendee(90005).isUsed }

        // The gate that took that read does not read it again when it is shown anew.
        val gate = (main.shown() as ReadResultFragment).fragment
        main.backToGate()
        Thread.sleep(5_100) // past the gate's 5 s repeat filter, which runs on the wall clock
        val reads = readEvents().size
        main.navigateTo(gate)
        ShadowLooper.idleMainLooper()
        assertSame(gate, main.shown())
        // An unchanged read-event count proves the gate did not process its last read again when
        // shown anew.
        assertEquals(reads, readEvents().size)
    }
}
