/*
 * Shows the event name of the `Show` passed in the arguments, then after `prefs.resultDelay`
 * seconds navigates to `backFragment` on its own. `newInstance` is the only shown way to put the
 * `Show` into the arguments, and `bindView` reads it back, so the fragment must be built through
 * `newInstance`.
 */
package com.seltenia.check.fragment.access.alias

import android.os.Bundle
import android.os.Handler
import com.seltenia.check.BaseFragment
import com.seltenia.check.prefs
import com.seltenia.check.R
import com.seltenia.check.databinding.AliasThankYouFragmentBinding
import com.seltenia.check.model.Show
import com.seltenia.check.util.FragmentViewBindingDelegate
import com.seltenia.check.util.Logger

class AliasThankYouFragment : BaseFragment(), Logger {

    private val binding by FragmentViewBindingDelegate(AliasThankYouFragmentBinding::class.java, this)

    override fun layout(): Int = R.layout.alias_thank_you_fragment

    lateinit var show: Show

    /**
     * With no `Looper` argument, the `Handler` binds to the looper of the thread that constructs
     * the fragment.
     */
    private val timer = Handler()

    override fun bindView() {
        super.bindView()
        // `checkNotNull` throws `IllegalStateException` when the fragment was created without
        // `newInstance`, because the argument is then missing.
        show = checkNotNull(requireArguments().getParcelable<Show>(ARG_SHOW))

        binding.welcomeText.text = show.eventName
        // Return to the previous screen after the configured result delay
        timer.postDelayed({
            // The delay is in seconds and is turned into milliseconds, so a `resultDelay` of 3
            // gives 3000 ms. If the fragment is detached by then, `activity` is null and no
            // navigation happens.
            activity?.runOnUiThread {
                navigateTo(backFragment)
            }
        }, prefs.resultDelay * 1000L)
    }

    companion object {
        private const val ARG_SHOW = "arg_show"

        fun newInstance(show: Show): AliasThankYouFragment {
            val frag = AliasThankYouFragment()
            val args = Bundle()
            args.putParcelable(ARG_SHOW, show)
            frag.arguments = args
            return frag
        }
    }

}
