/*
 * A Runnable that simulates work. With the flag set, it spins an empty loop and then sleeps 2 ms;
 * without it, it waits 50 ms, then logs and sleeps at every hundredth step.
 */
package com.seltenia.check.test

import com.seltenia.check.util.Logger

class PruebaTask(var seed: Int, var name: String, var onUIThread: Boolean = false): Runnable, Logger {

    override fun run() {
        if(onUIThread) {
            for (e in 1..10000) {
            }
            Thread.sleep(2)
        } else {
            Thread.sleep(50)
            for (step in 1..10000) {
                // Steps 100, 200 … 10000 match, giving 100 log lines and 20 seconds of sleep.
                if (step % 100 == 0) {
                    info {"el it $step ${(step % 100).toString()} thread: ${name}"}
                    Thread.sleep(200)
                }
            }
        }
    }
}
