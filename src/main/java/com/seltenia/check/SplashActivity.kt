/*
 * Opens MainActivity at once and then finishes itself, so pressing back from MainActivity does not
 * come back to this screen.
 */
package com.seltenia.check

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

}
