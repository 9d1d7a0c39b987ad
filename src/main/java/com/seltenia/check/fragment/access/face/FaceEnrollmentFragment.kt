/*
 * Runs face enrollment for one attendee of a show. A camera preview feeds frames to
 * FaceFrameEnrollmentProcessor, which calls back updateFaceSource(bitmap, faceSource) with a
 * captured face; that callback freezes the camera and shows the image with a confirm box.
 * Accepting sends a FaceEnrollmentRequest through apiCall; on success the face is stored on the
 * attendee and the screen moves to TicketDetailFragment. "Take again" restarts the camera and
 * restores the live preview. Show and attendee are set with withShow/withAttendee before display,
 * or restored by id from saved state.
 */
package com.seltenia.check.fragment.access.face

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Vibrator
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.seltenia.check.R
import com.seltenia.check.databinding.FaceRecognitionFragmentBinding
import com.seltenia.check.fragment.ApiFragment
import com.seltenia.check.fragment.access.AccessControlFragment
import com.seltenia.check.fragment.access.TicketDetailFragment
import com.seltenia.check.model.Attendee
import com.seltenia.check.model.FaceEnrollmentRequest
import com.seltenia.check.model.Show
import com.seltenia.check.model.SyncServerResponse
import com.seltenia.check.prefs
import com.seltenia.check.util.FragmentViewBindingDelegate
import com.seltenia.check.util.Logger
import com.seltenia.check.util.gone
import com.seltenia.check.util.show
import io.fotoapparat.Fotoapparat
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.selector.back
import io.fotoapparat.selector.front

class FaceEnrollmentFragment() : ApiFragment(), Logger {
    var attendee: Attendee? = null
    private lateinit var fotoapparat: Fotoapparat
    var show: Show? = null
    var faceSource = ""
    override fun layout(): Int = R.layout.face_recognition_fragment

    private val binding by FragmentViewBindingDelegate(FaceRecognitionFragmentBinding::class.java, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getLong returns 0 for a missing key, so the > 0 check skips the lookup both on first
        // creation (null bundle) and when no id was stored.
        val showId = savedInstanceState?.getLong("show")
        if (showId != null && showId > 0) {
            show = Show.get(showId)
        }
        val attendeeId = savedInstanceState?.getLong("attendee")
        if (attendeeId != null && attendeeId > 0) {
            attendee = Attendee.get(attendeeId)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Requires show to be set, or the !! throws; the attendee is saved only when present, and
        // its persistentId is what onCreate passes to Attendee.get.
        outState.putLong("show", show?.id!!)
        attendee?.let {
            outState.putLong("attendee", it.persistentId)
        }
    }

    override fun bindView() {
        super.bindView()
        // bindView needs show already set through withShow or restored state; the back target
        // reopens access control for the same show.
        this.backFragment = AccessControlFragment().withShow(show!!)
        // The lens comes from a stored preference, so the last choice is reused the next time the
        // screen opens.
        var camSide = if (prefs.fullFaceBackLens) back() else front()
        //read the device orientation and build the frame processor that detects the face
        val orientation = resources.configuration.orientation
        // this::updateFaceSource is the bitmap-and-string overload, the one that freezes the
        // camera on a capture.
        val processor = FaceFrameEnrollmentProcessor(
            orientation,
            this::updateFaceSource
        )
        binding.attendeeName.text = "Hola ${attendee?.firstName}"
        // The builder is kept so each lens switch builds a new configuration with the same frame
        // processor.
        val configuration: CameraConfiguration.Builder =
            CameraConfiguration.builder().frameProcessor(processor)
        fotoapparat = Fotoapparat(
            context = requireContext(),
            view = binding.preview,
            lensPosition = camSide,
            cameraConfiguration = configuration.build()
        )
        binding.imgLens.setOnClickListener {
            // The preference is flipped first, and the lens and icon then follow its new value.
            prefs.fullFaceBackLens = !prefs.fullFaceBackLens
            if (prefs.fullFaceBackLens) {
                fotoapparat.switchTo(lensPosition = back(), cameraConfiguration = configuration.build())
                binding.imgLens.setImageResource(R.drawable.ic_btn_camera_on)
            }else{
                fotoapparat.switchTo(lensPosition = front(), cameraConfiguration = configuration.build())
                binding.imgLens.setImageResource(R.drawable.ic_btn_camera_off)
            }
        }
        // Accept calls the private no-argument overload, which uploads the faceSource stored by
        // the last capture.
        binding.aceptButon.setOnClickListener {
            updateFaceSource()
        }
        binding.takeAgain.setOnClickListener {
            fotoapparat.start()
            // A black tint at 0.55 alpha marks the live-capture state; the capture callback
            // switches to white at full alpha.
            ImageViewCompat.setImageTintList(binding.loadingView, ContextCompat.getColorStateList(requireContext(), R.color.black))
            binding.loadingView.alpha =0.55f
            binding.previewImage.gone()
            binding.preview.show()
            binding.imgLens.show()
            binding.confirmBox.gone()
        }
    }

    override fun onResume() {
        super.onResume()
        // fotoapparat is lateinit, so this relies on bindView having created it first.
        fotoapparat.start()
    }

    override fun onPause() {
        super.onPause()
        fotoapparat.stop()
    }

    fun withAttendee(attendee: Attendee): FaceEnrollmentFragment {
        this.attendee = attendee
        return this
    }

    fun withShow(show: Show): FaceEnrollmentFragment {
        this.show = show
        return this
    }


    fun updateFaceSource(bitmap: Bitmap, faceSource: String) {
        // Views are only touched inside runOnUiThread, so the callback can arrive from the
        // frame-processing thread; stopping the camera keeps this capture on screen until "take
        // again".
        appActivity().runOnUiThread {
            this.faceSource = faceSource
            fotoapparat.stop();
            binding.previewImage.setImageBitmap(bitmap);
            ImageViewCompat.setImageTintList(binding.loadingView, ContextCompat.getColorStateList(requireContext(), R.color.white))
            binding.loadingView.alpha =1.0f
            binding.previewImage.show();
            binding.preview.gone();
            binding.imgLens.gone();
            binding.confirmBox.show();
        }
    }

    private fun updateFaceSource() {
        binding.aceptButon.startAnimation()
        // The request carries the ticket, show token and id, and the last captured faceSource.
        apiCall {
            it.faceEnrollment(
                FaceEnrollmentRequest(
                    ticketId = attendee?.ticketId,
                    accessKey = show?.token,
                    showId = show?.id,
                    faceSource = faceSource
                )
            )
                .subscribe({ response: SyncServerResponse? ->
                    attendee?.faceSource = faceSource
                    // The local attendee is changed only after the server accepts; navigation then
                    // needs both attendee and show non-null.
                    attendee?.save()
                    binding.aceptButon.revertAnimation()
                    navigateTo(TicketDetailFragment(attendee!!, show!!, null))
                }) { t: Throwable ->
                    Toast.makeText(activity, t.message, Toast.LENGTH_LONG).show()
                    // The button animation is reverted on both success and failure, so the user
                    // can retry after an error.
                    binding.aceptButon.revertAnimation()
                }
        }
    }

    fun vibrate(pattern: LongArray) {
        val v = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // A repeat index of -1 plays the pattern once without looping.
        v.vibrate(pattern, -1)
    }
}
