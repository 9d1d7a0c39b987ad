/*
 * Starts PruebaService the way Android would and checks the exact log lines its background tasks
 * write.
 */
package com.seltenia.check

import android.content.Intent
import com.seltenia.check.test.PruebaService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PruebaServiceTest {

    @Test
    fun debugServiceRunsItsTenTasks() {
        val app = RuntimeEnvironment.getApplication()
        app.startService(Intent(app, PruebaService::class.java))
        // startService is only recorded; the recorded intent is used to build and start the
        // service.
        val intent = shadowOf(app).nextStartedService
        Robolectric.buildService(PruebaService::class.java, intent).create().startCommand(0, 1)
        // The six unflagged tasks log every 100th of 10000 steps, 200 ms apart; the four flagged ones log nothing.
        waitUntil("tasks logged", 40) { ShadowLog.getLogsForTag("PruebaTask").size >= 600 }
        val lines = ShadowLog.getLogsForTag("PruebaTask").map { it.msg }
        // Exact count and content, compared sorted because the tasks interleave: each of the six
        // unflagged tasks logs the steps 100, 200 and so on up to 10000, with its index.
        assertEquals(600, lines.size)
        assertEquals((0..5).flatMap { t -> (100..10000 step 100).map { "el it $it 0 thread: $t" } }.sorted(), lines.sorted())
    }
}
