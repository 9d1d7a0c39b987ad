/*
 * Lets the user choose whether check-in burns the ticket or only reads it, and keeps that choice
 * in prefs.burnTicketOnCheckIn. bindView wires the two option views and the back row, then calls
 * setInitialState so the highlight matches the stored flag before any tap. Each tap writes the
 * flag first and then redraws, because updateModeState reads the flag rather than taking the
 * choice as an argument.
 */
package com.seltenia.check.fragment.access.option

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat
import com.seltenia.check.R
import com.seltenia.check.databinding.OptionCheckinFragmentBinding
import com.seltenia.check.fragment.ApiFragment
import com.seltenia.check.model.Show
import com.seltenia.check.prefs
import com.seltenia.check.util.FragmentViewBindingDelegate
import com.seltenia.check.util.Logger

/**
 * The show is used only to build the OptionsFragment that the back row returns to.
 */
class OptionCheckinFragment(var show: Show) : ApiFragment(), Logger {
    private val binding: OptionCheckinFragmentBinding by FragmentViewBindingDelegate(OptionCheckinFragmentBinding::class.java, this)

    override fun bindView() {
        backFragment = OptionsFragment(show)

        binding.infoLayout.setOnClickListener {
            navigateTo(backFragment)
        }

        binding.burnMode.setOnClickListener {
            // The flag must be written before updateModeState runs, since that method takes its
            // state from prefs.
            prefs.burnTicketOnCheckIn = true
            updateModeState()
        }

        binding.readMode.setOnClickListener {
            prefs.burnTicketOnCheckIn = false
            updateModeState()
        }

        setInitialState()
    }

    private fun setInitialState() {
        updateModeState()
    }

    /**
     * Redraws both options from the stored flag. The chosen view gets option_border_selected and
     * the other gets button_border, and one icon gets the optionSelected tint while the other gets
     * formText. Both views are set on every call so the previous selection never stays
     * highlighted. For example, true gives burnMode the selected border and kioskIcon the selected
     * tint.
     */
    private fun updateModeState() {
        if (prefs.burnTicketOnCheckIn) {
            binding.burnMode.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.option_border_selected,
                null
            )
            binding.readMode.background = ResourcesCompat.getDrawable(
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
        } else {
            // In read mode the assignments are mirrored: readMode and handheldIcon are marked as
            // selected.
            binding.readMode.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.option_border_selected,
                null
            )
            binding.burnMode.background = ResourcesCompat.getDrawable(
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
        }
    }

    /**
     * Layout resource inflated for this screen and backing the binding above.
     */
    override fun layout(): Int {
        return R.layout.option_checkin_fragment
    }
}
