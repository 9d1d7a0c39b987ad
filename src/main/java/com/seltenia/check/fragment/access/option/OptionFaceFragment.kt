/*
 * Lets the user pick the facial mode, a match flexibility level and the number of reading
 * attempts, and writes each choice straight to prefs. bindView wires the three mode rows, a
 * spinner built from flexibilityLevels and the plus and minus buttons, then calls setInitialState
 * to draw everything from the stored values. The mode rows and the attempt counter are redrawn
 * from prefs after every change, so what the screen shows is read back from what was stored.
 */
package com.seltenia.check.fragment.access.option

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat
import com.seltenia.check.BaseFragment
import com.seltenia.check.R
import com.seltenia.check.databinding.OptionFacialFragmentBinding
import com.seltenia.check.model.Show
import com.seltenia.check.prefs
import com.seltenia.check.util.FragmentViewBindingDelegate
import com.seltenia.check.util.Logger
import kotlin.math.abs

/**
 * Facial settings: the mode (none, second factor or full face, stored as the faceRecognition and
 * fullFace prefs), the flexibility of a match and the reading attempts.
 */
class OptionFaceFragment(var show: Show) : BaseFragment(), Logger {

  override fun layout() = R.layout.option_facial_fragment

  /**
   * Each access goes through the delegate, so binding is valid only while the fragment has its
   * view.
   */
  private val binding by FragmentViewBindingDelegate(OptionFacialFragmentBinding::class.java, this)

  /**
   * The levels a device configuration names, strictest first, with the similarity each one needs.
   */
  private val flexibilityLevels = listOf(
    "Strict" to 0.8f,
    "Moderate" to 0.75f,
    "Flexible" to 0.7f,
    "Relaxed" to 0.65f
  )

  override fun bindView() {
    // The info row returns to the options list of the same show.
    backFragment = OptionsFragment(show)
    binding.infoLayout.setOnClickListener {
      navigateTo(backFragment)
    }
    // The same pairs of prefs that a device configuration sets for NONE, SECOND_FACTOR and FULL.
    binding.noFacialMode.setOnClickListener {
      prefs.fullFace = false
      prefs.faceRecognition = false
      updateModeState()
    }
    binding.secondFactorMode.setOnClickListener {
      prefs.fullFace = false
      prefs.faceRecognition = true
      updateModeState()
    }
    binding.fullFaceMode.setOnClickListener {
      prefs.fullFace = true
      prefs.faceRecognition = true
      updateModeState()
    }
    // The items are the level names in list order, so a spinner position is also an index into
    // flexibilityLevels.
    binding.faceFlexibility.adapter = ArrayAdapter(
      requireContext(), android.R.layout.simple_spinner_dropdown_item,
      flexibilityLevels.map { it.first }
    )
    // With the stored 0.72, the distances to the four levels are 0.08, 0.03, 0.02 and 0.07, so
    // Flexible at index 2 is shown.
    binding.faceFlexibility.setSelection(selectedLevel())
    binding.faceFlexibility.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The spinner also reports the level it opens on, which must not overwrite a stored value
        // between two levels (such as the default 0.72).
        if (position != selectedLevel()) {
          // A pick of Relaxed stores exactly 0.65, so from then on selectedLevel returns 3 and the
          // stored value sits on a level.
          prefs.faceFlexibility = flexibilityLevels[position].second
        }
      }

      override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
    binding.facialAttemptMinusButton.setOnClickListener {
      // The step starts from the stored count, so repeated taps build on what was last saved.
      updateAttempts(prefs.facialReadingAttemptCount - 1)
    }
    binding.facialAttemptPlusButton.setOnClickListener {
      updateAttempts(prefs.facialReadingAttemptCount + 1)
    }
    setInitialState()
  }

  private fun setInitialState() {
    updateModeState()
    updateAttempts(prefs.facialReadingAttemptCount)
  }

  /**
   * The level closest to the stored flexibility.
   */
  private fun selectedLevel() =
    flexibilityLevels.indices.minBy { abs(flexibilityLevels[it].second - prefs.faceFlexibility) }

  /**
   * Saves the count, then rebuilds the button state from it. Attempts stay within 1..10 only
   * because the buttons are disabled at the ends.
   */
  private fun updateAttempts(count: Int) {
    prefs.facialReadingAttemptCount = count
    // A count of 1 disables minus and a count of 10 disables plus; at 5 both are enabled.
    binding.facialAttemptMinusButton.isEnabled = count > 1
    binding.facialAttemptPlusButton.isEnabled = count < 10
    binding.facialAttempt.text = count.toString()
  }

  private fun setDefaultBackground(layout: View, icon: ImageView) {
    // Resets one row to the unselected border and tint.
    layout.background = ResourcesCompat.getDrawable(resources, R.drawable.button_border, null)
    ImageViewCompat.setImageTintList(icon, ContextCompat.getColorStateList(requireContext(), R.color.formText))
  }

  private fun setSelectedBackground(layout: View, icon: ImageView) {
    layout.background = ResourcesCompat.getDrawable(resources, R.drawable.option_border_selected, null)
    ImageViewCompat.setImageTintList(icon, ContextCompat.getColorStateList(requireContext(), R.color.optionSelected))
  }

  /**
   * Full face wins over second factor, as in the options list.
   */
  private fun updateModeState() {
    // All three rows are reset first, so the row that was highlighted before loses its highlight.
    setDefaultBackground(binding.noFacialMode, binding.noFacialIcon)
    setDefaultBackground(binding.secondFactorMode, binding.secondFactorIcon)
    setDefaultBackground(binding.fullFaceMode, binding.fullFaceIcon)
    if (prefs.fullFace) {
      setSelectedBackground(binding.fullFaceMode, binding.fullFaceIcon)
    } else if (prefs.faceRecognition) {
      setSelectedBackground(binding.secondFactorMode, binding.secondFactorIcon)
    } else {
      setSelectedBackground(binding.noFacialMode, binding.noFacialIcon)
    }
  }
}
