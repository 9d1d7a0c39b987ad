/*
 * Lets the user pick kiosk or handheld mode for a show, edit the kiosk PIN, see the show's access
 * video and reload the show from the server. bindView wires the listeners and then calls
 * setInitialState. Each mode click writes prefs first and then calls updateModeState, which
 * repaints the screen from prefs. The sync button calls findShow. On success it goes through
 * updateShow(ShowData), which swaps in the new show, refreshes the fields and stops the button
 * animation.
 */
package com.seltenia.check.fragment.access.option

import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat
import com.seltenia.check.R
import com.seltenia.check.api.EventsApi
import com.seltenia.check.databinding.OptionModeFragmentBinding
import com.seltenia.check.fragment.ApiFragment
import com.seltenia.check.model.Show
import com.seltenia.check.model.ShowData
import com.seltenia.check.prefs
import com.seltenia.check.util.FragmentViewBindingDelegate
import com.seltenia.check.util.Logger
import com.seltenia.check.util.gone
import com.seltenia.check.util.onTextChange
import com.seltenia.check.util.show

class OptionModeFragment(var show: Show) : ApiFragment(), Logger {

  override fun layout() = R.layout.option_mode_fragment

  private val binding by FragmentViewBindingDelegate(OptionModeFragmentBinding::class.java, this)

  override fun bindView() {
    // The info row navigates back to a new OptionsFragment built with the show this fragment held
    // at bind time.
    backFragment = OptionsFragment(show)
    binding.infoLayout.setOnClickListener {
      navigateTo(backFragment)
    }
    binding.kioskMode.setOnClickListener {
      prefs.kioskMode = true
      // Kiosk mode makes this show the default and throws if its id is null. Handheld mode resets
      // the default show to 0.
      prefs.defaultShow = show.id!!
      updateModeState()
    }
    binding.handheldMode.setOnClickListener {
      prefs.kioskMode = false
      prefs.defaultShow = 0
      updateModeState()
    }
    binding.kioskModeBgSync.setOnClickListener {
      updateShow()
    }
    binding.securityPin.onTextChange {
      // Each text change is written straight to prefs, so there is no separate save step for the
      // PIN.
      prefs.kioskModePin = it
    }
    setInitialState()
  }

  private fun setInitialState() {
    updateModeState()
    binding.securityPin.setText(prefs.kioskModePin)
    // When the show has no access video, the field shows the literal text "Default".
    binding.kioskModeVideoUrl.setText(show.accessVideo ?: "Default")
  }

  /**
   * Driven only by prefs.kioskMode. The chosen option gets the selected border and tint, the other
   * is reset, and the kiosk-only options are shown only in kiosk mode.
   */
  private fun updateModeState() {
    if (prefs.kioskMode) {
      binding.kioskMode.background = ResourcesCompat.getDrawable(resources, R.drawable.option_border_selected, null)
      binding.handheldMode.background = ResourcesCompat.getDrawable(resources, R.drawable.button_border, null)
      ImageViewCompat.setImageTintList(binding.kioskIcon, ContextCompat.getColorStateList(requireContext(), R.color.optionSelected))
      ImageViewCompat.setImageTintList(binding.handheldIcon, ContextCompat.getColorStateList(requireContext(), R.color.formText))
      binding.kioskModeOptions.show()
    } else {
      binding.handheldMode.background = ResourcesCompat.getDrawable(resources, R.drawable.option_border_selected, null)
      binding.kioskMode.background = ResourcesCompat.getDrawable(resources, R.drawable.button_border, null)
      ImageViewCompat.setImageTintList(binding.handheldIcon, ContextCompat.getColorStateList(requireContext(), R.color.optionSelected))
      ImageViewCompat.setImageTintList(binding.kioskIcon, ContextCompat.getColorStateList(requireContext(), R.color.formText))
      binding.kioskModeOptions.gone()
    }
  }

  private fun updateShow() {
    // The animation started here is reverted in one of two places: the error branch below, or
    // updateShow(ShowData) on success.
    binding.kioskModeBgSync.startAnimation()

    apiCall { api: EventsApi ->
      api.findShow(show.id.toString(), show.token!!).subscribe({ data ->
        updateShow(data)
      }, { err ->
        Toast.makeText(activity, err.message, Toast.LENGTH_LONG).show()
        binding.kioskModeBgSync.revertAnimation()
      })
    }
  }

  /**
   * Replaces the held show with the result of createOrUpdate and asks the hosting activity to
   * download that show's video. It then reruns setInitialState so the video field reflects the new
   * data.
   */
  internal fun updateShow(showData: ShowData) {
    this.show = showData.createOrUpdate()
    appActivity().downloadShowVideo(this.show)
    setInitialState()
    binding.kioskModeBgSync.revertAnimation()
  }
}
