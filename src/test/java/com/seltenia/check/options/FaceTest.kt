/*
 * Opens the face screens reached from access control and checks the camera each one builds. The
 * camera is read from Fotoapparat's private fields through the reflective field helper. Frames fed
 * to a processor never yield a face, so the position rule is checked directly with made-up face
 * boxes, and processing a frame must leave the screen as it was. launch clears the prefs in every
 * test, so a lens choice is remembered only within one test.
 */
package com.seltenia.check.options

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kbyai.facesdk.FaceBox
import com.seltenia.check.MainActivity
import com.seltenia.check.R
import com.seltenia.check.TestServer
import com.seltenia.check.fragment.access.AccessControlFragment
import com.seltenia.check.fragment.access.ShowsFragment
import com.seltenia.check.fragment.access.TicketDetailFragment
import com.seltenia.check.fragment.access.face.FaceEnrollmentFragment
import com.seltenia.check.fragment.access.face.FaceFrameEnrollmentProcessor
import com.seltenia.check.fragment.access.face.FaceFrameProcessor
import com.seltenia.check.fragment.access.face.FaceRecognitionFragment
import com.seltenia.check.fragment.access.option.OptionsFragment
import com.seltenia.check.model.Attendee
import com.seltenia.check.model.ReadEvent
import com.seltenia.check.prefs
import com.seltenia.stub.EventServerStub
import io.fotoapparat.Fotoapparat
import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.preview.Frame
import io.fotoapparat.preview.FrameProcessor
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The face SDK's licence is refused, so no face is ever found: these tests stop where a face would be captured. */
@RunWith(RobolectricTestRunner::class)
class FaceTest {
    private lateinit var server: EventServerStub

    @Before fun start() { server = TestServer.start() }

    @After fun stop() { server.close() }

    /** The camera a screen built: started or not, the lens it picks, and the frame processor of its configuration. */
    private fun camera(owner: Any): Triple<Boolean, LensPosition?, FrameProcessor?> {
        val camera = field(owner, "fotoapparat") as Fotoapparat
        // lensPosition holds a selector over the available lenses; applying it to Front and Back
        // shows which one the camera would open.
        @Suppress("UNCHECKED_CAST")
        val lens = field(camera, "lensPosition") as Iterable<LensPosition>.() -> LensPosition?
        return Triple(field(camera, "started") as Boolean, listOf(LensPosition.Front, LensPosition.Back).lens(),
            field(field(camera, "cameraConfiguration")!!, "frameProcessor") as FrameProcessor?)
    }

    /** A grey 640x480 preview frame (NV21). */
    private fun frame() = Frame(Resolution(640, 480), ByteArray(640 * 480 * 3 / 2) { 0x80.toByte() })

    /** A 100x100 face box at [x], [y] of the frame turned upright (480x640). */
    private fun face(x: Int, y: Int) = FaceBox().apply { x1 = x; y1 = y; x2 = x + 100; y2 = y + 100 }

    /**
     * isShown is true only when the view and every ancestor are visible, so a hidden parent counts
     * as not shown.
     */
    private fun MainActivity.visible(id: Int) = findViewById<View>(id).isShown

    @Test
    fun theFaceSdkIsAskedForItsActivationFiveSecondsAfterStartAndRefuses() {
        val main = launch()
        // After 4.9 s nothing is logged yet. The next 0.2 s crosses the 5 s mark, where the single
        // activation attempt logs -1.
        shadowOf(main.mainLooper).idleFor(Duration.ofMillis(4900))
        assertTrue(ShadowLog.getLogsForTag("FaceSDK").isEmpty())
        shadowOf(main.mainLooper).idleFor(Duration.ofMillis(200))
        assertEquals(listOf("Activation: -1"), ShadowLog.getLogsForTag("FaceSDK").map { it.msg })
        // Without activation the app goes on, with no face support.
        shadowOf(main.mainLooper).idleFor(Duration.ofSeconds(10))
        // Ten seconds later there is still one log line, so activation is asked for only once.
        assertEquals(1, ShadowLog.getLogsForTag("FaceSDK").size)
        assertTrue(main.shown() is ShowsFragment && !main.isFinishing)
    }

    @Test
    fun faceEnrollmentOpensFromTheTicketDetailWithItsCameraAndLensButton() {
        val main = openGate()
        // The ticket counter opens the attendee list, and the row showing code TCK-90001 is
        // tapped.
        main.click(R.id.ticketCounter)
        val rows = main.findViewById<RecyclerView>(R.id.recycler)
        waitFor("attendees") { rows.childCount > 0 }
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<TextView>(R.id.code).text == "TCK-90001" }.performClick()
        waitFor("ticket detail") { main.shown() is TicketDetailFragment }
        main.click(R.id.replace_face)
        val enrollment = main.shown() as FaceEnrollmentFragment
        assertEquals("Hola Ana", main.text(R.id.attendeeName))
        assertTrue(main.visible(R.id.preview) && main.visible(R.id.imgLens))
        assertFalse(main.visible(R.id.confirmBox))
        val (started, lens, processor) = camera(enrollment)
        assertTrue(started)
        assertEquals(LensPosition.Front, lens)
        assertTrue(processor is FaceFrameEnrollmentProcessor)
        // Only a face near the middle counts as centred.
        val enrolling = processor as FaceFrameEnrollmentProcessor
        // Turned upright the frame is 480x640, with its centre at (240, 320). face(190, 270) spans
        // 190-290 by 270-370 and is centred exactly, while face(10, 270) has its centre at x 60,
        // off to the side.
        assertEquals(true to 0, enrolling.checkFacePositionAndDistance(face(190, 270), frame()))
        assertEquals(false to 0, enrolling.checkFacePositionAndDistance(face(10, 270), frame()))

        // The lens button switches to the back lens and stores that choice in prefs, and the
        // camera keeps an enrollment processor.
        main.click(R.id.imgLens)
        assertTrue(prefs.fullFaceBackLens)
        assertEquals(LensPosition.Back, camera(enrollment).second)
        assertTrue(camera(enrollment).third is FaceFrameEnrollmentProcessor)
        // A frame goes through detection; behind the refused licence no face is found and nothing is captured.
        camera(enrollment).third!!.process(frame())
        shadowOf(main.mainLooper).idle()
        assertFalse(main.visible(R.id.confirmBox))

        // The lens is remembered for the next enrollment.
        main.onBackPressed()
        waitFor("access control") { main.shown() is AccessControlFragment }
        main.click(R.id.ticketCounter)
        waitFor("attendees") { main.findViewById<RecyclerView>(R.id.recycler).childCount > 0 }
        // Any attendee row will do here, because the lens comes from prefs and not from the
        // ticket.
        main.findViewById<RecyclerView>(R.id.recycler).getChildAt(0).performClick()
        waitFor("ticket detail") { main.shown() is TicketDetailFragment }
        main.click(R.id.replace_face)
        assertEquals(LensPosition.Back, camera(main.shown()!!).second)
    }

    @Test
    fun faceRecognitionOpensForATicketWithAFaceAndInFullFaceMode() {
        server.close()
        // A plain text edit of the sample JSON: only the first "faceSource": null, with exactly
        // that spacing, gets a face, and the check below finds that it is ticket 90001.
        server = TestServer.start(sampleData { it.replaceFirst("\"faceSource\": null", "\"faceSource\": \"AAAA\"") })
        val main = openGate()
        // A ticket with a face opens recognition instead of a result, and 200 ms of clock lets the
        // switch run.
        main.scan("TCK-90001")
        shadowOf(main.mainLooper).idleFor(Duration.ofMillis(200))
        val recognition = main.shown() as FaceRecognitionFragment
        assertEquals("Hola Ana", main.text(R.id.attendeeName))
        assertTrue(main.visible(R.id.preview) && main.visible(R.id.ovalView) && main.visible(R.id.imgLens))
        shadowOf(main.mainLooper).idleFor(Duration.ofMillis(200))
        val (started, lens, processor) = camera(recognition)
        assertTrue(started)
        assertEquals(LensPosition.Front, lens)
        assertEquals(listOf("90001"), (processor as FaceFrameProcessor).fetchAttendees().map { it.ticketId })
        assertEquals(true to 0, processor.checkFacePositionAndDistance(face(190, 270), frame()))
        // face(190, 10) is centred across, but its centre is at y 60, near the top, so it does not
        // count.
        assertEquals(false to 0, processor.checkFacePositionAndDistance(face(190, 10), frame()))
        processor.process(frame())
        shadowOf(main.mainLooper).idle()
        // This checks identity, not type: the same recognition fragment is still shown after the
        // frame.
        assertTrue(main.shown() === recognition)
        // The read waits for the face: the ticket is not used and no read is logged yet.
        assertFalse(Attendee.getByTicketId("90001")!!.isUsed)
        assertEquals(0L, ReadEvent.box().count())

        // Full face, chosen in the options, turns access control into a face reader.
        main.onBackPressed()
        waitFor("access control") { main.shown() is AccessControlFragment }
        main.findViewById<View>(R.id.menuImage).performClick()
        waitFor("options") { main.shown() is OptionsFragment }
        // full_face_mode is picked on the facial screen. The first info_layout tap goes back to
        // the options hub and the second leaves the hub for access control.
        main.click(R.id.facial_option)
        main.click(R.id.full_face_mode)
        main.click(R.id.info_layout)
        main.click(R.id.info_layout)
        waitFor("access control") { main.shown() is AccessControlFragment }
        assertTrue(main.visible(R.id.full_face_reader) && main.visible(R.id.img_lens))
        // In full face mode, access control holds a camera of its own, already started, with a
        // FaceFrameProcessor.
        val (onStart, _, faces) = camera(main.shown()!!)
        assertTrue(onStart)
        assertTrue(faces is FaceFrameProcessor)
        faces!!.process(frame())
        shadowOf(main.mainLooper).idle()
        assertTrue(main.shown() is AccessControlFragment)
        // img_lens is access control's own lens button, and it also switches to the back lens.
        main.click(R.id.img_lens)
        assertEquals(LensPosition.Back, camera(main.shown()!!).second)
    }
}
