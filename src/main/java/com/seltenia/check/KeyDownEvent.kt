/*
 * Holds a key code with its KeyEvent, which may be null.
 */
package com.seltenia.check

import android.view.KeyEvent

class KeyDownEvent(val code: Int, val event: KeyEvent?)
