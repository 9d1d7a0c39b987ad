/*
 * Fills one attendee row and, on tap, opens that attendee's ticket details with the show and the
 * owning fragment's current filters.
 */
package com.seltenia.check.fragment.access

import android.view.View
import com.seltenia.check.databinding.AttendessItemRendererBinding
import com.seltenia.check.fragment.util.RecyclerViewHolder
import com.seltenia.check.model.Attendee
import com.seltenia.check.model.Show

class AttendeesViewHolder(private val binding: AttendessItemRendererBinding,
                        private val show: Show,
                        private val fragment: AttendeesFragment
) : RecyclerViewHolder<Attendee>(binding.root) {
    override fun bind(attendee: Attendee) {
        binding.userName.setText(attendee.name)
        binding.sector.setText(attendee.sectorName)
        binding.code.setText(attendee.code)
        binding.dni.setText(attendee.documentInformation)
        // For unused tickets the used marker is removed from layout, not just hidden.
        binding.status.visibility = if(attendee.isUsed) View.VISIBLE else View.GONE

        binding.root.setOnClickListener {
            // filters is read at tap time, so it reflects the fragment's state at that moment.
            fragment.navigateTo(TicketDetailFragment(attendee, show, fragment.filters))
        }
    }
}
