package com.seltenia.check

import com.seltenia.check.util.Prefs

/**
 * The first access must come after onCreate assigns prefs. Before that, the !! throws
 * NullPointerException.
 */
val prefs : Prefs by lazy { CrowderCheckApplication.prefs!! }
