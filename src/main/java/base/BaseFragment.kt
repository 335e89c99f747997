/*
 * Base for fragments that run a nested navigation: while resumed, the holder gets a navigator over
 * the child fragment manager, so commands sent to it open screens in this fragment's container,
 * and backing past the first child exits through the parent router.
 */
package base

import android.view.MotionEvent
import androidx.fragment.app.Fragment
import components.ActivityComponent
import components.AppComponent
import di.HasComponent
import navigation.NavigationHolder
import navigation.Navigator
import navigation.Router
import ru.lifemart.android.MainActivity
import ru.lifemart.android.R

/** A flow fragment: its own router shows screens in its container while it is resumed. */
abstract class BaseFragment : Fragment(R.layout.container) {

    abstract var router: Router
    abstract var holder: NavigationHolder

    @Suppress("UNCHECKED_CAST")
    fun getAppComponent() = (requireActivity().application as HasComponent<AppComponent>).getComponent()

    @Suppress("UNCHECKED_CAST")
    fun getActivityComponent() = (requireActivity() as HasComponent<ActivityComponent>).getComponent()

    /** The fragment manager that the screens of this flow post their results to. */
    fun getResultFragmentManager() = childFragmentManager

    /**
     * The enclosing BaseFragment's router if there is one, else the activity's; the cast fails for
     * any activity other than MainActivity.
     */
    fun getParentRouter(): Router = (parentFragment as? BaseFragment)?.router ?: (requireActivity() as MainActivity).router

    open fun onTouchEvent(event: MotionEvent) {}

    override fun onResume() {
        super.onResume()
        // A fresh navigator on each resume runs the commands queued while paused.
        holder.setNavigator(Navigator(childFragmentManager, R.id.container) { getParentRouter().exit() })
    }

    override fun onPause() {
        // After this, commands wait in the holder until the next resume.
        holder.removeNavigator()
        super.onPause()
    }
}
