/*
 * Base holder that exposes its root view for lookups such as the swipe layout, with bind filling
 * it from one element.
 */
package com.seltenia.check.fragment.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerViewHolder<T>(val view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(entity : T)
}
