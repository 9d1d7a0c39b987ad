/*
 * Pairs a key code with an optional KeyEvent.
 */
package com.seltenia.check

import android.view.KeyEvent

class KeyUpEvent(val code: Int, val event: KeyEvent?)
