/*
 * Mixin that gives an implementing class Android logging under a tag taken from its runtime class;
 * each message is stringified, with null printed as "null".
 */
package com.seltenia.check.util

import android.util.Log

interface Logger {
    /**
     * A getter, not a stored value, so it is worked out on each call from the implementer's
     * runtime class.
     */
    val localTag: String get() = tagOf(javaClass)

    fun error(message: () -> Any?) {
        Log.e(localTag, message()?.toString() ?: "null")
    }

    fun error(message: Any?, thr: Throwable? = null) {
        log(message, thr, Log::e) { tag, msg, throwable ->
            Log.e(tag, msg, throwable)
        }
    }

    fun info(message: () -> Any?) {
        Log.i(localTag, message()?.toString() ?: "null")
    }

    fun warn(message: () -> Any?) {
        Log.w(localTag, message()?.toString() ?: "null")
    }

    private fun log(message: Any?, thr: Throwable?, f: (String, String) -> Unit,
                    fThrowable: (String, String, Throwable) -> Unit) {
        val messageStr = message?.toString() ?: "null"
        // A null throwable uses the two-argument call; otherwise the three-argument one logs the
        // stack trace too.
        when(thr) {
            null -> f(localTag, messageStr)
            else -> fThrowable(localTag, messageStr, thr)
        }
    }

    // Android log tags are limited to 23 characters
    private fun tagOf(clazz: Class<*>): String {
        val simpleName = clazz.simpleName
        return if (simpleName.length <= 23) simpleName else simpleName.substring(0, 23)
    }
}
