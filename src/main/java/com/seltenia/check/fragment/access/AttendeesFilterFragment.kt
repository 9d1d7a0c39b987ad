package com.seltenia.check.fragment.access

import android.widget.RadioGroup
import com.seltenia.check.BaseFragment
import com.seltenia.check.R
import com.seltenia.check.databinding.AttendeesFilterFragmentBinding
import com.seltenia.check.model.Attendee
import com.seltenia.check.model.Show
import com.seltenia.check.util.FragmentViewBindingDelegate
import com.seltenia.check.util.Logger
import com.seltenia.check.util.formatNumber

class AttendeesFilterFragment(
  var show: Show
) : BaseFragment(), Logger {
  override fun layout() = R.layout.attendees_filter_fragment
  private var filterState = FilterState()
  private val binding by FragmentViewBindingDelegate(AttendeesFilterFragmentBinding::class.java, this)

  override fun bindView() {
    // The back target starts unfiltered; confirm attaches the filters only when at least one is
    // active.
    backFragment = AttendeesFragment().withShow(show) // default navigation
    binding.infoLayout.setOnClickListener { navigateTo(backFragment) }
    binding.statusGroup.setOnCheckedChangeListener { _: RadioGroup, checkedId: Int ->
      when (checkedId) {
        R.id.statusAll -> filterState.filterUsed = FilerValue.DISABLED
        R.id.statusNoUsed -> filterState.filterUsed = FilerValue.FALSE
        R.id.statusUsed -> filterState.filterUsed = FilerValue.TRUE
      }
      updateTotal()
    }

    binding.facialGroup.setOnCheckedChangeListener { _: RadioGroup, checkedId: Int ->
      when (checkedId) {
        R.id.facialAll -> filterState.filterFace = FilerValue.DISABLED
        R.id.facialAssigned -> filterState.filterFace = FilerValue.TRUE
        R.id.facialUnassigned -> filterState.filterFace = FilerValue.FALSE
      }
      updateTotal()
    }

    binding.credentialGroup.setOnCheckedChangeListener { _: RadioGroup, checkedId: Int ->
      when (checkedId) {
        R.id.credentialAll -> filterState.filterCredential = FilerValue.DISABLED
        R.id.credentialAssigned -> filterState.filterCredential = FilerValue.TRUE
        R.id.credentialUnassigned -> filterState.filterCredential = FilerValue.FALSE
      }
      updateTotal()
    }

    // Discarding returns without attaching filterState, so the list stays unfiltered.
    binding.deleteButton.setOnClickListener { navigateTo(backFragment) }
    binding.confirmButton.setOnClickListener {
      // The cast holds because bindView always sets an AttendeesFragment as the back target.
      if (filterState.isFilterEnabled()) (backFragment as AttendeesFragment).withFilters(filterState)
      navigateTo(backFragment)
    }
    // Checking the buttons fires the listeners above, so they must be registered first; each check
    // recounts.
    setInitialState()
  }

  private fun updateTotal() {
    // Counts with an empty search text, and use closes the query result once counted.
    val items = Attendee.filterQuery(show, "", filterState).use {
      it.count()
    }
    binding.confirmButton.text = "Ver asistentes: ${items.formatNumber()}"
  }

  fun withFilters(filters: FilterState): AttendeesFilterFragment {
    // Must be called before the view binds, since setInitialState reads these values to check the
    // buttons.
    filterState = filters
    return this
  }

  /**
   * Establece el estado inicial de la UI a partir de los filtros
   * @see FilterState
   */
  private fun setInitialState() {
    // Any value other than TRUE or FALSE shows the All option for that group.
    when (filterState.filterUsed) {
      FilerValue.TRUE -> binding.statusUsed.isChecked = true
      FilerValue.FALSE -> binding.statusNoUsed.isChecked = true
      else -> binding.statusAll.isChecked = true
    }
    when (filterState.filterFace) {
      FilerValue.TRUE -> binding.facialAssigned.isChecked = true
      FilerValue.FALSE -> binding.facialUnassigned.isChecked = true
      else -> binding.facialAll.isChecked = true
    }
    when (filterState.filterCredential) {
      FilerValue.TRUE -> binding.credentialAssigned.isChecked = true
      FilerValue.FALSE -> binding.credentialUnassigned.isChecked = true
      else -> binding.credentialAll.isChecked = true
    }

    updateTotal()
  }
}
