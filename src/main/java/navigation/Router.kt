/*
 * Sends each request as a command through the holder, which queues it until a navigator is set.
 */
package navigation

class Router(private val holder: NavigationHolder) {
    fun navigateTo(screen: Screen) = holder.execute { it.forward(screen) }

    fun newRootScreen(screen: Screen) = holder.execute { it.newRoot(screen) }

    fun exit() = holder.execute { it.back() }
}
