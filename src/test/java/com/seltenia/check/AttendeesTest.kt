/*
 * Robolectric tests of show 501's attendees list, ticket detail, alias creation and PIN screens,
 * run against the event server started with the sample data plus an association video. Each test
 * reaches its screen through private helpers. launch opens MainActivity through the splash,
 * openGate adds the show by scanning a code, waits for its sync and picks Campo, and openAttendees
 * goes on to the list from the ticket counter. until drives time by idling the main looper,
 * starting queued services on cached instances and sleeping until its condition holds. Server
 * state is read back through socket messages, integration posts and stored events, and stop closes
 * the socket before the server after every test.
 */
package com.seltenia.check

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.VideoView
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.seltenia.check.fragment.access.AccessControlFragment
import com.seltenia.check.fragment.access.AttendeesFilterFragment
import com.seltenia.check.fragment.access.AttendeesFragment
import com.seltenia.check.fragment.access.FilterValue
import com.seltenia.check.fragment.access.FilterState
import com.seltenia.check.fragment.access.PinFragment
import com.seltenia.check.fragment.access.PinState
import com.seltenia.check.fragment.access.PinViewModel
import com.seltenia.check.fragment.access.SectorsFragment
import com.seltenia.check.fragment.access.ShowsFragment
import com.seltenia.check.fragment.access.TicketDetailFragment
import com.seltenia.check.fragment.access.alias.AliasThankYouFragment
import com.seltenia.check.fragment.access.alias.CreateAliasFragment
import com.seltenia.check.fragment.access.face.FaceEnrollmentFragment
import com.seltenia.check.fragment.access.option.OptionsFragment
import com.seltenia.check.fragment.access.reader.BarcodeReader
import com.seltenia.check.fragment.search.FindShowByCodeFragment
import com.seltenia.check.fragment.util.RecyclerListAdapter
import com.seltenia.check.model.Attendee
import com.seltenia.check.model.Sector
import com.seltenia.check.model.Show
import com.seltenia.check.service.SocketStatus
import com.seltenia.check.util.toReadableFormat
import com.seltenia.stub.EventServerStub
import java.io.File
import java.security.MessageDigest
import java.time.Duration
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AttendeesTest {
    /** The sample device configuration: device PDA-Entrada-1, an integration URL. */
    private val CONFIG_CODE = "QFIG__3b6f0d2e-9c41-4a7b-8d55-2f1e6c0a9b17"

    /**
     * Started anew before each test and closed after it.
     */
    private lateinit var server: EventServerStub

    /**
     * The sample data with an association video of its own.
     */
    @Before fun start() {
        // The app's top-level prefs is lazy: it keeps the first test's preferences for the whole JVM.
        prefs.prefs.edit().clear().commit()
        // Two text replacements: the show's association video gets a path, and the videos table
        // gets a 2048-byte entry for it, which the alias test checks against the local file.
        val data = File("stubs/server/sample-data.json").readText()
            .replace("\"associationVideo\": null", "\"associationVideo\": \"/videos/association.mp4\"")
            .replace("\"videos\": {", "\"videos\": { \"association.mp4\": { \"size\": 2048 },")
        // The changed data goes to a temporary file deleted when the JVM exits.
        server = TestServer.start(File.createTempFile("attendees", ".json").apply { deleteOnExit(); writeText(data) })
    }

    /**
     * Closes the app's socket as its onTerminate does before the server goes; a socket the server
     * drops reconnects and would save its stale show into the next test's store.
     */
    @After fun stop() {
        // Lets the search box's 300 ms debounced filter run now, not in the next test.
        Thread.sleep(400)
        ShadowLooper.idleMainLooper()
        val socket = (RuntimeEnvironment.getApplication() as CrowderCheckApplication).socketService
        socket.close()
        // The server is closed only once the socket reports DISCONNECTED, so the server never sees
        // the socket drop.
        until("socket closed") { socket.status == SocketStatus.DISCONNECTED }
        server.close()
    }

    /**
     * Lowercase hex of the MD5 digest, two digits per byte and 32 characters in all; Formatter
     * prints a negative byte unsigned, so no minus sign appears.
     */
    private fun md5(text: String) = MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    @Test
    fun attendeesListSearchScanAndFilters() {
        val main = openAttendees()
        // Campo only: Ana, Bruno and the guest ticket; Platea's two are left out.
        assertEquals(listOf("Ana García", "Bruno Pérez", "invitado@example.org"), main.rows())
        assertEquals("Total: 3", main.text(R.id.counter))

        main.findViewById<EditText>(R.id.search).setText("BRU")
        // Idling alone does not run the debounced search, so all three rows are still there.
        ShadowLooper.idleMainLooper()
        assertEquals(3, main.rows().size)
        // until's 50 ms sleeps let the 300 ms pause pass, and the list narrows to one row.
        until("search after the pause") { main.rows() == listOf("Bruno Pérez") }
        assertEquals("Total: 1", main.text(R.id.counter))

        // Remembered when the screen is opened again from the counters. A search typed just
        // before leaving is dropped with the screen.
        main.findViewById<EditText>(R.id.search).setText("ANA")
        // Leaves through the info area before the pause after "ANA" has ended.
        main.click(R.id.info_layout)
        // Waits past the pause and runs what it posted, so any search still pending would have
        // landed by now.
        Thread.sleep(400)
        ShadowLooper.idleMainLooper()
        until("access control") { main.shown() is AccessControlFragment }
        main.click(R.id.ticketCounter)
        until("attendees again") { main.shown() is AttendeesFragment && main.rows() == listOf("Bruno Pérez") }
        // The box shows the remembered BRU, not the last text typed.
        assertEquals("BRU", main.text(R.id.search))

        // A scanned dynamic code searches by its third part (here a ticket id), any other code as it is.
        main.scan("DQR_ID_90005_1797395133")
        assertEquals("90005", main.text(R.id.search))
        assertEquals(listOf("invitado@example.org"), main.rows())
        // Any other code searches as read: "pulsera-00" is a case-insensitive prefix of the
        // PULSERA-0042 alias that ticket 90002's detail shows in the next test.
        main.scan("pulsera-00")
        assertEquals(listOf("Bruno Pérez"), main.rows())

        main.findViewById<EditText>(R.id.search).setText("")
        until("search cleared") { main.rows().size == 3 }
        main.click(R.id.openFilter)
        until("filter screen") { main.shown() is AttendeesFilterFragment }
        // The confirm button counts what the chosen filters would leave, before they are applied.
        assertEquals("Ver asistentes: 3", main.text(R.id.confirmButton))
        // Assigned credential leaves the one ticket with an alias; picking unassigned next
        // replaces that choice and leaves the other two.
        main.click(R.id.credentialAssigned)
        assertEquals("Ver asistentes: 1", main.text(R.id.confirmButton))
        main.click(R.id.credentialUnassigned)
        assertEquals("Ver asistentes: 2", main.text(R.id.confirmButton))
        main.click(R.id.confirmButton)
        until("filtered list") { main.shown() is AttendeesFragment }
        // Applying keeps the search cleared and lists the two tickets without an alias.
        assertEquals(listOf("Ana García", "invitado@example.org"), main.rows())
        assertEquals("Total: 2", main.text(R.id.counter))
    }

    @Test
    fun ticketDetailUseWithPinDeleteAliasAndReplaceFace() {
        // Opened with the device configuration code, so the entry subtitle starts with the
        // device's name.
        val main = openAttendees(CONFIG_CODE)
        // The first row holds ticket 90001.
        main.findViewById<RecyclerView>(R.id.recycler).getChildAt(0).performClick()
        until("detail") { main.shown() is TicketDetailFragment }
        assertEquals("Ana García", main.text(R.id.user_name))
        assertEquals("TCK-90001", main.text(R.id.ticket_code))
        assertEquals("90001", main.text(R.id.ticket_id))
        assertEquals("88001", main.text(R.id.purchase_id))
        // The defaults of a ticket with no face, no entry and no alias; the document-number row
        // stays hidden.
        assertEquals("No registrado", main.text(R.id.facial_status))
        assertEquals("No ingresado", main.text(R.id.header_title))
        assertEquals("-", main.text(R.id.ticket_alias))
        assertFalse(main.visible(R.id.user_dni_container))

        // Back on the PIN returns to the same ticket's detail.
        main.click(R.id.use_ticket)
        until("PIN") { main.shown() is PinFragment }
        main.onBackPressed()
        until("detail again") { main.shown() is TicketDetailFragment && main.text(R.id.ticket_code) == "TCK-90001" }
        // The device's PIN guards the manual use; the default 1234 no longer opens it.
        prefs.kioskModePin = "2580"
        main.click(R.id.use_ticket)
        until("PIN") { main.shown() is PinFragment }
        // The default PIN is refused with a toast, and the PIN screen stays.
        for (digit in listOf(R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4)) main.click(digit)
        assertEquals("PIN incorrecto", ShadowToast.getTextOfLatestToast())
        for (digit in listOf(R.id.btn2, R.id.btn5, R.id.btn8, R.id.btn0)) main.click(digit)
        // Back on the detail, the header now reports the entry.
        until("entered") { main.shown() is TicketDetailFragment && main.text(R.id.header_title) == "Asistente ingresado" }
        // The subtitle is the device name, a dash and the entry time.
        assertTrue(main.text(R.id.header_subtitle).startsWith("PDA-Entrada-1 - "))
        // The use button is hidden once the ticket is used.
        assertFalse(main.visible(R.id.use_ticket))
        assertTrue(Attendee.getByTicketId("90001")!!.isUsed)
        // The use goes out on the socket as an acsEvent whose text holds the ticket id and USED.
        until("burn on the socket") { server.socketMessages().any { "acsEvent" in it && "\"ticketId\":90001" in it && "USED" in it } }
        // It also goes out as an integration post carrying the ticket code and MANUAL.
        until("integration notice") { server.integrationPosts().any { "TCK-90001" in it.toString() && "MANUAL" in it.toString() } }

        main.click(R.id.back)
        until("attendees") { main.shown() is AttendeesFragment }
        // The second row holds ticket 90002, which has an alias.
        main.findViewById<RecyclerView>(R.id.recycler).getChildAt(1).performClick()
        until("Bruno's detail") { main.shown() is TicketDetailFragment && main.text(R.id.user_name) == "Bruno Pérez" }
        assertEquals("PULSERA-0042", main.text(R.id.ticket_alias))
        // Create and delete alias are shown one at a time, depending on whether the ticket has an
        // alias.
        assertFalse(main.visible(R.id.ticket_create_alias))
        main.click(R.id.ticket_delete_alias)
        until("alias deleted") { main.visible(R.id.ticket_create_alias) && !main.visible(R.id.ticket_delete_alias) }
        assertEquals("-", main.text(R.id.ticket_alias))
        assertNull(Attendee.getByTicketId("90002")!!.alias)
        // The expected id is a Long literal because the map's values are Any, and an Int never
        // equals a Long.
        assertTrue(server.events(501).any { it["type"] == "DELETE_ALIAS" && it["ticketId"] == 90002L })

        // The face button leads to enrollment; nothing beyond reaching that screen is checked.
        main.click(R.id.replace_face)
        until("face enrollment") { main.shown() is FaceEnrollmentFragment }
    }

    @Test
    fun createAliasFromTheCameraThenThankYouAndBack() {
        val main = openAttendees()
        // Narrows the list to ticket 90001 so that its row comes first.
        main.scan("TCK-90001")
        main.findViewById<RecyclerView>(R.id.recycler).getChildAt(0).performClick()
        until("detail") { main.shown() is TicketDetailFragment }
        main.click(R.id.ticket_create_alias)
        until("create alias") { main.shown() is CreateAliasFragment }
        val video = shadowOf(main.findViewById<VideoView>(R.id.videoWall))
        // Waits until the video view is given the association video's path.
        until("association video") { video.videoURIString?.endsWith("/association.mp4") == true }
        // The local file's length matches the 2048 bytes of the server's entry, so the file holds
        // the whole video.
        assertEquals(2048L, File(Uri.parse(video.videoURIString).path!!).length())

        // No laser reader and no kiosk: the lens button switches to the camera.
        main.click(R.id.imgLens)
        // lector is the camera reader's view.
        assertTrue(main.visible(R.id.lector))
        // The camera comes back after the screen is paused and resumed.
        val alias = main.shown()!!
        // Lowers the fragment to STARTED, which pauses it, then raises it to RESUMED; commitNow
        // applies each step at once.
        for (state in listOf(Lifecycle.State.STARTED, Lifecycle.State.RESUMED)) {
            main.supportFragmentManager.beginTransaction().setMaxLifecycle(alias, state).commitNow()
        }
        ShadowLooper.idleMainLooper()
        assertTrue(main.visible(R.id.lector))
        // A new alias read by the camera is accepted and saved.
        main.scan("PULSERA-0100")
        until("thank you") { main.shown() is AliasThankYouFragment }
        // The thank-you screen shows the show's name.
        assertEquals("Noche de Rock", main.text(R.id.welcome_text))
        assertEquals("PULSERA-0100", Attendee.getByTicketId("90001")!!.alias)
        // The server records an ALIAS event with the ticket id and the new alias.
        assertTrue(server.events(501).any { it["type"] == "ALIAS" && it["ticketId"] == 90001L && it["alias"] == "PULSERA-0100" })

        // Lets the result delay run out on the main looper's clock, which returns to the detail.
        shadowOf(main.mainLooper).idleFor(Duration.ofSeconds(prefs.resultDelay.toLong()))
        until("back to the detail") { main.shown() is TicketDetailFragment }
        // The detail now shows the new alias.
        assertEquals("PULSERA-0100", main.text(R.id.ticket_alias))
    }

    @Test
    fun configurationPinScreenDotsDeleteWrongAndRight() {
        // The gate is opened with the device configuration code; the menu button asks for the
        // configuration PIN.
        val main = openGate(CONFIG_CODE)
        main.click(R.id.menuImage)
        until("PIN") { main.shown() is PinFragment }
        val dots = main.findViewById<ViewGroup>(R.id.dotsContainer).children
        // There is one dot per PIN digit, and all are enabled while nothing is typed.
        assertEquals(listOf(true, true, true, true), dots.map { it.isEnabled }.toList())
        main.click(R.id.btn2)
        main.click(R.id.btn4)
        // Each digit disables a dot from the left, so two digits leave the last two enabled.
        assertEquals(listOf(false, false, true, true), dots.map { it.isEnabled }.toList())
        main.click(R.id.btnDelete)
        // One delete re-enables every dot, so it clears the whole entry rather than one digit.
        assertTrue(dots.all { it.isEnabled })

        for (digit in listOf(R.id.btn2, R.id.btn4, R.id.btn6, R.id.btn9)) main.click(digit)
        // A wrong four-digit PIN gives a toast, clears the dots and keeps the PIN screen.
        assertEquals("PIN incorrecto", ShadowToast.getTextOfLatestToast())
        assertTrue(dots.all { it.isEnabled })
        assertTrue(main.shown() is PinFragment)

        for (digit in listOf(R.id.btn2, R.id.btn4, R.id.btn6, R.id.btn8)) main.click(digit)
        // The right PIN opens the options screen.
        until("options") { main.shown() is OptionsFragment }
    }

    @Test
    fun searchIsACaseInsensitivePrefixOfAnyFieldFiltersNarrowItAndTheListStopsAt100() {
        // Show 7 has sector A (picked) and sector B (not picked); sector C belongs to show 9.
        Sector("A").apply { showId = 7; save() }
        Sector("B").apply { showId = 7; isSelected = false; save() }
        Sector("C").apply { showId = 9; save() }
        // The defaults are show 7, sector A, one valid count and one used count; setup can
        // override them before save.
        fun put(id: String, setup: Attendee.() -> Unit = {}) =
            Attendee(id).apply { showId = "7"; sectorId = "A"; validCounter = 1; usedCounter = 1; setup(); save() }
        put("1001") { code = "QX-1"; user = "lm@x.org"; firstName = "Lucía"; lastName = "Mora" }
        put("1002") { documentNumber = "27111222"; fullName = "Pedro Gómez"; faceSource = "face.jpg" }
        put("1003") { shopTicketId = "ST-55"; shopOrderId = "OR-66"; alias = "Band-9"; usedCounter = 0 }
        // 1004 sits in the unpicked sector B and 1005 has no valid count, so neither is ever
        // found.
        put("1004") { code = "QX-4"; sectorId = "B" }
        put("1005") { code = "QX-5"; validCounter = 0 }
        // 101 tickets of show 9 go past the list's limit; their ids start with 9, not 1.
        for (n in 1..101) put("9$n") { showId = "9"; sectorId = "C" }
        // Runs the show's query for a search text and optional filters, and returns ticket ids in
        // result order; use closes the query after find.
        fun ids(text: String, filters: FilterState? = null) = Attendee.filterQuery(Show(7L), text, filters).use { q -> q.find().map { it.ticketId } }

        // A blank search filters nothing, so only 1004 and 1005 are left out.
        assertEquals(listOf("1001", "1002", "1003"), ids(" "))
        // Each text matches the start of one field, whatever its case: code, user, first or last
        // name, ticket id, document number, full name, shop ticket id, shop order id or alias.
        for ((text, id) in listOf("qx" to "1001", "LM@" to "1001", "luc" to "1001", "MOR" to "1001", "1002" to "1002",
                "2711" to "1002", "pedro g" to "1002", "st-5" to "1003", "or-6" to "1003", "BAND" to "1003")) {
            assertEquals(text, listOf(id), ids(text))
        }
        // "ora" lies inside the last name of 1001 but starts no field, so nothing matches.
        assertEquals(listOf<String>(), ids("ora"))
        // The used filter's TRUE keeps only 1003, the ticket whose usedCounter is 0; FALSE keeps
        // the two with usedCounter 1.
        assertEquals(listOf("1003"), ids("", FilterState(filterUsed = FilterValue.TRUE)))
        assertEquals(listOf("1001", "1002"), ids("", FilterState(filterUsed = FilterValue.FALSE)))
        // Face filter: 1002 is the only ticket with a faceSource.
        assertEquals(listOf("1002"), ids("", FilterState(filterFace = FilterValue.TRUE)))
        assertEquals(listOf("1001", "1003"), ids("", FilterState(filterFace = FilterValue.FALSE)))
        // Credential filter: 1003 is the only ticket with an alias.
        assertEquals(listOf("1003"), ids("", FilterState(filterCredential = FilterValue.TRUE)))
        // Search and filters combine: "1" prefixes all three ids, no face leaves 1001 and 1003,
        // and no credential then leaves 1001.
        assertEquals(listOf("1001"), ids("1", FilterState(filterFace = FilterValue.FALSE, filterCredential = FilterValue.FALSE)))

        val main = launch()
        // Opens show 9's list directly, without going through the gate.
        main.navigateTo(AttendeesFragment().withShow(Show(9L)))
        until("attendees") { main.shown() is AttendeesFragment }
        // The counter counts every match, while the list holds only the first 100.
        assertEquals("Total: 101", main.text(R.id.counter))
        assertEquals(100, main.rows().size)
    }

    @Test
    fun aliasRefusedForTheTicketCodeDynamicCodesAndAnAliasOfTheShow() {
        val main = openAttendees()
        // Narrows the list to ticket 90001 and opens its detail.
        main.scan("TCK-90001")
        main.findViewById<RecyclerView>(R.id.recycler).getChildAt(0).performClick()
        until("detail") { main.shown() is TicketDetailFragment }
        main.click(R.id.ticket_create_alias)
        until("create alias") { main.shown() is CreateAliasFragment }
        main.click(R.id.imgLens)
        // Three reads are refused, each with its own toast: the ticket's own code, a dynamic code,
        // and an alias another ticket of the show already has.
        for ((code, message) in listOf("TCK-90001" to "El Alias es igual al codigo",
                "DQR_ID_30123456_1" to "El Alias no puede ser un ticket de Tickora", "PULSERA-0042" to "Alias already exists")) {
            main.scan(code)
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
        // Nothing was saved locally, and no ALIAS event reached the server.
        assertTrue(main.shown() is CreateAliasFragment)
        assertNull(Attendee.getByTicketId("90001")!!.alias)
        assertTrue(server.events(501).none { it["type"] == "ALIAS" && it["ticketId"] == 90001L })
    }

    @Test
    fun detailOfAUsedTicketShowsItsLatestEntry() {
        val hour = 3_600_000L
        val now = System.currentTimeMillis()
        // Entries from other devices, the later one written first.
        for ((gate, date) in listOf("Puerta 3" to now - hour, "Puerta 1" to now - 2 * hour)) {
            // Each entry is written straight to the server with its own localId and a gate in
            // information.
            val body = """{"showId":501,"accessKey":"tok-501-3f9a","events":[{"type":"USED","ticketId":90005,"date":$date,"localId":"other-$date","information":{"gate":"$gate"}}]}"""
            OkHttpClient().newCall(Request.Builder().url(server.eventUrl() + "events/write")
                .post(body.toRequestBody("application/json".toMediaType())).build()).execute().close()
        }
        // The gate opens after the writes, so the show's sync brings both entries.
        val main = openAttendees()
        main.scan("TCK-90005")
        main.findViewById<RecyclerView>(R.id.recycler).getChildAt(0).performClick()
        until("detail") { main.shown() is TicketDetailFragment }
        assertEquals("invitado@example.org", main.text(R.id.user_name))
        assertEquals("Asistente ingresado", main.text(R.id.header_title))
        // The header shows the entry an hour ago at Puerta 3, the latest by date, even though it
        // was written first.
        assertEquals("Puerta 3 - " + Date(now - hour).toReadableFormat(), main.text(R.id.header_subtitle))
        // A used ticket has no use button, and this ticket shows no shop order row.
        assertFalse(main.visible(R.id.use_ticket))
        assertFalse(main.visible(R.id.shop_order_id_container))
    }

    @Test
    fun pinStatesForPlainAndEncryptedPins() {
        fun PinViewModel.type(digits: String): PinState {
            // Digits are added one at a time and accumulate across calls until cleanPin; the
            // returned state is the flow's current value.
            digits.forEach { addNumberToPin(it.toString()) }
            return runBlocking { state.first() }
        }
        val plain = PinViewModel().apply { setPin("1234") }
        // With no digits typed, the PIN is asked for with no count.
        assertEquals(PinState.EnterPin(null), plain.type(""))
        // EnterPin carries how many digits have been typed.
        assertEquals(PinState.EnterPin(3), plain.type("123"))
        // "5" after "123" makes 1235, a full-length wrong PIN, which is an error.
        assertEquals(PinState.PinError, plain.type("5"))
        plain.cleanPin()
        // After cleanPin, the right four digits succeed.
        assertEquals(PinState.PinSuccess, plain.type("1234"))
        val six = PinViewModel().apply { setPin("908172") }
        // A plain PIN's length sets how many digits are asked for.
        assertEquals(6, six.pinLength())
        assertEquals(PinState.EnterPin(4), six.type("9081"))
        // An encrypted PIN is a hash: four digits are asked whatever its length.
        val hashed = PinViewModel().apply { setPin(md5("2468")); setEncrypted(true) }
        assertEquals(4, hashed.pinLength())
        assertEquals(PinState.EnterPin(3), hashed.type("246"))
    }

    /**
     * Service controllers are kept by class name, so a service started again gets its next start
     * command on the same instance; JUnit makes a new test instance, and so a new map, for each
     * test.
     */
    private val services = mutableMapOf<String, ServiceController<out Service>>()

    /** Runs posted work and the services the app starts, as Android would, until done (at most 15 s). */
    private fun until(what: String, done: () -> Boolean) {
        // Uses the same 15 s deadline and 50 ms poll as the shared waitFor.
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            ShadowLooper.idleMainLooper()
            // At most one queued service is started per pass; any others wait for later passes.
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedService?.let { intent ->
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Service>
                // A service is created only on its first start; withIntent hands it the new
                // intent, and the start id is the number of services seen so far.
                services.getOrPut(type.name) { Robolectric.buildService(type).create() }.withIntent(intent).startCommand(0, services.size)
            }
            Thread.sleep(50)
        }
    }

    private fun MainActivity.shown() = supportFragmentManager.findFragmentById(R.id.main_container)

    private fun MainActivity.visible(id: Int) = findViewById<View>(id)?.isShown == true


    /** The names in the attendees list's rows. */
    @Suppress("UNCHECKED_CAST")
    private fun MainActivity.rows() = (findViewById<RecyclerView>(R.id.recycler).adapter as RecyclerListAdapter<Attendee>).elements.map { it.name }

    /**
     * Idles after the click so whatever it posted has run when click returns.
     */
    private fun MainActivity.click(id: Int) { findViewById<View>(id).performClick(); ShadowLooper.idleMainLooper() }

    /** A code read by the camera reader, handed on as zxing hands it. */
    private fun MainActivity.scan(code: String) {
        (codeReaders.first { it is BarcodeReader } as BarcodeReader).barcodeResult(BarcodeResult(Result(code, null, null, BarcodeFormat.QR_CODE), null))
        // The read entered through barcodeResult as a QR code result with no raw bytes, points or
        // source image; idling runs what it posted.
        ShadowLooper.idleMainLooper()
    }

    /** Starts the app from its launcher, as Android does. */
    private fun launch(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        // The splash starts from a launcher intent, and MainActivity is built from the intent the
        // splash started.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, SplashActivity::class.java.name)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
            .also { ShadowLooper.idleMainLooper() }
    }

    /** Opens the attendees from the counters of the gate [openGate] opens. */
    private fun openAttendees(code: String = "QTR__501__K7Q2ZX") = openGate(code).apply {
        // The ticket counter on the gate opens the attendees list.
        click(R.id.ticketCounter)
        until("attendees") { shown() is AttendeesFragment }
    }

    /** Starts the app, adds show 501 by scanning [code], lets its sync run and opens its access control with Campo only. */
    private fun openGate(code: String): MainActivity {
        val main = launch()
        main.click(R.id.findShows)
        until("find show") { main.shown() is FindShowByCodeFragment }
        main.scan(code)
        // The sync is done when the show is stored, is no longer synchronizing, and all five
        // sample attendees are saved.
        until("synced show") { main.shown() is ShowsFragment && Show.get(501)?.synchronizing == false && Attendee().box().count() == 5L }
        val shows = main.findViewById<RecyclerView>(R.id.showList)
        until("show row") { shows.childCount > 0 }
        shows.getChildAt(0).findViewById<View>(R.id.event_container).performClick()
        // Waits until both sector rows are laid out.
        until("sectors") { main.shown() is SectorsFragment && main.findViewById<RecyclerView>(R.id.sectorList)?.childCount == 2 }
        // Sectors start picked, so tapping Platea leaves only Campo.
        for (i in 0 until 2) main.findViewById<RecyclerView>(R.id.sectorList).getChildAt(i).let { if (it.findViewById<TextView>(R.id.sectorName).text == "Platea") it.performClick() }
        main.click(R.id.next)
        // Returns on reaching the gate, without waiting for the socket subscription.
        until("access control") { main.shown() is AccessControlFragment }
        return main
    }
}
