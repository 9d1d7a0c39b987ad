/*
 * Typed wrapper over one private SharedPreferences file, where each property reads its key with a
 * fixed default and writes with apply(). apply() updates the in-memory copy at once and writes to
 * disk later, so a read right after a write in the same process sees the new value. Keys are plain
 * strings held as instance fields, so renaming a key string loses any value already saved under
 * the old one. Reading a key with a getter of a different type than was used to store it throws
 * ClassCastException.
 */
package com.seltenia.check.util

import android.content.Context
import android.content.SharedPreferences
import com.seltenia.check.CrowderCheckApplication
import com.seltenia.check.fragment.search.DateRangeType

class Prefs(context: Context) {

    /**
     * Changing this file name points every property at a different file, so all reads fall back to
     * their defaults.
     */
    val PREFS_FILENAME = "com.crowder.check.prefs"
    val ACCESS_TOKEN = "access_token"
    val REFRESH_TOKEN = "refresh_token"
    val SHOP_URL = "shop_url"
    val DATE_RANGE = "date_range_type"
    val SELTENIA_WINDOW_SIZE = "seltenia_window_size"
    val DEFAULT_VENUE = "default_venue"
    val AGE_LIMIT = "age_limit"
    val DEVICE_NAME = "device_name"
    val GATE_NAME = "gate_name"
    val TORCH = "torch"
    val READING_MODE = "readingMode"
    val FACE_RECOGNITION = "faceRecognition"
    val FULL_FACE_LENS = "fullFaceLens"
    val FULL_FACE = "fullFace"
    val KIOSK_MODE = "kioskMode"
    val INTERNAL_CHECK = "internalCheck"
    val RESULT_DELAY = "result_delay"
    val CHECKIN = "checkIn"
    val BURN_ON_CHECKIN = "BurnOncheckIn"
    val DEFAULT_SHOW = "defaultShow"
    val KIOSK_MODE_PIN = "kioskModePin"
    val FACE_FLEXIBILITY = "face_flexibility"
    val FACIAL_READER_ATTEMPT_COUNT = "facialReadingAttemptCount"
    val NOTIFICATION_URL = "notificationUrl"
    val NOTIFICATION_ENABLED = "notificationEnabled"
    val CONFIGURATION_PIN = "configurationPIN"
    val CAMERA_IS_ON = "cameraIsOn"
    val FILTER_ATTENDEES_TEXT = "filterAttendeesText"
    /**
     * Opened in the initializer, which runs after the key fields above because Kotlin initializes
     * properties in declaration order; moving this line above PREFS_FILENAME would make that name
     * null when it is used here.
     */
    val prefs: SharedPreferences = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)

    var accessToken: String
        get() = prefs.getString(ACCESS_TOKEN, "")!!
        set(value) = prefs.edit().putString(ACCESS_TOKEN, value).apply()

    var refreshToken: String
        get() = prefs.getString(REFRESH_TOKEN, "")!!
        set(value) = prefs.edit().putString(REFRESH_TOKEN, value).apply()

    var shopUrl: String
        get() = prefs.getString(SHOP_URL, "")!!
        set(value) = prefs.edit().putString(SHOP_URL, value).apply()

    var dateRange: DateRangeType
        get() = DateRangeType.valueOf(prefs.getString(DATE_RANGE, "ALL")!!)
        set(value)  = prefs.edit().putString(DATE_RANGE, value.name).apply()

    var defaultVenue: Long
        get() = prefs.getLong(DEFAULT_VENUE, 0)
        set(value)  = prefs.edit().putLong(DEFAULT_VENUE, value).apply()

    var selteniaWindowSize: Int
        get() = prefs.getInt(SELTENIA_WINDOW_SIZE, 3)
        set(value) = prefs.edit().putInt(SELTENIA_WINDOW_SIZE, value).apply()

    var ageLimit: Int
        get() = prefs.getInt(AGE_LIMIT, 0)
        set(value) = prefs.edit().putInt(AGE_LIMIT, value).apply()

    var deviceName: String
        get() = prefs.getString(DEVICE_NAME, CrowderCheckApplication.localDeviceId)!!
        set(value) = prefs.edit().putString(DEVICE_NAME, value).apply()

    var torch: Boolean
        get() = prefs.getBoolean(TORCH, true)
        set(value) = prefs.edit().putBoolean(TORCH, value).apply()

    var readingMode: Boolean
        get() = prefs.getBoolean(READING_MODE, false)
        set(value) = prefs.edit().putBoolean(READING_MODE, value).apply()

    var faceRecognition: Boolean
        get() = prefs.getBoolean(FACE_RECOGNITION, true)
        set(value) = prefs.edit().putBoolean(FACE_RECOGNITION, value).apply()

    var fullFace: Boolean
        get() = prefs.getBoolean(FULL_FACE, false)
        set(value) = prefs.edit().putBoolean(FULL_FACE, value).apply()

    var kioskMode: Boolean
        get() = prefs.getBoolean(KIOSK_MODE, false)
        set(value) = prefs.edit().putBoolean(KIOSK_MODE, value).apply()

    var internalCheck: Boolean
        get() = prefs.getBoolean(INTERNAL_CHECK, false)
        set(value) = prefs.edit().putBoolean(INTERNAL_CHECK, value).apply()

    var fullFaceBackLens: Boolean
        get() = prefs.getBoolean(FULL_FACE_LENS, false)
        set(value) = prefs.edit().putBoolean(FULL_FACE_LENS, value).apply()

    var checkInMode: Boolean
        get() = prefs.getBoolean(CHECKIN, false)
        set(value) = prefs.edit().putBoolean(CHECKIN, value).apply()

    var burnTicketOnCheckIn: Boolean
        get() = prefs.getBoolean(BURN_ON_CHECKIN, false)
        set(value) = prefs.edit().putBoolean(BURN_ON_CHECKIN, value).apply()

    var resultDelay: Int
        get() = prefs.getInt(RESULT_DELAY, 5)
        set(value) = prefs.edit().putInt(RESULT_DELAY, value).apply()

    var defaultShow: Long
        get() = prefs.getLong(DEFAULT_SHOW, 0)
        set(value) = prefs.edit().putLong(DEFAULT_SHOW, value).apply()

    var kioskModePin: String
        get() = prefs.getString(KIOSK_MODE_PIN, "1234")!!
        set(value) = prefs.edit().putString(KIOSK_MODE_PIN, value).apply()

    var faceFlexibility: Float
        get() = prefs.getFloat(FACE_FLEXIBILITY, 0.72f)
        set(value) = prefs.edit().putFloat(FACE_FLEXIBILITY, value).apply()

    var facialReadingAttemptCount: Int
        get() = prefs.getInt(FACIAL_READER_ATTEMPT_COUNT, 3)
        set(value) = prefs.edit().putInt(FACIAL_READER_ATTEMPT_COUNT, value).apply()

    var integrationEnabled: Boolean
        get() = prefs.getBoolean(NOTIFICATION_ENABLED, false)
        set(value) = prefs.edit().putBoolean(NOTIFICATION_ENABLED, value).apply()

    var cameraIsOn: Boolean
        get() = prefs.getBoolean(CAMERA_IS_ON, true)
        set(value) = prefs.edit().putBoolean(CAMERA_IS_ON, value).apply()

    var integrationUrl: String?
        get() = prefs.getString(NOTIFICATION_URL, null)
        set(value) = prefs.edit().putString(NOTIFICATION_URL, value).apply()

    var configurationPin: String?
        get() = prefs.getString(CONFIGURATION_PIN, null)
        set(value) = prefs.edit().putString(CONFIGURATION_PIN, value).apply()

    var gateName: String?
        get() = prefs.getString(GATE_NAME, null)
        set(value) = prefs.edit().putString(GATE_NAME, value).apply()

    var filterAttendees: String
        get() = prefs.getString(FILTER_ATTENDEES_TEXT, "")!!
        set(value) = prefs.edit().putString(FILTER_ATTENDEES_TEXT, value).apply()
}
