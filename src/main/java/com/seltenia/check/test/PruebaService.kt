/*
 * Starts ten threads running PruebaTask each time the service is called: seeds 6 to 9 with the
 * flag set, and seeds 0 to 5 without it. Each thread is named after its seed.
 */
package com.seltenia.check.test

import android.content.Intent
import com.seltenia.check.service.ApiService
import com.seltenia.check.util.Logger

class PruebaService: ApiService(), Logger {

    override  fun callService(intent: Intent, startId: Int?) {
        for (w in 6 .. 9) {
            Thread(PruebaTask(w, w.toString(), true)).start()
        }
        for (u in 0 .. 5) {
            Thread(PruebaTask(u, u.toString())).start()
        }


    }
}
