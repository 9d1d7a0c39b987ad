/*
 * Shows a numeric keypad and a row of dots, sends each digit to PinViewModel and reacts to the
 * state flow it emits. The fragment first passes the expected pin and the encrypted flag to the
 * view model. It then wires the buttons, starts collecting state and builds one dot per pin
 * position. Each digit disables one more dot, a wrong entry clears the input and shows a toast,
 * and a match calls onSuccess with this fragment.
 */
package com.seltenia.check.fragment.access

import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.seltenia.check.BaseFragment
import com.seltenia.check.R
import com.seltenia.check.databinding.FragmentPinBinding
import com.seltenia.check.util.FragmentViewBindingDelegate
import com.seltenia.check.util.vibrate
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class PinFragment(
  var pinValue: String,
  var encrypted: Boolean = false,
  var onSuccess: (BaseFragment) -> Unit
) : BaseFragment() {

  override fun layout() = R.layout.fragment_pin
  private val binding by FragmentViewBindingDelegate(FragmentPinBinding::class.java, this)
  private lateinit var viewModel: PinViewModel

  override fun bindView() {
    super.bindView()
    viewModel = ViewModelProvider(this, PinViewModel.FACTORY)[PinViewModel::class.java]
    // Both setters run before collection starts and before pinLength is read below, so the first
    // state and the number of dots already match the encrypted flag.
    viewModel.setPin(pinValue)
    viewModel.setEncrypted(encrypted)

    binding.btnDelete.setOnClickListener { viewModel.cleanPin() }

    listOf(
      binding.btn0,
      binding.btn1,
      binding.btn2,
      binding.btn3,
      binding.btn4,
      binding.btn5,
      binding.btn6,
      binding.btn7,
      binding.btn8,
      binding.btn9
    ).forEach {
      it.setOnClickListener { _ ->
        vibrate(requireActivity(), longArrayOf(100, 100), 100)
        viewModel.addNumberToPin(it.text.toString())
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      // On PinError, cleanPin sets the input to null, which emits EnterPin(null) and enables every
      // dot again.
      viewModel.state.collectLatest {
        when (it) {
          is PinState.EnterPin -> setDots(it.dots)
          is PinState.PinError -> {
            viewModel.cleanPin()
            Toast.makeText(requireContext(), R.string.incorrect_pin, Toast.LENGTH_LONG).show()
          }
          is PinState.PinSuccess -> {
            onSuccess(this@PinFragment)
          }
        }
      }
    }

    (1..viewModel.pinLength()).forEach { index ->
      val params = ViewGroup.MarginLayoutParams(
        30,
        30
      )
      if (index < viewModel.pinLength()) {
        params.marginEnd = 24
      }
      val contextThemeWrapper =
        ContextThemeWrapper(requireContext(), R.style.DotPin)
      View(contextThemeWrapper, null, R.style.DotPin).run {
        layoutParams = params
        binding.dotsContainer.addView(this)
      }
    }
  }

  private fun setDots(dotsQuantity: Int?) {
    val dots: Sequence<View> = binding.dotsContainer.children
    // Null means nothing typed yet, so all dots are enabled; otherwise the first dotsQuantity dots
    // are disabled, so 3 digits disable dots 1 to 3.
    if (dotsQuantity == null) {
      dots.forEach { it.isEnabled = true }
    } else {
      dots.take(dotsQuantity).forEach { it.isEnabled = false }
    }
  }
}
