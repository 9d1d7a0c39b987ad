/*
 * Extends the list adapter with swipe-to-reveal rows managed by a ViewBinderHelper that keeps at
 * most one row open at a time.
 */
package com.seltenia.check.fragment.util

import android.content.Context
import android.view.ViewGroup
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.seltenia.check.R

class RecyclerShowsAdapter<T>(context: Context, elements: List<T>, private val onCreateViewHolder: (ViewGroup) -> RecyclerViewHolder<T>) :
    RecyclerListAdapter<T>(context, elements, onCreateViewHolder) {

    private val viewBinderHelper: ViewBinderHelper = ViewBinderHelper()

    init {
        viewBinderHelper.setOpenOnlyOne(true)
    }

    /**
     * RecyclerView calls this payload variant, and overriding it replaces the base two-argument
     * binding path, so this method both binds the element and registers the swipe layout.
     */
    override fun onBindViewHolder(holder: RecyclerViewHolder<T>, position: Int, payloads: MutableList<Any>) {
        val element = elements[position]
        holder.bind(element)
        // Every holder view must contain R.id.swipe_layout as a SwipeRevealLayout; the key is the
        // position, so open state follows positions, not elements.
        viewBinderHelper.bind(holder.view.findViewById<SwipeRevealLayout>(R.id.swipe_layout), position.toString())
    }

}
