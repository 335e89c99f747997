/*
 * Injects SmsFragment using the app and activity components plus the flow's own SmsModule.
 */
package components

import dagger.Component
import login.SmsFragment
import modules.SmsModule

@Component(dependencies = [AppComponent::class, ActivityComponent::class], modules = [SmsModule::class])
interface SmsComponent {
    fun inject(fragment: SmsFragment)
}
