/*
 * Shows one attendee's ticket for a show: entry status and the latest recorded entry, purchase and
 * document data, alias and face registration. It offers manual entry, alias creation or deletion,
 * and face re-enrollment. Manual entry goes through a PIN screen. Once the PIN is confirmed, a
 * consume access is created, posted on the EventBus and reported to the integration service, and a
 * fresh detail screen is opened. Alias deletion calls the API. Only on success does it clear and
 * save the alias locally and redraw through drawCredential.
 */
package com.seltenia.check.fragment.access

import android.widget.Toast
import androidx.core.content.ContextCompat
import com.seltenia.check.R
import com.seltenia.check.databinding.TicketDetailsBinding
import com.seltenia.check.fragment.ApiFragment
import com.seltenia.check.fragment.access.alias.CreateAliasFragment
import com.seltenia.check.fragment.access.face.FaceEnrollmentFragment
import com.seltenia.check.model.Attendee
import com.seltenia.check.model.DeleteAliasRequest
import com.seltenia.check.model.EventAccess
import com.seltenia.check.model.EventAccess_
import com.seltenia.check.model.EventType
import com.seltenia.check.model.Show
import com.seltenia.check.prefs
import com.seltenia.check.util.FragmentViewBindingDelegate
import com.seltenia.check.util.deviceId
import com.seltenia.check.util.gone
import com.seltenia.check.util.show
import com.seltenia.check.util.toDate
import com.seltenia.check.util.toReadableFormat
import org.greenrobot.eventbus.EventBus

class TicketDetailFragment(var attendee: Attendee, var show: Show, var filters: FilterState?) : ApiFragment() {
    var useGift = false

    val binding by FragmentViewBindingDelegate(TicketDetailsBinding::class.java, this)

    override fun bindView() {
        super.bindView()

        // The list is rebuilt with the same show and filters, so going back through either button
        // restores the list the user came from.
        backFragment = AttendeesFragment().withShow(show).withFilters(filters)

        binding.infoLayout.setOnClickListener {
            navigateTo(backFragment)
        }

        binding.back.setOnClickListener {
            navigateTo(backFragment)
        }

        binding.useTicket.setOnClickListener {
            // Once the device's PIN (the one that also guards kiosk mode) is confirmed, the entry
            // is registered manually
            navigateTo(PinFragment(prefs.kioskModePin) { fragment ->
                val newEventAccess = EventAccess.consume(attendee, deviceId()).toData()

                // show.id!! throws if the show has no id, so manual entry requires a show that has
                // one.
                EventBus.getDefault().post(NewEventAccess(show.id!!, show.token, newEventAccess))

                integrationService.notifyRead(CodeResult(attendee, CodeResultStatus.VALID, null, Source.MANUAL, attendee.code!!))

                // A new detail instance is opened instead of returning to this one, so bindView
                // runs again and sees the attendee's updated state.
                fragment.navigateTo(TicketDetailFragment(attendee, show, filters))
            }.withParent(TicketDetailFragment(attendee, show, filters)))

            useGift = true
        }

        if (attendee.isUsed) {
            binding.header.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.lightOrangeWarning))
            binding.headerTitle.setText(R.string.entered_attendee)
            // Only USED accesses for this ticket are read, sorted by date ascending, so last() is
            // the most recent entry. ticketId!!.toLong() throws if the id is null or not numeric,
            // and use closes the query after find.
            val accesses = EventAccess().box()
                    .query(EventAccess_.ticketId.equal(attendee.ticketId!!.toLong())
                            .and(EventAccess_.type.equal(EventType.USED.toString())))
                    .order(EventAccess_.date)
                    .build().use {
                        it.find()
                    }
            // An attendee can be marked used with no matching local access. In that case the
            // subtitle is left unchanged.
            if (accesses.isNotEmpty()) {
                val lastAccess = accesses.last()
                binding.headerSubtitle.text =
                        "${lastAccess?.gate} - ${lastAccess?.date?.toDate()?.toReadableFormat()}"
            }

            binding.useTicket.gone()
        } else {
            binding.header.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.brandMain))
            binding.headerTitle.text = getString(R.string.not_entered)
            binding.headerSubtitle.text = ""

            binding.useTicket.show()
        }

        // Both containers start hidden. The DNI one is shown again only when a document number
        // exists, while email stays hidden on this screen.
        binding.userEmailContainer.gone()
        binding.userDniContainer.gone()
        binding.userName.text = attendee.name

        if (attendee.shopOrderId == null) {
            binding.shopOrderIdContainer.gone()
        }

        // The text is set even when shopOrderId is null, but its container is already hidden in
        // that case.
        binding.purchaseId.text = attendee.shopOrderId

        if (attendee.documentNumber != null) {
            binding.userDni.text = attendee.documentInformation
            binding.userDniContainer.show()
        }

        binding.ticketCode.text = attendee.code
        binding.ticketId.text = attendee.ticketId

        binding.ticketDeleteAlias.setOnClickListener {
            deleteAlias()
        }

        binding.ticketCreateAlias.setOnClickListener {
            navigateTo(CreateAliasFragment.newInstance(attendee, show).withParent(TicketDetailFragment(attendee, show, filters)))
        }

        binding.replaceFace.setOnClickListener {
            navigateTo(FaceEnrollmentFragment()
                .withAttendee(attendee)
                .withShow(show))
        }

        drawCredential()

        // The face replacement action is shown whether or not a face is already registered.
        binding.replaceFace.show()

        binding.facialStatus.text = getString(if (attendee.faceSource != null) R.string.registered else R.string.not_registered)
    }

    /**
     * Exactly one of the create and delete alias buttons is visible, and "-" stands in for a
     * missing alias. It runs on bind and again after a successful deletion.
     */
    fun drawCredential() {
        if (attendee.alias != null) {
            binding.ticketAlias.text = attendee.alias
            binding.ticketCreateAlias.gone()
            binding.ticketDeleteAlias.show()
        } else {
            binding.ticketAlias.text = "-"
            binding.ticketCreateAlias.show()
            binding.ticketDeleteAlias.gone()
        }
    }

    override fun layout(): Int {
        return R.layout.ticket_details
    }

    private fun deleteAlias() {
        // The button animation is reverted on both the success and the error path.
        binding.ticketDeleteAlias.startAnimation()

        apiCall {
            it.deleteAlias(DeleteAliasRequest(attendee.ticketId, show.token, show.id))
                    .subscribe({ wrapper ->
                        attendee.alias = null
                        // The alias is cleared locally only after the server confirms, so a failed
                        // request leaves the local alias intact.
                        attendee.save()
                        binding.ticketDeleteAlias.revertAnimation()
                        drawCredential()
                    }, { throwable ->
                        binding.ticketDeleteAlias.revertAnimation()
                        // On failure the throwable's message is shown and nothing else changes.
                        Toast.makeText(activity, throwable.message, Toast.LENGTH_LONG).show()
                    })
        }
    }
}
