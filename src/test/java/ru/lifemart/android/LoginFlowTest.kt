/*
 * Runs the app under Robolectric, from launch through the login flow to the screen that a login
 * opens. The helpers look into the activity's one fragment, the flow, and its one child, the login
 * list, and read the analytics lines that ShadowLog captured from Logcat.
 */
package ru.lifemart.android

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import login.LoginFragment
import login.SmsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import ru.lifemart.android.view.component.design_system.GoulashCheckableView

@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {

    /**
     * single() fails unless exactly one fragment is attached, so it also checks that nothing was
     * stacked beside the flow.
     */
    private fun MainActivity.flow() = supportFragmentManager.fragments.single() as SmsFragment

    private fun MainActivity.rows(): List<GoulashCheckableView> {
        val login = flow().childFragmentManager.fragments.single() as LoginFragment
        val list = login.requireView().requireViewById<RecyclerView>(R.id.login_types)
        return (0 until list.childCount).map { list.getChildAt(it) as GoulashCheckableView }
    }

    /**
     * TitleFragment's view is a bare TextView, so its text is the title shown.
     */
    private fun MainActivity.shownTitle() = (supportFragmentManager.fragments.single().view as TextView).text.toString()

    private fun loginEvents() = ShadowLog.getLogsForTag("Analytics").map { it.msg }

    private fun openFlow(screen: String) = launch().get().also {
        // Replaces the start flow with one for the given screen and reports cart as the source.
        it.router.newRootScreen(Screens.smsScreen(screen, showNavBar = false, canSkip = true, sourceScreen = "cart"))
        idle()
    }

    @Test
    fun startShowsLoginScreenInsideFlow() {
        val activity = launch().get()
        val rows = activity.rows()
        assertEquals(listOf("СМС", "Звонок", "WhatsApp", "Telegram"), rows.map { it.text.toString() })
        assertTrue(rows.all { !it.isChecked && it.compoundDrawablesRelative[0] != null })
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.skip_button).visibility)
    }

    @Test
    fun choosingSmsTracksLoginAndShowsMainAsNewRoot() {
        val activity = launch().get()
        val sms = activity.rows()[0]
        sms.performClick()
        // The click itself checks the row, before any looper work runs.
        assertTrue(sms.isChecked)
        idle()
        assertEquals("Главная", activity.shownTitle())
        // Main comes in as the new root, so the activity's back stack is empty.
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
        assertEquals(listOf("login auth_method=sms source_screen=start"), loginEvents())
    }

    @Test
    fun choosingCallReportsPhone() {
        launch().get().rows()[1].performClick()
        // Call is reported as phone, and the line is logged during the click, without idling.
        assertEquals(listOf("login auth_method=phone source_screen=start"), loginEvents())
    }

    @Test
    fun skipShowsMainWithoutLoginEvent() {
        val activity = launch().get()
        activity.requireViewById<View>(R.id.skip_button).performClick()
        idle()
        assertEquals("Главная", activity.shownTitle())
        assertEquals(emptyList<String>(), loginEvents())
    }

    @Test
    fun loginRoutesByScreenArgument() {
        val delivery = openFlow("delivery")
        delivery.rows()[0].performClick()
        idle()
        assertEquals("Доставка", delivery.shownTitle())
        // Delivery is pushed on the activity's back stack, so back returns to the flow with its
        // four rows.
        delivery.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(4, delivery.rows().size)

        val banners = openFlow("banners")
        banners.rows()[0].performClick()
        idle()
        assertEquals("Акции", banners.shownTitle())
        // Banners replaces the root, as main does.
        assertEquals(0, banners.supportFragmentManager.backStackEntryCount)

        val cart = openFlow("cart")
        var posted: String? = null
        // For cart the flow shows no screen: it posts the screen name under these keys to the
        // activity's fragment manager and finishes the activity.
        cart.supportFragmentManager.setFragmentResultListener("ru.goulash.rockyrolls.LoginFlowFragment.REQUEST_KEY", cart) { _, result ->
            posted = result.getString("ru.goulash.rockyrolls.LoginFlowFragment.ARG_SCREEN")
        }
        cart.rows()[0].performClick()
        idle()
        assertEquals("cart", posted)
        assertTrue(cart.isFinishing)
    }

    @Test
    fun recreatingKeepsOneLoginScreen() {
        val controller = launch()
        controller.recreate()
        idle()
        val flow = controller.get().flow().childFragmentManager
        assertEquals(1, flow.fragments.size)
        // Restored from saved state without a second root command, the flow still has one login
        // screen on one back stack entry.
        assertEquals(1, flow.backStackEntryCount)
    }
}
