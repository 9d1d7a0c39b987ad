/*
 * Shared helpers for Robolectric tests that drive the app as a user and the device would. They
 * start the event server on a cleared device, launch from the splash screen, scan codes, and walk
 * to the access control gate of show 501 with only Campo picked. All waiting is polling: waitFor
 * idles the main looper, runs any services the app started and sleeps, so screen changes, syncs
 * and socket messages land between checks. dataWith and ticket build a changed copy of the sample
 * data to start the server with, and writeEvents posts events to that server directly.
 */
package com.seltenia.check

import android.app.Service
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltenia.check.fragment.access.AccessControlFragment
import com.seltenia.check.fragment.access.SectorsFragment
import com.seltenia.check.fragment.access.ShowsFragment
import com.seltenia.check.fragment.access.reader.BarcodeReader
import com.seltenia.check.fragment.access.reader.CodeType
import com.seltenia.check.fragment.search.FindShowByCodeFragment
import com.seltenia.check.model.Attendee
import com.seltenia.check.model.ReadEvent
import com.seltenia.check.model.Show
import com.seltenia.stub.EventServerStub
import java.io.File
import java.time.Duration
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer

/** The device configuration code of the sample data: integration URL, "revendidos" ACL, delay 2 s, tolerance 3. */
const val CONFIG_CODE = "QFIG__3b6f0d2e-9c41-4a7b-8d55-2f1e6c0a9b17"
/**
 * Sent as the accessKey of writeEvents' requests for show 501.
 */
const val TOKEN = "tok-501-3f9a"

/**
 * Starts the server stand-in on a fresh device: the app keeps its Prefs in a process-wide lazy
 * value, which outlives Robolectric's per-test application, so it is emptied first.
 */
fun startOnFreshDevice(data: File = File("stubs/server/sample-data.json")): EventServerStub {
    // commit, unlike apply, finishes the write before returning, so nothing from an earlier test
    // is left when the server starts.
    prefs.prefs.edit().clear().commit()
    return TestServer.start(data)
}

/** Runs posted work and the services the app started, as Android does, and polls until done, for at most 15 s. */
fun waitFor(what: String, done: () -> Boolean) {
    // done is checked before any idling, so a condition that already holds returns at once.
    // Otherwise there is about one pass per 50 ms until the deadline, when check throws
    // IllegalStateException naming what was awaited.
    val end = System.currentTimeMillis() + 15_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
        ShadowLooper.idleMainLooper()
        runStartedServices()
        Thread.sleep(50)
    }
}

/**
 * Drains the queue of started services. Each intent gets a newly built instance of its component's
 * class, which is created and sent one start command, so no service instance is kept between
 * calls. Returns when the queue is empty.
 */
fun runStartedServices() {
    val app = RuntimeEnvironment.getApplication()
    while (true) {
        val intent = shadowOf(app).nextStartedService ?: return
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Service>
        Robolectric.buildService(type, intent).create().startCommand(0, 1)
    }
}

/** Lets the main looper's clock run on, e.g. past the result delay. */
fun MainActivity.idleFor(seconds: Long) = shadowOf(mainLooper).idleFor(Duration.ofSeconds(seconds))

/**
 * The fragment now in the main container, or null when it is empty.
 */
fun MainActivity.shown() = supportFragmentManager.findFragmentById(R.id.main_container)

/** A read of the camera reader, handed to MainActivity as the reader does. */
fun MainActivity.scan(code: String, type: CodeType = CodeType.QR_CODE) {
    (codeReaders.first { it is BarcodeReader } as BarcodeReader).listener(code, type)
    // Runs what the read posted to the main thread, so the next screen or result is there when
    // scan returns.
    ShadowLooper.idleMainLooper()
}

fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

/**
 * False also when the view is missing; isShown needs the view and all its ancestors visible and
 * attached.
 */
fun MainActivity.visible(id: Int) = findViewById<View>(id)?.isShown == true

/** Starts the app from its launcher, as Android does. */
fun launch(): ActivityController<MainActivity> {
    // The device's media player plays every sound (Robolectric's knows none by default).
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
    // The splash is set up from a launcher intent and MainActivity is built from the intent the
    // splash started, so extras the splash passes along reach it.
    val app = RuntimeEnvironment.getApplication()
    val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, SplashActivity::class.java.name)
    val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
    val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
    ShadowLooper.idleMainLooper()
    return main
}

/**
 * Starts the app, adds show 501 by scanning [code] on the find-show screen, waits for its sync,
 * and goes on to its access control with Campo picked.
 */
fun openGate(server: EventServerStub, code: String = CONFIG_CODE, app: ActivityController<MainActivity> = launch()): MainActivity {
    // When no controller is passed, the default launch() runs at the call; a caller can instead
    // pass an app it launched and prepared itself.
    val main = app.get()
    main.findViewById<View>(R.id.findShows).performClick()
    waitFor("find show screen") { main.shown() is FindShowByCodeFragment }
    main.scan(code)
    // The sync counts as done once show 501 is stored, is no longer synchronizing, and at least
    // one attendee is saved.
    waitFor("synced show") { main.shown() is ShowsFragment && Show.get(501)?.synchronizing == false && Attendee().box().count() > 0 }
    return enterGate(main, server)
}

/** From the shows list: opens show 501, picks Campo only and goes on, subscribed to the socket. */
fun enterGate(main: MainActivity, server: EventServerStub): MainActivity {
    val shows = main.findViewById<RecyclerView>(R.id.showList)
    waitFor("show row") { shows.childCount > 0 }
    shows.getChildAt(0).findViewById<View>(R.id.event_container).performClick()
    waitFor("sectors") { main.shown() is SectorsFragment && main.findViewById<RecyclerView>(R.id.sectorList).childCount > 0 }
    val list = main.findViewById<RecyclerView>(R.id.sectorList)
    // Only rows laid out as children are visited. For example, a picked Platea row is tapped off,
    // a picked Campo row is left alone, and an unpicked Campo row is tapped on.
    for (i in 0 until list.childCount) {
        val row = list.getChildAt(i)
        // Sectors start picked: a tap toggles one.
        if ((row.findViewById<TextView>(R.id.sectorName).text == "Campo") != row.findViewById<CheckBox>(R.id.check).isChecked) row.performClick()
    }
    main.findViewById<View>(R.id.next).performClick()
    // Returns only after the socket has sent a subscribeChannel message, so events the server
    // pushes afterwards reach the gate.
    waitFor("access control") { main.shown() is AccessControlFragment && server.socketMessages().any { "subscribeChannel" in it } }
    return main
}

/** Goes back from the result screen by letting its delay run out. */
fun MainActivity.backToGate() {
    // Idles one second past the delay, for example 3 s for a delay of 2, so the timer that returns
    // to the gate has surely fired.
    idleFor(prefs.resultDelay + 1L)
    waitFor("access control") { shown() is AccessControlFragment }
}

fun readEvents(): List<ReadEvent> = ReadEvent.box().all

/**
 * Throws NullPointerException when no stored attendee has that ticket id.
 */
fun attendee(ticketId: Long) = Attendee.getByTicketId(ticketId.toString())!!

/** Writes events to the server as another device's sync does. */
fun writeEvents(server: EventServerStub, vararg events: String) {
    // The events are raw JSON objects joined with commas; for example, two events give
    // "events":[{...},{...}].
    val body = """{"showId":501,"accessKey":"$TOKEN","events":[${events.joinToString(",")}]}"""
    // execute runs the request synchronously; the response is closed without its status being
    // read.
    OkHttpClient().newCall(Request.Builder().url(server.eventUrl() + "events/write")
        .post(body.toRequestBody("application/json".toMediaType())).build()).execute().close()
}

/**
 * The sample data with [tickets] (JSON objects) added to show 501, [configs] to the device
 * configurations, and the server's clock [clockOffset] ms ahead.
 */
fun dataWith(tickets: String = "", configs: String = "", clockOffset: Long = 0): File {
    // Each replaceFirst edits only the first match. The opening brace gets a clockOffset field,
    // and the tickets and deviceConfigs arrays get the new objects at their front, followed by a
    // comma only when something was added, so an empty string leaves an array as it was.
    val text = File("stubs/server/sample-data.json").readText().replaceFirst("{", "{\"clockOffset\": $clockOffset,")
        .replaceFirst("\"tickets\": [", "\"tickets\": [$tickets${if (tickets.isEmpty()) "" else ","}")
        .replaceFirst("\"deviceConfigs\": [", "\"deviceConfigs\": [$configs${if (configs.isEmpty()) "" else ","}")
    // Written to a temporary file that is removed when the JVM exits.
    return File.createTempFile("access-data", ".json").apply { deleteOnExit(); writeText(text) }
}

/** A ticket of show 501 in Campo held by [holder] (a JSON object). */
fun ticket(id: Int, holder: String) =
    """{"id": $id, "code": "TCK-$id", "sector": "S-CAMPO", "rate": "General", "holder": $holder}"""
