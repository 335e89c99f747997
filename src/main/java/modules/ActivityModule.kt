/*
 * Each module instance keeps a single holder, so every new Router it provides sends to the same
 * navigator.
 */
package modules

import dagger.Module
import dagger.Provides
import navigation.NavigationHolder
import navigation.Router

/** The activity's navigation: one holder, and routers over it. */
@Module
class ActivityModule {
    private val holder = NavigationHolder()

    @Provides
    fun holder() = holder

    @Provides
    fun router() = Router(holder)
}
