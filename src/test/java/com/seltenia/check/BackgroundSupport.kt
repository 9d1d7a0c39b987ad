/*
 * Helpers that drive the app end to end under Robolectric. launchApp starts it from cleared
 * preferences through the splash screen. The MainActivity extensions tap views and feed codes to
 * the reader screen, and each one drains the main looper so posted UI work has run before the next
 * step. addShow builds on click, read and waitUntil. addSyncedShow then passes the SyncShowService
 * starts that Robolectric only records to runStartedSyncs, and waits for the stored show to report
 * a finished sync. Posted, registered on the default EventBus, collects sync, ticket and socket
 * events that tests wait on. Tests that launch the app call closeSocket in teardown.
 */
package com.seltenia.check

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltenia.check.fragment.access.ReaderFragment
import com.seltenia.check.fragment.access.Source
import com.seltenia.check.fragment.access.reader.CodeType
import com.seltenia.check.model.Show
import com.seltenia.check.service.SocketStatusEvent
import com.seltenia.check.service.SyncShow
import com.seltenia.check.service.SyncShowService
import com.seltenia.check.service.SyncTicketEvent
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer

/** Starts the app from its launcher as Android would and returns its MainActivity. */
fun launchApp(): MainActivity {
    // The app's `prefs` is made once per JVM, so earlier tests' settings would stay: start as installed.
    prefs.prefs.edit().clear().commit()
    // The device's media player plays every sound (Robolectric's knows none by default).
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
    val app = RuntimeEnvironment.getApplication()
    val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
    // setup() takes the splash through create, start and resume. Its startActivity is only
    // recorded, so the recorded intent is what builds MainActivity, as the launcher flow would
    // hand it over.
    val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
    val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    // Runs whatever the two setups posted, so the returned activity has shown its first screen.
    ShadowLooper.idleMainLooper()
    return main
}

/** Runs posted main-thread work until [done] holds; fails after [seconds]. */
fun waitUntil(what: String, seconds: Long = 10, done: () -> Boolean) {
    // The deadline is wall-clock time. idleMainLooper runs only main-thread work while service and
    // network threads run for real, so the loop also sleeps to give them time.
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done()) {
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
    }
    // One last drain, so UI work posted by whatever made done() true has run before the caller
    // looks.
    ShadowLooper.idleMainLooper()
}

/** A code delivered by a reader, as MainActivity hands it to the visible reader screen. */
fun MainActivity.read(code: String) {
    (currentFragment as ReaderFragment).readCode(code, CodeType.QR_CODE, Source.LASER)
    ShadowLooper.idleMainLooper()
}

fun MainActivity.click(id: Int) {
    findViewById<View>(id).performClick()
    ShadowLooper.idleMainLooper()
}


/** Shows list -> add show -> scans the show's code; returns the stored show. */
fun MainActivity.addShow(code: String = "QTR__501__K7Q2ZX"): Show {
    click(R.id.findShows)
    read(code)
    // The id is the middle field: "QTR__501__K7Q2ZX" splits on "__" into three parts, the second
    // giving 501. A code with fewer than two separators throws here.
    val id = code.split("__")[1].toLong()
    waitUntil("show $id stored") { Show.get(id) != null }
    return Show.get(id)!!
}

/** [addShow], then runs the sync that started until it ends. */
fun MainActivity.addSyncedShow(): Show {
    val id = addShow().id
    // Adding the show asks Android to start SyncShowService. Robolectric only records that, so the
    // sync runs only once runStartedSyncs builds it.
    runStartedSyncs()
    // The show is read again on each poll. It counts as synced once it has a last sync time and is
    // no longer flagged as synchronizing.
    waitUntil("sync of $id") { Show.get(id)!!.run { lastSync > 0 && !synchronizing } }
    return Show.get(id)!!
}

/** From the shows list: taps the first show, Next (new sectors start picked): the access control screen. */
fun MainActivity.openFirstShow() {
    // Rows are laid out after posted work runs, so row 0 is polled for. The nullable lookup also
    // covers the list not being on screen yet.
    waitUntil("shows list") { findViewById<RecyclerView?>(R.id.showList)?.findViewHolderForAdapterPosition(0) != null }
    findViewById<RecyclerView>(R.id.showList).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.event_container).performClick()
    ShadowLooper.idleMainLooper()
    click(R.id.next)
}

/** Closes this test's socket before its server goes, so no retry of it outlives the test. */
fun closeSocket() = (RuntimeEnvironment.getApplication() as CrowderCheckApplication).socketService.close()

/** Runs every SyncShowService start the app asked for, as Android would; returns the services. */
fun runStartedSyncs(): List<SyncShowService> {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    val started = ArrayList<SyncShowService>()
    while (true) {
        // nextStartedService removes each intent it returns, so the loop ends once the recorded
        // queue is empty, and a later call sees only newer starts.
        val intent = app.nextStartedService ?: return started
        // Other services' starts are taken off the queue without being run.
        if (intent.component?.className == SyncShowService::class.java.name) {
            // Start ids count up from 1 in the order the services are built, so each start gets
            // its own id.
            started += Robolectric.buildService(SyncShowService::class.java, intent).create().startCommand(0, started.size + 1).get()
        }
    }
}

/** The sample data with [edit] applied, in a temp file for TestServer.start. */
fun sampleData(edit: (JSONObject) -> Unit): File {
    // The path is relative to the directory the tests run in. edit changes the parsed JSON in
    // place before it is written out.
    val data = JSONObject(File("stubs/server/sample-data.json").readText()).also(edit)
    // deleteOnExit removes the file when the JVM ends, not when the test ends.
    return File.createTempFile("data", ".json").apply { deleteOnExit(); writeText(data.toString()) }
}

/** Records what the services post on the app's EventBus. */
class Posted {
    /**
     * CopyOnWriteArrayList because events arrive on the posting service's thread while the test
     * thread reads the lists.
     */
    val syncs = CopyOnWriteArrayList<SyncShow>()
    val tickets = CopyOnWriteArrayList<Long?>()
    val sockets = CopyOnWriteArrayList<Any>()

    /** Called with each sync event on the thread that posts it, as a subscriber of the app is. */
    var onSync: (SyncShow) -> Unit = {}

    /**
     * onSync runs before the post returns, on the poster's thread, so a slow callback holds up
     * that thread.
     */
    @Subscribe fun on(e: SyncShow) { syncs += e; onSync(e) }
    @Subscribe fun on(e: SyncTicketEvent) { tickets += e.showId }
    @Subscribe fun on(e: SocketStatusEvent) { sockets += e.status }

    /** A sync ended and its show is stored as ended: a sync left running by an earlier test may post its end first. */
    fun ended(): Boolean = syncs.any { it.sync == false && Show.get(it.showId)?.synchronizing == false }

    companion object {
        /**
         * The default bus keeps the recorder registered until the caller unregisters it.
         */
        fun listen() = Posted().also { EventBus.getDefault().register(it) }
    }
}
