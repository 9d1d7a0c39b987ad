/*
 * Verifies a ticket holder by matching their face on camera. The fragment is set up through
 * withTicketCode, withShow and withAttendee, and then bindView gives a FaceFrameProcessor the
 * single expected attendee. The processor reports progress through a status callback that swaps
 * the oval mask image, and its final verdict arrives in showResult. showResult records a
 * ReadEvent, may consume the ticket and notify integrations, then plays feedback on the UI thread
 * and navigates to an alias or result screen. The camera starts in onResume and stops in onPause,
 * and show, attendee and ticketCode survive recreation through the saved Bundle.
 */
package com.seltenia.check.fragment.access.face

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import com.seltenia.check.R
import com.seltenia.check.databinding.FaceRecognitionFragmentBinding
import com.seltenia.check.fragment.ApiFragment
import com.seltenia.check.fragment.access.AccessControlFragment
import com.seltenia.check.fragment.access.CodeResult
import com.seltenia.check.fragment.access.CodeResultStatus
import com.seltenia.check.fragment.access.NewEventAccess
import com.seltenia.check.fragment.access.ReadResultFragment
import com.seltenia.check.fragment.access.ResultStatus
import com.seltenia.check.fragment.access.Source
import com.seltenia.check.fragment.access.alias.CreateAliasFragment
import com.seltenia.check.prefs
import com.seltenia.check.model.Attendee
import com.seltenia.check.model.EventAccess
import com.seltenia.check.model.ReadEvent
import com.seltenia.check.model.Show
import com.seltenia.check.util.FragmentViewBindingDelegate
import com.seltenia.check.util.Logger
import com.seltenia.check.util.MediaPlayerHelper
import com.seltenia.check.util.deviceId
import com.seltenia.check.util.gone
import io.fotoapparat.Fotoapparat
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.selector.back
import io.fotoapparat.selector.front
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

class FaceRecognitionFragment : ApiFragment(), Logger {
    private val binding by FragmentViewBindingDelegate(FaceRecognitionFragmentBinding::class.java, this)
    private var fotoapparat: Fotoapparat? = null
    /**
     * Must be set through withTicketCode before bindView or state saving, because reading an unset
     * lateinit property throws.
     */
    lateinit var ticketCode: String
    var show: Show? = null
    var attendee: Attendee? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getLong returns 0 for a missing key, so the > 0 checks leave show or attendee null when
        // no id was saved.
        if (savedInstanceState != null) {
            ticketCode = savedInstanceState.getString("ticketCode", "")
            val showId = savedInstanceState.getLong("show")
            if (showId > 0) show = Show.get(showId)
            val attendeeId = savedInstanceState.getLong("attendee")
            if (attendeeId > 0) attendee = Attendee.get(attendeeId)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("ticketCode", ticketCode)
        outState.putLong("show", show?.id!!)
        // The attendee is stored by persistentId and only when present, which matches the
        // attendeeId > 0 check in onCreate.
        attendee?.let { outState.putLong("attendee", it.persistentId) }
    }

    override fun layout(): Int {
        return R.layout.face_recognition_fragment
    }

    override fun bindView() {
        super.bindView()

        // useTicket and wrongFace cast backFragment to AccessControlFragment when building their
        // result screens.
        backFragment = AccessControlFragment().withShow(show!!)

        if (attendee != null) binding.attendeeName.text = getString(R.string.greeting_face, attendee?.firstName?.capitalize())
        // In kiosk mode the lens toggle is hidden, and the camera is always forced to the front
        // lens.
        if (prefs.kioskMode) binding.imgLens.gone()

        binding.ovalView.setRectSize(0.8f, 0.8f)

        // The processor only ever compares against this ticket's attendee, so matching is
        // one-to-one.
        val processor = FaceFrameProcessor(
            { listOf(attendee!!) },
            resources.configuration.orientation,
            isTablet(),
            { recognized, attendees, similarity -> showResult(recognized, attendees, similarity) },
            { status, _ ->
                activity?.runOnUiThread {
                    // A status arriving after the fragment is detached is dropped, so the binding
                    // is never touched once the fragment is gone.
                    if (isAdded) {
                        // READING shows the read mask and WRONG_FACE restores the plain mask,
                        // while FAILED leaves the image unchanged.
                        when (status) {
                            FaceStatus.READING -> binding.loadingView.setImageResource(R.drawable.photo_mask_readed)
                            FaceStatus.WRONG_FACE -> binding.loadingView.setImageResource(R.drawable.photo_mask)
                            else -> {}
                        }
                    }
                }
            })

        // The builder is kept so that the lens toggle can rebuild the same configuration, with the
        // same processor.
        val builder = CameraConfiguration.builder().frameProcessor(processor)

        // Until this 200 ms delayed post runs, fotoapparat is null, so onResume, onPause and the
        // lens toggle do nothing.
        Handler(Looper.getMainLooper()).postDelayed({
            // Uses the front lens unless kiosk mode is off and fullFaceBackLens is true. For
            // example, kiosk mode on forces front even when the preference says back.
            fotoapparat = Fotoapparat(context = requireContext(), view = binding.preview,
                lensPosition = if (prefs.kioskMode || !prefs.fullFaceBackLens) front() else back(),
                cameraConfiguration = builder.build())
            fotoapparat?.start()
        }, 200)

        binding.imgLens.setOnClickListener {
            // The flipped preference persists, so the next camera creation opens the same lens the
            // icon shows.
            prefs.fullFaceBackLens = !prefs.fullFaceBackLens
            if (prefs.fullFaceBackLens) {
                fotoapparat?.switchTo(back(), builder.build())
                binding.imgLens.setImageResource(R.drawable.ic_btn_camera_on)
            } else {
                fotoapparat?.switchTo(front(), builder.build())
                binding.imgLens.setImageResource(R.drawable.ic_btn_camera_off)
            }
        }
    }

    fun withTicketCode(code: String): FaceRecognitionFragment { ticketCode = code; return this }

    override fun onResume() {
        super.onResume()
        fotoapparat?.start()
    }

    override fun onPause() {
        super.onPause()
        fotoapparat?.stop()
    }

    fun withAttendee(attendee: Attendee): FaceRecognitionFragment {
        this.attendee = attendee
        return this
    }

    fun withShow(show: Show): FaceRecognitionFragment { this.show = show; return this }

    /**
     * An empty attendees list gives a null actualAttendee. Consumption and the integration call
     * are then skipped, but a ReadEvent is still stored with a null ticketId.
     */
    fun showResult(recognized: Boolean, attendees: List<Attendee>, similarity: Float) {
        val actualAttendee = attendees.firstOrNull()

        // No ReadEvent is stored in check-in mode. The timestamp is UTC in
        // yyyy-MM-dd'T'HH:mm:ss'Z' form, the result is VALID or INVALID from recognized, and the
        // type is QUERY in reading mode, otherwise ENTRY.
        if (!prefs.checkInMode) {
            val readEvent = ReadEvent(0, UUID.randomUUID().toString(), show?.id!!, ticketCode,
                Source.CODE_PLUS_FACE.toString(), prefs.gateName, prefs.deviceName,
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
                    .format(Date(System.currentTimeMillis())),
                if (recognized) "VALID" else "INVALID", if (prefs.readingMode) "QUERY" else "ENTRY",
                actualAttendee?.ticketId, false, show?.token
            )
            ReadEvent.box().put(readEvent)
        }

        // Consume each successful read (except read mode; check-in only if prefs allow burn on check-in)
        if (recognized && actualAttendee != null && !actualAttendee.isUsed && !prefs.readingMode && (!prefs.checkInMode || prefs.burnTicketOnCheckIn)) {
            // For example, in check-in mode with burnTicketOnCheckIn false this step is skipped,
            // and an attendee already marked isUsed is not consumed again.
            val accessData = EventAccess.consume(actualAttendee, deviceId()).toData()
            EventBus.getDefault().post(NewEventAccess(show?.id!!, show?.token, accessData))
        }

        // Notify integrations on a successful read
        if (recognized && actualAttendee != null && !prefs.readingMode) {
            // Unlike consumption, this check ignores isUsed and check-in mode, so an already used
            // ticket is still reported.
            integrationService.notifyRead(CodeResult(attendee = actualAttendee, CodeResultStatus.VALID, null, Source.CODE_PLUS_FACE, ticketCode))
        }

        activity?.runOnUiThread {
            // Navigation and feedback run on the UI thread, whichever thread delivered the
            // verdict.
            if (recognized) useTicket() else wrongFace(similarity)
        }
    }

    private fun useTicket() {
        beep()
        vibrate(longArrayOf(0, 100))
        if (prefs.checkInMode) {
            // A null attendee also takes the else branch and shows ALREADY_HAS_ALIAS. The camera
            // is stopped before leaving for alias creation, whose parent is a new
            // AccessControlFragment.
            if (attendee != null && attendee?.alias == null) {
                fotoapparat?.stop()
                navigateTo(CreateAliasFragment.newInstance(attendee!!, show!!).withParent(AccessControlFragment().withShow(show!!)))
            } else {
                navigateTo(ReadResultFragment(show!!, attendee, ResultStatus.ALREADY_HAS_ALIAS, backFragment as AccessControlFragment, null))
            }
        } else {
            navigateTo(ReadResultFragment(show!!, attendee, ResultStatus.VALID, backFragment as AccessControlFragment))
        }
    }

    fun wrongFace(similarity: Float) {
        MediaPlayerHelper.play(requireActivity(), R.raw.buzz_short)
        vibrate(longArrayOf(0, 300, 150, 300, 150, 300))
        // Three 300 ms pulses separated by 150 ms gaps signal a mismatch. The similarity score and
        // ticketCode are passed on to the result screen.
        navigateTo(ReadResultFragment(show!!, attendee, ResultStatus.WRONG_FACE, backFragment as AccessControlFragment, null, similarity, ticketCode))
    }

    fun vibrate(pattern: LongArray) {
        val vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // The pattern alternates off and on durations, starting with an initial delay, and -1
        // plays it once without repeating.
        vibrator.vibrate(pattern, -1)
    }

    fun beep() {
        MediaPlayerHelper.play(requireActivity(), R.raw.zxing_beep)
    }

}
