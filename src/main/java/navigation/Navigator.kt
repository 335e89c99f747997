/*
 * Applies router commands as fragment transactions on one container.
 */
package navigation

import androidx.fragment.app.FragmentManager

/** Shows screens in one container of one fragment manager; [exit] runs when nothing is left to pop. */
class Navigator(
    private val fragmentManager: FragmentManager,
    private val containerId: Int,
    private val exit: () -> Unit,
) {
    fun forward(screen: Screen) {
        fragmentManager.beginTransaction()
            .replace(containerId, screen.createFragment())
            .addToBackStack(null)
            .commit()
    }

    fun newRoot(screen: Screen) {
        // Clears the whole back stack first, so back from the new root calls exit.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        fragmentManager.beginTransaction().replace(containerId, screen.createFragment()).commit()
    }

    fun back() {
        // Exit leaves this navigation level: a flow hands it to its parent router, and the
        // activity finishes.
        if (fragmentManager.backStackEntryCount > 0) fragmentManager.popBackStack() else exit()
    }
}
