/*
 * Lists a show's attendees, filtered by a search term and an optional FilterState, and lets a read
 * code replace the search term. bindView wires the filter button, builds the list and then
 * attaches a debounced search watcher. Typing, scanning and the first draw all end in
 * filterTickets, which saves the term in prefs, counts the matches and loads at most LIMIT rows
 * into the adapter. The show must be set through withShow before the view is bound, because
 * several steps dereference it with !!.
 */
package com.seltenia.check.fragment.access

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltenia.check.R
import com.seltenia.check.databinding.AttendeesFragmentBinding
import com.seltenia.check.databinding.AttendessItemRendererBinding
import com.seltenia.check.fragment.access.reader.CodeType
import com.seltenia.check.fragment.util.RecyclerListAdapter
import com.seltenia.check.model.Attendee
import com.seltenia.check.model.Show
import com.seltenia.check.prefs
import com.seltenia.check.util.FragmentViewBindingDelegate
import com.seltenia.check.util.formatNumber
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class AttendeesFragment : ReaderFragment() {

    private val binding: AttendeesFragmentBinding by FragmentViewBindingDelegate(AttendeesFragmentBinding::class.java, this)
    lateinit var adapter: RecyclerListAdapter<Attendee>
    override fun showLaser() {}

    var show: Show? = null
    var filters: FilterState? = null
    /**
     * Upper bound on rows loaded per query; the counter still shows the full match count, so with
     * 250 matches it reads 250 while 100 rows are listed.
     */
    val LIMIT = 100L
    /**
     * The search box's debounced filter, released with the view so a late emission cannot reach a
     * destroyed binding.
     */
    private var searchSubscription: Subscription? = null


    override fun bindView() {
        super.bindView()
        // Rebuilt on each bind so that going back reopens access control for this show.
        backFragment = AccessControlFragment().withShow(show!!)

        binding.infoLayout.setOnClickListener{
            navigateTo(backFragment)
        }

        // Restores the last search term before drawAttendees filters by it; the watcher is
        // attached later, so this setText does not trigger it.
        binding.search.setText(prefs.filterAttendees)

        setupFilterButtons()

        drawAttendees()

        searchListener()

        updateStatus()

    }

    private fun setupFilterButtons() {
        binding.openFilter.setOnClickListener {
            val filterFragment = AttendeesFilterFragment(show!!)
            filters?.let {
                filterFragment.withFilters(it)
            }
            navigateTo(filterFragment)
        }

        // Any non-null filter state tints the button and counter as active; null uses the
        // placeholder colour.
        if(filters != null) {
            ImageViewCompat.setImageTintList(binding.openFilter, ContextCompat.getColorStateList(requireContext(), R.color.optionSelected))
            binding.counter.setTextColor(ContextCompat.getColor(requireContext(), R.color.optionSelected))
        } else {
            ImageViewCompat.setImageTintList(binding.openFilter, ContextCompat.getColorStateList(requireContext(), R.color.formPlaceholderText))
            binding.counter.setTextColor(ContextCompat.getColor(requireContext(), R.color.formPlaceholderText))
        }
    }

    fun drawAttendees() {
        // Decorations accumulate when added again, so this runs once per bound view.
        binding.recycler.addItemDecoration(
            SpacedItemDecoration(1))
        binding.recycler.setHasFixedSize(true)
        binding.recycler.layoutManager = GridLayoutManager(activity, 1, RecyclerView.VERTICAL, false)

        // The adapter starts empty, and filterTickets below fills it; each row holder gets the
        // show and this fragment so that a tap can open ticket details.
        adapter = RecyclerListAdapter<Attendee>(requireActivity(), emptyList(),
            {parent -> AttendeesViewHolder( AttendessItemRendererBinding.inflate(LayoutInflater.from(parent.context), parent, false), checkNotNull(show), this) })

        binding.recycler.adapter = adapter

        filterTickets(prefs.filterAttendees)
    }

    fun searchListener() {

        // Each text change is pushed into the stream, and debounce emits only after 300 ms without
        // typing, so quickly typing "ana" runs one query for "ana"; results arrive on the main
        // thread because they touch views.
        val observable = Observable.unsafeCreate(Observable.OnSubscribe<String> { subscriber ->
            binding.search.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    subscriber.onNext(s.toString())
                }
            })
        }).debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
        val subscriber: (String) -> Unit =  {
            filterTickets(it)
        }
        searchSubscription = observable.subscribe(subscriber)
    }

    fun filterTickets(text: String) {
        // Saved first so that the term is restored the next time the view is bound.
        prefs.filterAttendees = text
        // use closes the query after both the total count and the first LIMIT rows are read; only
        // the loaded rows outlive it.
        val list = Attendee.filterQuery(show!!, text, filters).use { query ->
            val count = query.count()
            showCount(count)
            query.find(0, LIMIT)
        }
        // The whole list is replaced, hence the full data-set change notification.
        adapter.elements = list
        adapter.notifyDataSetChanged()
    }

    fun showCount(count : Long) {
        binding.counter.setText(getString(R.string.total) + " " + formatNumber(count))
    }

    fun withShow(show: Show) : AttendeesFragment {
        this.show = show
        return this
    }

    fun withFilters(filters: FilterState?) : AttendeesFragment{
        this.filters = filters
        return this
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the show id is saved; onViewCreated reloads the Show from it, while filters are not
        // kept.
        outState.putLong("showId", show?.id!!)
    }

    override fun onDestroyView() {
        searchSubscription?.unsubscribe()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super so that it is already in effect while the base class handles view
        // creation.
        useCamera = false
        super.onViewCreated(view, savedInstanceState)
        savedInstanceState?.let { iS ->
            show = Show.get(iS.getLong("showId"))
        }
    }


    override fun readCode(code: String, codeType: CodeType?, source: Source): Boolean {
        // "DQR_ID_" codes carry the search term as their third "_"-separated part
        if(code.startsWith("DQR_ID_")) {
            // For "DQR_ID_12345678_X" this yields "12345678"; a bare "DQR_ID_" yields an empty
            // term.
            val dni = code.split("_")[2]
            // Setting the text also fires the debounced watcher, so the same term is filtered
            // again about 300 ms later; the direct call gives results at once.
            binding.search.setText(dni)
            filterTickets(dni)
        } else {
            binding.search.setText(code)
            filterTickets(code)
        }

        // The code is always reported as handled, whatever it matched.
        return true
    }

    override fun readCodeWithoutDebounce(code: String, codeType: CodeType?, source: Source): Boolean {
        // Undebounced reads take exactly the same path.
        return readCode(code, codeType, source)
    }

    private fun updateStatus() {

    }

    override fun layout(): Int {
        return R.layout.attendees_fragment
    }
}
