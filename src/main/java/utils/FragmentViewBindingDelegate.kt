/*
 * Caches one binding per fragment view. The first read binds the current view and registers an
 * observer on that view's lifecycle. On destroy, the observer hands the binding to the callback
 * and clears the cache, so the next view created gets a fresh binding instead of a stale one.
 */
package utils

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The view binding of a fragment's view: bound on first read, dropped when the view is destroyed
 * (after [onDestroyView] has seen it).
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    val fragment: Fragment,
    val viewBindingFactory: (View) -> T,
    val onDestroyView: (T) -> Unit = {},
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        // The view lifecycle is read before binding, so the observer belongs to the view about to
        // be bound; reading this while the fragment has no view throws.
        val viewLifecycle = fragment.viewLifecycleOwner.lifecycle
        return viewBindingFactory(thisRef.requireView()).also { bound ->
            binding = bound
            viewLifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    onDestroyView(bound)
                    binding = null
                }
            })
        }
    }
}

fun <T : ViewBinding> Fragment.viewBinding(bindFunction: (View) -> T): FragmentViewBindingDelegate<T> =
    FragmentViewBindingDelegate(this, bindFunction)
