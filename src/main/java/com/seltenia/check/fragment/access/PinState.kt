/*
 * States PinViewModel emits; dots counts typed digits, null before input.
 */
package com.seltenia.check.fragment.access

sealed class PinState {
  data class EnterPin(val dots: Int?) : PinState()
  object PinSuccess: PinState()
  object PinError: PinState()
}
