/*
 * Hosts the top-level container: while fragments are resumed, its holder gets a navigator over the
 * activity's fragment manager whose exit finishes the activity, and a fresh start opens the login
 * flow as the root.
 */
package ru.lifemart.android

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import components.ActivityComponent
import components.DaggerActivityComponent
import di.HasComponent
import javax.inject.Inject
import navigation.NavigationHolder
import navigation.Navigator
import navigation.Router

class MainActivity : AppCompatActivity(), HasComponent<ActivityComponent> {

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var holder: NavigationHolder

    private val component = DaggerActivityComponent.create()

    override fun getComponent() = component

    override fun onCreate(savedInstanceState: Bundle?) {
        // Done before super.onCreate, which restores fragments, so router and holder are set by
        // then.
        component.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.container)
        // Restored fragments come back by themselves after recreation.
        if (savedInstanceState == null) {
            // Queued until onResumeFragments sets the navigator.
            router.newRootScreen(Screens.smsScreen(screen = "main", showNavBar = false, canSkip = true, sourceScreen = "start"))
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        holder.setNavigator(Navigator(supportFragmentManager, R.id.container) { finish() })
    }

    override fun onPause() {
        holder.removeNavigator()
        super.onPause()
    }
}
