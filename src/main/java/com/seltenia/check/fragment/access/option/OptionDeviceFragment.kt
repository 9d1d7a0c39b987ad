/*
 * Edits the device name and gate name kept in prefs, writing each text change straight through. No
 * check is applied, so clearing a field stores an empty name. bindView registers both listeners,
 * then calls setInitialState to fill the fields from prefs.
 */
package com.seltenia.check.fragment.access.option

import com.seltenia.check.BaseFragment
import com.seltenia.check.R
import com.seltenia.check.databinding.OptionDeviceFragmentBinding
import com.seltenia.check.model.Show
import com.seltenia.check.prefs
import com.seltenia.check.util.FragmentViewBindingDelegate
import com.seltenia.check.util.Logger
import com.seltenia.check.util.onTextChange

class OptionDeviceFragment(var show: Show) : BaseFragment(), Logger {
    private val binding: OptionDeviceFragmentBinding by FragmentViewBindingDelegate(
        OptionDeviceFragmentBinding::class.java,
        this
    )

    override fun bindView() {
        // Built for the same show so the back row returns to its options list.
        backFragment = OptionsFragment(show)

        binding.infoLayout.setOnClickListener {
            navigateTo(backFragment)
        }

        binding.deviceName.onTextChange {
            updateDeviceName(it)
        }

        binding.gateName.onTextChange {
            updateGateName(it)
        }

        setInitialState()
    }

    private fun setInitialState() {
        binding.deviceName.setText(prefs.deviceName)
        binding.gateName.setText(prefs.gateName)
    }

    /**
     * Called on every text change, so prefs always holds the field's current text.
     */
    private fun updateDeviceName(name: String) {
        prefs.deviceName = name
    }

    private fun updateGateName(name: String) {
        prefs.gateName = name
    }

    override fun layout(): Int {
        return R.layout.option_device_fragment
    }
}
