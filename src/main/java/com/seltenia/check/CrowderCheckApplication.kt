/*
 * Sets up the whole process. onCreate fills the companion fields (prefs, URLs, DI component and
 * device id), initialises BoxSource, and clears leftover sync flags on stored shows. Only then
 * does it start the background work: a single-thread scheduler that runs a show sync every 20
 * seconds, the SocketService, a network callback that posts ConnectionStatus events to EventBus,
 * and a repeating alarm that starts ReadEventService. The top-level prefs delegate and the
 * companion lateinit fields are safe to read only after onCreate has run.
 */
package com.seltenia.check

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import com.google.firebase.FirebaseApp
import com.seltenia.check.di.component.AppComponent
import com.seltenia.check.di.component.DaggerAppComponent
import com.seltenia.check.model.Show
import com.seltenia.check.model.Show_
import com.seltenia.check.service.ApiService
import com.seltenia.check.service.ConnectionStatus
import com.seltenia.check.service.ReadEventService
import com.seltenia.check.service.SocketService
import com.seltenia.check.service.SyncShowHandlerImpl
import com.seltenia.check.util.BoxSource
import com.seltenia.check.util.Logger
import com.seltenia.check.util.Prefs
import com.seltenia.check.util.dateFormat
import com.seltenia.check.util.defaultTimeZone
import com.seltenia.check.util.secondsToMillis
import java.util.ArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

@Suppress("DEPRECATION")
class CrowderCheckApplication : MultiDexApplication(), Logger {

    /**
     * Assigned in onCreate and closed in onTerminate.
     */
    lateinit var socketService: SocketService

    val leakedViews: MutableList<View> = ArrayList()

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)

        prefs = Prefs(applicationContext)
        eventsURL = getString(R.string.EVENT_URL)
        logsURL = getString(R.string.LOGS_URL)
        appComponent = DaggerAppComponent.builder().build()

        // Worked out once at startup by the serialNumber getter below.
        localDeviceId = serialNumber

        BoxSource.init(this)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // This runs before the scheduler is created, so no sync in this process can have set these
        // flags yet.
        cleanSynchronizedShows()
        dateFormat.timeZone = defaultTimeZone

        val scheduleTaskExecutor = Executors.newSingleThreadScheduledExecutor()

        // Runs a sync every 20 seconds, starting after 10 seconds
        scheduleTaskExecutor.scheduleWithFixedDelay({
            // With a fixed delay, each run starts 20 seconds after the previous one ends, so runs
            // on this single thread never overlap.
            SyncShowHandlerImpl().startSync(this)
        }, 10, 20, TimeUnit.SECONDS)


        socketService = SocketService(this)
        // The network monitor: the banner and the socket hear when the device's network comes or goes.
        (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).registerNetworkCallback(
            NetworkRequest.Builder().build(), object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) = EventBus.getDefault().post(ConnectionStatus(true))
                override fun onLost(network: Network) = EventBus.getDefault().post(ConnectionStatus(false))
            })
        // Refreshes every 100 seconds, using 10 as the PendingIntent request code.
        startBackgroundService(100, ReadEventService::class.java, 10)
    }

    /**
     * timeToRefresh is in seconds. FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the
     * same serviceId before making a new one. RTC_WAKEUP with the current time makes the first
     * trigger due at once and lets it wake the device.
     */
    private fun startBackgroundService(timeToRefresh: Int, service : Class<out ApiService>, serviceId : Int){
        val intent = Intent(applicationContext, service)
        val pendingIntent = PendingIntent.getService(this, serviceId, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val currentTimeMillis = System.currentTimeMillis()
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, currentTimeMillis, timeToRefresh.secondsToMillis(), pendingIntent)
    }

    fun cleanSynchronizedShows() {
        try {
            // Matches a show if either flag is set, so a show with only active true is reset as
            // well.
            val list = Show().box().query().equal(Show_.synchronizing, true).or()
                .equal(Show_.active, true).build().find()
            for (show in list) {
                show.synchronizing = false
                show.active = false
            }
            // All the changes are written back in one put. Any failure is only printed, so startup
            // goes on.
            Show().box().put(list)
        } catch (error: Throwable) {
            error.printStackTrace()
        }

    }

    fun startSync(show: Show, force: Boolean = false) {
        SyncShowHandlerImpl().startSync(this, show, force)
    }

    override fun onTerminate() {
        super.onTerminate()
        socketService.close()
    }

    // Tries several system properties, then the build serial, then ANDROID_ID
    val serialNumber: String
        get() {
            var serialNumber: String
            try {
                val c = Class.forName("android.os.SystemProperties")
                val get = c.getMethod("get", String::class.java)
                // Each later source is tried only while the value found so far is empty. A failed
                // reflection lookup, or a SecurityException from Build.getSerial, jumps to the
                // ANDROID_ID fallback.
                serialNumber = get.invoke(c, "gsm.serial") as String
                if (serialNumber == "") serialNumber =
                    get.invoke(c, "gsm.sn1") as String
                if (serialNumber == "") serialNumber =
                    get.invoke(c, "ril.serialnumber") as String
                if (serialNumber == "") serialNumber =
                    get.invoke(c, "ro.serialno") as String
                if (serialNumber == "") serialNumber =
                    get.invoke(c, "sys.serialnumber") as String
                if (serialNumber == "") serialNumber =
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Build.getSerial() else Build.SERIAL)
                if (serialNumber == "") serialNumber =
                    Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            } catch (e: Exception) {
                e.printStackTrace()
                serialNumber = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            }
            // Keeps the text before the first space, so "AB12 rev" gives "AB12". A value without a
            // space is returned whole.
            return serialNumber.substringBefore(" ")
        }

    companion object {
        /**
         * All five are assigned in onCreate; reading a lateinit one before that throws.
         */
        lateinit var appComponent: AppComponent
        /**
         * Nullable, unlike the lateinit fields. The top-level prefs delegate unwraps it.
         */
        var prefs: Prefs? = null
        lateinit var eventsURL: String
        lateinit var logsURL: String
        lateinit var localDeviceId : String
    }
}

/**
 * Throws if it is first read before onCreate sets prefs. After that first read the value is
 * cached.
 */
val prefs : Prefs by lazy { CrowderCheckApplication.prefs!! }
