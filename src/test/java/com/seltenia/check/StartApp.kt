/*
 * Launches the app as the launcher would, building each activity it starts inside its own package.
 * It then advances the main looper and real time in half-second steps for the configured number of
 * seconds. After each step it names the screen on display: MainActivity's current fragment, or
 * else the activity class. A PNG is written only when that name changes, so each file marks a
 * screen change. NATIVE graphics mode is what makes the decor view draw real pixels into the
 * bitmap.
 */
package com.seltenia.check

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * Not a test: the host's part of `tools/start.sh`. Runs the app from its launcher intent, as
 * Android would, and saves a picture of each screen it shows under target/screens, for
 * `start.seconds` seconds (30 by default).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The launcher intent is narrowed to the resolved launcher activity; the !! throws if the
        // app declares none.
        var intent: Intent? = launcher.setClassName(app, app.packageManager.resolveActivity(launcher, 0)!!.activityInfo.name)
        var activity: Activity? = null
        // Follows the app's own activities; a permission request is the system's.
        while (intent?.component?.packageName == app.packageName) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent!!.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            // Each built activity's next started intent becomes the next one to build, so the
            // activity kept at the end is the last one the app opened.
            intent = shadowOf(activity).nextStartedActivity
        }
        val screens = File(System.getProperty("start.screens", "target/screens")).apply { mkdirs() }
        val seconds = System.getProperty("start.seconds", "30").toLong()
        var shown = ""
        // Two steps per second: the default 30 gives steps 0 to 59. Step 7 showing X is saved as
        // 07-X.png, and %02d only pads, so step 120 would give 120-X.png.
        for (step in 0 until seconds * 2) {
            // The virtual clock moves first so delayed posts fire. The sleep lets real background
            // threads work, and the final idle runs what they posted back.
            shadowOf(activity!!.mainLooper).idleFor(Duration.ofMillis(500))
            Thread.sleep(500)
            ShadowLooper.idleMainLooper()
            val screen = (activity as? MainActivity)?.currentFragment?.javaClass?.simpleName ?: activity.javaClass.simpleName
            if (screen != shown) {
                shown = screen
                save(activity, File(screens, "%02d-%s.png".format(step, screen)))
            }
        }
    }

    private fun save(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // ARGB_8888 pixels read out as packed ARGB ints use the same layout as TYPE_INT_ARGB, so
        // setRGB takes the array unchanged.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val image = BufferedImage(bitmap.width, bitmap.height, BufferedImage.TYPE_INT_ARGB)
        image.setRGB(0, 0, bitmap.width, bitmap.height, pixels, 0, bitmap.width)
        ImageIO.write(image, "png", file)
        println("Screen: $file")
    }
}
