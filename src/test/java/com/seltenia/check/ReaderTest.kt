/*
 * Checks that every code source feeds the same gate flow: the camera through its zxing callback,
 * NFC tag intents, and the vendor laser readers chosen by the Build manufacturer. Each laser
 * reader is backed by a test double that has a simulateScan entry point. The first test runs on an
 * NFC-capable device and also covers the camera and torch buttons and the NFC restart after a
 * resume. The second test relaunches the app once per manufacturer, reads one code on each device
 * and then checks the log of all reads in order.
 */
package com.seltenia.check

import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import com.cyvanor.barcodelasersdk.BarcodeLaserSdk
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.honeywell.aidc.AidcManager
import com.journeyapps.barcodescanner.BarcodeResult
import com.seltenia.check.fragment.access.reader.BarcodeReader
import com.seltenia.check.fragment.access.reader.HoneywellLaserReader
import com.seltenia.check.fragment.access.reader.JanamReader
import com.seltenia.check.fragment.access.reader.LaserReaderPX
import com.seltenia.check.fragment.access.reader.NFCReader
import com.seltenia.check.fragment.access.reader.UrovoReader
import com.seltenia.stub.EventServerStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNfcAdapter
import org.robolectric.shadows.ShadowToast

/** An Argentine ID card of the holder of TCK-90003 (Platea). */
const val CARLA_DNI = "@30123456@A@1@SOSA@CARLA@ARGENTINA@01/01/1990@F@20/05/2015"

@RunWith(RobolectricTestRunner::class)
class ReaderTest {
    private lateinit var server: EventServerStub

    @Before fun start() { server = startOnFreshDevice() }

    @After fun stop() { server.close() }

    @Test
    fun cameraAndNfcReadsReachTheGateAndTheButtonsToggle() {
        // A device with NFC.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        // Both the shadow adapter and the package feature are set before launch, so the gate
        // opened afterwards sees a device with NFC.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val app = launch()
        val main = openGate(server, app = app)
        // On this device the readers are exactly the camera and NFC, in that order, which is why
        // index 0 is cast to BarcodeReader.
        assertEquals(listOf(BarcodeReader::class, NFCReader::class), main.codeReaders.map { it::class })
        val camera = main.codeReaders[0] as BarcodeReader
        fun show(text: String, format: BarcodeFormat) {
            // Calls the zxing callback directly with null raw bytes and points, then drains the
            // main looper so the result screen is showing before the assertion.
            camera.barcodeResult(BarcodeResult(Result(text, null, null, format), null))
            ShadowLooper.idleMainLooper()
        }
        show("TCK-90001", BarcodeFormat.QR_CODE)
        assertEquals("Bienvenido", main.text(R.id.status))
        main.backToGate()
        // The format decides: a PDF417 is an ID card, the same text in a QR code is no ticket.
        show(CARLA_DNI, BarcodeFormat.PDF_417)
        assertEquals("Carla Sosa - DNI: 30123456", main.text(R.id.holderData))
        main.backToGate()
        show(CARLA_DNI, BarcodeFormat.QR_CODE)
        assertEquals("Código inválido", main.text(R.id.status))
        main.backToGate()

        // A mock tag with only an id and no technologies, delivered to the running activity as a
        // TAG_DISCOVERED intent.
        val tag = Tag.createMockTag(byteArrayOf(0x04, 0xA1.toByte(), 0x0F, 0xFF.toByte()), intArrayOf(), arrayOf<Bundle>(), 0L)
        app.newIntent(Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag))
        ShadowLooper.idleMainLooper()
        assertEquals("Código inválido", main.text(R.id.status))
        // The read event records the tag id as uppercase hex, with RFID as its source.
        assertEquals(listOf("04A10FFF", "RFID"), readEvents().last().let { listOf(it.code, it.source) })
        main.backToGate()

        // Camera and torch buttons toggle; a camera-only device has no laser button.
        fun icon(id: Int) = shadowOf(main.findViewById<ImageView>(id).drawable).createdFromResId
        assertFalse(main.visible(R.id.img_laser))
        main.findViewById<View>(R.id.img_camera).performClick()
        // One click turns the camera off in two places: the pref becomes false and the preview
        // view is hidden.
        assertFalse(prefs.cameraIsOn || main.visible(R.id.lector))
        assertEquals(R.drawable.ic_btn_camera_off, icon(R.id.img_camera))
        main.findViewById<View>(R.id.img_camera).performClick()
        assertTrue(prefs.cameraIsOn && main.visible(R.id.lector))
        main.findViewById<View>(R.id.img_torch).performClick()
        assertEquals(R.drawable.ic_btn_flash_on, icon(R.id.img_torch))
        main.findViewById<View>(R.id.img_torch).performClick()
        assertEquals(R.drawable.ic_btn_flash_off, icon(R.id.img_torch))

        // After a pause, the NFC watchdog runs again: NFC switched off is restarted within 30 s.
        app.pause().resume()
        shadowOf(NfcAdapter.getDefaultAdapter(main)).setEnabled(false)
        // The log is cleared after NFC is disabled, so only a restart attempt made after that can
        // match.
        ShadowLog.clear()
        main.idleFor(31)
        assertTrue(ShadowLog.getLogsForTag("NFC").any { it.msg == "Intentando reiniciar NFC..." })
    }

    @Test
    fun eachHardwareReaderIsPickedByItsDeviceAndHandsOverItsReads() {
        var app = launch()
        openGate(server, app = app)
        // Destroys the current activity, sets the manufacturer, then launches again and enters the
        // gate. The hardware reader must sit at index 1, after the camera. The read lambda
        // performs the scan, and the helper then waits for the status view to appear.
        fun device(manufacturer: String, reader: kotlin.reflect.KClass<*>, read: (MainActivity) -> Unit): MainActivity {
            app.pause().stop().destroy()
            ShadowBuild.setManufacturer(manufacturer)
            app = launch()
            val main = enterGate(app.get(), server)
            assertEquals(reader, main.codeReaders[1]::class)
            read(main)
            waitFor("result") { main.visible(R.id.status) }
            return main
        }
        fun laser(main: MainActivity) = main.findViewById<View>(R.id.img_laser).performClick()

        // The Honeywell double returns true only when a scan was delivered.
        var main = device("Honeywell", HoneywellLaserReader::class) { assertTrue(AidcManager.simulateScan("TCK-90001", "s", "]Q1")) }
        assertEquals("Bienvenido", main.text(R.id.status))
        main = device("UROVO", UrovoReader::class) {
            // The UROVO scan is refused until the laser button has been pressed, and accepted
            // afterwards.
            assertFalse(android.device.ScanManager.simulateScan(it, CARLA_DNI, 22))
            laser(it)
            assertTrue(android.device.ScanManager.simulateScan(it, CARLA_DNI, 22))
        }
        assertEquals("Carla Sosa - DNI: 30123456", main.text(R.id.holderData))
        main = device("Janam", JanamReader::class) {
            // On Janam, an F1 key-down comes first, then the SDK scan, which carries a symbology
            // label with the code.
            it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1))
            assertTrue(device.sdk.ScanManager.simulateScan(it, "QR Code", "TCK-90002"))
        }
        assertEquals("Bruno Pérez - ", main.text(R.id.holderData))
        // Each decode broadcast reaches the reader once.
        assertEquals(1, shadowOf(main.application).registeredReceivers.count { it.intentFilter.hasAction("device.common.USERMSG") })
        main = device("cyvanor", LaserReaderPX::class) {
            laser(it)
            assertTrue(BarcodeLaserSdk.simulateScan("TCK-90005"))
        }
        assertEquals("invitado@example.org - ", main.text(R.id.holderData))
        // One read per device, logged in the order the devices were used.
        assertEquals(listOf("TCK-90001", CARLA_DNI, "TCK-90002", "TCK-90005"), readEvents().map { it.code })
        // After a pause the laser is off, and its button starts it again.
        main.backToGate()
        app.pause().resume()
        // After pause and resume the laser refuses scans until its button is pressed again.
        assertFalse(BarcodeLaserSdk.simulateScan("TCK-90001"))
        laser(main)
        assertTrue(BarcodeLaserSdk.simulateScan("TCK-90001"))

        // A Honeywell device without a connected scanner still opens, and says so.
        app.pause().stop().destroy()
        ShadowBuild.setManufacturer("Honeywell")
        // The disconnected scanner is restored in finally, so later launches see a connected
        // scanner even if the toast assertion fails.
        AidcManager.setScannerConnected(false)
        try {
            app = launch()
            assertEquals("Empy honeywell scanner", ShadowToast.getTextOfLatestToast())
        } finally {
            AidcManager.setScannerConnected(true)
        }
    }
}
