/*
 * Lists the sectors of one show with checkboxes. Each change is saved, and Next is enabled only
 * while at least one sector is selected. show must be set through withShow, or restored from the
 * saved "showId", before onResume, because several calls force it non-null. Next registers the
 * show with the socket service and opens access control for it.
 */
package com.seltenia.check.fragment.access

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.seltenia.check.R
import com.seltenia.check.databinding.EventSectorItemBinding
import com.seltenia.check.databinding.EventSectorsFragmentBinding
import com.seltenia.check.fragment.ApiFragment
import com.seltenia.check.fragment.util.RecyclerListAdapter
import com.seltenia.check.model.Sector
import com.seltenia.check.model.Sector_
import com.seltenia.check.model.Show
import com.seltenia.check.util.FragmentViewBindingDelegate

class SectorsFragment() : ApiFragment() {
	private val binding by FragmentViewBindingDelegate(EventSectorsFragmentBinding::class.java, this)
	lateinit var sectors: List<Sector>
	var show: Show? = null

	override fun bindView() {
		super.bindView()
		backFragment = ShowsFragment()
		binding.next.setOnClickListener {
			application.socketService.addShow(show!!)
			navigateTo(AccessControlFragment().withShow(show!!))
		}
	}

	override fun onDestroy() {
		super.onDestroy()
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// The id lets onActivityCreated reload the show with Show.get after the fragment is
		// recreated.
		outState.putLong("showId", show?.id!!)
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		if (savedInstanceState != null && savedInstanceState.containsKey("showId")) {
			show = Show.get(savedInstanceState.getLong("showId"))
		}
	}

	override fun onResume() {
		super.onResume()
		addFragment(R.id.showHeader, ShowHeaderStatusFragment().withShow(show!!))

		// Queried again on each resume, so selections saved earlier come back from storage.
		sectors = Sector().box().query()
			.equal(Sector_.showId, show?.id!!).build().find()

		showSectors()
		updateNextButtonState()
	}

	fun showSectors() {
		with(binding.sectorList) {
			// showSectors runs on each resume; the spacing is added once.
			if (itemDecorationCount == 0) addItemDecoration(SpacedItemDecoration(1))
			setHasFixedSize(true)
			layoutManager = GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false)
			// A new adapter is built over the current list on each resume. Rows edit the same
			// Sector objects that updateNextButtonState scans.
			adapter = RecyclerListAdapter(activity!!, sectors) { parent: ViewGroup ->
				SectorItemViewHolder(
					this@SectorsFragment,
					EventSectorItemBinding.inflate(
						LayoutInflater.from(parent.context),
						parent,
						false
					)
				)
			}
		}
	}

	fun checkedSector(sector: Sector, isChecked: Boolean) {
		sector.isSelected = isChecked
		// Saved at once, so the selection survives leaving the screen.
		sector.save()
		updateNextButtonState()
	}

	fun updateNextButtonState() {
		// An empty list makes none true, so the button is disabled. For example, three sectors
		// with one selected enable it.
		if (sectors.none { s -> s.isSelected }) {
			binding.next.isEnabled = false
			binding.next.setBackgroundResource(R.drawable.gradient_gray)
		} else {
			binding.next.isEnabled = true
			binding.next.setBackgroundResource(R.drawable.gradient)
		}
	}

	override fun layout() = R.layout.event_sectors_fragment

	companion object {
		fun withShow(show: Show) : SectorsFragment {
			// Builds a fresh instance and delegates to the instance withShow.
			return SectorsFragment().withShow(show)
		}
	}

	fun withShow(show: Show): SectorsFragment {
		this.show = show
		return this
	}
}
