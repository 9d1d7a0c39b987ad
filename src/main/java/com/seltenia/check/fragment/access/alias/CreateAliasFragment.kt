/*
 * Screen for giving an attendee an alias code. It plays an association video by default. Outside
 * kiosk mode and without the laser, a lens button toggles to the barcode scanner. Scanned codes
 * arrive through `readCode`, which rejects the attendee's own code, codes with the `DQR` prefix,
 * and aliases already held by a local attendee of the same show; any other code is sent to
 * `createAlias`. On a successful response the alias is saved locally and the thank-you screen
 * opens. The `showingVideo` flag decides whether the lifecycle hooks release or restart the
 * camera.
 */
package com.seltenia.check.fragment.access.alias

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.journeyapps.barcodescanner.BarcodeView
import com.seltenia.check.R
import com.seltenia.check.prefs
import com.seltenia.check.databinding.CreateAliasFragmentBinding
import com.seltenia.check.fragment.access.ReaderFragment
import com.seltenia.check.fragment.access.Source
import com.seltenia.check.fragment.access.reader.CodeType
import com.seltenia.check.model.Attendee
import com.seltenia.check.model.Attendee_
import com.seltenia.check.model.CreateAliasRequest
import com.seltenia.check.model.Show
import com.seltenia.check.model.SyncServerResponse
import com.seltenia.check.util.FragmentViewBindingDelegate
import com.seltenia.check.util.Logger
import com.seltenia.check.util.gone
import com.seltenia.check.util.show
import java.io.File

class CreateAliasFragment : ReaderFragment(), Logger {

    private val binding by FragmentViewBindingDelegate(CreateAliasFragmentBinding::class.java, this)

    override fun layout(): Int = R.layout.create_alias_fragment

    lateinit var show: Show
    lateinit var attendee: Attendee

    /**
     * True while the video wall is up and the camera is off. `onPause`, `onResume` and
     * `onDestroyView` only touch the camera when this is false.
     */
    private var showingVideo = true
    private var cameraInitialized = false

    override fun setupLaserImage(view: View, imgLaser: ImageView?) {
        // Laser animation disabled
    }

    override fun showLaser() {
        // Laser animation disabled
    }

    /**
     * useCamera = false runs before super.onViewCreated, so the flag is already off while the
     * base class sets up. The screen always opens on the video.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set useCamera to false initially
        useCamera = false

        super.onViewCreated(view, savedInstanceState)

        // Both values come from the bundle filled by `newInstance`. `checkNotNull` fails fast if
        // either is missing.
        attendee = checkNotNull(requireArguments().getParcelable<Attendee>(ARG_ATTENDEE))
        show = checkNotNull(requireArguments().getParcelable<Show>(ARG_SHOW))

        // Outside kiosk mode, let the user switch between video and camera
        if (!prefs.kioskMode && !useLaser) {
            binding.imgLens.setOnClickListener {
                toggleCameraVideo()
            }
            binding.imgLens.show()
            binding.lector.gone()
        }

        // Default to showing the video first
        showingVideo = true
        checkAndPlayVideo()
    }

    override fun onPause() {
        super.onPause()
        // In video mode the camera was never started, so there is nothing to release.
        if (!showingVideo) {
            releaseCamera()
        }
    }

    override fun onResume() {
        super.onResume()
        // The camera released in onPause starts again on return.
        if (!showingVideo) {
            initializeCamera()
        }
    }

    override fun onDestroyView() {
        // This runs before `super.onDestroyView`, so the scanner is hidden and paused before the
        // base class tears the view down.
        if (!showingVideo) {
            releaseCamera()
        }
        super.onDestroyView()
    }

    private fun toggleCameraVideo() {
        // The flag is flipped first, and the branch below acts on the new mode.
        showingVideo = !showingVideo
        if (showingVideo) {
            // Switch back to the video and stop the camera
            useCamera = false
            releaseCamera()
            binding.videoWall.show()
            binding.lector.gone()
            binding.imgLens.setImageResource(R.drawable.ic_btn_camera_off)
            checkAndPlayVideo()
        } else {
            // Set useCamera to true when switching to camera view
            useCamera = true
            binding.videoWall.gone()
            binding.lector.show()
            binding.imgLens.setImageResource(R.drawable.ic_btn_camera_on)
            initializeCamera()
        }
    }

    private fun initializeCamera() {
        try {
            // Show the scanner view and hand it to the readers
            val lector = view?.findViewById<BarcodeView>(R.id.lector)
            lector?.let {
                it.show()
                listener?.setBarcodeView(it)
                listener?.updateReaders(true)
            }

            // Set flag to indicate camera is initialized
            cameraInitialized = true
        } catch (e: Exception) {
            // If camera fails to initialize, switch back to video
            showingVideo = true
            binding.videoWall.show()
            binding.lector.gone()
            checkAndPlayVideo()
        }
    }

    private fun releaseCamera() {
        try {
            binding.lector.gone()

            // Reset flags
            cameraInitialized = false

            // Ask the listener to pause the camera
            listener?.onPauseCamera()
        } catch (e: Exception) {
            // Handle any exceptions during camera release
            e.printStackTrace()
        }
    }

    /**
     * Checks run from cheapest to costliest: two string checks, then a local database query, then
     * the network call. For example, if `attendee.code` is "A1" and "A1" is scanned, the first
     * check stops it. Every path returns true.
     */
    override fun readCode(code: String, type: CodeType?, source: Source): Boolean {
        if (code == attendee.code) {
            showError("El Alias es igual al codigo")
            return true
        }

        if (code.startsWith("DQR")){
            showError("El Alias no puede ser un ticket de Tickora")
            return true
        }

        // Looks for any stored attendee in this show whose alias equals the scanned code. `use`
        // closes the built query after `find`.
        val existingAlias = Attendee().box()
            .query(Attendee_.showId.equal(show.id?.toString()!!).and(Attendee_.alias.equal(code)))
            .build()
            .use { it.find() }

        if (existingAlias.isNotEmpty()) {
            showError("Alias already exists")
            return true
        }

        // The success result is moved to the UI thread before `showResult`, which requires a
        // non-null response. Errors go to the `Throwable` overload of `showError`, which makes its
        // own UI-thread hop.
        apiCall { api ->
            api.createAlias(
                CreateAliasRequest(
                    ticketId = attendee.ticketId,
                    alias = code,
                    accessKey = show.token,
                    showId = show.id
                )
            )
                .subscribe({
                    appActivity().runOnUiThread {
                        showResult(it!!, code)
                    }
                }, { showError(it) })
        }
        return true
    }

    /**
     * Scans that skip debouncing follow exactly the same checks as `readCode`.
     */
    override fun readCodeWithoutDebounce(code: String, codeType: CodeType?, source: Source): Boolean {
        return this.readCode(code, codeType, source)
    }

    /**
     * Only a successful response changes state. An unsuccessful one leaves the screen as it is,
     * with no message.
     */
    fun showResult(result: SyncServerResponse, alias: String) {
        if (result.success) {
            attendee.alias = alias
            attendee.save()

            // `withParent(backFragment)` makes the thank-you screen's timed return go to the same
            // screen this one returns to.
            navigateTo(
                AliasThankYouFragment.newInstance(show).withParent(backFragment)
            )
        }
    }

    /**
     * Any thread may call this; the toast is posted to the UI thread and shows the exception's
     * message, which may be null.
     */
    fun showError(exception: Throwable) {
        appActivity().runOnUiThread {
            showError(exception.message)
        }
    }

    fun showError(message: String?) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    private fun checkAndPlayVideo() {
        // When the show has no association video of its own, a default video URL is used.
        val url = show.associationVideo ?: "https://static.vendor.example/video/check_credential_association.mp4"
        appActivity().getVideoFile(url) { videoFile ->
            playVideo(videoFile)
        }
    }

    private fun playVideo(videoFile: File) {
        binding.videoWall.playVideo(videoFile)
    }

    companion object {
        private const val ARG_ATTENDEE = "arg_attendee"
        private const val ARG_SHOW = "arg_show"

        /**
         * The attendee and show are both stored as parcelables under the keys that `onViewCreated`
         * reads back.
         */
        fun newInstance(attendee: Attendee, show: Show): CreateAliasFragment {
            val frag = CreateAliasFragment()
            val args = Bundle()
            args.putParcelable(ARG_ATTENDEE, attendee)
            args.putParcelable(ARG_SHOW, show)
            frag.arguments = args
            return frag
        }
    }

}
