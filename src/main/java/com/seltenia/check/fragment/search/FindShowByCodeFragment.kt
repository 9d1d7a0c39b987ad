/*
 * Reads a scanned code and, by its prefix, either fetches one show by id and key or fetches a
 * whole device configuration, then leaves the screen. Show codes go from readCode to
 * handleShowCode, then findShow and saveShow. Configuration codes go to handleDeviceConfig. It
 * chains getDeviceConfig and configure, which may wait for the user to type a device name. Then,
 * for each listed show, it calls findShow and saveShow and downloads its blacklists, which
 * saveBlacklists stores. readCode shows the loading view before any request. Success or showError
 * hides it again, and lastReadTime and lastReadCode, kept between calls, drop repeated reads.
 */
package com.seltenia.check.fragment.search

import android.app.AlertDialog
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.seltenia.check.R
import com.seltenia.check.databinding.SearchShowByCodeBinding
import com.seltenia.check.fragment.access.ReaderFragment
import com.seltenia.check.fragment.access.ShowsFragment
import com.seltenia.check.fragment.access.Source
import com.seltenia.check.fragment.access.reader.CodeType
import com.seltenia.check.model.ACL
import com.seltenia.check.model.ACLEntry
import com.seltenia.check.model.DeviceConfig
import com.seltenia.check.model.Show
import com.seltenia.check.model.ShowData
import com.seltenia.check.prefs
import com.seltenia.check.util.FragmentViewBindingDelegate
import com.seltenia.check.util.Logger
import com.seltenia.check.util.hide
import com.seltenia.check.util.show
import java.util.Date
import org.greenrobot.eventbus.EventBus
import rx.Observable

class FindShowByCodeFragment : ReaderFragment(), Logger {

    override fun showLaser() {
        // Don't show Laser on this page
    }

    override fun layout() = R.layout.search_show_by_code

    private val binding: SearchShowByCodeBinding by FragmentViewBindingDelegate(SearchShowByCodeBinding::class.java, this)
    var lastReadTime = 0L
    var torch = true
    var lastReadCode = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backFragment = ShowsFragment()
    }

    override fun readCode(code: String, type: CodeType?, source: Source): Boolean {
        val currentTime = System.currentTimeMillis()
        // A read is handled when more than 3000 ms have passed since the last accepted read or the
        // code differs from it. Example: the same code read at 1000 and 3500 is dropped, because
        // 1000+3000 is not below 3500. A read at 4001 is accepted, and a different code is
        // accepted at once. Invalid codes also reset the timer, so the same bad code shows its
        // toast at most once per 3 s.
        if (lastReadTime + 3000 < currentTime || code != lastReadCode) {
            lastReadTime = currentTime
            lastReadCode = code
            when {
                code.startsWith("QTR__") -> {
                    binding.loadingView.show()
                    binding.laserImage.hide()
                    handleShowCode(code)
                }
                code.startsWith("QFIG__") -> {
                    binding.loadingView.show()
                    binding.laserImage.hide()
                    handleDeviceConfig(code)
                }
                else -> {
                    Toast.makeText(activity, "Codigo inválido", Toast.LENGTH_LONG).show()
                }
            }
        }
        // Returns true in every case, whether the code was handled, dropped by the debounce or
        // rejected.
        return true
    }

    private fun handleShowCode(code: String) {
        // Expects "QTR__<showId>__<key>"; fewer than three parts is an invalid code.
        val split = code.split("__")
        if (split.size < 3) {
            showError(IllegalArgumentException("Codigo inválido"))
            return
        }
        val showId = split[1]
        val key = split[2]
        apiCall { api ->
            api.findShow(showId, key).subscribe({ showData ->
                saveShow(showData)
                // The view is hidden only after saveShow has run, and then the fragment goes back.
                binding.loadingView.hide()
                activity?.onBackPressed()
            }, {
                showError(it)
            })
        }
    }

    private fun handleDeviceConfig(code: String) {
        // The QFIG__ prefix guarantees at least two parts, so split[1] always exists.
        val split = code.split("__")
        val uuid = split[1]
        // Steps run strictly in order: the configuration is fetched, then configure must emit,
        // then every show is fetched through flatMap. The outer toList emits only after every show
        // and its blacklists are done, so success fires once for the whole configuration. Any show
        // lookup error goes to showError.
        apiCall { api ->
            api.getDeviceConfig(uuid).flatMap { deviceConfig ->
                configure(deviceConfig).flatMap {
                    Observable.from(deviceConfig.shows).flatMap { params ->
                        api.findShow(params.id.toString(), params.key).flatMap { showData ->
                            val show = saveShow(showData)
                            // A show without blacklists emits an empty list, so it still completes
                            // and counts toward the final toList.
                            if (params.blacklist != null)
                                // A failed download becomes an empty text, which saveBlacklists
                                // stores as an ACL with quantity 0 and no entries.
                                Observable.from(params.blacklist).flatMap { url ->
                                    api.getBlackList(url).onErrorReturn { "" }
                                }.toList().doOnNext { lists ->
                                    saveBlacklists(lists, show.id!!)
                                } else
                                Observable.just(listOf())
                        }
                    }.toList()
                }
            }.subscribe({
                binding.loadingView.hide()
                activity?.onBackPressed()
            }, {
                showError(it)
            })
        }
    }

    override fun readCodeWithoutDebounce(code: String, codeType: CodeType?, source: Source): Boolean {
        return readCode(code, codeType, source)
    }

    /**
     * The chain waits on this Observable. With no device name, it emits only after the dialog
     * returns a name. The name is stored in prefs first, and applyConfiguration leaves it in place
     * because config.device.name is null.
     */
    internal fun configure(config: DeviceConfig): Observable<DeviceConfig> =
        Observable.create { subscriber ->
            if (config.device?.name == null) {
                activity?.runOnUiThread {
                    showDeviceNameDialog { deviceName ->
                        prefs.deviceName = deviceName
                        applyConfiguration(config)
                        subscriber.onNext(config)
                        subscriber.onCompleted()
                    }
                }
            } else {
                applyConfiguration(config)
                subscriber.onNext(config)
                subscriber.onCompleted()
            }
        }

    /**
     * The dialog cannot be cancelled, and a blank entry reopens it through recursion, so onNameSet
     * only ever receives non-blank text.
     */
    private fun showDeviceNameDialog(onNameSet: (String) -> Unit) {
        val builder = AlertDialog.Builder(this.requireContext())
        val input = EditText(getContext())
        input.setInputType(InputType.TYPE_CLASS_TEXT)
        input.setHint("Nombre del dispositivo")
        input.setPadding(50, 30, 50, 30)

        builder.setTitle("Configuración necesaria")
        builder.setMessage("Por favor, ingrese un nombre para identificar este dispositivo")
        builder.setView(input)
        builder.setCancelable(false)

        builder.setPositiveButton("Aceptar") { _, _ ->
            val deviceName = input.text.toString()
            if (deviceName.isNotBlank()) {
                onNameSet(deviceName)
            } else {
                showDeviceNameDialog(onNameSet)
            }
        }

        builder.create().show()
    }

    internal fun applyConfiguration(config: DeviceConfig) {
        // Values not listed in any of these when blocks leave the related prefs untouched.
        when (config.mode.type) {
            "PDA" -> {
                prefs.kioskMode = false
            }
            "TERMINAL" -> {
                prefs.kioskMode = true
                if (config.mode.pin != null) {
                    prefs.kioskModePin = config.mode.pin
                }
            }
        }

        // CREDENTIAL, VALIDATION and INTERNAL each turn on one of checkInMode, readingMode and
        // internalCheck and turn off the other two. ACS turns off all three.
        when (config.usage) {
            "CREDENTIAL" -> {
                prefs.readingMode = false
                prefs.internalCheck = false
                prefs.checkInMode = true
            }

            "ACS" -> {
                prefs.readingMode = false
                prefs.internalCheck = false
                prefs.checkInMode = false
            }

            "VALIDATION" -> {
                prefs.internalCheck = false
                prefs.checkInMode = false
                prefs.readingMode = true
            }

            "INTERNAL" -> {
                prefs.checkInMode = false
                prefs.readingMode = false
                prefs.internalCheck = true
            }
        }

        // Unlike most fields, the integration settings are always written, and a missing URL turns
        // the integration off.
        if (config.integrationUrl != null) {
            prefs.integrationEnabled = true
            prefs.integrationUrl = config.integrationUrl
        } else {
            prefs.integrationEnabled = false
            prefs.integrationUrl = null
        }

        if (config.device != null) {
            // gateName is copied whenever device is present, but deviceName only when a name is
            // given, so a name typed in the dialog survives.
            prefs.gateName = config.device.gate
            if (config.device.name != null) {
                prefs.deviceName = config.device.name
            }
        }

        if (config.reading != null) {
            if (config.reading.delay != null) {
                prefs.resultDelay = config.reading.delay
            }
            if (config.reading.tolerance != null) {
                prefs.selteniaWindowSize = config.reading.tolerance
            }
        }

        if (config.ageLimit != null) {
            prefs.ageLimit = config.ageLimit
        }

        if (config.burnOnDelivery != null) {
            prefs.burnTicketOnCheckIn = config.burnOnDelivery
        }

        when (config.facial.mode) {
            "SECOND_FACTOR" -> {
                prefs.fullFace = false
                prefs.faceRecognition = true
            }
            "FULL" -> {
                prefs.fullFace = true
                prefs.faceRecognition = true
            }
            "NONE" -> {
                prefs.fullFace = false
                prefs.faceRecognition = false
            }
        }

        // The labels map from Strict 0.8 down to Relaxed 0.65 in steps of 0.05.
        when (config.facial.level) {
            "Strict" -> {
                prefs.faceFlexibility = 0.8f
            }
            "Moderate" -> {
                prefs.faceFlexibility = 0.75f
            }
            "Flexible" -> {
                prefs.faceFlexibility = 0.7f
            }
            "Relaxed" -> {
                prefs.faceFlexibility = 0.65f
            }
        }

        if (config.facial.attempts != null) {
            prefs.facialReadingAttemptCount = config.facial.attempts
        }

        if (config.pin != null) {
            prefs.configurationPin = config.pin
        }
    }

    /**
     * Each downloaded text is split on newlines with empty lines dropped, and one ACL row is saved
     * per text. Every ticket number then gets an ACLEntry tied to that ACL and show, and all
     * entries from all texts are stored in a single put. Example: "A\nB\n" and "" give ACL 0 with
     * quantity 2 and entries A and B, plus ACL 1 with quantity 0.
     */
    internal fun saveBlacklists(blacklists: List<String>, showId: Long) {
        blacklists.fold(ArrayList<List<ACLEntry>>(blacklists.size)) { lists, blacklist ->
            val parsed = blacklist.split("\n").fold(ArrayList<String>()) { elements, s ->
                if (s.isNotEmpty()) {
                    elements.add(s)
                }
                elements
            }.let { ticketNumbers ->
                val acl = ACL().apply {
                    // lists.size counts the texts already processed, so names run from "ACL 0" in
                    // download order.
                    name = "ACL ${lists.size}"
                    this.showId = showId
                    quantity = ticketNumbers.size
                    date = Date()
                    // The ACL is saved before the entries are built, because they read
                    // acl.persistentId.
                    save()
                }
                ticketNumbers.fold(ArrayList<ACLEntry>(ticketNumbers.size)) { entries, ticketNumber ->
                    entries.add(ACLEntry(acl.persistentId, showId, ticketNumber))
                    entries
                }
            }
            lists.add(parsed)
            lists
        }.flatten().apply {
            ACLEntry().box().put(this)
        }
    }

    internal fun saveShow(showData: ShowData): Show {
        // The Show returned here is what handleDeviceConfig uses for show.id when saving
        // blacklists. Sectors are keyed by showData.id.
        val show = showData.addToSync()
        showData.sectors?.forEach {
            it.createOrUpdate(showData.id!!)
        }
        EventBus.getDefault().post(show.toEvent())
        application.startSync(show, force = true)
        return show
    }

    /**
     * Undoes the loading state set in readCode, restoring the laser image, and shows the exception
     * message, such as "Codigo inválido" for a short show code.
     */
    fun showError(exception: Throwable) {
        binding.loadingView.hide()
        binding.laserImage.show()
        Toast.makeText(activity, exception.message, Toast.LENGTH_LONG).show()
    }
}
