/*
 * Sets the device manufacturer before the gate opens, so the app picks ZebraLaserReader as its
 * second code reader. Scans are fed through the EMDK BarcodeManager's static simulateScan, found
 * by reflection. The test first reads a PDF417 document code and checks the holder shown, then
 * returns to the gate. It then scans the same QR code twice in a row and checks that both reads
 * are logged.
 */
package com.seltenia.check

import com.seltenia.check.fragment.access.reader.ZebraLaserReader
import com.seltenia.stub.EventServerStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild

/**
 * Runs with the EMDK stand-in on the run time class path only, as on a Zebra device (its own
 * surefire execution), so its simulateScan is reached by name.
 */
@RunWith(RobolectricTestRunner::class)
class ZebraLaserReaderTest {
    private lateinit var server: EventServerStub

    @Before fun start() { server = startOnFreshDevice() }

    @After fun stop() { server.close() }

    @Test
    fun aZebraDeviceReadsThroughTheEmdkWithoutTheRepeatFilter() {
        ShadowBuild.setManufacturer("Zebra Technologies")
        val main = openGate(server)
        assertEquals(ZebraLaserReader::class, main.codeReaders[1]::class)
        val label = Class.forName("com.symbol.emdk.barcode.ScanDataCollection\$LabelType")
        val simulateScan = Class.forName("com.symbol.emdk.barcode.BarcodeManager").getMethod("simulateScan", String::class.java, label)
        // The label type is an enum constant looked up by name, and the null receiver is there
        // because simulateScan is static; waitFor retries until it returns true.
        fun scanned(code: String, type: String) = simulateScan.invoke(null, code, label.getField(type).get(null)) as Boolean
        waitFor("pending read") { scanned(CARLA_DNI, "PDF417") }
        waitFor("result") { main.visible(R.id.status) }
        assertEquals("Carla Sosa - DNI: 30123456", main.text(R.id.holderData))
        main.backToGate()
        // The same code twice in a row, before the screen changed, is read twice.
        waitFor("pending read") { scanned("TCK-90001", "QRCODE") }
        assertTrue(scanned("TCK-90001", "QRCODE"))
        waitFor("two reads") { readEvents().size == 3 }
        // Reads of the document code are listed by their status and the others by their code, so
        // the document read shows up as OTHER_SECTOR.
        assertEquals(listOf("OTHER_SECTOR", "TCK-90001", "TCK-90001"), readEvents().map { if (it.code == CARLA_DNI) it.status else it.code })
    }
}
