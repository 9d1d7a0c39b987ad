/*
 * Stores shows, venues, sectors and events directly in the local database, then drives the shows
 * list. It covers the date-range and venue spinners, the choices remembered in prefs, the swipe
 * action that either syncs or removes a show, and the sectors screen that leads into access
 * control. All dates come from at(), counted from today's midnight, so the range checks do not
 * depend on the hour the tests run.
 */
package com.seltenia.check

import android.view.View
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltenia.check.ShowsSupport.idle
import com.seltenia.check.ShowsSupport.launch
import com.seltenia.check.ShowsSupport.startedServices
import com.seltenia.check.ShowsSupport.storeShow
import com.seltenia.check.ShowsSupport.waitFor
import com.seltenia.check.fragment.access.AccessControlFragment
import com.seltenia.check.fragment.access.SectorsFragment
import com.seltenia.check.fragment.access.ShowsFragment
import com.seltenia.check.fragment.search.DateRangeType
import com.seltenia.check.model.Attendee
import com.seltenia.check.model.EventAccess
import com.seltenia.check.model.Sector
import com.seltenia.check.model.SectorData
import com.seltenia.check.model.Show
import com.seltenia.check.service.SyncShowService
import com.seltenia.check.util.addDays
import com.seltenia.check.util.withoutHours
import com.seltenia.stub.EventServerStub
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShowsListTest {
    private lateinit var server: EventServerStub
    /**
     * Today truncated to midnight, captured once per test instance.
     */
    private val today = Date().withoutHours()

    @Before fun setUp() { server = TestServer.start() }

    @After fun tearDown() {
        server.close()
        // Prefs outlive the application within this JVM, so they are cleared after each test as
        // well as at launch.
        ShowsSupport.clearPrefs()
    }

    /**
     * For example, at(1, 21) is tomorrow at 21:00, and at(2, 1) is 01:00 the day after; each hour
     * adds 3,600,000 ms.
     */
    private fun at(days: Int, hours: Int) = Date(today.addDays(days).time + hours * 3_600_000L)

    /**
     * Show ids in the order the fragment holds them; the cast throws if another fragment is
     * current.
     */
    private fun listed(main: MainActivity) = (main.currentFragment as ShowsFragment).shows.map { it.id }

    private fun select(main: MainActivity, spinner: Int, position: Int) {
        main.findViewById<Spinner>(spinner).setSelection(position)
        idle()
    }

    /**
     * Waits until the RecyclerView has one child per listed show, then returns the child at that
     * show's position in the list.
     */
    private fun row(main: MainActivity, id: Long): View {
        val list = main.findViewById<RecyclerView>(R.id.showList)
        waitFor("the rows") { list.childCount == listed(main).size }
        return list.getChildAt(listed(main).indexOf(id))
    }

    @Test
    fun showsListFiltersByRangeAndVenueRemembersThemAndOpensSectors() {
        storeShow(1, at(0, 10), at(0, 23), venue = 77)
        storeShow(2, at(30, 21), at(31, 1), venue = 88)
        // Show 3 is saved with removing set, so it must never be listed.
        storeShow(3, at(0, 9), at(0, 23)).apply { removing = true; save() }
        val main = launch()
        // The default range lists shows 1 and 2, a month apart, while show 3 stays out.
        assertEquals(listOf(1L, 2L), listed(main))
        assertEquals("Event 1", row(main, 1).findViewById<TextView>(R.id.eventName).text)

        select(main, R.id.venue, 2)
        assertEquals(listOf(2L), listed(main))
        select(main, R.id.range, DateRangeType.TODAY.ordinal)
        // No show in this venue falls today, so the empty image is shown and the list is gone.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.emptyImage).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.showList).visibility)
        // Both spinner choices are written to prefs as soon as they are made.
        assertEquals(DateRangeType.TODAY to 88L, prefs.dateRange to prefs.defaultVenue)

        // Back from "find shows" builds the list again from the remembered choices.
        main.findViewById<View>(R.id.findShows).performClick()
        idle()
        main.onBackPressed()
        idle()
        assertEquals(DateRangeType.TODAY.ordinal, main.findViewById<Spinner>(R.id.range).selectedItemPosition)
        assertEquals("Venue 88", main.findViewById<Spinner>(R.id.venue).selectedItem)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.emptyImage).visibility)

        select(main, R.id.venue, 0)
        assertEquals(listOf(1L), listed(main))
        row(main, 1).findViewById<View>(R.id.event_container).performClick()
        idle()
        assertEquals(1L, (main.currentFragment as SectorsFragment).show!!.id)
    }

    @Test
    fun dateRanges() {
        storeShow(1, at(-3, 20), at(2, 2))   // a festival running today
        storeShow(2, at(-1, 10), at(-1, 12)) // ended yesterday
        storeShow(3, at(-1, 20), at(0, 1))   // ended early today
        storeShow(4, at(0, 21), at(1, 1))    // tonight
        storeShow(5, at(6, 21), at(6, 23))   // within the week
        storeShow(6, at(7, 21), at(7, 23))   // next week
        val main = launch()
        assertEquals(listOf(1L, 2L, 3L, 4L, 5L, 6L), listed(main))
        select(main, R.id.range, DateRangeType.TODAY.ordinal)
        // TODAY keeps every show that overlaps today: the festival, the show that ended at 01:00,
        // and tonight's show, whose end falls tomorrow.
        assertEquals(listOf(1L, 3L, 4L), listed(main))
        select(main, R.id.range, DateRangeType.WEEK.ordinal)
        // WEEK adds the show on day 6 but not the one on day 7; yesterday's show is still left
        // out.
        assertEquals(listOf(1L, 3L, 4L, 5L), listed(main))
    }

    @Test
    fun swipeSyncsAShowWithPendingEventsOrElseRemovesIt() {
        storeShow(1, at(0, 20), at(0, 23))
        storeShow(2, at(1, 20), at(1, 23))
        for (id in 1L..2L) {
            // Only show 1 gets a pending event; each show also gets an attendee and a sector tied
            // to its id.
            EventAccess("local-$id", id, "USED").apply { pendingSync = id == 1L }.save()
            Attendee("T-$id").apply { showId = "$id" }.save()
            SectorData().apply { this.id = "S-$id"; name = "Campo" }.createOrUpdate(id)
        }
        val main = launch()
        // Drains the services started during launch, so the later check sees only the one the
        // swipe starts.
        startedServices()

        val pending = row(main, 1)
        assertEquals(View.VISIBLE, pending.findViewById<View>(R.id.syncShow).visibility)
        // Swiping a show with pending events starts SyncShowService with that show's id instead of
        // removing it.
        pending.findViewById<View>(R.id.swipe_container).performClick()
        idle()
        assertTrue(startedServices().any { it.component!!.className == SyncShowService::class.java.name && it.getLongExtra("showId", 0) == 1L })

        row(main, 2).findViewById<View>(R.id.swipe_container).performClick()
        waitFor("the show removed from the list") { listed(main) == listOf(1L) }
        // Show 2 is accepted as either deleted or flagged removing, which is why a null from get
        // counts as true.
        assertTrue(Show.get(2)?.removing ?: true)
        // Only show 2's event, attendee and sector are deleted; show 1's remain.
        assertEquals(listOf("local-1"), EventAccess().all().map { it.localId })
        assertEquals(listOf("T-1"), Attendee().all().map { it.ticketId })
        assertEquals(listOf("S-1"), Sector().all().map { it.id })
        assertFalse(Show.get(1)!!.removing)
    }

    @Test
    fun sectorsArePickedAndNextOpensAccessControl() {
        storeShow(501, at(1, 21), at(2, 1), token = "tok-501-3f9a")
        SectorData().apply { id = "S-CAMPO"; name = "Campo" }.createOrUpdate(501)
        SectorData().apply { id = "S-PLATEA"; name = "Platea" }.createOrUpdate(501)
        val main = launch()
        row(main, 501).findViewById<View>(R.id.event_container).performClick()
        idle()
        assertTrue(main.currentFragment is SectorsFragment)
        waitFor("the show header") { main.findViewById<View>(R.id.showHeader).findViewById<TextView>(R.id.eventName)?.text == "Event 501" }

        val list = main.findViewById<RecyclerView>(R.id.sectorList)
        val next = main.findViewById<View>(R.id.next)
        waitFor("the sectors") { list.childCount == 2 }
        val boxes = (0..1).map { list.getChildAt(it).findViewById<CheckBox>(R.id.check) }
        // All sectors start checked, and Next is enabled only while at least one sector stays
        // selected.
        assertTrue(boxes.all { it.isChecked } && next.isEnabled)
        boxes.forEach { it.performClick() }
        assertFalse(boxes.any { it.isChecked } || next.isEnabled)
        // Unchecking a box writes isSelected to the stored sector at once.
        assertFalse(Sector.get("S-CAMPO")!!.isSelected)
        boxes[1].performClick()
        assertTrue(Sector.get("S-PLATEA")!!.isSelected && next.isEnabled)

        next.performClick()
        idle()
        assertEquals(501L, (main.currentFragment as AccessControlFragment).show!!.id)
        // Next hands the show to both the access-control fragment and the socket service, which
        // then sends a subscription naming 501.
        assertEquals(501L, (main.application as CrowderCheckApplication).socketService.show!!.id)
        waitFor("the socket subscription") { server.socketMessages().any { "subscribeChannel" in it && "501" in it } }
    }
}
