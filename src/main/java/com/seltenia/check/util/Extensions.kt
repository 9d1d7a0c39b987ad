/*
 * Small helpers shared across the app: view visibility and animation, text and image loading,
 * vibration, date and time conversion, number formatting, hashing and RxJava scheduling. Dates are
 * turned to and from text through shared SimpleDateFormat instances, and each call synchronizes on
 * the instance it uses, because SimpleDateFormat is not thread-safe. The two Rx helpers both
 * subscribe on io and differ only in where they deliver results.
 */
package com.seltenia.check.util

import android.content.Context
import android.graphics.Bitmap
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.seltenia.check.prefs
import java.security.MessageDigest
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

fun View.show() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * Unlike gone, the view keeps its place in the layout.
 */
fun View.hide() {
    visibility = View.INVISIBLE
}

/**
 * Choosing gone rather than hide means a false condition also gives up the view's space.
 */
fun View.showIf(condition: Boolean) = if (condition) show() else gone()

/**
 * Without its own JVM name this top-level function would compile to the same static signature as
 * the extension above.
 */
@JvmName("showViewIf")
fun showIf(view: View, condition: Boolean) = view.showIf(condition)

/**
 * Spins the view around its center until clearAnimation is called.
 */
fun View.rotateAnimation() {
    // The pivot is half the view's own width and height, and the linear interpolator keeps the
    // speed constant at one turn per 1000 ms.
    val rotate = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    rotate.duration = 1000
    rotate.repeatCount = Animation.INFINITE
    rotate.interpolator = LinearInterpolator()
    startAnimation(rotate)
}

/**
 * Calls onChange with the whole text after every edit, including the ones made by setText.
 */
fun TextView.onTextChange(onChange: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            onChange(s.toString())
        }
    })
}

fun ImageView.imageUrl(url: String?, transformations: List<Transformation<Bitmap>>) {
    // The transformations are applied in list order, and an empty list applies none.
    Glide.with(this)
        .load(url)
        .transform(*transformations.toTypedArray())
        .into(this)
}

fun Context.colorOf(colorId: Int): Int = ContextCompat.getColor(this, colorId)

/**
 * pattern alternates off and on times in ms, starting with a delay; every on part plays at
 * amplitude (1 to 255) and the pattern plays once.
 */
fun vibrate(context: Context, pattern: LongArray, amplitude: Int) {
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    // For the pattern [0, 200, 100, 300] at amplitude 255, the amplitudes are [0, 255, 0, 255]: no
    // wait, buzz 200 ms, pause 100 ms, buzz 300 ms.
    val amplitudes = IntArray(pattern.size) { if (it % 2 == 0) 0 else amplitude }
    vibrator.vibrate(VibrationEffect.createWaveform(pattern, amplitudes, -1))
}

/**
 * The date format of the server and of the stored local dates. It is shared, so it is only used
 * while holding its lock.
 */
val dateFormat: SimpleDateFormat = DateFormats.isoDateFormat
/**
 * Read once, when this file's class is loaded, so later changes to the default zone do not show up
 * here.
 */
val defaultTimeZone: TimeZone = TimeZone.getDefault()

fun isoFormat(date: Date): String = synchronized(dateFormat) { dateFormat.format(date) }

/**
 * Parses the isoFormat form, for example "2024-05-01T20:00:00-0300"; other text throws
 * ParseException.
 */
fun String.toDate(): Date? = synchronized(dateFormat) { dateFormat.parse(this) }

fun Long.toDate(): Date = Date(this)

/**
 * Locks readableFormat itself, as isoFormat locks dateFormat.
 */
fun Date.toReadableFormat(): String = synchronized(DateFormats.readableFormat) {
    DateFormats.readableFormat.format(this)
}

/**
 * The same day at 00:00:00.000 in the default time zone.
 */
fun Date.withoutHours(): Date {
    // A time of 15:42 on some day gives 00:00 of that same day; the calendar works in the default
    // zone.
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.time
}

fun Date.addDays(days: Int): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    // The month and year roll over, so January 31 plus 1 gives February 1, and negative days go
    // back.
    calendar.add(Calendar.DAY_OF_MONTH, days)
    return calendar.time
}

/**
 * Both ends are included.
 */
fun Date.between(start: Date, end: Date): Boolean = !before(start) && !after(end)

/**
 * Multiplying by 1000L widens to Long first, so 3,000,000 seconds give 3,000,000,000 ms without
 * Int overflow.
 */
fun Int.secondsToMillis(): Long = this * 1000L

@JvmName("secondsToMillisOf")
fun secondsToMillis(seconds: Int): Long = seconds.secondsToMillis()

/**
 * The product with 60 is taken as an Int before widening, so results are exact only up to
 * 35,791,394 minutes.
 */
fun Int.minutesToMillis(): Long = (this * 60).secondsToMillis()

@JvmName("minutesToMillisOf")
fun minutesToMillis(minutes: Int): Long = minutes.minutesToMillis()

/**
 * Groups thousands as the default locale does, for example 12345 gives "12.345" in Spanish.
 */
fun formatNumber(number: Long): String = NumberFormat.getInstance().format(number)

/**
 * Named for Java so that it does not clash with the top-level formatNumber(Long).
 */
@JvmName("formatNumberOf")
fun Long.formatNumber(): String = formatNumber(this)

/**
 * Lowercase hex of the MD5 of the UTF-8 bytes of input.
 */
fun md5(input: String): String {
    val digest = MessageDigest.getInstance("MD5").digest(input.toByteArray())
    // MD5 gives 16 bytes and each one prints as two hex digits, negative ones included, so the
    // result is always 32 characters.
    return digest.joinToString("") { "%02x".format(it) }
}

/**
 * The name this device reads under: the configured device name, or the local device id until one
 * is set. It is the gate of every access consumed here and starts its local id.
 */
fun deviceId(): String = prefs.deviceName

/**
 * Runs the call on the io scheduler and delivers the result on the main thread, for callers that
 * touch views.
 */
fun <T> Observable<T>.observe(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * Runs the call and delivers the result on the io scheduler, for callers that only store data.
 */
fun <T> Observable<T>.observeInBack(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
