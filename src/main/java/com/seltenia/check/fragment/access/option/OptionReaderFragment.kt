/*
 * Edits two reader settings, the window size and the result delay, with minus and plus buttons
 * that write to prefs right away. Each button is enabled only while its value is inside its range:
 * 0 to 10 for the window size and 0 to 20 for the delay. setInitialState applies the same bounds
 * that the two update methods use.
 */
package com.seltenia.check.fragment.access.option

import com.seltenia.check.BaseFragment
import com.seltenia.check.R
import com.seltenia.check.databinding.OptionReaderFragmentBinding
import com.seltenia.check.model.Show
import com.seltenia.check.prefs
import com.seltenia.check.util.FragmentViewBindingDelegate
import com.seltenia.check.util.Logger

class OptionReaderFragment(var show: Show) : BaseFragment(), Logger {

  override fun layout() = R.layout.option_reader_fragment

  private val binding by FragmentViewBindingDelegate(OptionReaderFragmentBinding::class.java, this)

  override fun bindView() {
    backFragment = OptionsFragment(show)
    binding.infoLayout.setOnClickListener {
      navigateTo(backFragment)
    }
    binding.windowMinusButton.setOnClickListener {
      updateWindowSize(prefs.selteniaWindowSize - 1)
    }
    binding.windowPlusButton.setOnClickListener {
      updateWindowSize(prefs.selteniaWindowSize + 1)
    }
    binding.delayMinusButton.setOnClickListener {
      updateResultDelay(prefs.resultDelay - 1)
    }
    binding.delayPlusButton.setOnClickListener {
      updateResultDelay(prefs.resultDelay + 1)
    }
    setInitialState()
  }

  private fun setInitialState() {
    binding.windowSize.setText(prefs.selteniaWindowSize.toString())
    binding.resultDelay.setText(prefs.resultDelay.toString())
    // These checks must match the bounds in updateWindowSize and updateResultDelay. Otherwise the
    // buttons could step past a limit before the first update runs.
    binding.windowMinusButton.isEnabled = prefs.selteniaWindowSize > 0
    binding.windowPlusButton.isEnabled = prefs.selteniaWindowSize < 10
    binding.delayMinusButton.isEnabled = prefs.resultDelay > 0
    binding.delayPlusButton.isEnabled = prefs.resultDelay < 20
  }

  /**
   * The value is not clamped; only the disabled buttons keep it in range. For example, at 9, plus
   * writes 10, and then 10 < 10 is false, so plus is disabled.
   */
  private fun updateWindowSize(newSize: Int) {
    prefs.selteniaWindowSize = newSize
    binding.windowMinusButton.isEnabled = newSize > 0
    binding.windowPlusButton.isEnabled = newSize < 10
    binding.windowSize.setText(newSize.toString())
  }

  /**
   * Same scheme as updateWindowSize with an upper bound of 20. For example, at 1, minus writes 0
   * and disables minus.
   */
  private fun updateResultDelay(newDelay: Int) {
    prefs.resultDelay = newDelay
    binding.delayMinusButton.isEnabled = newDelay > 0
    binding.delayPlusButton.isEnabled = newDelay < 20
    binding.resultDelay.setText(newDelay.toString())
  }
}
