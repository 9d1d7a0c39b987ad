/*
 * Lets a fragment declare its view binding as a delegated property. bindMethod is looked up by
 * reflection once per delegate. getValue compares the fragment's current view with the last one it
 * bound, and calls bind again only when they differ.
 */
package com.seltenia.check.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds the fragment's current view through the static bind(View) of bindingClass. The binding is
 * kept while the fragment keeps the same view, and built again once the view is recreated, so it
 * must only be read between onViewCreated and onDestroyView.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    bindingClass: Class<T>,
    private val fragment: Fragment
) : ReadOnlyProperty<Any, T> {

    /**
     * getMethod throws NoSuchMethodException when the delegate is built if the class has no public
     * bind(View).
     */
    private val bindMethod = bindingClass.getMethod("bind", View::class.java)
    private var binding: T? = null
    private var boundView: View? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        // requireView throws while the fragment has no view.
        val view = fragment.requireView()
        // The identity check catches a recreated view even when it is equal to the old one.
        if (binding == null || boundView !== view) {
            binding = bindMethod.invoke(null, view) as T
            boundView = view
        }
        return binding!!
    }
}
