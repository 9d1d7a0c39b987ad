/*
 * Walks the options screens behind access control for show 501, with a fresh stub server in each
 * test. It checks both the prefs each screen writes and what the hub and header show afterwards.
 * An info_layout tap returns from an option screen to the hub, and another tap returns from the
 * hub to access control; the tests move between screens this way. Header icons are compared by the
 * drawable resource they were created from. Reads go through scan, and the result screen is left
 * after resultDelay seconds of clock.
 */
package com.seltenia.check.options

import android.app.AlertDialog
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltenia.check.MainActivity
import com.seltenia.check.R
import com.seltenia.check.TestServer
import com.seltenia.check.fragment.access.ACLListFragment
import com.seltenia.check.fragment.access.AccessControlFragment
import com.seltenia.check.fragment.access.EventsInfoFragment
import com.seltenia.check.fragment.access.PinFragment
import com.seltenia.check.fragment.access.ReadResultFragment
import com.seltenia.check.fragment.access.ShowHeaderStatusFragment
import com.seltenia.check.fragment.access.option.OptionModeFragment
import com.seltenia.check.fragment.access.option.OptionsFragment
import com.seltenia.check.fragment.search.NewACLFragment
import com.seltenia.check.model.ACL
import com.seltenia.check.model.ACLEntry
import com.seltenia.check.model.Attendee
import com.seltenia.check.model.ReadEvent
import com.seltenia.check.model.Show
import com.seltenia.check.prefs
import com.seltenia.check.sampleData
import com.seltenia.check.service.SocketStatus
import com.seltenia.check.service.SocketStatusEvent
import com.seltenia.check.service.SyncShow
import com.seltenia.check.util.toReadableFormat
import com.seltenia.stub.EventServerStub
import java.io.File
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OptionsTest {
    private lateinit var server: EventServerStub

    @Before fun start() { server = TestServer.start() }

    @After fun stop() { server.close() }

    /**
     * The header sits in its own container, showHeader, beside the main one.
     */
    private fun MainActivity.header() = supportFragmentManager.findFragmentById(R.id.showHeader) as ShowHeaderStatusFragment

    /**
     * createdFromResId is the drawable resource an image was made from, so icons can be compared
     * with R.drawable ids.
     */
    private fun MainActivity.icon(id: Int) = shadowOf(header().requireView().findViewById<ImageView>(id).drawable).createdFromResId

    @Test
    fun theShowHeaderShowsTheShowWithItsSyncAndSocketStateAndOpensTheOptionsBehindThePin() {
        server.close()
        server = TestServer.start()
        // The configuration code takes the place of the show code, and that puts the options
        // behind a PIN.
        val main = openGate(CONFIG_CODE)
        val header = main.header().requireView()
        assertEquals("Noche de Rock", main.text(R.id.eventName))
        assertEquals(Show.get(501)!!.startDate!!.toReadableFormat(), main.text(R.id.showDate))
        // The syncs started so far end within the last 2 minutes.
        waitFor("sync ok") { main.icon(R.id.syncImage) == R.drawable.ic_sync_ok && !Show.get(501)!!.synchronizing }
        // The socket's status events repaint its icon.
        waitFor("socket ok") { main.icon(R.id.socketImage) == R.drawable.ic_socket_ok }

        // A manual sync asks the server again and ends with the icon ok.
        val before = Show.get(501)!!.lastSync
        header.findViewById<View>(R.id.syncImage).performClick()
        // A rising lastSync shows that the server was asked again, not just that the icon was
        // repainted.
        waitFor("manual sync") { Show.get(501)!!.lastSync > before && main.icon(R.id.syncImage) == R.drawable.ic_sync_ok }

        header.findViewById<View>(R.id.menuImage).performClick()
        waitFor("pin") { main.shown() is PinFragment }
        // The digits 2, 4, 6, 8 are the configuration PIN 2468.
        listOf(R.id.btn2, R.id.btn4, R.id.btn6, R.id.btn8).forEach { main.click(it) }
        waitFor("options") { main.shown() is OptionsFragment }
    }

    @Test
    fun theOptionsHubShowsThePrefsAndItsManualInputReadsATypedCode() {
        val main = openGate()
        main.openOptions()
        // These are the defaults after launch cleared the prefs: PDA mode, access control,
        // two-factor face, tolerance 3 and a 5 s result delay. The trailing space in the reader
        // line is part of the expected text.
        assertEquals(main.getString(R.string.mode_pda), main.text(R.id.mode_value))
        assertEquals(main.getString(R.string.use_access_control), main.text(R.id.used_type_value))
        assertEquals(main.getString(R.string.facial_two_factor), main.text(R.id.facial_value))
        assertEquals("Gate: ${prefs.gateName} - Device: ${prefs.deviceName}", main.text(R.id.device_value))
        assertEquals("Tolerance: 3 - Result delay: 5 ", main.text(R.id.reader_value))
        assertEquals(main.getString(R.string.integration_disabled_title), main.text(R.id.integration_value))
        // The check-in option appears only in check-in mode, which is off here.
        assertFalse(main.findViewById<View>(R.id.checkin_option).isShown)

        fun typeCode(code: String) {
            main.click(R.id.manual_input_option)
            waitFor("access control") { main.shown() is AccessControlFragment }
            // Manual input returns to access control and opens a dialog whose view is the EditText
            // for the code.
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertTrue(dialog.isShowing)
            (shadowOf(dialog).view as EditText).setText(code)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
        }
        // A blank code is dropped: there is no read event and no result screen.
        typeCode("  ")
        assertTrue(main.shown() is AccessControlFragment)
        assertEquals(0L, ReadEvent.box().count())
        main.openOptions()
        typeCode("TCK-90001")
        waitFor("result") { main.shown() is ReadResultFragment }
        assertEquals("Bienvenido", main.text(R.id.status))
        waitFor("burned ticket") { Attendee.getByTicketId("90001")!!.isUsed }
        // Typed codes are logged with the source MANUAL, while scan sends LASER.
        assertEquals("MANUAL", ReadEvent.box().all.single().source)
    }

    @Test
    fun eachOptionScreenSavesToPrefsAsItChanges() {
        val main = openGate()
        main.openOptions()
        main.click(R.id.mode_option)
        assertTrue(main.shown() is OptionModeFragment)
        assertEquals(server.eventUrl() + "videos/check_video_wall.mp4", main.text(R.id.kiosk_mode_video_url))
        main.click(R.id.kiosk_mode)
        // Kiosk mode makes the open show, 501, the default show; handheld mode below resets it to
        // 0.
        assertTrue(prefs.kioskMode)
        assertEquals(501L, prefs.defaultShow)
        main.findViewById<EditText>(R.id.security_pin).setText("9753")
        // The PIN is saved as it is typed, with no confirm step.
        assertEquals("9753", prefs.kioskModePin)
        val video = File(main.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "check_video_wall.mp4")
        // Deleting the file first means the 4096-byte length can only come from this download.
        video.delete()
        main.click(R.id.kiosk_mode_bg_sync)
        waitFor("video") { video.length() == 4096L }
        main.click(R.id.handheld_mode)
        assertFalse(prefs.kioskMode)
        assertEquals(0L, prefs.defaultShow)
        main.click(R.id.info_layout)

        main.click(R.id.used_type_option)
        main.click(R.id.check_in_mode)
        assertTrue(prefs.checkInMode)
        main.click(R.id.info_layout)
        main.click(R.id.facial_option)
        main.click(R.id.full_face_mode)
        // Spinner index 0 stands for a flexibility of 0.8, and one plus tap takes the attempt
        // count to 4.
        main.findViewById<Spinner>(R.id.face_flexibility).setSelection(0)
        main.click(R.id.facialAttemptPlusButton)
        assertEquals(listOf(true, true, 0.8f, 4), listOf(prefs.fullFace, prefs.faceRecognition, prefs.faceFlexibility, prefs.facialReadingAttemptCount))
        main.click(R.id.info_layout)
        main.click(R.id.device_option)
        main.findViewById<EditText>(R.id.device_name).setText("PDA-9")
        main.findViewById<EditText>(R.id.gateName).setText("Puerta 9")
        main.click(R.id.info_layout)
        main.click(R.id.reader_option)
        // Starting from the defaults of 3 and 5, one plus on the window and one minus on the delay
        // give 4 and 4.
        main.click(R.id.windowPlusButton)
        main.click(R.id.delayMinusButton)
        main.click(R.id.info_layout)
        // The check-in option can be reached now because check-in mode was chosen above.
        main.click(R.id.checkin_option)
        main.click(R.id.burn_mode)
        assertTrue(prefs.burnTicketOnCheckIn)
        main.click(R.id.info_layout)
        main.click(R.id.integration_option)
        main.click(R.id.integration_enabled)
        main.findViewById<EditText>(R.id.integration_url).setText(server.integrationUrl())
        assertEquals(server.integrationUrl(), prefs.integrationUrl)
        main.click(R.id.info_layout)

        assertTrue(main.shown() is OptionsFragment)
        // The hub sums up each screen's new values once it is back on display.
        assertEquals(main.getString(R.string.use_credential_delivery), main.text(R.id.used_type_value))
        assertEquals(main.getString(R.string.facial_biometric), main.text(R.id.facial_value))
        assertEquals("Gate: Puerta 9 - Device: PDA-9", main.text(R.id.device_value))
        assertEquals("Tolerance: 4 - Result delay: 4 ", main.text(R.id.reader_value))
        assertEquals(main.getString(R.string.checkin_use_ticket), main.text(R.id.checkin_burn_type_value))
        assertEquals(main.getString(R.string.integration_enabled_title), main.text(R.id.integration_value))
    }

    @Test
    fun anAcceptedReadIsPostedToTheIntegrationOnlyWhileTheOptionsHaveItOn() {
        val main = openGate()
        // Each pass reopens the options, sets the integration URL, switches the integration on or
        // off, goes back to access control and reads one code.
        fun readWithIntegration(choice: Int, code: String) {
            main.openOptions()
            main.click(R.id.integration_option)
            main.findViewById<EditText>(R.id.integration_url).setText(server.integrationUrl())
            main.click(choice)
            // Two info_layout taps: the first from the integration screen to the hub, the second
            // from the hub to access control.
            main.click(R.id.info_layout)
            main.click(R.id.info_layout)
            waitFor("access control") { main.shown() is AccessControlFragment }
            main.scan(code)
            assertEquals("Bienvenido", main.text(R.id.status))
            // Advancing the clock by resultDelay seconds ends the result screen before the next
            // pass.
            shadowOf(main.mainLooper).idleFor(Duration.ofSeconds(prefs.resultDelay.toLong()))
        }
        readWithIntegration(R.id.notification_disabled, "TCK-90001")
        readWithIntegration(R.id.integration_enabled, "TCK-90002")
        waitFor("integration post") { server.integrationPosts().any { "TCK-90002" in it.toString() } }
        // Only the read made with the integration on is posted, and the read made with it off
        // never reaches the server.
        assertEquals(listOf("TCK-90002"), server.integrationPosts().map { (it as Map<*, *>)["code"] })
    }

    @Test
    fun theEventsSummaryCountsTheShowsAccessesByType() {
        val main = openGate()
        main.scan("TCK-90001")
        waitFor("burned ticket") { Attendee.getByTicketId("90001")!!.isUsed }
        // Six seconds outlasts the default 5 s result delay.
        shadowOf(main.mainLooper).idleFor(Duration.ofSeconds(6))
        waitFor("access control") { main.shown() is AccessControlFragment }
        main.openOptions()
        main.click(R.id.event_summary_option)
        assertTrue(main.shown() is EventsInfoFragment)
        // Five issued tickets and one use; the alias event of the sample data is not one of the six types.
        assertEquals(listOf("5", "1", "0", "0", "0", "0", "6"),
            listOf(R.id.issuedCount, R.id.usedCount, R.id.voidCount, R.id.enabledCount, R.id.reissuedCount, R.id.newCodeCount, R.id.totalCount).map { main.text(it) })
        main.click(R.id.back)
        assertTrue(main.shown() is OptionsFragment)
    }

    @Test
    fun aScannedAclIsDownloadedStoredListedRefusedAtTheGateAndDeleted() {
        // The list file is written with Windows line ends.
        server.close()
        // This sampleData is the explicitly imported one, which edits parsed JSON. An explicit
        // import takes precedence over this package's text-based sampleData.
        server = TestServer.start(sampleData { it.getJSONObject("blacklists").put("revendidos", JSONArray(listOf("TCK-90004\r", "TCK-77777\r"))) })
        val main = openGate()
        main.openOptions()
        main.click(R.id.acl_option)
        assertTrue(main.shown() is ACLListFragment)
        assertEquals(0, main.findViewById<RecyclerView>(R.id.aclList).childCount)
        main.click(R.id.new_list)
        assertTrue(main.shown() is NewACLFragment)
        // ACL codes take the form ACL#name#url, and the name and entry count appear once the list
        // is downloaded.
        main.scan("ACL#revendidos#${server.eventUrl()}blacklists/revendidos.txt")
        waitFor("downloaded list") { main.findViewById<View>(R.id.formMode).isShown }
        assertEquals("revendidos", main.text(R.id.acl_name))
        assertEquals("2", main.text(R.id.acl_size))
        // The name can be edited before saving, and the stored list takes the edited name.
        main.findViewById<EditText>(R.id.acl_name).setText("Reventa")
        main.click(R.id.createAcl)

        assertTrue(main.shown() is ACLListFragment)
        val acl = ACL.getByShowId(501).single()
        assertEquals(listOf("Reventa", 2), listOf(acl.name, acl.quantity))
        // The stored codes have no carriage returns, so line ends are stripped on import.
        assertEquals(setOf("TCK-90004", "TCK-77777"), ACLEntry().box().all.map { it.code }.toSet())
        val list = main.findViewById<RecyclerView>(R.id.aclList)
        waitFor("row") { list.childCount == 1 }
        assertEquals("Reventa", list.getChildAt(0).findViewById<TextView>(R.id.acl_name).text)
        assertEquals("2", list.getChildAt(0).findViewById<TextView>(R.id.acl_size).text)
        assertEquals(acl.date!!.toReadableFormat(), list.getChildAt(0).findViewById<TextView>(R.id.acl_date).text)

        // At the gate a code on the list is refused.
        main.click(R.id.back)
        // The back button left the list screen, and the system back now leaves the hub for access
        // control.
        main.onBackPressed()
        ShadowLooper.idleMainLooper()
        waitFor("access control") { main.shown() is AccessControlFragment }
        main.scan("TCK-90004")
        waitFor("result") { main.shown() is ReadResultFragment }
        // The refusal is logged as a read with status INVALID_ACL, and the ticket stays unused.
        assertEquals("INVALID_ACL", ReadEvent.box().all.single().status)
        assertFalse(Attendee.getByTicketId("90004")!!.isUsed)

        shadowOf(main.mainLooper).idleFor(Duration.ofSeconds(6))
        waitFor("access control") { main.shown() is AccessControlFragment }
        main.openOptions()
        main.click(R.id.acl_option)
        val rows = main.findViewById<RecyclerView>(R.id.aclList)
        waitFor("row") { rows.childCount == 1 }
        // Deleting the row removes the list and all its entries from the store.
        rows.getChildAt(0).findViewById<View>(R.id.delete).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(0, ACL.getByShowId(501).size)
        assertEquals(0L, ACLEntry().box().count())
        waitFor("empty list") { main.findViewById<RecyclerView>(R.id.aclList).childCount == 0 }
    }

    @Test
    fun theReaderStepsStayInTheirBoundsAndOneUseModeIsOnAtATime() {
        val main = openGate()
        main.openOptions()
        main.click(R.id.reader_option)
        // Taps a step button until it disables itself at its bound, then returns the value shown.
        fun MainActivity.stepUntilDisabled(button: Int, shown: Int): String {
            while (findViewById<View>(button).isEnabled) click(button)
            return text(shown)
        }
        // The window size runs from 0 to 10 and the result delay from 0 to 20. In this order of
        // steps the window ends at 10 and the delay at 0, which is what gets stored.
        assertEquals("0", main.stepUntilDisabled(R.id.windowMinusButton, R.id.windowSize))
        assertEquals("10", main.stepUntilDisabled(R.id.windowPlusButton, R.id.windowSize))
        assertEquals("20", main.stepUntilDisabled(R.id.delayPlusButton, R.id.resultDelay))
        assertEquals("0", main.stepUntilDisabled(R.id.delayMinusButton, R.id.resultDelay))
        assertEquals(listOf(10, 0), listOf(prefs.selteniaWindowSize, prefs.resultDelay))
        assertTrue(main.findViewById<View>(R.id.windowMinusButton).isEnabled && main.findViewById<View>(R.id.delayPlusButton).isEnabled)
        main.click(R.id.info_layout)
        main.click(R.id.reader_option)
        // Reopening sets the buttons from the stored values: the window at its top disables plus,
        // and the delay at 0 disables minus.
        assertEquals(listOf(true, false, false, true), listOf(R.id.windowMinusButton, R.id.windowPlusButton, R.id.delayMinusButton, R.id.delayPlusButton).map { main.findViewById<View>(it).isEnabled })
        main.click(R.id.info_layout)

        // mapOf keeps insertion order, so check-in is tried before access control, which runs last
        // and leaves no mode on.
        val modes = mapOf(
            R.id.pre_validation_mode to R.string.use_pre_validation, R.id.internal_check_mode to R.string.use_sector_validation,
            R.id.check_in_mode to R.string.use_credential_delivery, R.id.access_control_mode to R.string.use_access_control)
        for ((mode, label) in modes) {
            main.click(R.id.used_type_option)
            main.click(mode)
            val on = listOf(prefs.readingMode, prefs.internalCheck, prefs.checkInMode)
            // The three flags exclude each other: any other mode turns on exactly one, and access
            // control turns on none.
            assertEquals(if (mode == R.id.access_control_mode) 0 else 1, on.count { it })
            main.click(R.id.info_layout)
            assertEquals(main.getString(label), main.text(R.id.used_type_value))
            assertEquals(mode == R.id.check_in_mode, main.findViewById<View>(R.id.checkin_option).isShown)
        }
    }

    @Test
    fun onlyAnAclCodeWithAWorkingListIsTakenAsAList() {
        val main = openGate()
        main.openOptions()
        main.click(R.id.acl_option)
        main.click(R.id.new_list)
        // None of these fits ACL#name#url: a plain ticket, a name with no URL, and an extra field.
        // The toast comes at once, so there is no wait.
        for (code in listOf("TCK-90001", "ACL#solo-nombre", "ACL#a#${server.eventUrl()}#b")) {
            main.scan(code)
            assertEquals(code, "No es una url válida", ShadowToast.getTextOfLatestToast())
            // The toasts are reset so that each check sees only its own.
            ShadowToast.reset()
        }
        // A list its host refuses, does not answer or cannot be asked for is an invalid url.
        for (code in listOf("ACL#nada#${server.eventUrl()}blacklists/nada.txt", "ACL#caida#http://localhost:1/lista.txt", "ACL#mal#lista")) {
            main.scan(code)
            // This toast comes only after the list fetch is tried, so it is waited for.
            waitFor(code) { ShadowToast.getTextOfLatestToast() == "Url inválida" }
            ShadowToast.reset()
        }
        // After the failed fetches the screen is back in read mode, with no loading view and no
        // list stored.
        assertTrue(main.findViewById<View>(R.id.readMode).isShown)
        assertFalse(main.findViewById<View>(R.id.loading_view).isShown)
        assertEquals(0L, ACL().box().count())
    }

    @Test
    fun theSyncIconFollowsTheShowsSyncEventsAndTheSocketIconItsStatus() {
        val main = openGate()
        // Waits until the syncs begun by openGate are over, so that only the events posted below
        // change the icon.
        waitFor("syncs done") { main.icon(R.id.syncImage) == R.drawable.ic_sync_ok && !Show.get(501)!!.synchronizing }
        val sync = main.header().requireView().findViewById<View>(R.id.syncImage)
        val now = System.currentTimeMillis()
        fun post(event: Any) = EventBus.getDefault().post(event)
        // A running sync shows ic_sync and animates the icon, even though its time is 20 minutes
        // old.
        post(SyncShow(501, true, now - 20 * 60_000, false))
        assertEquals(R.drawable.ic_sync, main.icon(R.id.syncImage))
        assertTrue(sync.animation != null)
        // A finished sync 119 s old falls inside the 2-minute window, so the icon shows ok and the
        // animation stops.
        post(SyncShow(501, false, now - 119_000, false))
        assertEquals(R.drawable.ic_sync_ok, main.icon(R.id.syncImage))
        assertTrue(sync.animation == null)
        // Each pass first posts an ok state 60 s old, so the no icon comes from the errored event
        // that follows, whether that event is 121 s or 12 minutes old.
        for (age in listOf(121_000, 12 * 60_000)) {
            post(SyncShow(501, false, now - 60_000, false))
            post(SyncShow(501, false, now - age, true))
            assertEquals(R.drawable.ic_sync_no, main.icon(R.id.syncImage))
        }
        post(SyncShow(501, false, now, false))
        // An event for show 502 leaves this header as it was, even with no time given.
        post(SyncShow(502, false, null, false))
        assertEquals(R.drawable.ic_sync_ok, main.icon(R.id.syncImage))

        waitFor("socket ok") { main.icon(R.id.socketImage) == R.drawable.ic_socket_ok }
        // CONNECTING keeps the last icon, which is ok; only DISCONNECTED shows the no icon.
        post(SocketStatusEvent(SocketStatus.CONNECTING))
        assertEquals(R.drawable.ic_socket_ok, main.icon(R.id.socketImage))
        post(SocketStatusEvent(SocketStatus.DISCONNECTED))
        assertEquals(R.drawable.ic_socket_no, main.icon(R.id.socketImage))
        // A tap repaints it from the service's own status.
        main.header().requireView().findViewById<View>(R.id.socketImage).performClick()
        assertEquals(R.drawable.ic_socket_ok, main.icon(R.id.socketImage))

        // Back from the options, it shows the stored show's state: a sync began meanwhile.
        main.openOptions()
        // The show is saved straight to the store with no event posted, so ic_sync can only appear
        // if the header reloads the show on return.
        Show.get(501)!!.apply { synchronizing = true }.save()
        main.click(R.id.info_layout)
        assertTrue(main.shown() is AccessControlFragment)
        assertEquals(R.drawable.ic_sync, main.icon(R.id.syncImage))
    }

    /**
     * With the plain show code, no PIN screen comes between the menu and the options.
     */
    private fun MainActivity.openOptions() {
        header().requireView().findViewById<View>(R.id.menuImage).performClick()
        waitFor("options") { shown() is OptionsFragment }
    }

}
