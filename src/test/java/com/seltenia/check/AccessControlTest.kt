/*
 * Robolectric tests that drive the gate screen from end to end against a stub event server. Each
 * test starts a fresh device wired to the stub, opens the gate, scans codes, and then checks the
 * result screen, the stored events and what reached the server. waitFor is used wherever an effect
 * arrives later, such as a burned ticket, a counter or a server message. Settings are changed
 * through prefs between scans to switch modes inside one test.
 */
package com.seltenia.check

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.VideoView
import com.seltenia.check.fragment.access.AccessControlFragment
import com.seltenia.check.fragment.access.PinFragment
import com.seltenia.check.fragment.access.alias.CreateAliasFragment
import com.seltenia.check.fragment.access.ReadResultFragment
import com.seltenia.check.fragment.access.reader.CodeType
import com.seltenia.check.model.EventAccess
import com.seltenia.check.util.isoFormat
import com.seltenia.check.util.md5
import com.seltenia.check.util.toDate
import com.seltenia.check.util.toReadableFormat
import com.seltenia.stub.EventServerStub
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowVideoView

@RunWith(RobolectricTestRunner::class)
class AccessControlTest {
    private lateinit var server: EventServerStub

    @Before fun start() { server = startOnFreshDevice() }

    @After fun stop() { server.close() }

    @Test
    fun aValidTicketReadAtTheGateIsBurnedAndReported() {
        val main = openGate(server)
        // On a device three hours behind UTC, the read is still logged in UTC.
        val zone = TimeZone.getDefault()
        // The old zone is restored in finally, so a failing scan cannot leave the offset set for
        // later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-03:00"))
        try {
            main.scan("TCK-90001")
        } finally {
            TimeZone.setDefault(zone)
        }
        assertTrue(main.shown() is ReadResultFragment)
        assertEquals("Bienvenido", main.text(R.id.status))
        assertEquals("Ana García - ", main.text(R.id.holderData))

        // The burn is stored after the result screen appears, so the store is read only once the
        // ticket shows as used.
        waitFor("burned ticket") { attendee(90001).isUsed }
        // single fails if the read left no USED event for the ticket, or more than one.
        val burn = EventAccess().box().all.single { it.ticketId == 90001L && it.type == "USED" }
        assertEquals(true, burn.pendingSync)
        val read = readEvents().single()
        assertEquals(listOf("TCK-90001", "VALID", "ENTRY", "90001"), listOf(read.code, read.status, read.scanType, read.ticketId))
        // The timestamp is parsed as UTC with a literal Z; logging in local time three hours
        // behind would put it 10,800,000 ms off, far beyond the 60 s allowed.
        val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }
        assertTrue(read.timestamp, abs(utc.parse(read.timestamp)!!.time - System.currentTimeMillis()) < 60_000)
        // Both deliveries are checked in one wait, since either may arrive first.
        waitFor("socket message and integration call") {
            server.socketMessages().any { "acsEvent" in it && "90001" in it } &&
                server.integrationPosts().any { "TCK-90001" in it.toString() }
        }
        // The server now holds the entry as a USED event of the ticket.
        waitFor("stored entry") { server.events(501).any { it["type"] == "USED" && it["ticketId"].toString().startsWith("90001") } }
    }

    @Test
    fun ticketCodesAreDecidedByTheTicketsStateAndCounted() {
        // One minute ago, as epoch ms for date and as isoFormat text for localDate, which the gate
        // later shows in readable form.
        val before = System.currentTimeMillis() - 60_000
        val entered = isoFormat(Date(before))
        // Both events are on the server before the gate opens, so ticket 90002 is already used at
        // another gate and 90005 is void when loading finishes.
        writeEvents(server,
            """{"localId": "other-1", "type": "USED", "ticketId": 90002, "date": $before, "localDate": "$entered", "information": {"gate": "Puerta 9"}}""",
            """{"localId": "other-2", "type": "VOID", "ticketId": 90005, "date": $before}""")
        val main = openGate(server)
        // The code is the assertion message, so a failure names the code that was read.
        fun read(code: String, status: String) {
            main.scan(code)
            assertEquals(code, status, main.text(R.id.status))
        }
        read("TCK-00000", "Código inválido")
        main.backToGate()
        // A document number, one leading zero dropped; Platea is not picked.
        read("030123456", "Sector incorrecto")
        assertEquals("Carla Sosa - DNI: 30123456", main.text(R.id.holderData))
        main.backToGate()
        read("TCK-90004", "ACL 0")
        assertEquals("Entrada Denegada", main.text(R.id.warningTitle))
        main.backToGate()
        read("TCK-90005", "Entrada anulada")
        main.backToGate()
        // The alias finds ticket 90002, which entered earlier through another gate.
        read("PULSERA-0042", "Entrada ya utilizada")
        assertEquals(listOf("Puerta 9", entered.toDate()!!.toReadableFormat()), listOf(main.text(R.id.gateName), main.text(R.id.usedTime)))
        main.backToGate()
        // The same code again within 5 s, before the screen changed, is ignored.
        main.scan("TCK-90001")
        main.scan("TCK-90001")
        // Only the first read was handled, so the result screen is still the one it opened.
        assertEquals("Bienvenido", main.text(R.id.status))
        waitFor("burned ticket") { attendee(90001).isUsed }
        main.backToGate()
        read("TCK-90001", "Entrada ya utilizada")
        // This time the burn was made on this device, so its own gate name is shown.
        assertEquals("PDA-Entrada-1", main.text(R.id.gateName))
        // Seven statuses for seven handled reads; the repeated TCK-90001 within 5 s logged
        // nothing.
        assertEquals(listOf("INVALID", "OTHER_SECTOR", "INVALID_ACL", "VOID", "USED", "VALID", "USED"), readEvents().map { it.status })

        // Campo: 90001 and 90002 valid (90005 void), both entered, one of them here.
        main.backToGate()
        // All three counters are compared at once, so a partial refresh does not pass the wait.
        waitFor("counters") { listOf(main.text(R.id.capacity), main.text(R.id.attendees), main.text(R.id.localAttendees)) == listOf("2", "2", "1") }
    }

    @Test
    fun dynamicCodesCountOnlyWithinTheToleratedWindowsOfServerTime() {
        // The server's clock is 5 minutes (15 windows) behind the device's.
        val skew = -300_000L
        server.close()
        server = startOnFreshDevice(dataWith(clockOffset = skew))
        val main = openGate(server)
        // The number of 20 s windows accepted on either side of the server's current window.
        val tolerance = prefs.selteniaWindowSize
        // The hash of the ticket code for the 20 s window [shift] windows from the server's now.
        fun dqr(ticket: Int, shift: Int, token: String = TOKEN, clock: Long = skew): String {
            // Waits out the last second of a window, so the window computed here is still current
            // when the gate checks the code.
            while ((System.currentTimeMillis() + clock) % 20_000 > 19_000) Thread.sleep(100)
            // At server time 1,000,000,000 ms the window is 50,000, and a shift of -3 gives
            // 49,997.
            val window = (System.currentTimeMillis() + clock) / 20_000 + shift
            return "DQR_ID_${ticket}_X_" + md5(token + "TCK-$ticket" + window)
        }
        fun read(code: String, status: String) {
            main.scan(code)
            assertEquals(code, status, main.text(R.id.status))
            main.backToGate()
        }
        // Three windows each way is 60 s on either side of the server's window.
        assertEquals(3, tolerance)
        // The gate takes the show's server offset with its next refresh (at most 10 s).
        waitFor("server offset") { (main.shown() as AccessControlFragment).show?.serverOffset != null }
        // A code exactly tolerance windows away is accepted, on both sides.
        read(dqr(90001, -tolerance), "Bienvenido")
        read(dqr(90002, tolerance), "Bienvenido")
        // One window past either edge is rejected as expired.
        read(dqr(90005, tolerance + 1), "Código vencido")
        read(dqr(90005, -tolerance - 1), "Código vencido")
        // Built from the device clock, which is 15 windows ahead of the server, so it falls
        // outside the tolerance.
        read(dqr(90005, 0, clock = 0), "Código vencido")
        // A hash made with another token never matches.
        read(dqr(90005, 0, "other-token"), "Código vencido")
        read(dqr(99999, 0), "Código inválido")
        // Without its hash part the code is not read as a dynamic code and is simply invalid.
        read("DQR_ID_90005", "Código inválido")
        // Only the two accepted codes burned tickets; 90005 stayed unused through four rejections.
        assertTrue(attendee(90001).isUsed && attendee(90002).isUsed && !attendee(90005).isUsed)
        // Expired or badly signed codes log INVALID_CODE, while unknown or unparseable ones log
        // INVALID.
        assertEquals(listOf("VALID", "VALID", "INVALID_CODE", "INVALID_CODE", "INVALID_CODE", "INVALID_CODE", "INVALID", "INVALID"), readEvents().map { it.status })
    }

    @Test
    fun identityDocumentsOfFourCountriesAreLookedUpWithTheAgeLimit() {
        server.close()
        // Five holders with documents of different types, and a device configuration with an age
        // limit of 18.
        server = startOnFreshDevice(dataWith(listOf(
            ticket(90011, """{"firstName": "Luis", "lastName": "Gomez", "documentType": "AR_DNI", "documentNumber": "20111222"}"""),
            ticket(90012, """{"firstName": "Rosa", "lastName": "Quispe", "documentType": "PE_DNI", "documentNumber": "45678901"}"""),
            ticket(90013, """{"firstName": "Maria", "lastName": "Perez", "documentType": "OTHER", "documentNumber": "1012345678"}"""),
            ticket(90014, """{"firstName": "Juan", "lastName": "Soto", "documentType": "CL_RUT", "documentNumber": "12345678-K"}"""),
            ticket(90015, """{"firstName": "Jorge", "lastName": "Diaz", "documentType": "OTHER", "documentNumber": "1098765432"}""")
        ).joinToString(","), configs = """{"uuid": "age-18", "mode": {"type": "PDA"}, "usage": "ACS", "ageLimit": 18,
            "facial": {"mode": "NONE"}, "device": {"name": "PDA-2", "gate": "Puerta 2"}, "shows": [{"id": 501}]}"""))
        val main = openGate(server, "QFIG__age-18")
        assertEquals(18, prefs.ageLimit)
        // Document dates are written day/month/year.
        val dni = SimpleDateFormat("dd/MM/yyyy")
        // yearsAgo(18) is today's date 18 years back; with plusDays 1 the holder turns 18
        // tomorrow.
        fun yearsAgo(years: Int, plusDays: Int = 0) = dni.format(Calendar.getInstance().apply { add(Calendar.YEAR, -years); add(Calendar.DATE, plusDays) }.time)
        // Writes each value at its fixed offset into a 540-character blank record.
        fun colombian(type: String, number: String, surname: String, name: String) = String(CharArray(540) { ' ' }.also { c ->
            mapOf(0 to type, 24 to "PubDSK_1", 48 to number, 58 to surname, 104 to name, 152 to "19850720")
                .forEach { (at, text) -> text.toCharArray().copyInto(c, at) }
        })
        // PDF417 by default; the document given as a URL is scanned as a QR code.
        fun read(code: String, status: String, type: CodeType = CodeType.PDF_417) {
            main.scan(code, type)
            assertEquals(code, status, main.text(R.id.status))
            main.backToGate()
        }
        // Argentina, both layouts: 18 today passes, 18 tomorrow does not.
        read("@20111222@A@1@GOMEZ@LUIS@ARGENTINA@${yearsAgo(18)}@M@20/05/2015", "Bienvenido")
        read("00123456789@GOMEZ@ANA@F@40111222@A@${yearsAgo(18, 1)}@20/05/2015@200", "Menor de 18")
        read("0145678901QUISPE MAMANI ROSA", "Bienvenido")
        read(colombian("03", "1012345678", "PEREZ", "MARIA"), "Bienvenido")
        read(colombian("02", "1098765432", "DIAZ", "JORGE"), "Bienvenido")
        read("https://portal.sidiv.registrocivil.cl/docstatus?RUN=12345678-k&type=CEDULA", "Bienvenido", CodeType.QR_CODE)
        read("NOT-A-DOCUMENT", "Código inválido")
        // A day and month of 31 cannot be parsed, so the whole code is invalid.
        read("@1@A@1@GOMEZ@LUIS@ARGENTINA@31-31-1990@M@x", "Código inválido")
        // Without an age limit the holder is looked up (and is not on the list).
        prefs.ageLimit = 0
        read("00123456789@GOMEZ@ANA@F@40111222@A@${yearsAgo(18, 1)}@20/05/2015@200", "Código inválido")
        // The six admitted reads burned all five tickets.
        assertTrue(listOf(90011L, 90012L, 90013L, 90014L, 90015L).all { attendee(it).isUsed })
        // Nine reads but seven events, so two of the three invalid reads added no event.
        assertEquals(listOf("VALID", "INVALID_AGE", "VALID", "VALID", "VALID", "VALID", "INVALID"), readEvents().map { it.status })
    }

    @Test
    fun preValidationInternalCheckAndCheckInModes() {
        val main = openGate(server)
        // Reading mode shows the result without burning, and the read is logged as a QUERY.
        prefs.readingMode = true
        main.scan("TCK-90001")
        assertEquals("Bienvenido", main.text(R.id.status))
        assertEquals(main.getColor(R.color.violet), (main.findViewById<View>(R.id.container).background as ColorDrawable).color)
        main.backToGate()
        // Back at the gate, the header shows that reading mode is on.
        assertTrue(main.visible(R.id.headerReadingMode))
        assertEquals(listOf("QUERY"), readEvents().map { it.scanType })

        prefs.readingMode = false
        prefs.internalCheck = true
        main.scan("TCK-90001")
        waitFor("burned ticket") { attendee(90001).isUsed }
        main.backToGate()
        // Inside, a used ticket is welcome again and still reported to the integration.
        main.scan("TCK-90001")
        assertEquals("Bienvenido", main.text(R.id.status))
        waitFor("two integration calls") { server.integrationPosts().size == 2 }
        // Two admissions produced a single USED event, because the read inside did not burn the
        // ticket again.
        assertEquals(1, EventAccess().box().all.count { it.type == "USED" })
        main.backToGate()

        prefs.internalCheck = false
        prefs.checkInMode = true
        main.scan("TCK-90002")
        // At check-in the result is reported without admitting anyone.
        assertEquals("Ya tiene credencial", main.text(R.id.status))
        main.backToGate()
        // An alias is not a ticket code at check-in.
        main.scan("PULSERA-0042")
        assertEquals("Código inválido", main.text(R.id.status))
        main.backToGate()
        // A ticket without a credential opens alias creation, and by default it is not burned.
        main.scan("TCK-90005")
        assertTrue(main.shown() is CreateAliasFragment)
        assertFalse(attendee(90005).isUsed)
        // Backing out of alias creation returns to the gate.
        main.onBackPressed()
        waitFor("access control") { main.shown() is AccessControlFragment }
        // With burnTicketOnCheckIn the same scan also burns 90005.
        prefs.burnTicketOnCheckIn = true
        main.scan("TCK-90005")
        assertTrue(main.shown() is CreateAliasFragment)
        waitFor("burned at check-in") { attendee(90005).isUsed }
        // Of the seven reads in this test, only three left events.
        assertEquals(3, readEvents().size)
    }

    @Test
    fun kioskModeHidesCountersPlaysTheVideoWallAndLeavesForAWhileByPin() {
        server.close()
        server = startOnFreshDevice(dataWith(configs = """{"uuid": "kiosk-1", "mode": {"type": "TERMINAL", "pin": "1357"}, "usage": "ACS",
            "facial": {"mode": "NONE"}, "device": {"name": "Totem-1", "gate": "Puerta 3"}, "shows": [{"id": 501}]}"""))
        // Set before openGate, so the gate sees this manufacturer from its start.
        ShadowBuild.setManufacturer("Honeywell")
        val main = openGate(server, "QFIG__kiosk-1")
        assertEquals(501L, prefs.defaultShow)
        // In kiosk mode the counters and the show header start hidden.
        assertFalse(main.visible(R.id.ticketCounter) || main.visible(R.id.showHeader))
        val wall = main.findViewById<VideoView>(R.id.videoWall)
        // The video is downloaded first, so the wall is checked only once its URI is set.
        waitFor("video wall") { shadowOf(wall).videoURIString?.endsWith("check_video_wall.mp4") == true }
        assertTrue(main.visible(R.id.videoWallContainer) && shadowOf(wall).currentVideoState == ShadowVideoView.START)

        // A long press on the wall asks for the PIN.
        main.findViewById<View>(R.id.videoWallContainer).performLongClick()
        waitFor("PIN") { main.shown() is PinFragment }
        // Keys 1, 3, 5 and 7 enter the configured PIN 1357.
        listOf(R.id.btn1, R.id.btn3, R.id.btn5, R.id.btn7).forEach { main.findViewById<View>(it).performClick() }
        waitFor("access control") { main.shown() is AccessControlFragment && main.visible(R.id.ticketCounter) }
        assertTrue(main.visible(R.id.showHeader))
        main.idleFor(1)
        // One second on, kiosk mode is still stored as on, so leaving it by PIN does not turn it
        // off.
        assertTrue(prefs.kioskMode)
        main.idleFor(4)
        // Five seconds after the PIN the counters and header are hidden again, so leaving kiosk
        // mode lasts no longer than that.
        assertFalse(main.visible(R.id.ticketCounter) || main.visible(R.id.showHeader))
    }
}
