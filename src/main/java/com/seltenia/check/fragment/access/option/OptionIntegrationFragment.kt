package com.seltenia.check.fragment.access.option

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat
import com.seltenia.check.R
import com.seltenia.check.databinding.OptionIntegrationFragmentBinding
import com.seltenia.check.fragment.ApiFragment
import com.seltenia.check.model.Show
import com.seltenia.check.prefs
import com.seltenia.check.util.FragmentViewBindingDelegate
import com.seltenia.check.util.Logger
import com.seltenia.check.util.gone
import com.seltenia.check.util.onTextChange
import com.seltenia.check.util.show

/**
 * Turns an integration on or off and edits its URL, with both values stored in prefs. Each toggle
 * tap writes prefs.integrationEnabled and then calls updateModeState. That method highlights the
 * chosen option, tints the two icons to match, and shows or hides the options container. The URL
 * field writes every change to prefs.integrationUrl. setInitialState draws the toggle from the
 * stored flag and then fills the URL field.
 */
class OptionIntegrationFragment(var show: Show) : ApiFragment(), Logger {
    private val binding: OptionIntegrationFragmentBinding by FragmentViewBindingDelegate(
        OptionIntegrationFragmentBinding::class.java,
        this
    )

    override fun bindView() {
        // Navigation target for the back row, created for the same show.
        backFragment = OptionsFragment(show)

        binding.infoLayout.setOnClickListener {
            navigateTo(backFragment)
        }

        binding.integrationEnabled.setOnClickListener {
            prefs.integrationEnabled = true
            updateModeState()
        }

        binding.notificationDisabled.setOnClickListener {
            // notificationDisabled acts as the off choice for the integration flag.
            prefs.integrationEnabled = false
            updateModeState()
        }

        binding.integrationUrl.onTextChange {
            // Every edit is stored as typed, with no format check, so a partial or empty URL is
            // kept as-is.
            prefs.integrationUrl = it
        }

        setInitialState()
    }

    private fun setInitialState() {
        updateModeState()
        binding.integrationUrl.setText(prefs.integrationUrl)
    }

    /**
     * Reads prefs.integrationEnabled and sets both option borders and both icon tints on every
     * call, so only one option ever appears selected.
     */
    private fun updateModeState() {
        if (prefs.integrationEnabled) {
            binding.integrationEnabled.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.option_border_selected,
                null
            )
            binding.notificationDisabled.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.button_border,
                null
            )
            ImageViewCompat.setImageTintList(
                binding.kioskIcon,
                ContextCompat.getColorStateList(requireContext(), R.color.optionSelected)
            )
            ImageViewCompat.setImageTintList(
                binding.handheldIcon,
                ContextCompat.getColorStateList(requireContext(), R.color.formText)
            )
            // Options, including the URL field, are visible only while the integration is enabled.
            binding.options.show()
        } else {
            binding.notificationDisabled.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.option_border_selected,
                null
            )
            binding.integrationEnabled.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.button_border,
                null
            )
            ImageViewCompat.setImageTintList(
                binding.handheldIcon,
                ContextCompat.getColorStateList(requireContext(), R.color.optionSelected)
            )
            ImageViewCompat.setImageTintList(
                binding.kioskIcon,
                ContextCompat.getColorStateList(requireContext(), R.color.formText)
            )
            // gone() hides the options while disabled. The stored URL stays in prefs and returns
            // when the integration is re-enabled.
            binding.options.gone()
        }
    }

    override fun layout(): Int {
        return R.layout.option_integration_fragment
    }
}
