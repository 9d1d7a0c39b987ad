/*
 * Lets the user narrow a show's attendees by used status, facial assignment and credential
 * assignment, showing how many match. Each radio group stores its choice in filterState as TRUE,
 * FALSE or DISABLED, then recounts with Attendee.filterQuery. withFilters seeds that state and
 * must run before bindView for setInitialState to check the matching buttons. Confirm passes the
 * state to the AttendeesFragment in backFragment; delete returns there without it.
 */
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
    // A new AttendeesFragment for the same show, with no filters; the info row and delete button
    // go back to it as is.
    backFragment = AttendeesFragment().withShow(show) // default navigation
    binding.infoLayout.setOnClickListener { navigateTo(backFragment) }
    binding.statusGroup.setOnCheckedChangeListener { _: RadioGroup, checkedId: Int ->
      when (checkedId) {
        R.id.statusAll -> filterState.filterUsed = FilterValue.DISABLED
        R.id.statusNoUsed -> filterState.filterUsed = FilterValue.FALSE
        R.id.statusUsed -> filterState.filterUsed = FilterValue.TRUE
      }
      updateTotal()
    }

    binding.facialGroup.setOnCheckedChangeListener { _: RadioGroup, checkedId: Int ->
      when (checkedId) {
        R.id.facialAll -> filterState.filterFace = FilterValue.DISABLED
        R.id.facialAssigned -> filterState.filterFace = FilterValue.TRUE
        R.id.facialUnassigned -> filterState.filterFace = FilterValue.FALSE
      }
      updateTotal()
    }

    binding.credentialGroup.setOnCheckedChangeListener { _: RadioGroup, checkedId: Int ->
      when (checkedId) {
        R.id.credentialAll -> filterState.filterCredential = FilterValue.DISABLED
        R.id.credentialAssigned -> filterState.filterCredential = FilterValue.TRUE
        R.id.credentialUnassigned -> filterState.filterCredential = FilterValue.FALSE
      }
      updateTotal()
    }

    binding.deleteButton.setOnClickListener { navigateTo(backFragment) }
    binding.confirmButton.setOnClickListener {
      // Filters are attached only when isFilterEnabled reports true; otherwise the list opens
      // without them.
      if (filterState.isFilterEnabled()) (backFragment as AttendeesFragment).withFilters(filterState)
      navigateTo(backFragment)
    }
    setInitialState()
  }

  private fun updateTotal() {
    // use closes the query result once the count is read.
    val items = Attendee.filterQuery(show, "", filterState).use {
      it.count()
    }
    binding.confirmButton.text = "Ver asistentes: ${items.formatNumber()}"
  }

  fun withFilters(filters: FilterState): AttendeesFilterFragment {
    filterState = filters
    return this
  }

  /**
   * Establece el estado inicial de la UI a partir de los filtros
   * @see FilterState
   */
  private fun setInitialState() {
    // Checking a button fires the group's listener, which writes the same value back and recounts;
    // any value other than TRUE or FALSE selects the All button.
    when (filterState.filterUsed) {
      FilterValue.TRUE -> binding.statusUsed.isChecked = true
      FilterValue.FALSE -> binding.statusNoUsed.isChecked = true
      else -> binding.statusAll.isChecked = true
    }
    when (filterState.filterFace) {
      FilterValue.TRUE -> binding.facialAssigned.isChecked = true
      FilterValue.FALSE -> binding.facialUnassigned.isChecked = true
      else -> binding.facialAll.isChecked = true
    }
    when (filterState.filterCredential) {
      FilterValue.TRUE -> binding.credentialAssigned.isChecked = true
      FilterValue.FALSE -> binding.credentialUnassigned.isChecked = true
      else -> binding.credentialAll.isChecked = true
    }

    // Runs once more so the total is shown even if no listener fired, as when the preselected
    // button was already checked.
    updateTotal()
  }
}
