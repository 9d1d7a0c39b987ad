/*
 * Abstract fragment base that subclasses fill in by giving a layout resource from layout(), which
 * onCreateView inflates, and by overriding bindView, which runs once that view exists. Navigation,
 * fragment adding and the application getter all go through the hosting activity, so a subclass
 * must be attached to a MainActivity when it calls them. withParent records the fragment to return
 * to.
 */
package com.seltenia.check

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    /**
     * Set only by withParent; reading it before then throws.
     */
    lateinit var backFragment: BaseFragment

    abstract fun layout(): Int

    open fun bindView() {
    }

    val application: CrowderCheckApplication
        get() {
            // Throws when the fragment is detached, because a null activity cannot be cast to the
            // non-null type.
            return activity?.application as CrowderCheckApplication
        }

    open fun onBackPressed() {
    }

    fun appActivity(): MainActivity {
        return activity as MainActivity
    }

    /**
     * Errors, including a host that is not a MainActivity, are logged and swallowed, so a failed
     * navigation leaves the current screen in place.
     */
    open fun navigateTo(fragment: BaseFragment) = try {
        appActivity().navigateTo(fragment)
    } catch (ex: Exception) {
        Log.e("BaseFragment", "navigateTo: ", ex)
    }

    fun addFragment(container: Int, fragment: BaseFragment) {
        appActivity().addFragment(container, fragment)
    }

    fun <T : AppCompatActivity> openActivity(clazz: Class<T>) {
        startActivity(Intent(activity, clazz))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(layout(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView()
    }

    /**
     * Returns this so it can be chained, as in navigateTo(next.withParent(this)).
     */
    fun withParent(parent: BaseFragment): BaseFragment {
        backFragment = parent
        return this
    }

    open fun close() {
        activity?.onBackPressed()
    }

    /**
     * Throws when detached, since the null result cannot be cast.
     */
    fun inputMethodManager() = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    fun showKeyboard(view: View) {
        inputMethodManager().showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(textView: TextView) {
        inputMethodManager().hideSoftInputFromWindow(textView.windowToken, 0)
    }

    fun isTablet(): Boolean {
        // A smallest width of 600 dp counts as a tablet and 599 dp does not.
        return resources.configuration.smallestScreenWidthDp >= 600
    }
}
