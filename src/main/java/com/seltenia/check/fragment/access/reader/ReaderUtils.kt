/*
 * Builds the list of CodeReaders for the running device. A BarcodeReader is always first, followed
 * by at most one hardware reader chosen from Build.MODEL, Build.MANUFACTURER or whether a vendor
 * class can be loaded. The listener factory is called once for each reader added, with a
 * ReaderType, to get that reader's callback.
 */
package com.seltenia.check.fragment.access.reader

import android.app.Activity
import android.os.Build

object ReaderUtils {
    private const val FX325_BUILD_MODEL = "FX325,1"
    private const val FX335_BUILD_MODEL = "FX335,1"

    /**
     * Presence is tested by loading the class by name, so the result depends only on that library
     * being on the classpath.
     */
    fun isZebraAvailable() : Boolean{
        return try {
            Class.forName("com.symbol.emdk.EMDKManager")
            true
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * The model must match exactly, including the ",1" suffix.
     */
    private fun isFX3X5() = (Build.MODEL == FX325_BUILD_MODEL || Build.MODEL == FX335_BUILD_MODEL)

    fun isHoneywellAvailable() : Boolean{
        // The manufacturer is lowercased and trimmed before an exact match against either name.
        return setOf("honeywell", "intermec").contains(Build.MANUFACTURER.lowercase().trim())
    }

    fun getReaders(activity: Activity, listener: (type: ReaderType) -> (String, CodeType) -> Unit): List<CodeReader> {
        val possibleReaders = mutableListOf<CodeReader>(BarcodeReader(listener(ReaderType.BARCODE)))

        try {
            // Cyvanor readers are tried first. If constructing them throws, the fallbacks are
            // checked in order (Zebra, Honeywell, Janam, Urovo, Cyvanor PX) and the first match
            // wins.
            if (isFX3X5()) possibleReaders.add(CyvanorLaserReaderFX325(activity, listener(ReaderType.LASER)))
            else possibleReaders.add(CyvanorLaserReader(activity, listener(ReaderType.LASER)))
        } catch (e: Throwable) {
            e.printStackTrace()
            // Only the ZebraLaserReader gets ReaderType.ZEBRA; every other hardware reader gets
            // LASER.
            if (isZebraAvailable()) possibleReaders.add(ZebraLaserReader(activity, listener(ReaderType.ZEBRA)))
            else if (isHoneywellAvailable()) possibleReaders.add(HoneywellLaserReader(activity, listener(ReaderType.LASER)))
            else if (isJanam()) possibleReaders.add(JanamReader(activity, listener(ReaderType.LASER)))
            else if (isUrovo()) possibleReaders.add(UrovoReader(activity, listener(ReaderType.LASER)))
            else if (isCyvanor()) possibleReaders.add(LaserReaderPX(activity, listener(ReaderType.LASER)))
        }

        // The list holds one or two readers.
        return possibleReaders
    }

    private fun isJanam(): Boolean {
        // These three checks are case-sensitive substring matches on the raw manufacturer string.
        return Build.MANUFACTURER.contains("Janam")
    }

    private fun isUrovo(): Boolean {
        return Build.MANUFACTURER.contains("UROVO")
    }
    private fun isCyvanor(): Boolean {
        return Build.MANUFACTURER.contains("cyvanor")
    }

}
