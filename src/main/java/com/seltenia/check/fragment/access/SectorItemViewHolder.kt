/*
 * Binds one Sector row. A tap on the row or its checkbox asks the fragment to save the toggled
 * selection.
 */
package com.seltenia.check.fragment.access

import com.seltenia.check.databinding.EventSectorItemBinding
import com.seltenia.check.fragment.util.RecyclerViewHolder
import com.seltenia.check.model.Sector

class SectorItemViewHolder(
	private val fragment: SectorsFragment,
	private val binding: EventSectorItemBinding
) : RecyclerViewHolder<Sector>(binding.root) {
	override fun bind(sector: Sector) = with(binding) {
		sectorName.text = sector.name
		check.isChecked = sector.isSelected

		// The checkbox forwards its tap to the row, so both paths share one handler.
		check.setOnClickListener {
			root.performClick()
		}
		root.setOnClickListener {
			fragment.checkedSector(sector, !sector.isSelected)
			// Resynced after the fragment stores the flipped flag, so the box shows the saved
			// state.
			check.isChecked = sector.isSelected
		}

	}
}
