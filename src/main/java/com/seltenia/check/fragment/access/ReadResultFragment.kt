/*
 * Shows the outcome of one ticket or face check and returns to the scanner afterwards. bindView
 * maps the ResultStatus to a background, an icon, status and detail text, holder and gate rows,
 * and either an error layout or the ticket detail. One Handler, timer, and the isTouched flag are
 * shared by the auto-return delay, the touch handler, the burn-ticket dialog and new scans: each
 * of these cancels pending callbacks before it navigates or holds the screen. Codes read while
 * this screen is visible open a fresh AccessControlFragment for the new code.
 */
package com.seltenia.check.fragment.access

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import com.seltenia.check.R
import com.seltenia.check.databinding.NewAccessResultBinding
import com.seltenia.check.fragment.access.face.FaceRecognitionFragment
import com.seltenia.check.fragment.access.reader.CodeType
import com.seltenia.check.model.ACL
import com.seltenia.check.model.ACLEntry
import com.seltenia.check.model.Attendee
import com.seltenia.check.model.EventAccess
import com.seltenia.check.model.Show
import com.seltenia.check.prefs
import com.seltenia.check.util.colorOf
import com.seltenia.check.util.deviceId
import com.seltenia.check.util.gone
import com.seltenia.check.util.minutesToMillis
import com.seltenia.check.util.show
import com.seltenia.check.util.toDate
import com.seltenia.check.util.toReadableFormat
import com.seltenia.check.util.FragmentViewBindingDelegate
import org.greenrobot.eventbus.EventBus

/**
 * The constructor carries the read outcome. The parent fragment supplies the last read code and
 * time, aclEntry is dereferenced for INVALID_ACL, and code is required by the face-retry button.
 */
class ReadResultFragment(
        var show: Show,
        var attendee: Attendee?,
        var result: ResultStatus,
        var fragment: AccessControlFragment,
        var aclEntry: ACLEntry? = null,
        var similarity: Float = 0f,
        var code: String? = null) : ReaderFragment() {

    /**
     * View access goes through the binding delegate, so it is only valid while the view exists,
     * from bindView on.
     */
    private val binding: NewAccessResultBinding by FragmentViewBindingDelegate(NewAccessResultBinding::class.java, this)
    /**
     * Set once the user touches the screen or a new code arrives. The delayed auto-return then
     * does nothing, even if its callback is already queued.
     */
    private var isTouched = false
    /**
     * One handler holds the only delayed callback. removeCallbacksAndMessages(null) clears
     * everything posted on it.
     */
    private var timer = Handler()

    override fun bindView() {
        super.bindView()

        // Every exit path (back, the retry fallback, the dialog's cancel) goes to this fresh
        // AccessControlFragment. back() therefore depends on bindView having run first.
        backFragment = AccessControlFragment().withShow(show)

        // status and detail hold string resource ids and stay null when a branch sets text
        // directly. Empty defaults for name and document keep the holder row hidden for results
        // that never fill them.
        var status: Int? = null
        var detail: Int? = null
        var userName: String? = ""
        var userDocument: String? = ""
        var background = R.drawable.ic_access_error
        var icon = R.drawable.ic_access_error
        var gate: String? = null

        when (result) {
            ResultStatus.INVALID -> {
                background = R.drawable.gradient_red
                icon = R.drawable.ico_error_access
                status = R.string.invalid_code
            }
            ResultStatus.INVALID_AGE -> {
                background = R.drawable.gradient_red
                icon = R.drawable.ico_error_access
                // The age limit is written as literal text. status stays null, so the generic
                // status block below leaves this text alone.
                binding.status.text  = "Menor de ${prefs.ageLimit}"
                detail = R.string.result_invalid_age_detail
            }
            ResultStatus.VALID -> {
                background = R.drawable.gradient_green
                icon = R.drawable.ico_ok_access
                status = R.string.welcome
                userName = attendee?.name
                userDocument = attendee?.documentInformation
            }
            ResultStatus.USED -> {
                // With internalCheck on, an already-used ticket looks exactly like VALID. Without
                // it, the orange warning shows the gate and the formatted time of the earlier use.
                if (prefs.internalCheck) {
                    background = R.drawable.gradient_green
                    icon = R.drawable.ico_ok_access
                    status = R.string.welcome
                    userName = attendee?.name
                    userDocument = attendee?.documentInformation
                }
                else {
                    background = R.drawable.gradient_orange
                    icon = R.drawable.ico_warning_access
                    status = R.string.used_ticket
                    gate = attendee?.gate
                    binding.usedTime.text = attendee?.localDate?.toDate()?.toReadableFormat()
                    binding.usedTimeSection.visibility = View.VISIBLE
                    userName = attendee?.name
                    userDocument = attendee?.documentInformation
                }
            }
            ResultStatus.OTHER_SECTOR -> {
                background = R.drawable.gradient_orange
                icon = R.drawable.ico_warning_access
                status = R.string.wrong_sector
                userName = attendee?.name
                userDocument = attendee?.documentInformation
            }
            ResultStatus.VOID -> {
                background = R.drawable.gradient_red
                icon = R.drawable.ico_error_access
                status = R.string.void_code
                detail = R.string.result_void_detail
            }
            ResultStatus.INVALID_CODE -> {
                background = R.drawable.gradient_red
                icon = R.drawable.ico_error_access
                status = R.string.expired_code
                detail = R.string.result_invalid_code_detail
            }
            ResultStatus.WRONG_FACE -> {
                background = R.drawable.gradient_red
                icon = R.drawable.face_recognition
                status = R.string.wrong_face_recognition
                detail = R.string.result_wrong_face
                // A wrong face offers a retry through face recognition. When fullFace is set, the
                // manual burn button and the holder data are also hidden.
                binding.faceRecognitionAction.show()

                if (prefs.fullFace) {
                    binding.useTicket.gone()
                    binding.holderSection.gone()
                }
            }
            ResultStatus.ALREADY_HAS_ALIAS -> {
                background = R.drawable.gradient_red
                icon = R.drawable.checkin_mode
                status = R.string.already_has_credential
                binding.warningTitle.text = "El acceso ya tiene asociado una credencial"
                binding.warningDescription.text = "Consultar con Supervisor"
                binding.status.visibility = View.VISIBLE
                binding.errorSection.show()
            }
            ResultStatus.INVALID_ACL -> {
                // Both non-null assertions require that aclEntry was passed and that ACL.getById
                // finds its list. The list's name becomes the status text.
                val acl = ACL.getById(aclEntry?.aclId!!)!!
                background = R.drawable.gradient_red
                icon = R.drawable.ico_error_access
                binding.status.text = acl.name
                binding.warningTitle.text = "Entrada Denegada"
                binding.warningDescription.text = "Consultar con Supervisor"
                binding.status.visibility = View.VISIBLE
                binding.errorSection.show()
            }
            else -> {
            }
        }

        binding.container.setBackgroundResource(background)

        binding.statusImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), icon))

        // Applies the resource-based status for the branches that set one. It overrides nothing
        // set directly, because those branches leave status null.
        if (status != null) {
            binding.status.setText(status)
            binding.status.visibility = View.VISIBLE
        }

        // Detail text reuses the usedTime row. VOID, for example, shows result_void_detail where
        // USED would show the earlier use time.
        if (detail != null) {
            binding.usedTime.setText(detail)
            binding.usedTimeSection.visibility = View.VISIBLE
        }

        // The holder row appears only with a non-empty name. A VALID attendee named "Ana" with a
        // null document would render "Ana - null".
        if (userName != null && userName != "") {
            binding.holderData.text = "${userName} - ${userDocument}"
            binding.holderSection.visibility = View.VISIBLE
        }

        if (gate != null) {
            binding.gateName.text = gate
            binding.gateSection.visibility = View.VISIBLE
        }

        // These four outcomes get the error layout with no ticket detail. Every other status,
        // VALID, USED, OTHER_SECTOR, VOID, INVALID_CODE and WRONG_FACE among them, takes the else
        // branch and shows the ticket detail.
        if (listOf(ResultStatus.INVALID,
                        ResultStatus.INVALID_AGE,
                        ResultStatus.INVALID_ACL,
                        ResultStatus.ALREADY_HAS_ALIAS).contains(result)) {

            // Warn when the local data has not been synced recently
            if (show.timeSinceLastSyncGT(10.minutesToMillis()))
                binding.errorSection.show()
            binding.ticketDetail.gone()
        }
        else {
            // Reading mode overrides the result colour with violet on non-error results, after the
            // gradient was set above.
            if(prefs.readingMode)
                binding.container.setBackgroundColor(requireContext().colorOf(R.color.violet))

            drawTicketData()
            binding.errorSection.gone()
            binding.ticketDetail.show()

            // The detail panel slides up every time it is shown on this path.
            val anim = AnimationUtils.loadAnimation(context, R.anim.slide_up)
            binding.ticketDetail.startAnimation(anim)
        }

        binding.container.setOnClickListener {
            timer?.removeCallbacksAndMessages(null)
        }

        // A press freezes the screen by cancelling the auto-return. Lifting the finger navigates
        // back, so any tap on the container dismisses the result.
        binding.container.setOnTouchListener { _, event ->
            when(event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isTouched = true
                    timer?.removeCallbacksAndMessages(null)
                }
                MotionEvent.ACTION_UP -> {
                    back()
                }
            }
            // Returning true consumes every touch event on the container.
            true
        }

        // Retrying face recognition needs both attendee and code. Without an attendee, it just
        // returns to the scanner.
        binding.tryAgain.setOnClickListener {
            if (attendee != null) {
                onPauseCamera()
                navigateTo(FaceRecognitionFragment()
                        .withTicketCode(code!!)
                        .withAttendee(attendee!!)
                        .withShow(show).withParent(backFragment))
            } else {
                back()
            }
        }

        // The timer is cancelled first so the confirmation dialog is not replaced by the
        // auto-return. Confirming burns the ticket, and cancelling returns to the scanner.
        binding.useTicket.setOnClickListener {
            timer.removeCallbacksAndMessages(null)
            AlertDialog.Builder(requireContext())
                    .setTitle("Estas seguro que quieres quemar el ticket?")
                    .setPositiveButton("Quemar ticket") { dialogInterface: DialogInterface, i: Int ->
                        useTicket()
                    }.setNegativeButton("Cancelar") { dialogInterface: DialogInterface, i: Int ->
                        back()
                    }.create().show()
        }

        // Auto-return after resultDelay seconds, for example 4 gives 4000 ms. It fires only if no
        // touch or new read set isTouched in the meantime.
        timer.postDelayed({
            activity?.runOnUiThread {
                if (!isTouched) {
                    back()
                }
            }
        }, (1000L * prefs.resultDelay))

    }

    /**
     * Records a manual entry for the current attendee, then always navigates back. In reading mode
     * nothing is recorded.
     */
    fun useTicket() {
        if(!prefs.readingMode) {
            // A consume access for this attendee and device is posted on the EventBus with the
            // show's id and token. This requires attendee and show.id to be non-null.
            val task = EventAccess.consume(attendee!!, deviceId()).toData()
            EventBus.getDefault().post(NewEventAccess(show.id!!, show.token, task))

            // Integration listeners are told the code was read as VALID from a MANUAL source,
            // using the attendee's own code rather than the scanned one.
            integrationService.notifyRead(CodeResult(this.attendee, CodeResultStatus.VALID, null, Source.MANUAL, attendee!!.code!!))
        }
        back()
    }

    /**
     * Clears the pending auto-return so it cannot navigate after the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer.removeCallbacksAndMessages(null)
    }

    fun back() {
        navigateTo(backFragment)
    }

    /**
     * Fills the ticket detail panel. Row and column are only considered when a section exists, and
     * each is hidden individually when missing.
     */
    fun drawTicketData() {
        binding.rateName.text = attendee?.rateName
        binding.sectorName.text = attendee?.sectorName

        if (attendee?.section != null) {
            binding.sectionName.text = attendee?.section

            if (attendee?.seatRow != null) {
                binding.seatRow.text = attendee?.seatRow
                binding.rowContainer.show()
            } else {
                binding.rowContainer.gone()
            }

            if (attendee?.seatColumn != null) {
                binding.seatColumn.text = attendee?.seatColumn
                binding.columnContainer.show()
            } else {
                binding.columnContainer.gone()
            }

            binding.seatSection.show()
            binding.seatSectionLine.show()
        } else {
            binding.seatSection.gone()
            binding.seatSectionLine.gone()
        }

    }

    /**
     * Inflates new_access_result, the layout the binding delegate reads.
     */
    override fun layout() = R.layout.new_access_result

    /**
     * A repeat of the parent's last read code is ignored, so the same ticket still in front of the
     * scanner does not reopen the check. A different code cancels the timer and starts a new
     * check.
     */
    private fun onCode(code: String, codeType: CodeType?) {
        if(code != fragment.lastReadCode) {
            isTouched = true
            timer.removeCallbacksAndMessages(null)
            // The parent's last read time and code are carried into the new fragment so its repeat
            // check keeps working across screens.
            navigateTo(AccessControlFragment().withShow(show).withNewRead(code, codeType).withLastState(fragment.lastReadTime, fragment.lastReadCode))
        }
    }

    /**
     * Both read entry points funnel into onCode and report the code as handled. Debouncing makes
     * no difference on this screen.
     */
    override fun readCode(code: String, codeType: CodeType?, source: Source): Boolean {
        onCode(code, codeType)
        return true
    }

    override fun readCodeWithoutDebounce(code: String, codeType: CodeType?, source: Source): Boolean {
        onCode(code, codeType)
        return true
    }

    /**
     * Makes the laser overlay visible with the laser_animation drawable as its background.
     */
    override fun showLaser() {
        binding.laserImage.show()
        binding.laserImage.setBackgroundResource(R.drawable.laser_animation)
    }
}
