/*
 * Dagger component that injects MainActivity with navigation from ActivityModule.
 */
package components

import dagger.Component
import modules.ActivityModule
import ru.lifemart.android.MainActivity

@Component(modules = [ActivityModule::class])
interface ActivityComponent {
    fun inject(activity: MainActivity)
}
