/*
 * Tests the screen that adds shows and configures the device from a scanned code. Each test runs
 * against a stub event server started before it and closed after, and preferences are cleared so
 * no setting carries over. A show code stores the show, its venue and sectors, starts its sync and
 * downloads its video, while malformed or refused codes only toast. A configuration code maps the
 * server's device configuration onto prefs and fetches the show and its lists. applyConfiguration
 * is also called directly to pin each mapped value. Server answers come off the main thread, so
 * results are polled with waitFor.
 */
package com.seltenia.check

import android.app.AlertDialog
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltenia.check.util.md5
import com.seltenia.check.ShowsSupport.launch
import com.seltenia.check.ShowsSupport.scan
import com.seltenia.check.ShowsSupport.startedServices
import com.seltenia.check.ShowsSupport.waitFor
import com.seltenia.check.fragment.access.ShowsFragment
import com.seltenia.check.fragment.search.FindShowByCodeFragment
import com.seltenia.check.model.ACL
import com.seltenia.check.model.ACLEntry
import com.seltenia.check.model.DeviceConfig
import com.seltenia.check.model.Device
import com.seltenia.check.model.DeviceMode
import com.seltenia.check.model.Facial
import com.seltenia.check.model.Sector
import com.seltenia.check.model.Sector_
import com.seltenia.check.model.Show
import com.seltenia.check.model.Venue
import com.seltenia.check.service.SyncShowService
import com.seltenia.stub.EventServerStub
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FindShowTest {
    /**
     * Nullable and var because one test closes it and swaps in a server with other data; tearDown
     * closes whichever one is current.
     */
    private var server: EventServerStub? = null
    private lateinit var main: MainActivity

    @Before fun setUp() {
        server = TestServer.start()
        main = launch()
    }

    @After fun tearDown() {
        server?.close()
        ShowsSupport.clearPrefs()
    }

    /**
     * Taps the add button on the shows list and returns the search screen it brought up; the cast
     * fails if another screen came up instead.
     */
    private fun openFindShows(): FindShowByCodeFragment {
        main.findViewById<View>(R.id.findShows).performClick()
        ShowsSupport.idle()
        return main.currentFragment as FindShowByCodeFragment
    }

    @Test
    fun scannedShowCodeAddsTheShowAndReturnsToTheList() {
        openFindShows()
        startedServices()
        scan(main, "QTR__501__K7Q2ZX")
        waitFor("the shows list") { main.currentFragment is ShowsFragment }

        val show = Show.get(501)!!
        assertEquals("Noche de Rock", show.eventName)
        assertEquals("tok-501-3f9a", show.token)
        assertEquals("Teatro Central", Venue.get(77)!!.name)
        // Only sectors whose showId is 501, by name, in the order the store returns them.
        assertEquals(listOf("Campo", "Platea"), Sector().box().query().equal(Sector_.showId, 501).build().find().map { it.name })
        assertTrue(startedServices().any { it.component!!.className == SyncShowService::class.java.name && it.getLongExtra("showId", 0) == 501L })
        val video = File(main.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "check_video_wall.mp4")
        // The download runs off the main thread, so the test waits for the file to reach its full
        // 4096 bytes rather than merely to exist.
        waitFor("the show's video") { video.length() == 4096L }

        val list = main.findViewById<RecyclerView>(R.id.showList)
        // The row appears only after the stored show reaches the list, so the child count is
        // polled.
        waitFor("the show's row") { list.childCount == 1 }
        assertEquals("Noche de Rock", list.getChildAt(0).findViewById<TextView>(R.id.eventName).text)
        assertEquals("Noche de Rock - Función 1", list.getChildAt(0).findViewById<TextView>(R.id.showName).text)
    }

    @Test
    fun codesThatAddNoShow() {
        val fragment = openFindShows()
        val laser = main.findViewById<View>(R.id.laser_image)
        // A code without a show or configuration prefix is rejected before the scan returns, with
        // no wait, and the laser image is hidden.
        scan(main, "TCK-90001")
        assertEquals("Codigo inválido", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, laser.visibility)

        scan(main, "QTR__501__WRONG")
        // The server's refusal arrives later. Waiting for the toast text to change tells it apart
        // from the first toast.
        waitFor("the error toast") { ShadowToast.getTextOfLatestToast() != "Codigo inválido" }
        // Passing the toast as the message shows its actual text on failure.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("HTTP 403"))
        // After a refusal the screen is ready for another scan: laser shown, loading hidden,
        // nothing stored, and still the same fragment instance.
        assertEquals(View.VISIBLE, laser.visibility)
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.loading_view).visibility)
        assertNull(Show.get(501))
        assertTrue(main.currentFragment === fragment)

        // A show code without its key.
        scan(main, "QTR__501")
        // Checked with no wait: a show code with two fields instead of three is turned down at
        // once.
        assertEquals("Codigo inválido", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, laser.visibility)
        assertTrue(main.currentFragment === fragment)
    }

    @Test
    fun scannedConfigurationCodeConfiguresTheDevice() {
        openFindShows()
        scan(main, "QFIG__3b6f0d2e-9c41-4a7b-8d55-2f1e6c0a9b17")
        waitFor("the shows list") { main.currentFragment is ShowsFragment }

        // Each value comes from the server's configuration for this code, down to the PIN, which
        // is stored only as its md5 hash.
        assertFalse(prefs.kioskMode)
        assertFalse(prefs.readingMode || prefs.internalCheck || prefs.checkInMode)
        assertTrue(prefs.integrationEnabled)
        assertEquals(server!!.integrationUrl(), prefs.integrationUrl)
        assertEquals("PDA-Entrada-1", prefs.deviceName)
        assertEquals("Puerta 1", prefs.gateName)
        assertEquals(2, prefs.resultDelay)
        assertFalse(prefs.faceRecognition)
        assertEquals(0.75f, prefs.faceFlexibility)
        assertEquals(md5("2468"), prefs.configurationPin)
        assertEquals("tok-501-3f9a", Show.get(501)!!.token)
        // single() requires exactly one access list, which is compared by name and entry count;
        // its entries are then checked in stored order.
        val acl = ACL().all().single()
        assertEquals("ACL 0" to 2, acl.name to acl.quantity)
        assertEquals(listOf("TCK-90004", "TCK-77777"), ACLEntry().all().map { it.code })
    }

    @Test
    fun configurationWithoutDeviceNameAsksForOneAndAFailingListGivesAnEmptyAcl() {
        // The shared server is closed and replaced by one serving a single configuration that has
        // no device name and names one list, "missing", alongside a real one.
        server!!.close()
        val data = JSONObject(File("stubs/server/sample-data.json").readText())
        data.put("deviceConfigs", JSONArray().put(JSONObject("""{"uuid": "no-name",
            "mode": {"type": "TERMINAL", "pin": "4321"}, "usage": "VALIDATION", "burnOnDelivery": true,
            "device": {"gate": "Puerta 9"}, "reading": {"tolerance": 7, "delay": 4},
            "facial": {"mode": "FULL", "level": "Strict", "attempts": 5},
            "shows": [{"id": 501, "blacklists": ["revendidos", "missing"]}]}""")))
        server = TestServer.start(File.createTempFile("shows", ".json").apply { writeText(data.toString()); deleteOnExit() })
        // A stale URL set beforehand shows that a configuration without integration clears it to
        // null.
        prefs.integrationUrl = "http://old"
        openFindShows()
        scan(main, "QFIG__no-name")
        // The missing name first raises one dialog; confirming it opens a second one, whose view
        // is the text field for the name.
        waitFor("the device name dialog") { ShadowAlertDialog.getLatestAlertDialog() != null }
        val first = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShowsSupport.idle()
        val second = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(second !== first && second.isShowing)
        (shadowOf(second).view as EditText).setText("Tablet-7")
        second.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the shows list") { main.currentFragment is ShowsFragment }

        assertEquals("Tablet-7", prefs.deviceName)
        assertEquals("Puerta 9", prefs.gateName)
        assertTrue(prefs.kioskMode)
        assertEquals("4321", prefs.kioskModePin)
        // Usage VALIDATION maps to reading mode alone.
        assertTrue(prefs.readingMode && !prefs.internalCheck && !prefs.checkInMode)
        assertFalse(prefs.integrationEnabled)
        assertNull(prefs.integrationUrl)
        // Reading tolerance and delay land in the window size and the result delay.
        assertEquals(7 to 4, prefs.selteniaWindowSize to prefs.resultDelay)
        assertTrue(prefs.burnTicketOnCheckIn && prefs.fullFace && prefs.faceRecognition)
        // Level Strict maps to 0.8, beside Flexible 0.7 and Relaxed 0.65 in the test below;
        // attempts is copied as given.
        assertEquals(0.8f to 5, prefs.faceFlexibility to prefs.facialReadingAttemptCount)
        // The TERMINAL mode's pin goes to the kiosk pin, leaving the configuration PIN unset.
        assertNull(prefs.configurationPin)
        // The lists download at once, so which one is "ACL 0" depends on which answers first.
        assertEquals(listOf("ACL 0", "ACL 1"), ACL().all().map { it.name }.sortedBy { it })
        // One list comes back empty and one with two entries; sorting the counts hides which name
        // each one got.
        assertEquals(listOf(0, 2), ACL().all().map { it.quantity }.sortedBy { it })
    }

    @Test
    fun applyConfigurationMapsEachValue() {
        // The fragment is not attached to an activity here; applyConfiguration is called directly
        // so only the mapping onto prefs is checked.
        val fragment = FindShowByCodeFragment()
        // Only mode, usage, device and the facial mode and level vary; every other field is null
        // or empty.
        fun config(mode: String, usage: String, facial: String, level: String?, device: Device? = null) =
            DeviceConfig(DeviceMode(mode, null), usage, null, null, null, device, null, null, Facial(mode = facial, level = level, attempts = null), listOf())

        // Set first, so a TERMINAL mode whose pin is null can be seen to keep the kiosk pin that
        // was there.
        prefs.kioskModePin = "1111"
        fragment.applyConfiguration(config("TERMINAL", "CREDENTIAL", "SECOND_FACTOR", "Flexible", Device("Caja-2", null)))
        assertTrue(prefs.kioskMode && prefs.checkInMode && !prefs.readingMode && !prefs.internalCheck)
        assertEquals("1111", prefs.kioskModePin)
        assertTrue(prefs.faceRecognition && !prefs.fullFace)
        assertEquals(0.7f, prefs.faceFlexibility)
        // The device has no gate, so the gate name is stored as null.
        assertEquals("Caja-2" to null, prefs.deviceName to prefs.gateName)

        fragment.applyConfiguration(config("PDA", "INTERNAL", "FULL", "Relaxed"))
        assertTrue(!prefs.kioskMode && prefs.internalCheck && !prefs.checkInMode && !prefs.readingMode)
        assertEquals(0.65f, prefs.faceFlexibility)
        // A configuration without a device leaves the device name as it was.
        assertEquals("Caja-2", prefs.deviceName)

        // Unknown values leave what was there.
        fragment.applyConfiguration(config("OTHER", "OTHER", "OTHER", "OTHER"))
        assertTrue(!prefs.kioskMode && prefs.internalCheck && prefs.fullFace)
        // Attempts is null in every configuration here, so the count stays at 3.
        assertEquals(0.65f to 3, prefs.faceFlexibility to prefs.facialReadingAttemptCount)
    }
}
