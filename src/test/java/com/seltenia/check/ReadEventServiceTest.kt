/*
 * Tests the upload of stored read events, once through the app's repeating alarm after real reads
 * and once by starting the service directly over events put in the store. Each run sends events of
 * one token, at most 100 at a time, and marks them uploaded only when the server accepts them. A
 * stub server starts for each test, and the socket is closed before the server.
 */
package com.seltenia.check

import android.app.AlarmManager
import android.content.Intent
import com.seltenia.check.model.ReadEvent
import com.seltenia.check.service.ReadEventService
import com.seltenia.stub.EventServerStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ReadEventServiceTest {
    private lateinit var server: EventServerStub
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun start() { server = TestServer.start() }

    @After fun stop() {
        closeSocket()
        server.close()
    }

    private fun uploaded() = ReadEvent.box().all.count { it.uploaded }

    private fun runService(n: Int) {
        // n is the start id each run gets.
        Robolectric.buildService(ReadEventService::class.java, Intent(app, ReadEventService::class.java)).create().startCommand(0, n)
    }

    @Test
    fun alarmUploadsTheReadLogWithTheShowsToken() {
        val main = launchApp()
        main.addSyncedShow()
        main.openFirstShow()
        main.read("TCK-90001")
        main.read("NOPE-1")
        // Both reads are stored, the invalid one as well as the valid one.
        assertEquals(2, ReadEvent.box().count())

        // The app's alarm, every 100 s, starts the service.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        assertEquals(100_000L, alarm.intervalMs)
        alarm.operation!!.send()
        // Firing the alarm only records a start. generateSequence stops at the first null, so
        // first() throws if no ReadEventService start was recorded, skipping other services'
        // starts.
        val intent = generateSequence { shadowOf(app).nextStartedService }.first { it.component!!.className == ReadEventService::class.java.name }
        Robolectric.buildService(ReadEventService::class.java, intent).create().startCommand(0, 1)
        waitUntil("uploaded") { uploaded() == 2 }
        val logs = server.logs().map { it as Map<*, *> }
        // Logs reach the server in read order, each with its status.
        assertEquals(listOf("TCK-90001" to "VALID", "NOPE-1" to "INVALID"), logs.map { it["code"] to it["status"] })
        assertTrue(logs.all { it["token"] == "tok-501-3f9a" && it["showId"] == 501L && it["scanType"] == "ENTRY" })
    }

    @Test
    fun eachRunSendsUpTo100OfOneShowAndMarksThemOnlyOnSuccess() {
        // Id 0 lets the store give each event a new id on put.
        fun event(i: Int, token: String) = ReadEvent(0, "ev-$token-$i", 501, "C-$i", "LASER", null, "PDA", "2030-03-14T21:00:00Z", "VALID", "ENTRY", null, false, token)
        // 120 events of one token and 3 of another, all pending.
        ReadEvent.box().put((1..120).map { event(it, "tok-501-3f9a") } + (1..3).map { event(it, "tok-vencido") })
        runService(1)
        // 120 pending of one token take two runs: the first sends 100, the second the remaining
        // 20.
        waitUntil("first 100") { uploaded() == 100 }
        runService(2)
        waitUntil("the other 20") { uploaded() == 120 }
        assertEquals(120, server.logs().size)

        // The logs service refuses the other token: the events stay pending.
        runService(3)
        waitUntil("refusal logged") { ShadowLog.getLogsForTag("ReadEventService").any { it.msg.contains("403") } }
        // Neither the uploaded count nor the server's log count moves.
        assertEquals(120, uploaded())
        assertEquals(120, server.logs().size)
    }
}
