/*
 * Compares typed digits with an expected pin and exposes the outcome as a PinState flow. Digits
 * build up in pinInput through addNumberToPin and go back to null through cleanPin, and each
 * change runs the combine again. When encrypted is set, pin holds a lowercase hex MD5 digest, and
 * a four-digit input is hashed before the comparison.
 */
package com.seltenia.check.fragment.access

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.security.MessageDigest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class PinViewModel : ViewModel() {

  private val pin = MutableStateFlow("1234")
  private val pinInput = MutableStateFlow<String?>(null)
  private var encrypted = false;

  /**
   * encrypted is a plain field read inside the lambda, so changing it alone emits nothing. With an
   * unencrypted pin 4321, input 43 gives EnterPin(2), 4322 gives PinError and 4321 gives
   * PinSuccess; an empty pin succeeds before any digit is typed.
   */
  val state = pin
    .combine(pinInput) { pin, pinInput ->
      val localInput: String = pinInput ?: ""

      if (encrypted) {
        if (localInput.length != 4)
          PinState.EnterPin(pinInput?.length)
        else if (md5(pinInput ?: "") == pin)
          PinState.PinSuccess
        else
          PinState.PinError
      } else {
        if (!(pin.length != localInput.length || localInput != pin)) {
          PinState.PinSuccess
        } else if (pinInput != null && !((pin.length != pinInput.length) || pin == localInput)) {
          PinState.PinError
        } else {
          PinState.EnterPin(pinInput?.length)
        }
      }
    }

  private fun md5(input: String): String {
    // Calculate MD5 from input string
    val md = MessageDigest.getInstance("MD5")
    val messageDigest = md.digest(input.toByteArray())

    // Convert the hashed bytes to a string
    return messageDigest.joinToString("") { "%02x".format(it) }
  }

  fun setPin(pin: String) {
    this.pin.value = pin
  }

  fun setEncrypted(encrypted: Boolean) {
    this.encrypted = encrypted;
  }

  fun addNumberToPin(value: String) {
    pinInput.value = "${pinInput.value ?: ""}$value"
  }

  fun cleanPin() {
    pinInput.value = null
  }

  fun pinLength() =
    if (encrypted) 4 else pin.value.length

  companion object {
    val FACTORY = object : ViewModelProvider.Factory {
      @Suppress("UNCHECKED_CAST")
      override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PinViewModel() as T
      }
    }
  }
}
