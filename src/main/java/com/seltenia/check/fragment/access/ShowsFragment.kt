/*
 * Lists shows from the local object store that are not flagged as removing, filtered by a
 * date-range spinner and a venue spinner whose choices are saved to prefs. On view creation it
 * loads the venues, fills both spinners, restores the saved choices and runs filterShows, and each
 * later selection runs it again. filterShows queries the store, applies the date window, sorts by
 * start date, then either refills the shows list the recycler adapter was built with or shows the
 * empty image.
 */
package com.seltenia.check.fragment.access

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltenia.check.R
import com.seltenia.check.prefs
import com.seltenia.check.databinding.EventShowItemBinding
import com.seltenia.check.databinding.SyncShowsFragmentBinding
import com.seltenia.check.fragment.ApiFragment
import com.seltenia.check.fragment.search.DateRangeType
import com.seltenia.check.fragment.search.FindShowByCodeFragment
import com.seltenia.check.fragment.util.RecyclerShowsAdapter
import com.seltenia.check.model.Show
import com.seltenia.check.model.Show_
import com.seltenia.check.model.Venue
import com.seltenia.check.util.FragmentViewBindingDelegate
import com.seltenia.check.util.addDays
import com.seltenia.check.util.between
import com.seltenia.check.util.withoutHours
import com.seltenia.check.util.gone
import com.seltenia.check.util.show
import java.util.Date

class ShowsFragment : ApiFragment() {
    /**
     * Loaded once in onViewCreated; its order sets the venue spinner order after the leading "all"
     * entry.
     */
    lateinit var venues: List<Venue>
    /**
     * This list instance is handed to RecyclerShowsAdapter, so updates clear and refill it in
     * place instead of assigning a new list.
     */
    var shows: MutableList<Show> = mutableListOf()
    var currentRange: DateRangeType = prefs.dateRange
    var currentVenue: Venue? = null

    private val binding by FragmentViewBindingDelegate(SyncShowsFragmentBinding::class.java, this)

    override fun layout(): Int = R.layout.sync_shows_fragment
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        backFragment = this

        // Fetches every stored venue, with no filter or sort.
        venues = Venue().box().query().build().find()
        binding.range.adapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_spinner_dropdown_item,
            DateRangeType.values().map { getString(it.text()) }
        )
        binding.venue.adapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_spinner_dropdown_item,
            listOf(getString(R.string.all)) + venues.map { it.name }
        )
        binding.findShows.setOnClickListener { findShows() }
        binding.showList.setHasFixedSize(true)
        binding.showList.layoutManager = LinearLayoutManager(context)
        binding.showList.adapter = RecyclerShowsAdapter(requireActivity(), shows) {
            ShowItemViewHolder(
                EventShowItemBinding.inflate(
                    LayoutInflater.from(it.context),
                    it,
                    false
                ), this
            )
        }

        binding.range.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Spinner entries were built from DateRangeType.values(), so the position maps
                // straight to the matching entry.
                currentRange = DateRangeType.entries[position]
                prefs.dateRange = currentRange
                filterShows()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
        binding.venue.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position 0 is the "all venues" entry
                if (position == 0) {
                    currentVenue = null
                    // 0L marks "no default venue", which the restore check below relies on.
                    prefs.defaultVenue = 0L
                } else {
                    // Shift by one for the "all" entry: position 2 picks venues[1].
                    currentVenue = venues[position - 1]
                    prefs.defaultVenue = currentVenue?.id!!
                }
                filterShows()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        binding.range.setSelection(currentRange.ordinal)
        val defaultVenue = prefs.defaultVenue
        if (defaultVenue != 0L) {
            // If the saved id matches no loaded venue, currentVenue stays null and no venue is
            // preselected.
            currentVenue = venues.firstOrNull { it.id == defaultVenue }
            currentVenue?.let {
                // Add one to skip the "all" entry: venues[0] sits at spinner position 1.
                binding.venue.setSelection(venues.indexOf(it) + 1)
            }
        } else {
            binding.venue.setSelection(0)
        }

        filterShows()
    }

    fun findShows() {
        navigateTo(FindShowByCodeFragment())
    }

    fun filterShows() {
        // Only shows whose removing flag is false; the venue condition is added just when a venue
        // is chosen.
        val query = Show().box().query().equal(Show_.removing, false)
        currentVenue?.let { query.equal(Show_.venueId, it.id!!) }

        var showList: List<Show> = query.build().find()
        val today = Date().withoutHours()
        when (currentRange) {
            // Only the start is truncated to midnight, so the end keeps its time of day in the
            // comparison.
            DateRangeType.TODAY -> showList =
                showList.filter { today.between(it.startDate!!.withoutHours(), it.endDate!!) }

            DateRangeType.WEEK -> {
                // The window runs from today's midnight to the midnight 7 days later.
                val nextWeek = today.addDays(7).withoutHours()
                showList = showList.filter {
                    // A show matches if it starts inside the window or is already running today.
                    it.startDate!!.between(today, nextWeek)
                            || today.between(
                        it.startDate!!.withoutHours(),
                        it.endDate!!.withoutHours()
                    )
                }
            }

            else -> {}
        }
        // On an empty result only visibility changes; the shows list keeps its old rows behind the
        // hidden recycler.
        if (showList.isEmpty()) drawEmptyShows()
        else drawShowList(showList.sortedBy { it.startDate })
    }

    fun removeShow(show: Show) {
        // Keeps every show whose id differs from the given one; a null id on either side throws.
        val list = shows.filter { it.id!! != show.id!! }.toMutableList()
        shows.clear()
        shows.addAll(list)
        binding.showList.adapter?.notifyDataSetChanged()
    }

    fun drawShowList(shows: List<Show>) {
        binding.emptyImage.gone()
        binding.showList.show()
        this.shows.clear()
        this.shows.addAll(shows)
        binding.showList.adapter?.notifyDataSetChanged()
    }

    fun drawEmptyShows() {
        binding.emptyImage.show()
        binding.showList.gone()
    }
}
