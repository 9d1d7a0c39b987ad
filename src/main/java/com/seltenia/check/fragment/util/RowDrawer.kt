/*
 * Contract for filling a row view, inflated from layout, with one model.
 */
package com.seltenia.check.fragment.util

import android.view.View

interface RowDrawer<in M : Any> {
    val layout: Int get
    fun draw(model: M, view: View)
}
