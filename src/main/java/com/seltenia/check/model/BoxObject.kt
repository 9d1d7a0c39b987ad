/*
 * Gives entities default storage through the shared BoxSource store: box resolves the box for
 * entityClass, and all, save and saveAsync use it, the async save ignoring its outcome.
 */
package com.seltenia.check.model

import com.seltenia.check.util.BoxSource
import io.objectbox.Box

interface BoxObject<T> {

    fun entityClass(): Class<T>

    fun box(): Box<T> {
        return BoxSource.boxStore.boxFor(entityClass())
    }

    fun all(): List<T> {
        return box().query().build().find();
    }

    fun save() {
        box().put(this as T)
    }

    fun saveAsync() {
        BoxSource.boxStore.runInTxAsync({
            box().put(this as T)
        }) { _, _ -> }
    }

}
