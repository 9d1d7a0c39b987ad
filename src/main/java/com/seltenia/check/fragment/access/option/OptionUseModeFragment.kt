/*
 * Chooses one of four use modes: access control, pre-validation, internal check or check-in. The
 * mode is stored as three booleans in prefs, and access control is the case where none of them is
 * set. Every click clears all three flags with disableAllModes, sets at most one, and then
 * repaints through updateModeState. This order means a click leaves no two flags true.
 */
package com.seltenia.check.fragment.access.option

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat
import com.seltenia.check.BaseFragment
import com.seltenia.check.R
import com.seltenia.check.databinding.OptionUseFragmentBinding
import com.seltenia.check.model.Show
import com.seltenia.check.prefs
import com.seltenia.check.util.FragmentViewBindingDelegate
import com.seltenia.check.util.Logger

class OptionUseModeFragment(var show: Show) : BaseFragment(), Logger {

  override fun layout() = R.layout.option_use_fragment

  private val binding by FragmentViewBindingDelegate(OptionUseFragmentBinding::class.java, this)

  override fun bindView() {
    backFragment = OptionsFragment(show)
    binding.infoLayout.setOnClickListener {
      navigateTo(backFragment)
    }
    // Access control has no flag of its own, so clearing the other three flags selects it.
    binding.accessControlMode.setOnClickListener {
      disableAllModes()
      updateModeState()
    }
    binding.preValidationMode.setOnClickListener {
      disableAllModes()
      prefs.readingMode = true
      updateModeState()
    }
    binding.internalCheckMode.setOnClickListener {
      disableAllModes()
      prefs.internalCheck = true
      updateModeState()
    }
    binding.checkInMode.setOnClickListener {
      disableAllModes()
      prefs.checkInMode = true
      updateModeState()
    }
    setInitialState()
  }

  private fun disableAllModes() {
    prefs.readingMode = false
    prefs.internalCheck = false
    prefs.checkInMode = false
  }

  private fun setInitialState() {
    updateModeState()
  }

  /**
   * Resets one option row to the unselected border and the form text tint.
   */
  private fun setDefaultBackground(layout: View, icon: ImageView) {
    layout.background = ResourcesCompat.getDrawable(resources, R.drawable.button_border, null)
    ImageViewCompat.setImageTintList(icon, ContextCompat.getColorStateList(requireContext(), R.color.formText))
  }

  /**
   * Marks one option row with the selected border and tint.
   */
  private fun setSelectedBackground(layout: View, icon: ImageView) {
    layout.background = ResourcesCompat.getDrawable(resources, R.drawable.option_border_selected, null)
    ImageViewCompat.setImageTintList(icon, ContextCompat.getColorStateList(requireContext(), R.color.optionSelected))
  }

  /**
   * Clears all four rows and then highlights exactly one. Flags are checked in the order reading,
   * internal check, check-in. So if prefs held both readingMode and checkInMode true,
   * pre-validation would be highlighted. If no flag is set, access control is highlighted.
   */
  private fun updateModeState() {
    setDefaultBackground(binding.accessControlMode, binding.accessControlIcon)
    setDefaultBackground(binding.preValidationMode, binding.preValidationIcon)
    setDefaultBackground(binding.internalCheckMode, binding.internalCheckIcon)
    setDefaultBackground(binding.checkInMode, binding.checkInIcon)
    if (prefs.readingMode) {
      setSelectedBackground(binding.preValidationMode, binding.preValidationIcon)
    } else if (prefs.internalCheck) {
      setSelectedBackground(binding.internalCheckMode, binding.internalCheckIcon)
    } else if (prefs.checkInMode) {
      setSelectedBackground(binding.checkInMode, binding.checkInIcon)
    } else {
      setSelectedBackground(binding.accessControlMode, binding.accessControlIcon)
    }
  }
}
