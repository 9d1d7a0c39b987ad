/*
 * Shows a settings menu for one show: each row displays the current value of a stored preference
 * and opens the matching sub-screen on tap. The show given to the constructor is passed on to
 * every sub-screen that takes one, and to the screen reached by going back. onViewCreated sets
 * that back screen, and the manual-input row later reuses it. bindView fills in the displayed
 * values first and then attaches a click handler to each row.
 */
package com.seltenia.check.fragment.access.option

import android.os.Bundle
import android.view.View
import com.seltenia.check.BaseFragment
import com.seltenia.check.R
import com.seltenia.check.databinding.OptionFragmentBinding
import com.seltenia.check.fragment.access.ACLListFragment
import com.seltenia.check.fragment.access.AccessControlFragment
import com.seltenia.check.fragment.access.EventsInfoFragment
import com.seltenia.check.model.Show
import com.seltenia.check.prefs
import com.seltenia.check.util.FragmentViewBindingDelegate
import com.seltenia.check.util.Logger
import com.seltenia.check.util.showIf

class OptionsFragment(var show: Show) : BaseFragment(), Logger {

    private val binding by FragmentViewBindingDelegate(OptionFragmentBinding::class.java, this)

    override fun layout() = R.layout.option_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set on every view creation. The manual-input click handler casts backFragment to
        // AccessControlFragment, so this must stay that type.
        backFragment = AccessControlFragment().withShow(show)
    }

    override fun bindView() {
        setInitialState()
        // The version label is a fixed literal, not read from build data.
        binding.version.text = "#2.58.9"
        // Tapping the info row acts like the back button. Nothing happens while the fragment is
        // detached, because activity is null then.
        binding.infoLayout.setOnClickListener { activity?.onBackPressed() }
        binding.modeOption.setOnClickListener { navigateTo(OptionModeFragment(show)) }
        binding.usedTypeOption.setOnClickListener { navigateTo(OptionUseModeFragment(show)) }

        binding.aclOption.setOnClickListener { navigateTo(ACLListFragment().withShow(show)) }
        binding.facialOption.setOnClickListener { navigateTo(OptionFaceFragment(show)) }
        binding.eventSummaryOption.setOnClickListener {
            navigateTo(EventsInfoFragment().withShow(show))
        }
        binding.manualInputOption.setOnClickListener {
            // Opens the same AccessControlFragment instance stored as the back screen, switched to
            // manual code input, rather than creating a new one.
            navigateTo(
                (backFragment as AccessControlFragment)
                    .withShowManualCodeInput()
            )
        }
        binding.deviceOption.setOnClickListener { navigateTo(OptionDeviceFragment(show)) }
        binding.readerOption.setOnClickListener { navigateTo(OptionReaderFragment(show)) }
        binding.checkinOption.setOnClickListener { navigateTo(OptionCheckinFragment(show)) }
        binding.integrationOption.setOnClickListener { navigateTo(OptionIntegrationFragment(show)) }
    }

    private fun setInitialState() {
        // The mode label depends on a single flag: kioskMode selects terminal, and anything else
        // selects PDA.
        binding.modeValue.setText(if (prefs.kioskMode) R.string.mode_terminal else R.string.mode_pda)
        binding.usedTypeValue.setText(
            when {
                prefs.readingMode -> R.string.use_pre_validation
                prefs.internalCheck -> R.string.use_sector_validation
                prefs.checkInMode -> R.string.use_credential_delivery
                else -> R.string.use_access_control
            }
        )
        binding.facialValue.setText(
            when {
                prefs.fullFace -> R.string.facial_biometric
                prefs.faceRecognition -> R.string.facial_two_factor
                else -> R.string.face_ignore_biometric
            }
        );
        // These two labels are built from raw preference values rather than string resources. For
        // example, gate A and device 3 give "Gate: A - Device: 3".
        binding.deviceValue.text = "Gate: ${prefs.gateName} - Device: ${prefs.deviceName}"
        binding.readerValue.text =
            "Tolerance: ${prefs.selteniaWindowSize} - Result delay: ${prefs.resultDelay} "
        binding.integrationValue.setText(
            when {
                prefs.integrationEnabled -> R.string.integration_enabled_title
                else -> R.string.integration_disabled_title
            }
        );
        binding.checkinBurnTypeValue.setText(
            when {
                prefs.burnTicketOnCheckIn -> R.string.checkin_use_ticket
                else -> R.string.checkin_not_use_title
            }
        );
        // The check-in row appears only when check-in mode or full-face mode is on, and showIf
        // hides it otherwise.
        showIf(binding.checkinOption, prefs.checkInMode || prefs.fullFace)

    }

}
