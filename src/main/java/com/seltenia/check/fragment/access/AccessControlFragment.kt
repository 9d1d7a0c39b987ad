/*
 * Runs ticket checking at a gate for one show. A code from the camera reader, the manual dialog, a
 * fragment rebuilt with a pending read, or a face match is turned into a CodeResult. That result
 * comes from ObjectBox queries over attendees and ACL entries, from md5 checks for dynamic codes,
 * or from parsing national ID documents. readTicket then turns the result into sound, vibration, a
 * ReadResultFragment screen, a consume event posted on the EventBus and a stored ReadEvent. While
 * the fragment is resumed, a one-second background timer refreshes the counters, sooner when a
 * SyncTicketEvent for the same show arrives. show must be set through withShow, or restored in
 * onCreate, before bindView or onResume run, because most methods force-unwrap it.
 */
package com.seltenia.check.fragment.access

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.widget.EditText

import com.seltenia.check.CrowderCheckApplication
import com.seltenia.check.R
import com.seltenia.check.prefs
import com.seltenia.check.databinding.TicketControlFragmentBinding
import com.seltenia.check.fragment.access.alias.CreateAliasFragment
import com.seltenia.check.fragment.access.face.FaceFrameProcessor
import com.seltenia.check.fragment.access.face.FaceRecognitionFragment
import com.seltenia.check.fragment.access.face.FaceStatus
import com.seltenia.check.fragment.access.reader.CodeType
import com.seltenia.check.model.ACLEntry
import com.seltenia.check.model.ACLEntry_
import com.seltenia.check.model.Attendee
import com.seltenia.check.model.Attendee_
import com.seltenia.check.model.EventAccess
import com.seltenia.check.model.ReadEvent
import com.seltenia.check.model.Sector
import com.seltenia.check.model.Show
import com.seltenia.check.model.id.ArgentinianId
import com.seltenia.check.model.id.ChileanId
import com.seltenia.check.model.id.ColombianId
import com.seltenia.check.model.id.Id
import com.seltenia.check.model.id.PeruvianId
import com.seltenia.check.service.SyncTicketEvent
import com.seltenia.check.util.FragmentViewBindingDelegate
import com.seltenia.check.util.Logger
import com.seltenia.check.util.MediaPlayerHelper
import com.seltenia.check.util.deviceId
import com.seltenia.check.util.gone
import com.seltenia.check.util.md5
import com.seltenia.check.util.secondsToMillis
import com.seltenia.check.util.show
import com.seltenia.check.util.showIf

import io.fotoapparat.Fotoapparat
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.selector.back
import io.fotoapparat.selector.front
import io.objectbox.query.QueryBuilder
import io.objectbox.query.QueryCondition

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import kotlin.math.floor

import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconParser
import org.altbeacon.beacon.BeaconTransmitter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclass of ReaderFragment that handles codes passed to its readCode and readCodeWithoutDebounce
 * overrides and navigates to a new screen for each outcome.
 */
class AccessControlFragment : ReaderFragment(), Logger {

    override fun layout(): Int = R.layout.ticket_control_fragment

    private val binding: TicketControlFragmentBinding by FragmentViewBindingDelegate(TicketControlFragmentBinding::class.java, this)
    override var hideImagesInKioskMode = true

    /**
     * Ids of the show's selected sectors, filled in onResume. updateCounters, readAttendees and
     * loadAttendeesOfSector read it, so they must not run before the first onResume.
     */
    private lateinit var selectedSectors: Array<String?>
    private var fotoapparat: Fotoapparat? = null
    private var timer: ScheduledExecutorService? = null
    /**
     * Set on the main thread by onMessageEvent and cleared by the timer task, which then runs
     * updateCounters early instead of waiting for the ten-tick cycle.
     */
    private var hasChange = false
    var show: Show? = null
    var torch = false
    /**
     * Read handed over through withNewRead and consumed once in bindView.
     */
    var pendingCode: String? = null
    var pendingCodeType: CodeType? = null
    /**
     * Debounce state for readCodeWithDebounce: the time in milliseconds and the text of the last
     * accepted code.
     */
    var lastReadTime: Long = 0
    var lastReadCode: String = ""
    private var showManualCodeInput: Boolean = false
    private var runCount = 0
    /**
     * Measured in timer ticks. The timer fires once a second, so this is a full counter refresh
     * every 10 seconds.
     */
    private val WINDOW_COUNTER_TIME = 10
    fun withShow(show: Show) : AccessControlFragment {
        this.show = show
        return this
    }

    override fun bindView() {
        super.bindView()
        // Used by the base fragment as the screen to go back to. It needs show, so withShow must
        // have been called.
        backFragment = SectorsFragment.withShow(show!!)
        // The pending read is checked against lastReadTime and lastReadCode, which withLastState
        // may have set. When it is accepted, the normal screen setup is skipped. Either way it is
        // cleared, so the next bind does not replay it.
        val code = pendingCode
        pendingCode = null
        if (code == null || !readCode(code, pendingCodeType, Source.MANUAL)) {
            pendingCodeType = null
            // In kiosk mode, remembering the show lets the app reopen on it later.
            if (prefs.kioskMode) {
                prefs.defaultShow = show?.id!!
            }

            binding.ticketCounter.setOnClickListener {
                navigateTo(AttendeesFragment().withShow(show!!) )
            }

            addFragment(R.id.showHeader, ShowHeaderStatusFragment().withShow(show!!).showHeaderOptions(true))

            binding.videoWallContainer.setOnLongClickListener {
                // Long press asks for the kiosk PIN. On success kiosk mode is switched off and
                // this fragment is shown again. The preference is turned back on after 1 second
                // and the kiosk layout after 5 seconds, so the staff view stays open only briefly.
                navigateTo(PinFragment(prefs.kioskModePin) {
                    prefs.kioskMode = false
                    it.navigateTo (this)
                    Handler(Looper.getMainLooper()).postDelayed({
                        prefs.kioskMode = true
                    }, 1000)
                    Handler(Looper.getMainLooper()).postDelayed({
                        enterKioskMode()
                    }, 5000)
                }.withParent(AccessControlFragment().withShow(show!!)))
                true
            }
            // Same PIN unlock as the video wall, used when the full-face camera covers the screen.
            binding.fullFaceReader.setOnLongClickListener {
                navigateTo(PinFragment(prefs.kioskModePin) {
                    prefs.kioskMode = false
                    it.navigateTo (this)
                    Handler(Looper.getMainLooper()).postDelayed({
                        prefs.kioskMode = true
                    }, 1000)
                    Handler(Looper.getMainLooper()).postDelayed({
                        enterKioskMode()
                    }, 5000)
                }.withParent(AccessControlFragment().withShow(show!!)))
                true
            }
            // Without any PIN, a long press on the reader shows the staff layout for 5 seconds and
            // then restores the kiosk layout. The kioskMode preference itself is left unchanged.
            binding.lector.setOnLongClickListener {
                leaveKioskMode()
                Handler(Looper.getMainLooper()).postDelayed({
                    enterKioskMode()
                }, 5000)
                true
            }
            binding.headerReadingMode.showIf(prefs.readingMode)
            // Builds the face camera only when prefs.fullFace is on; otherwise the call does
            // nothing.
            createFullFaceReader()

        }

    }

    /**
     * Shows a one-line dialog. The typed code goes straight to readTicketByCode with
     * Source.MANUAL, so it skips the debounce and the QR/PDF_417 routing in readCodeWithDebounce.
     */
    fun openManualCodeInput() {
        val input = EditText(requireContext())
        input.maxLines = 1 //here code is a single line
        AlertDialog.Builder(requireContext())
            .setTitle("Ingresar c\u00f3digo manualmente")
            .setView(input)
            .setPositiveButton("Leer") { _, _ ->
                val output = input.text
                // Blank or whitespace-only input is ignored and no read event is written.
                if (output.isNotBlank())
                    readTicketByCode(output.toString(), Source.MANUAL)
            }
            .setNegativeButton("Cancel", null)
            .create()
            .show()

        // Cleared at once so the next onResume does not open the dialog again.
        showManualCodeInput = false

    }

    /**
     * Runs on the timer thread. It reloads the show and counts attendees of the selected sectors
     * three ways: with validCounter above 0, with usedCounter below 1, and the latter limited to
     * this device's id. The texts are then written on the UI thread. Any exception is logged, and
     * the counters keep their old values.
     */
    fun updateCounters()
    {
        try {
            info { "TOTAL DE EVENTOS Init" }
            show = Show.get(show?.id)
            // Local function, so each of the three queries starts from a fresh condition on show
            // id and selected sectors.
            fun baseQuery(): QueryCondition<Attendee> {
                val showId = show?.id?.toString()!!
                var query: QueryCondition<Attendee> = Attendee_.showId.equal(showId)
                query = query.and(Attendee_.sectorId.oneOf(selectedSectors))
                return query
            }

            val totalValidTickets = Attendee().box().query(baseQuery())
                    .greater(Attendee_.validCounter, 0).build().use { it.count() }

            val totalTicketToValidate = Attendee().box().query(baseQuery())
                    .less(Attendee_.usedCounter, 1).build().use { it.count() }

            // Narrows the third count to attendees whose deviceId equals this device's id.
            val deviceId = CrowderCheckApplication.localDeviceId
            val localTicketToValidate = Attendee().box().query(baseQuery().and(Attendee_.deviceId.equal(deviceId))).
                    less(Attendee_.usedCounter, 1).build().use { it.count() }

            info { "TOTAL DE EVENTOS finish" }

            activity?.runOnUiThread {
                // The timer can outlive the view for a moment, so the binding is only touched
                // while the fragment is visible.
                if (isVisible) {
                    binding.capacity.text = totalValidTickets.toString()
                    binding.attendees.text = totalTicketToValidate.toString()
                    binding.localAttendees.text =  if (localTicketToValidate <0) "0" else localTicketToValidate.toString()
                }
            }
        }catch (e:Exception){
            error ( "Error in updateCounters", e )
        }
    }

    /**
     * Builder setter. The stored read is replayed by bindView when the fragment's view is bound.
     */
    fun withNewRead(code: String, type: CodeType?): AccessControlFragment {
        this.pendingCode = code
        this.pendingCodeType = type
        return this
    }

    /**
     * Carries the debounce state into a new fragment instance, so a code just read on a previous
     * instance is still held back for the debounce period.
     */
    fun withLastState(time: Long, code: String): AccessControlFragment {
        this.lastReadCode = code
        this.lastReadTime = time
        return this
    }

    /**
     * Reader entry point. The same code is ignored for 5 seconds; a different code is always
     * accepted.
     */
    override fun readCode(code: String, type: CodeType?, source: Source): Boolean {
        // En caso de que la UI este demorada, tener un debouncer para ignorar lecturas repetidas.
        return readCodeWithDebounce(code, type, 5000, source)
    }
    /**
     * A zero debounce still blocks the same code within the same millisecond, because the check is
     * strict.
     */
    override fun readCodeWithoutDebounce(code: String, type: CodeType?, source: Source): Boolean {
        return readCodeWithDebounce(code, type, 0, source)
    }

    override fun showLaser() {
        binding.laserImage.show()
        binding.laserImage.setBackgroundResource(R.drawable.laser_animation)
    }

    /**
     * Accepts a read when the debounce period has passed or the code differs from the last one.
     * Example: code A accepted at t=1000 with debounce 5000. A again at t=4000 gives 6000 < 4000,
     * which is false, and the code is equal, so false is returned. At t=6500 it is accepted again.
     * A null or unknown type is treated like a QR code.
     */
    fun readCodeWithDebounce(code: String, type: CodeType?, debounce: Int, source: Source): Boolean {
        val now = System.currentTimeMillis()
        if (lastReadTime + debounce < now || code != lastReadCode) {
            lastReadTime = now
            lastReadCode = code
            when (type) {
                CodeType.QR_CODE -> readTicketByCode(code, source)
                CodeType.PDF_417 -> readTicketById(code, source)
                else -> readTicketByCode(code, source)
            }
            return true
        }
        return false
    }

    /**
     * Sends a raw code down one of three paths: dynamic DQR codes, codes starting with the
     * ID-document prefix (parsed as ID documents), and everything else (blacklist check, then
     * lookup by code, document number or alias).
     */
    fun readTicketByCode(code: String, source: Source) {
        // Esto es para tickets dinamicos.
        if (code.startsWith("DQR_ID_")){
            // The code is split on underscores: index 2 is the ticket id and index 4 the dynamic
            // code. The part at index 3 is not used. An id or code that itself contains an
            // underscore shifts these positions.
            val splitValues = code.split("_");
            val ticket_id = splitValues.getOrNull(2)
            val ticket_code = splitValues.getOrNull(4)
            // Too few parts reports the code as INVALID instead of throwing.
            if (ticket_id == null || ticket_code == null) {
                readTicket(CodeResult(attendee = null, status = CodeResultStatus.INVALID, aclEntry = null, source = source, code = code))
                return
            }

            System.out.println("DQR DEBUG: Tenemos un ticket dinamico con ID: " + ticket_id + " y codigo: " + ticket_code)
            val dynamicTicketValidation = dynamicCodeValidation(ticket_id, ticket_code, source, code)
            // Asi devuelvo el codigo del atendee asociado al evento dinamico y puedo procesar segun la informacion.
            readTicket(dynamicTicketValidation);
        }
        else if (code.startsWith("https://portal.sidiv.registrocivil.cl/")) {
            readTicketById(code, source)
        } else if (checkBlackList(code, source)) {
            readAttendees(loadMatchingAttendee(code), source, code)
        }
    }

    /**
     * Returns false after showing the rejection when the code is on the show's ACL list, and true
     * when reading may go on. Only the fully lowercase and fully uppercase forms are compared, so
     * a stored entry in mixed case does not match.
     */
    fun checkBlackList(code: String, source: Source): Boolean {
        val showId = show?.id!!
        var queryAclEntry: QueryCondition<ACLEntry> = ACLEntry_.showId.equal(showId)
        queryAclEntry = queryAclEntry.and(ACLEntry_.code.oneOf( arrayOf(code.lowercase(), code.uppercase())))
        val aclEntry = ACLEntry().box().query(queryAclEntry).build().use { it.findFirst() }
        aclEntry?.let {
            readTicket(CodeResult(attendee = null, status = CodeResultStatus.INVALID_ACL, aclEntry = it, source = source, code = code))
            return false
        }
        return true
    }

    private fun loadMatchingAttendee(code: String): List<Attendee> {
        val showId = show?.id?.toString()!!
        // Matches the ticket code, or the document number with one leading zero removed. The alias
        // is also matched, unless check-in mode is on.
        var matchQuery: QueryCondition<Attendee> = Attendee_.code.equal(code).or(Attendee_.documentNumber.equal(removeLeadingZero(code)))

        if (prefs.checkInMode) {
            matchQuery = matchQuery.or(Attendee_.code.equal(code))
        } else {
            matchQuery = matchQuery.or(Attendee_.alias.equal(code))
        }
        val queryAttendee = Attendee_.showId.equal(showId).and(matchQuery)

        // DESCENDING puts the newest date first.
        return Attendee().box().query(queryAttendee)
            .order(Attendee_.date, QueryBuilder.DESCENDING)
            .build()
            .use {
                it.find()
            }

    }

    // El codigo 0354515 es el mismo al 354515: algunos tickets traen el numero
    // de documento con un 0 antepuesto.
    fun removeLeadingZero(input: String): String {
        // Only a single leading zero is dropped: "00354515" becomes "0354515".
        return input.removePrefix("0")
    }


    /**
     * Advertises a beacon whose first id is the ticket UUID for 10 seconds and then stops.
     * Handler() is bound to the calling thread's looper, which is the main thread when reached
     * from readValidCode. Any failure is only printed and does not stop the check-in.
     */
    private fun sendBeacon(uuid: String) {
        try {
            System.out.println("UUID: $uuid");
            val beacon = Beacon.Builder()
                    .setId1(uuid)
                    .setId2("1")
                    .setId3("5")
                    .setManufacturer(0x004C) // Manufacture to Apple iBeacon
                    .setTxPower(-59)
                    .setDataFields(listOf(0L)).build()
            val beaconParser = BeaconParser()
                    .setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24")
            val beaconTransmitter = BeaconTransmitter(context, beaconParser)
            beaconTransmitter.startAdvertising(beacon)
            Handler().postDelayed({
                beaconTransmitter.stopAdvertising()
            }, 10.secondsToMillis())
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    // Valida un codigo dinamico: md5(token + codigo del ticket + ventana de 20 segundos),
    // aceptando las ventanas vecinas segun prefs.selteniaWindowSize.
    fun dynamicCodeValidation(id: String, code: String, source: Source, originalCode: String): CodeResult {
        // serverOffset aligns the device clock with the server clock. When it is null no
        // correction is made.
        val serverOffset = show?.serverOffset
        val token = show?.token
        val showIdDyn = show?.id?.toString()!!
        // The attendee is found by ticket id within this show. Attendees with a null code are
        // excluded because the code is part of the hash.
        var query = Attendee_.showId.equal(showIdDyn).and(Attendee_.code.notNull()).and(Attendee_.ticketId.equal(id))

        val attendee = Attendee().box()
            .query(query)
            .build()
            .use { it.findFirst() }

        // An unknown ticket id gives INVALID. A known ticket with a wrong hash gives INVALID_CODE
        // and keeps the attendee for the result screen.
        if (attendee == null) {
            return CodeResult(attendee = null, status = CodeResultStatus.INVALID, aclEntry = null, code = originalCode, source = source)
        }

        val nowServer = Date().time - (serverOffset ?: 0L)
        val currentWindow = floor(nowServer.toDouble() / 1000 / 20).toLong()
        val windowsToValidate = prefs.selteniaWindowSize

        // Accepts the current 20-second window and prefs.selteniaWindowSize windows on each side.
        // With a size of 1 and nowServer = 1,728,000,000 ms, currentWindow is 86,400 and hashes
        // are built for 86,399, 86,400 and 86,401, so a code is honoured for roughly 20 to 40
        // seconds after it was made. A negative size gives an empty range, so every code fails
        // with INVALID_CODE.
        val md5codes = (-windowsToValidate..windowsToValidate).map {
            md5(token + attendee.code + (it + currentWindow))
        }

        if (md5codes.contains(code)) {
            return CodeResult(attendee, status = CodeResultStatus.VALID, aclEntry = null, source = source, code = originalCode)
        } else {
            return CodeResult(attendee, status = CodeResultStatus.INVALID_CODE, aclEntry = null, source = source, code = originalCode)
        }
    }

    /**
     * ID parsers are tried in a fixed order, and the first one that returns non-null wins. Any
     * exception while parsing or querying is logged and shown as an invalid code.
     */
    fun readTicketById(code: String, source: Source) {
        try {
            val id = ArgentinianId.readId(code)
                ?: PeruvianId.readId(code)
                ?: ColombianId.readId(code)
                ?: ChileanId.readId(code)
            if (id == null) {
                showInvalidCode()
                return
            }
            // Age is only checked when the document has a birthdate. Without one the read goes on
            // to the blacklist and attendee lookup.
            id.birthdate?.let {
                if (!isValidAge(id)) {
                    readTicket(CodeResult(attendee = null, status = CodeResultStatus.INVALID_AGE, aclEntry = null, source = source, code = code))
                    return
                }
            }
            val readCode = id.number!!
            if (checkBlackList(readCode, source)) {
                val showId = show?.id?.toString()!!
                // Attendees are matched by document number within this show, in lowercase or
                // uppercase form, newest first.
                val documentQuery = Attendee_.documentNumber.oneOf( arrayOf(readCode.lowercase(), readCode.uppercase()))
                val queryAttendee = Attendee_.showId.equal(showId).and(documentQuery)

                val attendees = Attendee().box().query(queryAttendee)
                    .order(Attendee_.date, QueryBuilder.DESCENDING)
                    .build()
                    .use { it.find() }
                // The full scanned text, not just the document number, is passed on as the code
                // stored with the read.
                readAttendees(attendees, source, code)
            }
        } catch (e: Exception) {
            error("Error:", e)
            showInvalidCode()
        }
    }

    /**
     * Reduces the matched attendees to one result. No match gives INVALID. One match is VALID.
     * Face reads, which come in with code "FACE", use the attendee's ticketId instead. isAlias is
     * set when the code equals the attendee's alias.
     */
    private fun readAttendees(attendees: List<Attendee>, source: Source, code: String) {
        if (attendees.isEmpty()) {
            readTicket(CodeResult(attendee = null, status = CodeResultStatus.INVALID, aclEntry = null, source = source, code = code))
        } else if (attendees.size == 1) {
            attendees.first().let { attendee ->
                val readCode = if (code == "FACE") attendee.ticketId!! else code
                readTicket(CodeResult(
                    attendee,
                    status = CodeResultStatus.VALID,
                    aclEntry = null,
                    source = source,
                    code = readCode,
                    isAlias = attendee.alias == code))
            }
        } else {
            // sortedBy is stable and false sorts before true, so attendees in selected sectors
            // come first and keep their newest-first order.
            val allAttendees = attendees.sortedBy { !selectedSectors.contains(it.sectorId) }
            val filterAttendees = allAttendees.filter { selectedSectors.contains(it.sectorId) }

            // Choice order: the first selected-sector attendee with valid access, then the first
            // selected-sector attendee, then the newest attendee overall. Example: a valid ticket
            // in an unselected sector and a used ticket in a selected sector gives the used one.
            val attendee =  filterAttendees.firstOrNull { it.isValidAccess }
                    ?: (if (filterAttendees.isNotEmpty()) filterAttendees.first() else allAttendees.first())
            readTicket(CodeResult(
                attendee,
                status = CodeResultStatus.VALID,
                aclEntry = null,
                source = source,
                code = code,
                isAlias = attendee.alias == code))
        }
    }

    /**
     * A limit of 0 or less turns the check off. With ageLimit 18, the birthdate must be strictly
     * before the moment exactly 18 years ago.
     */
    fun isValidAge(id: Id): Boolean {
        val limitAge = prefs.ageLimit
        if (limitAge <= 0) {
            return true
        }
        val limitYears = Calendar.getInstance()
        limitYears.add(Calendar.YEAR, -prefs.ageLimit)
        return limitYears.time > id.birthdate
    }

    /**
     * Shows the outcome and, outside check-in mode, stores a ReadEvent with the final status. Only
     * VALID reads can change that status, to OTHER_SECTOR, VOID or USED. dbResult is true only
     * when the read is handed to face recognition, and then no event is stored here.
     */
    fun readTicket(result: CodeResult) {
        var dbResult = false
        var eventResult = result.status.name
        when (result.status) {
            CodeResultStatus.VALID -> {
                result.attendee!!.let {
                    val valueResult = readValidCode(result)
                    eventResult = valueResult.first
                    dbResult = valueResult.second
                }
            }
            CodeResultStatus.INVALID -> showInvalidCode()
            CodeResultStatus.INVALID_AGE -> showInvalidAge()
            CodeResultStatus.INVALID_ACL -> showInvalidACL(result.aclEntry!!)
            CodeResultStatus.INVALID_CODE -> showInvalidCode(result.attendee!!)
            else -> showInvalidCode()
        }

        if (!dbResult && !prefs.checkInMode) {
            generateReadEvent(result.code, result.source, eventResult, result.attendee?.ticketId)
        }
    }

    /**
     * Returns the status to record and whether saving the event is skipped. The checks run in this
     * order: sector not selected, valid access, void ticket, used ticket. When sectorId is null
     * none of them run, so the status stays VALID with no screen shown.
     */
    private fun readValidCode(result: CodeResult): Pair<String, Boolean> {
        val attendee = result.attendee!!
        var status = result.status.name
        var avoidSaveReadEvent = false
        attendee.sectorId?.let {
            val sector = Sector.get(attendee.sectorId)
            if (!sector?.isSelected!!) {
                showInvalidSector(attendee)
                status = "OTHER_SECTOR"
            }
            else if (attendee.isValidAccess) {
                attendee.ticketUUID?.let { codeBeacon ->
                    sendBeacon(codeBeacon)
                }

                // Attendees with an enrolled face go to the face recognition screen, unless
                // full-face mode is on. There the ticket is only confirmed after the face matches,
                // so the camera is paused and the event is not saved here.
                if (attendee.faceSource != null && prefs.faceRecognition && !prefs.fullFace) {
                    avoidSaveReadEvent = true
                    onPauseCamera()
                    Handler(Looper.getMainLooper()).postDelayed({
                        val fragment = FaceRecognitionFragment()
                            .withTicketCode(result.code)
                            .withAttendee(attendee)
                        navigateTo(fragment.withShow(show!!))
                    }, 200)
                } else {
                    useTicket(result)
                }
            } else if (!attendee.isValidTicket) {
                showVoidCode(result.attendee!!)
                status = "VOID"
            } else if (attendee.isUsed) {
                // A used ticket may still be checked for its face in check-in or internal-check
                // mode. In check-in mode, an attendee who already has an alias is shown as
                // ALREADY_HAS_ALIAS instead.
                if (prefs.checkInMode || prefs.internalCheck) {
                    // Chequea la cara en caso de que tenga.
                    if (attendee.faceSource == null || !prefs.faceRecognition || prefs.fullFace) {
                        showUsedTicket(result)
                    } else if (prefs.checkInMode && attendee.alias != null) {
                        drawResult(attendee, ResultStatus.ALREADY_HAS_ALIAS)
                    } else {
                        onPauseCamera()
                        Handler(Looper.getMainLooper()).postDelayed({
                            val fragment = FaceRecognitionFragment()
                                .withTicketCode(result.code)
                                .withAttendee(attendee)
                            navigateTo(fragment.withShow(show!!))
                        }, 400)
                    }
                } else {
                    showUsedTicket(result)
                }
                status = "USED"
            }
        }
        return Pair(status, avoidSaveReadEvent)
    }

    /**
     * Stores one read in ObjectBox. The time is written as UTC in ISO-8601 form. The type is QUERY
     * in reading mode and ENTRY otherwise, and the show's token is attached.
     */
    fun generateReadEvent(
        code: String,
        source: Source,
        status: String,
        ticketId: String?
    ) {
        val entry = ReadEvent(
            0,
            UUID.randomUUID().toString(),
            show?.id!!,
            code,
            source.name,
            prefs.gateName,
            prefs.deviceName,
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
                    .apply { timeZone = TimeZone.getTimeZone("UTC") }
                    .format(Date(System.currentTimeMillis())),
            status,
            if (prefs.readingMode) "QUERY" else "ENTRY",
            ticketId,
            false,
            show?.token
        )
        ReadEvent.box().put(entry)
    }

    fun vibrate(pattern: LongArray) {
        val v = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // A repeat index of -1 plays the on/off pattern in milliseconds once.
        v.vibrate(pattern, -1)
    }

    /**
     * Accepts a valid ticket. The beep always plays. A consume event is posted for syncing unless
     * the ticket must not be burned. Check-in mode then moves to alias handling; the other modes
     * notify the integration, except in reading mode, and draw the VALID screen.
     */
    fun useTicket(result: CodeResult) {
        val attendee = result.attendee!!
        beep()
        if (prefs.internalCheck && prefs.fullFace && !prefs.burnTicketOnCheckIn) {
        }

        // No ticket is burned in reading mode, in check-in mode without burnTicketOnCheckIn, or in
        // internal check with full face without burnTicketOnCheckIn.
        if (!(
            prefs.readingMode ||
            prefs.checkInMode && !prefs.burnTicketOnCheckIn ||
            prefs.internalCheck && prefs.fullFace && !prefs.burnTicketOnCheckIn
        )) {
            val event = EventAccess
                .consume(attendee, deviceId())
                .toData()
            EventBus.getDefault().post(NewEventAccess(show?.id!!, show?.token, event))
        }

        if (prefs.checkInMode) {
            handleAlias(attendee)
        } else {
            if (!prefs.readingMode) {
                notifyReadTicket(result)
            }
            vibrate(longArrayOf(0, 100))
            drawResult(attendee, ResultStatus.VALID)
        }
    }

    fun showUsedTicket(result: CodeResult) {
        val attendee = result.attendee!!
        // In check-in mode without usable face recognition, a used ticket goes on to alias
        // handling instead of the USED alert.
        if (prefs.checkInMode && (!prefs.faceRecognition || attendee.faceSource == null)) {
            handleAlias(attendee)
        } else {
            // In internal-check mode, a used ticket is still reported to the integration and gets
            // the beep before the alert sound.
            if (prefs.internalCheck) {
                notifyReadTicket(result)
                beep()
            }
            MediaPlayerHelper.play(requireActivity(), R.raw.alert_used)
            vibrate(longArrayOf(0, 300, 150, 300))
            drawResult(attendee, ResultStatus.USED)
        }
    }

    fun notifyReadTicket(result: CodeResult) {
        integrationService.notifyRead(result)
    }
    fun showInvalidAge() {
        MediaPlayerHelper.play(requireActivity(), R.raw.siren)
        vibrate(longArrayOf(0, 300, 150, 300, 150, 300))
        drawResult(null, ResultStatus.INVALID_AGE)
    }
    fun showInvalidCode() {
        MediaPlayerHelper.play(requireActivity(), R.raw.buzz_short)
        vibrate(longArrayOf(0, 300, 150, 300, 150, 300))
        drawResult(null, ResultStatus.INVALID)
    }
    fun showVoidCode(attendee: Attendee) {
        MediaPlayerHelper.play(requireActivity(), R.raw.buzz_short)
        vibrate(longArrayOf(0, 300, 150, 300, 150, 300))
        drawResult(attendee, ResultStatus.VOID)
    }
    fun showInvalidCode(attendee: Attendee) {
        MediaPlayerHelper.play(requireActivity(), R.raw.buzz_short)
        vibrate(longArrayOf(0, 300, 150, 300, 150, 300))
        drawResult(attendee, ResultStatus.INVALID_CODE)
    }


    fun showInvalidACL(aclEntry: ACLEntry) {
        MediaPlayerHelper.play(requireActivity(), R.raw.buzz_short)
        vibrate(longArrayOf(0, 300, 150, 300, 150, 300))
        drawResult(aclEntry, ResultStatus.INVALID_ACL)
    }

    /**
     * A ticket without an alias opens alias creation, returning to a new AccessControlFragment for
     * the same show. A ticket that has one shows ALREADY_HAS_ALIAS.
     */
    private fun handleAlias(attendee: Attendee) {
        if (attendee.alias == null) {
            navigateTo(CreateAliasFragment.newInstance(attendee, show!!).withParent(AccessControlFragment().withShow(show!!)))
        } else {
            drawResult(attendee, ResultStatus.ALREADY_HAS_ALIAS)
        }
    }

    /**
     * Called when a face read finds no attendee. It stores its own INVALID_FACE event because this
     * path does not go through readTicket.
     */
    fun wrongFace(attendee: Attendee?, similarity: Float) {
        generateReadEvent("FACE", Source.FACE, "INVALID_FACE", attendee?.ticketId)
        MediaPlayerHelper.play(requireActivity(), R.raw.buzz_short)
        vibrate(longArrayOf(0, 300, 150, 300, 150, 300))
        navigateTo(ReadResultFragment(show!!, attendee, ResultStatus.WRONG_FACE, this, null, similarity))
    }

    fun showInvalidSector(attendee: Attendee) {
        drawResult(attendee, ResultStatus.OTHER_SECTOR)
    }

    fun beep() {
        MediaPlayerHelper.play(requireActivity(), R.raw.zxing_beep)
    }

    fun drawResult(attendee: Attendee?, status: ResultStatus)  {
        // Each result opens a new ReadResultFragment that holds a reference to this fragment.
        navigateTo(ReadResultFragment(show!!, attendee, status, this))
    }

    fun drawResult(aclEntry: ACLEntry, status: ResultStatus)  {
        navigateTo(ReadResultFragment(show!!, null, status, this, aclEntry))
    }

    private fun checkAndPlayVideo() {
        // Without a show-specific video, a default video address is used. The file is fetched
        // through the activity and played when the callback delivers it.
        val videoUrl = this.show?.accessVideo ?: "https://media.checkapp.example/video/check_video_wall.mp4"
        appActivity().getVideoFile(videoUrl) { file ->
            playVideo(file)
        }
    }

    private fun playVideo(videoFile: File) {
        binding.videoWall.playVideo(videoFile)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SyncTicketEvent) {
        info { "SyncTicketEvent ${event.showId}"}
        // Only syncs for the show on screen mark the counters for an early refresh.
        val currentShowId = show?.id!!
        if (event.showId != null && event.showId == currentShowId) {
            hasChange = true
        }
    }

    /**
     * Runs every second after the previous run ends. It refreshes on the first tick, on every
     * tenth tick after a reset, and on the next tick after hasChange is set. Example: a refresh at
     * tick 0 leaves runCount at 1, so the next scheduled refresh comes 10 seconds later.
     */
    fun configureTimer() {
        timer = Executors.newSingleThreadScheduledExecutor()
        timer?.scheduleWithFixedDelay({
            if (hasChange || runCount % WINDOW_COUNTER_TIME == 0) {
                runCount = 0
                hasChange = false
                updateCounters()
            }
            runCount++
        }, 0, 1, TimeUnit.SECONDS)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        // Reloaded on each resume, so sector choices made on another screen apply to counters and
        // attendee selection.
        selectedSectors = Sector.allSelected(show?.id!!).map { it.id }.toTypedArray()
        configureTimer()

        setupMode()
        // Starts syncing for this show through the application each time the fragment resumes.
        application.startSync(show!!)

        // Opens the dialog requested through withShowManualCodeInput, once.
        if (showManualCodeInput)
            openManualCodeInput()
    }

    override fun onPause() {
        super.onPause()
        // The subscription and timer are tied to the resumed state. Paired with onResume, this
        // keeps one registration and one timer at a time.
        EventBus.getDefault().unregister(this)
        timer?.shutdown()
        timer = null
    }

    override fun onStart() {
        super.onStart()
        // The face camera runs only between onStart and onStop, and only when it was built in
        // createFullFaceReader.
        if (prefs.fullFace) {
            fotoapparat?.start()
        }
        if (prefs.kioskMode && !prefs.fullFace) {
            checkAndPlayVideo()
        }
    }

    override fun onStop() {
        super.onStop()
        fotoapparat?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.shutdown()
        timer = null
    }

    /**
     * Attendees of the selected sectors that have a face source, newest first. It is passed as a
     * function reference, so each call reads the current selectedSectors.
     */
    fun loadAttendeesOfSector(): List<Attendee> {
        val showId = show?.id?.toString()!!
        val query = Attendee_.showId.equal(showId).and(Attendee_.sectorId.oneOf(selectedSectors)).and(Attendee_.faceSource.notNull())

        return Attendee().box().query(query)
                .order(Attendee_.date, QueryBuilder.DESCENDING)
                .build()
                .use {
                    it.find().toList()
                }
    }

    /**
     * Builds the full-face camera. FaceFrameProcessor gets the attendee loader, the orientation,
     * the tablet flag and two callbacks. Both callbacks switch to the UI thread before touching
     * views or navigating. Matches go through readAttendees with code "FACE".
     */
    fun createFullFaceReader() {
        if (prefs.fullFace) {
            useFace = true
            binding.fullFaceReader.show()
            val getAttendees = ::loadAttendeesOfSector
            val sensorOrientation = resources.configuration.orientation
            val tablet = isTablet()
            val onBitmapRead: (Boolean, List<Attendee>, Float) -> Unit = { result: Boolean, attendees: List<Attendee> , similarity: Float ->
                activity?.runOnUiThread {
                    if (attendees.isNotEmpty()) {
                        readAttendees(attendees.toMutableList(), Source.FACE, "FACE")
                    } else {
                        wrongFace(null, similarity)
                    }
                }

            }
            val onFaceStatusChange: (status: FaceStatus , similarity: Float?) -> Unit =  { it: FaceStatus, similarity: Float? ->
                activity?.runOnUiThread {
                    // Status callbacks can arrive after the fragment is detached, so the mask
                    // image is only changed while it is added.
                    if (isAdded) {
                        when (it) {
                            FaceStatus.READING -> binding.faceBackground.setImageResource(R.drawable.photo_mask_readed)
                            FaceStatus.WRONG_FACE -> binding.faceBackground.setImageResource(R.drawable.photo_mask)
                            else -> { }
                        }
                    }
                }
            }
            val faceFrameProcessor = FaceFrameProcessor(getAttendees, sensorOrientation, tablet, onBitmapRead, onFaceStatusChange)

            val configuration = CameraConfiguration.builder().frameProcessor(
                    faceFrameProcessor)

            fotoapparat = Fotoapparat(
                context = requireContext(),
                view = binding.fullFaceReader,
                    lensPosition = if (prefs.fullFaceBackLens) back() else front(),
                cameraConfiguration = configuration.build()
            )

            // The chosen lens is saved in prefs, so the next createFullFaceReader opens the same
            // camera. The icon shows the lens currently in use.
            binding.imgLens.setOnClickListener {
                prefs.fullFaceBackLens = !prefs.fullFaceBackLens
                if (prefs.fullFaceBackLens) {
                    fotoapparat?.switchTo(back(), configuration.build())
                    binding.imgLens.setImageResource(R.drawable.ic_btn_camera_on)
                } else {
                    fotoapparat?.switchTo(front(), configuration.build())
                    binding.imgLens.setImageResource(R.drawable.ic_btn_camera_off)
                }
            }
        }
    }

    fun setupMode() {
        if (prefs.kioskMode) {
            enterKioskMode()
        } else {
            leaveKioskMode()
        }
    }

    /**
     * Also called from delayed handlers, so it does nothing once the fragment is detached. Outside
     * full-face mode, the video wall only appears when useLaser is set; in full-face mode the face
     * mask appears instead.
     */
    fun enterKioskMode() {
        if (this.isAdded) {
            binding.ticketCounter.gone()
            binding.showHeader.gone()
            if (!prefs.fullFace) {
                if (useLaser) {
                    checkAndPlayVideo()
                    binding.videoWallContainer.show()
                }
            }
            else {
                binding.faceBackground.show()
            }
        }
    }

    /**
     * Restores the staff layout by showing the counters and header and hiding both kiosk overlays.
     */
    fun leaveKioskMode() {
        binding.ticketCounter.show()
        binding.showHeader.show()
        binding.videoWallContainer.gone()
        binding.faceBackground.gone()
    }

    fun withShowManualCodeInput(): AccessControlFragment {
        this.showManualCodeInput = true
        return this
    }

    /**
     * Only the show id and torch flag are saved. Pending reads and debounce state start fresh
     * after the fragment is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("showId", show?.id!!)
        outState.putBoolean("torch", torch)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // The show is loaded again from the saved id. Without saved state, show must already
            // have been set through withShow.
            show = Show.get(it.getLong("showId"))
            torch = it.getBoolean("torch", false)
        }
    }
}
