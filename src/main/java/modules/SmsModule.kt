/*
 * Gives the login flow a holder apart from the activity's, so routers from here drive only the
 * flow's child screens.
 */
package modules

import dagger.Module
import dagger.Provides
import login.SmsFragment
import navigation.NavigationHolder
import navigation.Router

/** The login flow's own navigation inside [fragment]: one holder, and routers over it. */
@Module
class SmsModule(fragment: SmsFragment) {
    private val holder = NavigationHolder()

    @Provides
    fun holder() = holder

    @Provides
    fun router() = Router(holder)
}
