/*
 * Drives the app through Robolectric for the options and face tests. launch starts it fresh, and
 * openGate takes it from the launcher to access control for show 501. click, scan and waitFor move
 * it forward from there. The action helpers idle the main looper after acting. waitFor also runs
 * the services the app asked to start, since Robolectric only records those requests.
 */
package com.seltenia.check.options

import android.app.Service
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltenia.check.CrowderCheckApplication
import com.seltenia.check.MainActivity
import com.seltenia.check.R
import com.seltenia.check.SplashActivity
import com.seltenia.check.fragment.access.AccessControlFragment
import com.seltenia.check.prefs
import com.seltenia.check.fragment.access.ReaderFragment
import com.seltenia.check.fragment.access.SectorsFragment
import com.seltenia.check.fragment.access.ShowsFragment
import com.seltenia.check.fragment.access.Source
import com.seltenia.check.fragment.access.reader.CodeType
import com.seltenia.check.fragment.search.FindShowByCodeFragment
import com.seltenia.check.model.Attendee
import com.seltenia.check.model.Show
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer

/** Runs posted work and the services the app started, as Android does, and polls until [done], for at most 30 s (the machine may be busy). */
fun waitFor(what: String, done: () -> Boolean) {
    // The deadline is checked after done(), so a condition met on the last pass still counts.
    // After 30 s, check throws IllegalStateException naming what was awaited.
    val end = System.currentTimeMillis() + 30_000
    while (true) {
        ShadowLooper.idleMainLooper()
        runStartedServices()
        if (done()) return
        check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
        // The 50 ms sleep lets real background threads progress between passes.
        Thread.sleep(50)
    }
}

fun runStartedServices() {
    while (true) {
        // Drains the queue: a service started during another's startCommand runs in the same call,
        // and each start builds a new instance.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService ?: return
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Service>
        Robolectric.buildService(type, intent).create().startCommand(0, 1)
    }
}

fun MainActivity.shown() = supportFragmentManager.findFragmentById(R.id.main_container)

fun MainActivity.click(id: Int) {
    findViewById<View>(id).performClick()
    ShadowLooper.idleMainLooper()
}

fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

/** A code as MainActivity hands a reader's read to the visible reader screen. */
fun MainActivity.scan(code: String) {
    // Only visible reader screens receive the code, so with none visible the code is dropped.
    supportFragmentManager.fragments.filter { it.isVisible }.filterIsInstance<ReaderFragment>()
        .forEach { it.readCode(code, CodeType.QR_CODE, Source.LASER) }
    ShadowLooper.idleMainLooper()
}

/**
 * Starts the app from its launcher, as Android does, as in a new process: the app's prefs object (a lazy
 * top-level value) and EventBus's default bus are made once per JVM and would outlive each test's app.
 */
fun launch(): MainActivity {
    val app = RuntimeEnvironment.getApplication() as CrowderCheckApplication
    // commit writes synchronously, so the cleared prefs are in place before any screen reads them.
    prefs.prefs.edit().clear().commit()
    // Nulling the cached instance makes the next getDefault build a new bus. The app object
    // existed before the reset, so its socket service is registered again on the new bus.
    EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    EventBus.getDefault().register(app.socketService)
    // The host's media: any sound the app plays lasts 100 ms.
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
    val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, SplashActivity::class.java.name)
    val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
    // MainActivity is built from the intent the splash screen started, so it gets whatever extras
    // the splash passed on.
    val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    ShadowLooper.idleMainLooper()
    return main
}

const val SHOW_CODE = "QTR__501__K7Q2ZX"

/** The sample device configuration: show 501 with its "revendidos" blacklist, configuration PIN 2468. */
const val CONFIG_CODE = "QFIG__3b6f0d2e-9c41-4a7b-8d55-2f1e6c0a9b17"

/** The sample data, changed by [edit], in a temporary file. */
fun sampleData(edit: (String) -> String): File = File.createTempFile("options-data", ".json").apply {
    deleteOnExit()
    // The edit works on raw text, so it has to leave valid JSON behind.
    writeText(edit(File("stubs/server/sample-data.json").readText()))
}

/** Starts the app, adds show 501 by scanning [code], waits for its sync, picks the sector "Campo" and opens access control. */
fun openGate(code: String = SHOW_CODE): MainActivity {
    val main = launch()
    main.click(R.id.findShows)
    waitFor("find show screen") { main.shown() is FindShowByCodeFragment }
    main.scan(code)
    // ?.synchronizing == false stays false while the show is not stored yet, so this wait also
    // covers its arrival.
    waitFor("synced show") { main.shown() is ShowsFragment && Show.get(501)?.synchronizing == false && Attendee().box().count() > 0 }
    val shows = main.findViewById<RecyclerView>(R.id.showList)
    waitFor("show row") { shows.childCount > 0 }
    shows.getChildAt(0).findViewById<View>(R.id.event_container).performClick()
    // Written as a lambda so that each poll looks the list up afresh.
    val sectors = { main.findViewById<RecyclerView>(R.id.sectorList) }
    // At least two rows must be laid out, since Platea is searched for among the first two, and
    // first throws if it is not there.
    waitFor("sectors") { main.shown() is SectorsFragment && sectors().childCount > 1 }
    // Sectors start selected: "Platea" is unticked.
    (0 until 2).map { sectors().getChildAt(it) }.first { it.findViewById<TextView>(R.id.sectorName).text == "Platea" }.performClick()
    main.click(R.id.next)
    waitFor("access control") { main.shown() is AccessControlFragment }
    return main
}

/** A private field of [obj] or of its superclasses. */
fun field(obj: Any, name: String): Any? = generateSequence<Class<*>>(obj.javaClass) { it.superclass }
    .firstNotNullOf { runCatching { it.getDeclaredField(name) }.getOrNull() }.apply { isAccessible = true }.get(obj)
