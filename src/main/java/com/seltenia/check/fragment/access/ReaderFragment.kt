/*
 * Base for code-reading screens. It connects the laser, torch, camera and face icons in its layout
 * to a host that implements ReaderActionsListener. The listener is set on attach and cleared on
 * detach, so every call to it does nothing while the fragment is detached. onViewCreated shows
 * icons according to the use flags, gives the BarcodeView to the listener, starts the readers
 * after a short delay, and installs toggle handlers that tell the listener about each change.
 */
package com.seltenia.check.fragment.access

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.journeyapps.barcodescanner.BarcodeView
import com.seltenia.check.R
import com.seltenia.check.fragment.ApiFragment
import com.seltenia.check.fragment.access.reader.CodeType
import com.seltenia.check.prefs
import com.seltenia.check.util.gone
import com.seltenia.check.util.show

abstract class ReaderFragment : ApiFragment() {
    abstract fun readCode(code: String, codeType: CodeType?, source: Source): Boolean
    abstract fun readCodeWithoutDebounce(code: String, codeType: CodeType?, source: Source): Boolean
    abstract fun showLaser()

    open var hideImagesInKioskMode: Boolean = false

    var listener: ReaderActionsListener? = null
    var torchIsOn: Boolean = false
    var laserIsOn: Boolean = false
    var useLaser: Boolean = false
    var useCamera: Boolean = false
    var useFace: Boolean = false

    /**
     * Read from prefs when the instance is created. Only the camera toggle writes it back, so
     * torch and laser states start off on each new instance.
     */
    var cameraIsOn = prefs.cameraIsOn

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves listener null when the host does not implement the interface. Every
        // listener call uses ?. so those calls are then skipped.
        listener = context as? ReaderActionsListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onPause() {
        super.onPause()
        // Camera pausing is delegated to the listener on every pause.
        onPauseCamera()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imgLaser = view.findViewById<ImageView>(R.id.img_laser)
        val imgTorch = view.findViewById<ImageView>(R.id.img_torch)
        val imgCamera = view.findViewById<ImageView>(R.id.img_camera)
        val imgLens = view.findViewById<ImageView>(R.id.img_lens)

        // In kiosk mode with hidden images and the laser in use, this returns before the camera
        // setup and before any click handler is installed.
        if (prefs.kioskMode && hideImagesInKioskMode && useLaser) {
            // No mostramos imagenes en modo kiosko
            return
        }

        if (useLaser && !(prefs.kioskMode && hideImagesInKioskMode))
            setupLaserImage(view, imgLaser)

        if (useCamera) {
            imgTorch?.let { it.show() }
            imgCamera?.let { it.show() }

            view.findViewById<BarcodeView>(R.id.lector)?.let { barcodeView ->
                if (cameraIsOn) {
                    barcodeView.show()
                }
                listener?.setBarcodeView(barcodeView)
            }
            // The lambda reads cameraIsOn when it runs, not when it is posted. If the user toggles
            // the camera within the 200 ms, the readers start in the new state.
            Handler(
                Looper.getMainLooper()
            ).postDelayed({
                // Esto es para iniciar el lector de codigos despues de TODO lo demas
                listener?.updateReaders(cameraIsOn)
            }, 200)
        }

        if (useFace && !(prefs.kioskMode && hideImagesInKioskMode)) {
            val laserImage = view.findViewById<View>(R.id.laser_image)
            laserImage.gone()
            imgLaser?.gone()
            imgLens?.show()
        }

        imgCamera?.setOnClickListener {
            // Flips the state, saves it so new instances start with it, tells the listener, then
            // swaps the icon to match.
            cameraIsOn = !cameraIsOn
            prefs.cameraIsOn = cameraIsOn
            listener?.updateReaders(cameraIsOn)
            imgCamera.setImageResource(
                if (cameraIsOn) R.drawable.ic_btn_camera_on else R.drawable.ic_btn_camera_off
            )
        }
        imgTorch?.setOnClickListener {
            torchIsOn = !torchIsOn
            listener?.updateTorch(torchIsOn)
            imgTorch.setImageResource(
                if (torchIsOn) R.drawable.ic_btn_flash_on else R.drawable.ic_btn_flash_off
            )
        }
        imgLaser?.setOnClickListener {
            laserIsOn = !laserIsOn
            listener?.updateLaser(laserIsOn)
            imgLaser.setImageResource(
                if (laserIsOn) R.drawable.ic_btn_laser_on else R.drawable.ic_btn_laser_off
            )
        }
    }

    /**
     * Open so subclasses can change how the laser is shown. The base version shows laser_image and
     * the laser icon and sets laser_animation as the background.
     */
    protected open fun setupLaserImage(view: View, imgLaser: ImageView?) {
        view.findViewById<View>(R.id.laser_image)?.let { laserView ->
            laserView.show()
        }
        imgLaser?.show()
        view.findViewById<View>(R.id.laser_image)?.let { v ->
            v.show()
            v.setBackgroundResource(R.drawable.laser_animation)
        }
    }

    fun onPauseCamera() {
        listener?.onPauseCamera()
    }
}
