/*
 * Dagger component exposing AnalyticsUtility to the components that depend on it.
 */
package components

import analytics.AnalyticsUtility
import dagger.Component

@Component
interface AppComponent {
    fun analyticsUtility(): AnalyticsUtility
}
