/*
 * Holds one application-wide ObjectBox store, built from the MyObjectBox builder.
 */
package com.seltenia.check.util

import android.content.Context
import com.seltenia.check.model.MyObjectBox
import io.objectbox.BoxStore

object BoxSource {

    /**
     * Only init can assign this; reading it before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var boxStore: BoxStore
        private set

    fun init(context: Context) {
        boxStore = MyObjectBox.builder()
                .androidContext(context.applicationContext)
                .build()
    }
}
