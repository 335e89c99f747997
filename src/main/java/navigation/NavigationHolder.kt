/*
 * Buffers navigation between routers and whichever screen is resumed: setNavigator runs the
 * waiting commands in the order sent, and later commands run at once until removeNavigator.
 */
package navigation

/** Commands sent while no navigator is set wait here and run once one is set. */
class NavigationHolder {
    private var navigator: Navigator? = null
    private val pending = mutableListOf<(Navigator) -> Unit>()

    fun setNavigator(navigator: Navigator) {
        this.navigator = navigator
        pending.forEach { it(navigator) }
        pending.clear()
    }

    fun removeNavigator() {
        navigator = null
    }

    fun execute(command: (Navigator) -> Unit) {
        navigator?.let(command) ?: pending.add(command)
    }
}
