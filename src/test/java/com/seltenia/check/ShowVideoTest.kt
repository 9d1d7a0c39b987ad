/*
 * Serves a show whose data points to videos and checks where the app stores and plays them. The
 * video wall file is kept in the movies directory and played in kiosk mode without a new download.
 * The alias screen downloads its own file and then plays it. The second test points videos at a
 * missing path and at an unreachable port, and requires that no file is left behind and no
 * IOException reaches the default handler.
 */
package com.seltenia.check

import android.net.Uri
import android.os.Environment
import com.seltenia.check.fragment.access.alias.CreateAliasFragment
import com.seltenia.check.widgets.CustomVideoView
import java.io.File
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShowVideoTest {
    private lateinit var server: com.seltenia.stub.EventServerStub

    @Before fun start() {
        // The sample data is edited before the server starts: the first show gets an association
        // video, and the videos map declares that file with size 2048.
        server = TestServer.start(sampleData { data ->
            data.getJSONArray("shows").getJSONObject(0).put("associationVideo", "/videos/alias.mp4")
            data.getJSONObject("videos").put("alias.mp4", JSONObject().put("size", 2048))
        })
    }

    @After fun stop() {
        closeSocket()
        server.close()
    }

    /**
     * The URI last given to the shadow video view, or null if none was set.
     */
    private fun MainActivity.playing(): String? = shadowOf(findViewById<CustomVideoView>(R.id.videoWall)).videoURIString

    @Test
    fun showVideoIsDownloadedOnceAndPlayedByTheKioskAndTheAliasScreen() {
        val main = launchApp()
        main.addSyncedShow()
        val movies = main.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
        val wall = File(movies, "check_video_wall.mp4")
        // The wall download counts as finished once the file reaches 4096 bytes.
        waitUntil("video downloaded") { wall.length() == 4096L }

        // The kiosk's video wall plays the file it has, without downloading it again.
        wall.writeText("local copy")
        prefs.kioskMode = true
        main.openFirstShow()
        assertEquals(Uri.fromFile(wall).toString(), main.playing())
        assertEquals("local copy", wall.readText())

        // The alias screen downloads its video first, then plays it.
        prefs.checkInMode = true
        main.read("TCK-90001")
        assertTrue(main.currentFragment is CreateAliasFragment)
        val alias = File(movies, "alias.mp4")
        waitUntil("alias video playing") { main.playing() == Uri.fromFile(alias).toString() }
        assertEquals(2048L, alias.length())
    }

    @Test
    fun aVideoTheServerRefusesOrCannotSendLeavesNoFileAndTheAppRuns() {
        server.close()
        server = TestServer.start(sampleData { it.getJSONArray("shows").getJSONObject(0).put("accessVideo", "/videos/missing.mp4") })
        val crashes = CopyOnWriteArrayList<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Collects uncaught exceptions from every thread during the test; the previous handler is
        // put back in finally.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            val main = launchApp()
            val show = main.addSyncedShow()
            // Port 1 on localhost forces a connection failure, while the other video path makes
            // the server answer with no file.
            main.downloadShowVideo(show.apply { accessVideo = "http://localhost:1/videos/gone.mp4" })
            // A fixed pause gives the background downloads time to fail before the checks run.
            Thread.sleep(1000)
            val movies = main.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
            assertFalse(File(movies, "missing.mp4").exists() || File(movies, "gone.mp4").exists())
            // Only IOExceptions are required to be absent; other throwables in the list are
            // ignored.
            assertEquals(listOf<Throwable>(), crashes.filterIsInstance<IOException>())
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }
}
