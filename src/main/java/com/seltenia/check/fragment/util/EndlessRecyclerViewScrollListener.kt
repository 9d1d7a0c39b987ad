/*
 * Scroll listener that requests the next page when the last visible item comes within a threshold
 * of the list's end. On each scroll, onScrolled reads the item count and the last visible position
 * from the layout manager. Through loading and previousTotalItemCount it tracks whether a
 * requested load has arrived, shown by the count growing, and only then allows another request.
 * Each request raises currentPage and passes it to loadMore.
 */
package com.seltenia.check.fragment.util

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class EndlessRecyclerViewScrollListener : RecyclerView.OnScrollListener {
    /**
     * Number of items from the end at which a load is triggered; the grid constructors multiply it
     * by the span count, so 3 columns give 15.
     */
    private var visibleThreshold = 5
    // The current offset index of data you have loaded
    private var currentPage = 0
    // The total number of items in the dataset after the last load
    private var previousTotalItemCount = 0
    // True if we are still waiting for the last set of data to load.
    private var loading = true
    // Sets the starting page index
    private var startingPageIndex = 0
    internal var mLayoutManager : RecyclerView.LayoutManager
    /**
     * Receives the page number, the item count at request time and the RecyclerView.
     */
    lateinit var loadMore: (page: Int, totalItemsCount: Int, recyclerView: RecyclerView) -> Unit

    constructor(layoutManager: LinearLayoutManager, loadMore: (page: Int, totalItemsCount: Int, recyclerView: RecyclerView) -> Unit) {
        this.mLayoutManager = layoutManager
        this.loadMore = loadMore
    }

    constructor(layoutManager: GridLayoutManager) {
        this.mLayoutManager = layoutManager
        visibleThreshold = visibleThreshold * layoutManager.spanCount
    }

    constructor(layoutManager: StaggeredGridLayoutManager) {
        this.mLayoutManager = layoutManager
        visibleThreshold = visibleThreshold * layoutManager.spanCount
    }

    /**
     * Returns the largest of the per-span last positions: [7, 9, 8] gives 9, and an empty array
     * gives 0.
     */
    fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            }
            else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = mLayoutManager.itemCount

        val lastVisibleItemPosition = when (mLayoutManager) {
            is StaggeredGridLayoutManager -> {
                val lastVisibleItemPositions = (mLayoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
                // get maximum element within the list
                getLastVisibleItem(lastVisibleItemPositions)
            }
            is GridLayoutManager -> {
                (mLayoutManager as GridLayoutManager).findLastVisibleItemPosition()
            }
            is LinearLayoutManager -> {
                (mLayoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            }
            else -> {
                // Any other layout manager yields 0, so loads trigger only while the total count
                // is below the threshold.
                0
            }
        }

        // A shrinking count means the data was replaced, so paging restarts; an empty list also
        // sets loading, so its next growth is taken as a finished load.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = startingPageIndex
            previousTotalItemCount = totalItemCount
            if (totalItemCount == 0) {
                loading = true
            }
        }
        // Growth while loading marks the pending load as arrived; this also clears the initial
        // loading state on the first scroll with items.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }

        // With threshold 5 and 20 items, last position 15 gives 20, which does not exceed 20,
        // while 16 gives 21 and requests page 1, since currentPage starts at 0; loading then
        // blocks further requests until the count grows.
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            currentPage++
            onLoadMore(currentPage, totalItemCount, view)
            loading = true
        }
    }

    /**
     * Restores the starting state, so the next growth in the count counts as a finished load and
     * page numbers restart.
     */
    fun resetState() {
        currentPage = startingPageIndex
        previousTotalItemCount = 0
        loading = true
    }

    fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
        loadMore(page, totalItemsCount, view)
    }
}
