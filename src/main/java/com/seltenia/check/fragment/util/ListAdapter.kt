/*
 * ListView adapter over a fixed list: each row is inflated from rowDrawer.layout when no recycled
 * view is given, and rowDrawer.draw fills it for the element at that position.
 */
package com.seltenia.check.fragment.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

class ListAdapter<T : Any>(context: Context, private val elements: List<T>, var rowDrawer: RowDrawer<T>) : BaseAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    fun getElements(): List<T> {
        return elements
    }

    override fun getCount(): Int {
        return elements.size
    }

    override fun getItem(position: Int): T {
        return elements[position]
    }

    /**
     * The id is just the position, so it follows positions rather than elements.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var outputView = convertView
        val element = elements[position]
        if (outputView == null) {
            outputView = inflater.inflate(rowDrawer.layout, parent, false)
            // The tag is set only when a view is inflated, so a recycled view keeps the element it
            // was first created for, not the one drawn into it.
            outputView.tag = element
        }
        rowDrawer.draw(element, outputView)
        return outputView
    }

    /**
     * Returns true for every position.
     */
    fun getSwipeEnabledByPosition(position: Int): Boolean {
        return true
    }

}
