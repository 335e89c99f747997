/*
 * Delegate that binds the fragment's current view on every read and never caches it.
 */
package base

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

fun <T> viewBinding(bind: (View) -> T) =
    ReadOnlyProperty<Fragment, T> { fragment, _ -> bind(fragment.requireView()) }
