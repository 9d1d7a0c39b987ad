/*
 * Shows how many event accesses a show has for each of six type values, read from the ObjectBox
 * store, along with their sum. The show is set through withShow before the fragment is displayed.
 * Across recreation it is kept only as its id in the saved state and reloaded from that. bindView
 * wires the back navigation and fills in the counts.
 */
package com.seltenia.check.fragment.access

import android.os.Bundle

import com.seltenia.check.BaseFragment
import com.seltenia.check.R
import com.seltenia.check.databinding.EventsInfoFragmentBinding
import com.seltenia.check.fragment.access.option.OptionsFragment
import com.seltenia.check.model.EventAccess
import com.seltenia.check.model.EventAccess_
import com.seltenia.check.model.Show
import com.seltenia.check.util.FragmentViewBindingDelegate

import io.objectbox.query.QueryCondition

class EventsInfoFragment : BaseFragment() {

    private val binding by FragmentViewBindingDelegate(EventsInfoFragmentBinding::class.java, this)
    override fun layout(): Int = R.layout.events_info_fragment
    /**
     * Must be non-null by the time bindView or onSaveInstanceState runs, because both dereference
     * it with !!.
     */
    var show: Show? = null

    override fun bindView() {
        super.bindView()

        // Gives BaseFragment an OptionsFragment for the same show as the back target.
        backFragment = OptionsFragment(show!!)

        // The back button and the title both go through the activity's back handling, so they act
        // like the system back key.
        binding.back.setOnClickListener {
            activity?.onBackPressed()
        }
        binding.title.setOnClickListener {
            activity?.onBackPressed()
        }

        eventsCount()
    }

    fun eventsCount() {
        // Counts this show's event accesses that also match the given condition
        fun count(it: QueryCondition<EventAccess>) = EventAccess().box()
            .query(EventAccess_.showId.equal(show?.id!!).and(it))
            .build()
            .use { query -> query.count() }

        // Each call runs its own query, so six queries run per refresh. Types other than these six
        // are not counted anywhere, including the total.
        val issuedCount = count(EventAccess_.type.equal("ISSUED"))
        val usedCount = count(EventAccess_.type.equal("USED"))
        val voidCount = count(EventAccess_.type.equal("VOID"))
        val enabledCount = count(EventAccess_.type.equal("ENABLED"))
        val reissuedCount = count(EventAccess_.type.equal("REISSUED"))
        val newCodeCount = count(EventAccess_.type.equal("NEW_CODE"))

        binding.issuedCount.text = issuedCount.toString()
        binding.usedCount.text = usedCount.toString()
        binding.voidCount.text = voidCount.toString()
        binding.enabledCount.text = enabledCount.toString()
        binding.reissuedCount.text = reissuedCount.toString()
        binding.newCodeCount.text = newCodeCount.toString()
        // The total is the plain sum of the six counts. For example, 3 issued, 2 used, 1 void and
        // zeros elsewhere display 6.
        binding.totalCount.text = (
                issuedCount +
                        usedCount +
                        voidCount +
                        enabledCount +
                        reissuedCount +
                        newCodeCount)
                .toString()
    }

    /**
     * Returns the same instance, so a caller can chain EventsInfoFragment().withShow(show) in one
     * expression.
     */
    fun withShow(show: Show): EventsInfoFragment {
        this.show = show
        return this
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the id is saved, and the Show itself is looked up again on restore.
        outState.putLong("showId", show?.id!!)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // On a first creation savedInstanceState is null, so the condition fails and show keeps
        // the value from withShow.
        if (savedInstanceState?.getLong("showId") != null)
            show = Show.get(savedInstanceState.getLong("showId"))
    }
}
