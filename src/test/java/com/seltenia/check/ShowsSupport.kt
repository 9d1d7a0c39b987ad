/*
 * Shared helpers for the shows tests, covering app launch, scans, looper draining and condition
 * polling, the services started since the last check, and storing shows with their venue. Most
 * helpers end by idling the main looper, so callers can assert right away.
 */
package com.seltenia.check

import android.content.Intent
import android.os.Looper
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.seltenia.check.fragment.access.reader.BarcodeReader
import com.seltenia.check.model.Show
import com.seltenia.check.model.Venue
import java.time.Duration
import java.util.Date
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Shared steps of the shows tests: start the app, deliver a scan, wait, store shows. */
object ShowsSupport {

    /** Starts the app as Android does: launcher intent to SplashActivity, which opens MainActivity. */
    fun launch(before: () -> Unit = {}): MainActivity {
        // Prefs are cleared before running before, so whatever a test sets there survives into the
        // launch.
        clearPrefs()
        before()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.seltenia.check")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        // MainActivity is built from the intent the splash actually started, so it gets the same
        // action and extras a real launch would pass.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        idle()
        return main
    }

    /** Prefs outlive a test's application in this JVM (the app keeps them in a top-level lazy). */
    fun clearPrefs() {
        prefs.prefs.edit().clear().commit()
    }

    /** A code decoded by the camera, delivered as its zxing callback does. */
    fun scan(main: MainActivity, code: String) {
        // Uses the first camera reader; first() throws NoSuchElementException if there is none.
        main.codeReaders.filterIsInstance<BarcodeReader>().first()
            .barcodeResult(BarcodeResult(Result(code, null, null, BarcodeFormat.QR_CODE), null))
        idle()
    }

    fun idle() {
        // Moves the main looper's clock forward 50 ms and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    fun waitFor(what: String, condition: () -> Boolean) {
        // The 10 s deadline runs on the wall clock. Each round idles the looper and sleeps 50 ms,
        // so background threads can make progress. On timeout, fail throws an AssertionError
        // naming what was awaited.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) fail("Timed out waiting for $what")
            idle()
            Thread.sleep(50)
        }
    }

    /** Intents of the services started since the last call. */
    fun startedServices(): List<Intent> {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Each nextStartedService call consumes one intent, so the sequence stops at null and a
        // second call returns only later starts.
        return generateSequence { app.nextStartedService }.toList()
    }

    fun storeShow(id: Long, start: Date, end: Date, venue: Long = 77, token: String? = null): Show {
        // A venue is created once per id, named "Venue <id>", and later shows reuse it.
        if (Venue.get(venue) == null) Venue(venue).apply { name = "Venue $venue" }.save()
        return Show(id).apply {
            name = "Show $id"; eventName = "Event $id"; startDate = start; endDate = end; venueId = venue; this.token = token
            save()
        }
    }
}
