/*
 * Singleton exposing a run entry point that takes no arguments.
 */
package com.seltenia.check.model

object Bootstrap {

    fun run() {
    }

}
