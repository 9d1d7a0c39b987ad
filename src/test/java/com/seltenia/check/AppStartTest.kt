/*
 * Checks the launch path: the manifest's launcher entry resolves to SplashActivity, which finishes
 * after starting MainActivity, and MainActivity then opens on the shows list.
 */
package com.seltenia.check

import android.content.Intent
import com.seltenia.check.fragment.access.ShowsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherOpensMainActivityWithTheShowsList() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage("com.seltenia.check")
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is CrowderCheckApplication)
        // Resolves the launcher intent against the package's manifest, so this fails if another
        // activity takes the launcher category.
        val launched = app.packageManager.resolveActivity(launcher, 0)!!.activityInfo.name
        assertEquals(SplashActivity::class.java.name, launched)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        // setup has already run the splash's whole start, so it has finished itself by now.
        assertTrue(splash.isFinishing)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Runs the fragment transaction MainActivity posted, so the main container is filled
        // before it is read.
        ShadowLooper.idleMainLooper()
        val fragment = main.supportFragmentManager.findFragmentById(R.id.main_container)
        assertTrue(fragment is ShowsFragment)
    }
}
