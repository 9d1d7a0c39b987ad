/*
 * Hosts every screen of the app in one container and passes scanned codes to it. At creation it
 * builds the list of code readers from ReaderUtils plus an NFC reader, picks a starting screen,
 * requests camera and Bluetooth permissions and schedules face SDK activation. Each reader reports
 * a code through a callback chosen by its ReaderType, and that callback hands the code to every
 * visible ReaderFragment. Lifecycle calls, torch and laser toggles and new intents go to every
 * reader in codeReaders. EventBus delivers connection status and new shows, and a new show starts
 * a background download of its access video into the app's movies folder.
 */
package com.seltenia.check

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.journeyapps.barcodescanner.BarcodeView
import com.kbyai.facesdk.FaceSDK
import com.seltenia.check.fragment.access.AccessControlFragment
import com.seltenia.check.fragment.access.ReaderActionsListener
import com.seltenia.check.fragment.access.ReaderFragment
import com.seltenia.check.fragment.access.ShowsFragment
import com.seltenia.check.fragment.access.Source
import com.seltenia.check.fragment.access.reader.BarcodeReader
import com.seltenia.check.fragment.access.reader.CodeReader
import com.seltenia.check.fragment.access.reader.CodeType
import com.seltenia.check.fragment.access.reader.CyvanorLaserReaderFX325
import com.seltenia.check.fragment.access.reader.NFCReader
import com.seltenia.check.fragment.access.reader.ReaderType
import com.seltenia.check.fragment.access.reader.ReaderUtils
import com.seltenia.check.fragment.access.reader.TorchIcon
import com.seltenia.check.model.Show
import com.seltenia.check.model.ShowEvent
import com.seltenia.check.service.ConnectionStatus
import com.seltenia.check.util.show
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : AppCompatActivity(), ReaderActionsListener {
    private lateinit var notification : View
    /**
     * Set by navigateTo, which onCreate calls in both branches, so onSaveInstanceState and
     * onBackPressed can read it.
     */
    lateinit var currentFragment: BaseFragment
    private val analytics by lazy { FirebaseAnalytics.getInstance(this) }
    /**
     * Empty until onCreate fills it, so every forwarding method reaches no reader before then.
     */
    var codeReaders = emptyList<CodeReader>()

    companion object {
        // Runs once, when the class is first loaded; onCreate sets the same flag again for each
        // instance.
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_main)
        // Readers must exist before navigateTo, which reads codeReaders to choose laser or camera
        // input for a ReaderFragment.
        codeReaders = createCodeReaders()
        // Clears any back-stack entries the framework restored, because screens are swapped with
        // replace and back navigation goes through backFragment.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        if (savedInstanceState != null) {
            // Looks up the fragment stored under the key that onSaveInstanceState uses; a null
            // result falls back to the default screen.
            val fragment = supportFragmentManager.getFragment(savedInstanceState, "currentFragment")
            navigateTo(fragment as BaseFragment? ?: defaultFragment())
        } else {
            navigateTo(defaultFragment())
        }
        notification = findViewById(R.id.notification)
        configurePermissions()
        activateFaceSDK()
    }

    private fun defaultFragment(): BaseFragment {
        // A defaultShow of zero or less means no default, and a positive id that Show.get cannot
        // find also ends on the show list. For example, defaultShow = 12 with show 12 found
        // registers it with the socket service and opens its access-control screen.
        if (prefs.defaultShow > 0) {
            val show = Show.get(prefs.defaultShow)
            if (show != null) {
                val app = (application as CrowderCheckApplication)
                app.socketService.addShow(show)
                return AccessControlFragment().withShow(show)
            }
        }
        return ShowsFragment()
    }

    private fun activateFaceSDK(){
        // Activation is attempted 5000 ms after this call, and the work itself runs on the UI
        // thread.
        runAfterDelay(5000){
            runOnUiThread {
                try {
                    val activation =
                        FaceSDK.setActivation("YOUR_ACTIVATION_KEY")
                    Log.i("FaceSDK", "Activation: $activation")
                    // init is called only when activation returns SDK_SUCCESS; any other result is
                    // logged and not retried.
                    if (activation == FaceSDK.SDK_SUCCESS) {
                        FaceSDK.init(assets)
                    }
                }catch (e: java.lang.Exception){
                    Log.e("FaceSDK", "Error: ${e.message}")
                    // Any exception schedules another attempt 5 s later, with no limit on the
                    // number of attempts.
                    activateFaceSDK()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        supportFragmentManager.putFragment(outState, "currentFragment", currentFragment)
        super.onSaveInstanceState(outState)
    }

    /**
     * Every type except ZEBRA reports through the debounced readCode; ZEBRA skips debouncing. All
     * of them report Source.LASER, and the when must cover every ReaderType because it is used as
     * an expression.
     */
    private fun listenerByType(type: ReaderType): ((String, CodeType) -> Unit) = when (type) {
        ReaderType.LASER -> { code, codeType -> readCode(code, codeType, Source.LASER) }
        ReaderType.LASER_PX -> { code, codeType -> readCode(code, codeType, Source.LASER) }
        ReaderType.ZEBRA -> { code, codeType -> readCodeWithoutDebounce(code, codeType) }
        ReaderType.BARCODE -> { code, codeType -> readCode(code, codeType, Source.LASER) }
        ReaderType.FACE -> { code, codeType -> readCode(code, codeType, Source.LASER) }
    }

    private fun runAfterDelay(delayMillis: Long, action: () -> Unit) {
        // A new main-dispatcher scope is used rather than lifecycleScope, so the delay is not
        // cancelled along with the activity.
        CoroutineScope(Dispatchers.Main).launch {
            delay(delayMillis)
            action()
        }
    }

    private fun createCodeReaders(): MutableList<CodeReader> {
        // ReaderUtils receives listenerByType as a function reference, so it can ask for a
        // callback per reader type. The NFC reader is appended last and reports Source.RFID, so
        // the returned list is never empty.
        val list = ReaderUtils.getReaders(this, listener = ::listenerByType).toMutableList()
        list.add(NFCReader(this) { code, codeType -> readCode(code, codeType, Source.RFID) } )
        return list
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        codeReaders.forEach { it.onNewIntent(intent) }
    }

    /**
     * Only top-level fragments of this activity's manager that are visible and implement
     * ReaderFragment receive codes; child fragments are not searched.
     */
    private fun getReadersListeners() = this.supportFragmentManager.fragments.filter { it.isVisible }.filterIsInstance<ReaderFragment>()

    private fun readCode(code: String, codeType: CodeType, source: Source) {
        // When no visible ReaderFragment exists, the code is dropped without notice.
        getReadersListeners().forEach {
            it.readCode(code, codeType, source)
        }
    }

    private fun readCodeWithoutDebounce(code: String, codeType: CodeType) {
        getReadersListeners().forEach {
            it.readCodeWithoutDebounce(code, codeType, Source.LASER)
        }
    }

    fun navigateTo(fragment: BaseFragment) {
        if (fragment is ReaderFragment) {
            // The two flags are always opposite: any reader with showLaser turns the laser on and
            // the camera off. Only the fragment passed in is set.
            fragment.useLaser = codeReaders.any { it.showLaser }
            fragment.useCamera = !codeReaders.any { it.showLaser }
        }
        currentFragment = fragment
        // Because commit is asynchronous, the screen changes a little later. A commit made after
        // the state has been saved throws IllegalStateException, which the catch logs instead of
        // crashing.
        addFragment(R.id.main_container, fragment)
    }

    fun addFragment(container: Int, fragment: BaseFragment) {
        try {
            val transaction = supportFragmentManager.beginTransaction()

            transaction.replace(container, fragment)
            transaction.commit()

        } catch (e: Exception) {
            Log.e("MainActivity->addFragment", e.message, e)
        }
    }

    override fun onBackPressed() {
        try {
            // The fragment's own onBackPressed runs before navigation, and super.onBackPressed is
            // never called. Any exception from either step sends the user to the show list.
            currentFragment.onBackPressed()
            navigateTo(currentFragment.backFragment)
        } catch (e: Exception) {
            navigateTo(ShowsFragment())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showConnectionStatus(status: ConnectionStatus){
        // MAIN thread mode lets this touch the view whatever thread posted the status.
        if(status.connected)
            notification.visibility = View.GONE
        else
            notification.show()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onShowAdded(showEvent: ShowEvent){
        // BACKGROUND mode keeps Show.get and the file check off the main thread when the event is
        // posted from it.
        downloadShowVideo(Show.get(showEvent.id))
    }

    fun downloadShowVideo(show: Show?){
        // Nothing happens when the show is null or has no accessVideo. The file name is the last
        // URL segment, so .../media/intro.mp4 becomes intro.mp4, and two URLs ending in the same
        // name share one file.
        show?.accessVideo?.let {
            val videoName = it.split("/").last()
            val externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_MOVIES)
            val videoFile = File(externalFilesDir, videoName)
            // Only a missing file triggers a download; an existing file of that name is never
            // fetched again.
            if (!videoFile.exists())
                downloadVideo(it, videoFile)
        }

    }

    fun getVideoFile(url: String, callback: (File) -> Unit){
        // Same naming as downloadShowVideo, so a file fetched there is found here.
        val videoName = url.split("/").last()
        val externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_MOVIES)
        val videoFile = File(externalFilesDir, videoName)
        // When the file exists, the callback runs at once on the caller's thread. After a download
        // it runs on the UI thread, and if the download fails it is never called.
        if (videoFile.exists())
            callback(videoFile)
        else
            downloadVideo(url, videoFile){
                runOnUiThread {
                    callback(videoFile)
                }
        }
    }

    /**
     * Each call creates its own client and single-thread executor, shut down once its one task
     * ends. The callback runs on that worker thread once the body has been written; a failed
     * download writes no file and skips it.
     */
    fun downloadVideo(url: String, videoFile: File, callback: () -> Unit = {}) {
        val client = OkHttpClient()
        val request = Request.Builder().url(url).build()

        // Create an ExecutorService
        val executorService = Executors.newSingleThreadExecutor()

        // Submit the background task
        executorService.execute {
            try {
                // execute() blocks the worker thread, and use closes the response even on the
                // early return.
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        Log.e("Failed to download file: " + response.message, response.message)
                        // Returns from the use block only, so the callback is skipped and no file
                        // is created.
                        return@use
                    }

                    response.body?.byteStream()?.use { inputStream ->
                        FileOutputStream(videoFile).use { outputStream ->
                            val buffer = ByteArray(4096)
                            var bytesRead: Int
                            // Copies in 4096-byte chunks until read returns -1; a 10,000-byte body
                            // takes three chunks of 4096, 4096 and 1808 bytes.
                            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                                outputStream.write(buffer, 0, bytesRead)
                            }
                            outputStream.flush()
                        }
                    }
                    callback()
                }
            } catch (e: IOException) {
                // A partly written file would pass for the whole video, so it is removed and the
                // next request downloads it again.
                videoFile.delete()
            }
        }
        // shutdown lets the task already submitted run to the end and only then stops the thread,
        // so the download is not cut short.
        executorService.shutdown()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Subscribers get the key before the default handling, but the return value still comes
        // from super, so they cannot consume it.
        EventBus.getDefault().post(KeyDownEvent(keyCode, event))
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        EventBus.getDefault().post(KeyUpEvent(keyCode, event))
        return super.onKeyUp(keyCode, event)
    }


    override fun onResume() {
        super.onResume()
        codeReaders.forEach { it.onResume() }
        // Subscribers are registered here and unregistered in onPause, so connection status and
        // new-show events posted while paused are not received.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
        // Each reader's onPause receives lifecycleScope and runs inside one coroutine on it, one
        // reader after another.
        lifecycleScope.launch {
            codeReaders.forEach { it.onPause(lifecycleScope) }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        codeReaders.forEach {
            when(it) {
                is CyvanorLaserReaderFX325 -> {
                    // CyvanorLaserReaderFX325 is destroyed inside a coroutine; all other readers
                    // are destroyed synchronously. The activity's own scope is cancelled by now.
                    CoroutineScope(Dispatchers.IO).launch {
                        async {
                            it.onDestroy()
                        }
                    }
                }
                else -> it.onDestroy()
            }
        }
    }

    override fun updateTorch(isTorchOn: Boolean) {
        codeReaders.forEach { it.updateTorch(isTorchOn) }
    }

    override fun updateReaders(readersIsOn: Boolean) {
        codeReaders.forEach { it.updateReaders(readersIsOn) }
    }

    override fun updateLaser(laserIsOn: Boolean) {
        codeReaders.forEach { it.updateLaser(laserIsOn) }
    }

    override fun onPauseCamera() {
        codeReaders.forEach { it.onPauseCamera() }
    }

    override fun iconTorch(): TorchIcon? {
       // Only the first reader supplies the torch icon; after onCreate the list holds at least the
       // NFC reader.
       return codeReaders.first().iconTorch()
    }

    override fun setBarcodeView(barcodeView: BarcodeView) {
        // Only the first BarcodeReader receives the view; with none in the list the call does
        // nothing.
        codeReaders.filterIsInstance<BarcodeReader>().firstOrNull()?.setBarcodeView(barcodeView)
    }

    private fun configurePermissions(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Permiso no concedido, solicitarlo
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                val REQUEST_CODE = 0
                ActivityCompat.requestPermissions(this, if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                   arrayOf(Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_PRIVILEGED) else
                     arrayOf(Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_PRIVILEGED), REQUEST_CODE)
            }
        }
    }



}
