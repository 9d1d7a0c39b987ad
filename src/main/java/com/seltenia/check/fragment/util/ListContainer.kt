/*
 * Lets an implementer with a context and a ListView show a list; each fillElements call installs a
 * new ListAdapter, replacing the previous one.
 */
package com.seltenia.check.fragment.util

import android.content.Context
import android.widget.ListView

interface ListContainer<T : Any> {

    val context: Context
    var listView : ListView

    fun fillElements(elements : List<T>, rowDrawer : RowDrawer<T>) {
        listView.adapter = ListAdapter(context, elements, rowDrawer)
    }
}
