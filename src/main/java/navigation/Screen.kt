/*
 * Factory for a destination, called each time so that every transaction gets a new fragment.
 */
package navigation

import androidx.fragment.app.Fragment

fun interface Screen {
    fun createFragment(): Fragment
}
