/*
 * RecyclerView adapter over a replaceable list: holders come from the constructor's lambda and are
 * filled by holder.bind with the element at their position.
 */
package com.seltenia.check.fragment.util

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class RecyclerListAdapter<T>(context: Context, var elements : List<T>, private val onCreateViewHolder: (ViewGroup) -> RecyclerViewHolder<T>) :
    RecyclerView.Adapter<RecyclerViewHolder<T>>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return elements.size
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder<T>, position: Int) {
        val element = elements[position]
        holder.bind(element)
    }

    /**
     * viewType is ignored, so every row uses the same kind of holder.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerViewHolder<T> {
        return onCreateViewHolder.invoke(viewGroup)
    }
}
